/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

import io.realm.internal.Row;

/**
 * Base class of the model classes. An object made with new is standalone (realm is null); a managed
 * object is a proxy whose accessors read and write its row. Both fields are transient, so Gson
 * leaves them alone.
 */
public abstract class RealmObject {

    protected transient Realm realm;
    protected transient Row row;

    /** True for a managed object whose Realm instance is still open. */
    public final boolean isValid() {
        return realm != null && row != null && !realm.isClosed();
    }
}
