/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

/** Schema-level view of a Realm, as handed to a {@link RealmMigration}. */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
