/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One open instance over the shared store of a file. Every getDefaultInstance() makes a new
 * instance with its own closed flag; objects keep the instance that made them. Model class Foo is
 * served by io.realm.FooRealmProxy, whose static initTable and validateTable are run the first time
 * Foo is used on a store. Writes go straight into the store; commitTransaction() writes the file.
 */
public final class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = Store.open(configuration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        // A new instance on every call, unlike Realm, which hands out one reference-counted
        // instance per thread that close releases.
        return new Realm(defaultConfiguration);
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Throws IllegalStateException once this instance is closed. */
    public void checkIfValid() {
        // Checks only the closed flag; Realm also throws when an instance is used from a thread
        // other than the one that opened it.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Absolute path of the file. */
    public String getPath() {
        return store.path;
    }

    /** Transactions only check the instance: writes go straight to the store. */
    public void beginTransaction() {
        // Neither begins nor checks a write. Realm throws on a nested begin, on a commit without a
        // begin, and on changes such as createObject made outside a transaction.
        checkIfValid();
    }

    /** Writes the whole store to its file. */
    public void commitTransaction() {
        checkIfValid();
        store.save();
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return new RealmSchema(store.transaction());
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        checkIfValid();
        return store.tables.get(model(clazz).tableName);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /** Adds a row of default values and returns its managed object. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkIfValid();
        List<E> copies = new ArrayList<E>();
        for (E object : objects) {
            copies.add(copyOrUpdate(object, false));
        }
        return copies;
    }

    /** Copies a standalone object in, or updates the row with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        return copyOrUpdate(object, true);
    }

    /** Standalone copies of managed objects. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> copies = new ArrayList<E>();
        for (E object : realmObjects) {
            if (!(object instanceof RealmObjectProxy) || !object.isValid()) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add((E) invokeStatic(object.getClass(), "createDetachedCopy",
                    new Class<?>[] {object.getClass().getSuperclass(), int.class, int.class, Map.class},
                    object, 0, Integer.MAX_VALUE, new HashMap<RealmObject, RealmObjectProxy.CacheData<RealmObject>>()));
        }
        return copies;
    }

    /** The managed object of a row of clazz's table. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        Store.Model model = model(clazz);
        RealmObject object;
        try {
            object = (RealmObject) model.proxyConstructor.newInstance(model.columnInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        object.realm = this;
        object.row = store.tables.get(model.tableName).getRow(rowIndex);
        return (E) object;
    }

    /**
     * Table and column info of a model class, set up on first use: initTable, then validateTable.
     * A mismatch deletes the file and starts the store afresh when the configuration allows it.
     */
    Store.Model model(Class<?> clazz) {
        Store.Model model = store.models.get(clazz);
        if (model != null) {
            return model;
        }
        Class<?> proxy;
        Constructor<?> constructor;
        try {
            proxy = Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy", true, clazz.getClassLoader());
            constructor = proxy.getDeclaredConstructor(ColumnInfo.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm", e);
        }
        constructor.setAccessible(true);
        ColumnInfo columnInfo;
        try {
            columnInfo = initAndValidate(proxy);
        } catch (RealmMigrationNeededException e) {
            if (!configuration.deleteRealmIfMigrationNeeded) {
                throw e;
            }
            store.reset();
            columnInfo = initAndValidate(proxy);
        }
        model = new Store.Model((String) invokeStatic(proxy, "getTableName", new Class<?>[0]), columnInfo, constructor);
        store.models.put(clazz, model);
        return model;
    }

    private ColumnInfo initAndValidate(Class<?> proxy) {
        ImplicitTransaction transaction = store.transaction();
        invokeStatic(proxy, "initTable", new Class<?>[] {ImplicitTransaction.class}, transaction);
        return (ColumnInfo) invokeStatic(proxy, "validateTable", new Class<?>[] {ImplicitTransaction.class}, transaction);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copyOrUpdate(E object, boolean update) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        Class<?> proxy = model(clazz).proxyConstructor.getDeclaringClass();
        return (E) invokeStatic(proxy, "copyOrUpdate", new Class<?>[] {Realm.class, clazz, boolean.class, Map.class},
                this, object, update, new HashMap<RealmObject, RealmObjectProxy>());
    }

    private static Object invokeStatic(Class<?> type, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            return type.getMethod(name, parameterTypes).invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " lacks static method " + name, e);
        }
    }
}
