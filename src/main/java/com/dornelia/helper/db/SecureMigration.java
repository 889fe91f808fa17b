/*
 * Ensures the schema has a RealmAccess table with an int primary key id and a boolean isOk, either
 * as a Realm migration step or when called directly on a schema.
 */
package com.dornelia.helper.db;

import com.dornelia.helper.model.RealmAccess;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import timber.log.Timber;

public class SecureMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        migrateSchema(schema);
    }

    public static void migrateSchema(RealmSchema schema) {
        Timber.d("SecureMigration.migrate() " + schema.contains(RealmAccess.class.getSimpleName()));

        // The table is created only when absent, so repeated calls add nothing; an existing table
        // is not checked for these two fields.
        if (!schema.contains(RealmAccess.class.getSimpleName())) {
            schema.create(RealmAccess.class.getSimpleName())
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("isOk", boolean.class);
        }
    }
}
