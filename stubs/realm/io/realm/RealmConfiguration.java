/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

import android.content.Context;

import java.io.File;

/** Where a store lives, its key and what to do when the stored schema does not match. */
public class RealmConfiguration {

    private final String path;
    final byte[] encryptionKey;
    final boolean deleteRealmIfMigrationNeeded;
    /** Kept, never run: the stand-in has no schema versions. */
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.path = new File(builder.folder, builder.name).getAbsolutePath();
        this.encryptionKey = builder.encryptionKey;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.migration = builder.migration;
    }

    /** Absolute path of the file. */
    public String getPath() {
        return path;
    }

    public static class Builder {

        private final File folder;
        private String name = "default.realm";
        private byte[] encryptionKey;
        private boolean deleteRealmIfMigrationNeeded;
        private RealmMigration migration;

        /** The file goes in the context's files directory. */
        public Builder(Context context) {
            this.folder = context.getFilesDir();
        }

        public Builder name(String name) {
            // No null or empty check is made here, unlike Realm, which throws
            // IllegalArgumentException for either.
            this.name = name;
            return this;
        }

        /** The store is encrypted with AES using the first 32 bytes of this 64-byte key. */
        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: "
                        + (key == null ? "null" : String.valueOf(key.length)));
            }
            this.encryptionKey = key.clone();
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
