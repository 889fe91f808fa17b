/*
 * Supplies a Realm migration whose migrate step changes nothing for any version change.
 */
package com.dornelia.helper.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class DataMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
