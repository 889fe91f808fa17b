package io.realm;

import com.dornelia.helper.model.RealmAccess;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Managed form of RealmAccess, written in the form of the generated RealmQuestionRealmProxy. The
 * table has the int primary key "id" and the boolean "isOk", both not nullable, as
 * SecureMigration.migrateSchema creates them.
 */
public class RealmAccessRealmProxy extends RealmAccess
    implements RealmObjectProxy {

    /**
     * Maps each persisted field of RealmAccess to its column index in the table, looked up by name.
     */
    static final class RealmAccessColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long isOkIndex;

        RealmAccessColumnInfo(String path, Table table) {
            // Column indices are looked up by name, so the physical order of the columns does not
            // matter.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.idIndex = getValidColumnIndex(path, table, "RealmAccess", "id");
            indicesMap.put("id", this.idIndex);
            this.isOkIndex = getValidColumnIndex(path, table, "RealmAccess", "isOk");
            indicesMap.put("isOk", this.isOkIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final RealmAccessColumnInfo columnInfo;

    RealmAccessRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmAccessColumnInfo) columnInfo;
    }

    @Override
    public int getId() {
        // Every accessor checks the Realm first, then reads or writes the row directly; the Java
        // field is not used.
        realm.checkIfValid();
        // The column holds a long; the cast keeps int values, which are the only ones setId
        // writes.
        return (int) this.row.getLong(this.columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        this.row.setLong(this.columnInfo.idIndex, value);
    }

    @Override
    public boolean getIsOk() {
        realm.checkIfValid();
        return this.row.getBoolean(this.columnInfo.isOkIndex);
    }

    @Override
    public void setIsOk(boolean value) {
        realm.checkIfValid();
        this.row.setBoolean(this.columnInfo.isOkIndex, value);
    }

    /**
     * Creates the table only when it does not exist yet; an existing table is returned as it is.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // "class_RealmAccess" must match getTableName and validateTable.
        if(!transaction.hasTable("class_RealmAccess")) {
            Table table = transaction.getTable("class_RealmAccess");
            // Both columns are created not nullable with id as the primary key, which is what
            // validateTable requires.
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isOk", false);
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_RealmAccess");
    }

    /**
     * Checks an existing table against this class's schema (names, types, nullability and the
     * primary key) and returns the resolved column indices.
     */
    public static RealmAccessColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmAccess")) {
            Table table = transaction.getTable("class_RealmAccess");
            // The table must have exactly two columns; any extra column fails validation.
            if (table.getColumnCount() != 2) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Only the two columns just counted are read.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the name checks; the checks then confirm each column's type,
            // nullability and primary key.
            final RealmAccessColumnInfo columnInfo = new RealmAccessColumnInfo(transaction.getPath(), table);

            // Check field name and type
            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.idIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            // The id column must be the primary key, because copyOrUpdate looks rows up through
            // it.
            if (table.getPrimaryKey() != columnInfo.idIndex) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
            }

            // Check field name and type
            if (!columnTypes.containsKey("isOk")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isOk' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isOk") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isOk' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.isOkIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isOk' does support null values in the existing Realm file. Use corresponding boxed type for field 'isOk' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmAccess class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_RealmAccess";
    }

    /**
     * An object that already belongs to a Realm at the same path is returned as it is. Otherwise,
     * with update, the row holding the same id is updated and returned; when there is none (or
     * without update) a new row is created by copy.
     */
    public static RealmAccess copyOrUpdate(Realm realm, RealmAccess object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned without copying.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(RealmAccess.class);
            // Looks up the id in the primary-key column; -1 means no row has it.
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != -1) {
                RealmAccess realmObject = realm.get(RealmAccess.class, rowIndex);
                // The cache maps the unmanaged object to the managed row that now stands for it.
                cache.put(object, (RealmObjectProxy) realmObject);
                // Only isOk is copied, because the row found already has the same id.
                realmObject.setIsOk(object.getIsOk());
                return realmObject;
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Always creates a new row and copies both fields across by value.
     */
    public static RealmAccess copy(Realm realm, RealmAccess newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The new row receives its id only after it has been created.
        RealmAccess realmObject = realm.createObject(RealmAccess.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setIsOk(newObject.getIsOk());
        return realmObject;
    }
}
