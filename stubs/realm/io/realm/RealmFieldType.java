/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

/** Column types a table can hold. */
public enum RealmFieldType {
    /**
     * Realm also has FLOAT, DOUBLE, DATE and more; this stub has three.
     */
    INTEGER,
    BOOLEAN,
    STRING
}
