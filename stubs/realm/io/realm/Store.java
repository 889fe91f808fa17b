/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The tables of one file, shared by every Realm instance on that path. The file is read when the
 * path is first opened in this JVM and rewritten on each commit: AES/GCM with a random 12-byte IV in
 * front, keyed by the first 32 bytes of the configuration's key (plain when there is no key).
 */
final class Store {

    private static final int MAGIC = 0x524c4d30;
    private static final int IV_LENGTH = 12;
    private static final Map<String, Store> STORES = new HashMap<String, Store>();

    /** How one model class is read in this store. */
    static final class Model {
        final String tableName;
        final ColumnInfo columnInfo;
        final Constructor<?> proxyConstructor;

        Model(String tableName, ColumnInfo columnInfo, Constructor<?> proxyConstructor) {
            this.tableName = tableName;
            this.columnInfo = columnInfo;
            this.proxyConstructor = proxyConstructor;
        }
    }

    final String path;
    final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    final Map<Class<?>, Model> models = new HashMap<Class<?>, Model>();
    private final byte[] key;

    private Store(String path, byte[] key) {
        this.path = path;
        this.key = key;
    }

    static synchronized Store open(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new Store(configuration.getPath(), configuration.encryptionKey);
            store.load();
            STORES.put(store.path, store);
        }
        return store;
    }

    ImplicitTransaction transaction() {
        return new ImplicitTransaction(path, tables);
    }

    /** Deletes the file and empties the store. */
    void reset() {
        new File(path).delete();
        tables.clear();
        models.clear();
    }

    void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // This layout is the stub's own and is not Realm's file format.
            out.writeInt(MAGIC);
            out.writeInt(tables.size());
            for (Table table : tables.values()) {
                table.writeTo(out);
            }
            out.flush();
            byte[] data = bytes.toByteArray();
            new File(path).getParentFile().mkdirs();
            try (OutputStream fileOut = new FileOutputStream(path)) {
                if (key == null) {
                    fileOut.write(data);
                } else {
                    byte[] iv = new byte[IV_LENGTH];
                    new SecureRandom().nextBytes(iv);
                    fileOut.write(iv);
                    fileOut.write(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data));
                }
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Could not write Realm file " + path, e);
        }
    }

    private void load() {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            byte[] data = new byte[(int) file.length()];
            try (DataInputStream fileIn = new DataInputStream(new FileInputStream(file))) {
                fileIn.readFully(data);
            }
            if (key != null) {
                byte[] iv = Arrays.copyOf(data, IV_LENGTH);
                data = cipher(Cipher.DECRYPT_MODE, iv).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            if (in.readInt() != MAGIC) {
                throw new IOException("Not a Realm file");
            }
            for (int count = in.readInt(); count > 0; count--) {
                Table table = Table.readFrom(in);
                tables.put(table.getName(), table);
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            tables.clear();
            throw new IllegalArgumentException("Could not read Realm file (wrong key or format) " + path, e);
        }
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Only the first 32 key bytes are used, unlike Realm, which uses all 64 (AES-256 plus
        // HMAC-SHA224).
        cipher.init(mode, new SecretKeySpec(key, 0, 32, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
