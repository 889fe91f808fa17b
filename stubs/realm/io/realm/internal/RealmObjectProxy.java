/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm.internal;

import io.realm.RealmObject;

/** Marks the generated-form proxy classes that back managed objects. */
public interface RealmObjectProxy {

    /** A detached copy and the lowest depth at which it was reached. */
    public static class CacheData<E extends RealmObject> {
        public int minDepth;
        public E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
