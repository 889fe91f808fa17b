/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

/** Attributes of a field added through {@link RealmObjectSchema#addField}. */
public enum FieldAttribute {
    /**
     * Only PRIMARY_KEY here; Realm also defines INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
