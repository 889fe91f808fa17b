/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

import io.realm.internal.ImplicitTransaction;

/** The classes of a store; class Foo is kept in table class_Foo. */
public class RealmSchema {

    private final ImplicitTransaction transaction;

    RealmSchema(ImplicitTransaction transaction) {
        this.transaction = transaction;
    }

    public boolean contains(String className) {
        return transaction.hasTable("class_" + className);
    }

    /** Creates the empty table of a new class. */
    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        return new RealmObjectSchema(transaction.getTable("class_" + className));
    }
}
