/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/** Adds fields to the table of one class. */
public class RealmObjectSchema {

    private static final Map<Class<?>, RealmFieldType> TYPES = new HashMap<Class<?>, RealmFieldType>();
    static {
        for (Class<?> type : new Class<?>[] {long.class, Long.class, int.class, Integer.class,
                short.class, Short.class, byte.class, Byte.class}) {
            TYPES.put(type, RealmFieldType.INTEGER);
        }
        TYPES.put(boolean.class, RealmFieldType.BOOLEAN);
        TYPES.put(Boolean.class, RealmFieldType.BOOLEAN);
        TYPES.put(String.class, RealmFieldType.STRING);
    }

    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    /**
     * Adds a column: integral types are INTEGER, boolean BOOLEAN, String STRING. Primitive fields are
     * not nullable, boxed types and String are.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmFieldType type = TYPES.get(fieldType);
        if (type == null) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        table.addColumn(type, fieldName, !fieldType.isPrimitive());
        // Only PRIMARY_KEY takes effect here; Realm also applies INDEXED and REQUIRED, the latter
        // making a boxed or String field non-nullable.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                table.setPrimaryKey(fieldName);
            }
        }
        return this;
    }
}
