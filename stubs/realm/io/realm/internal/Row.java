/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm.internal;

/** One row of a table. Reads and writes go straight to the table's stored values. */
public class Row {

    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    /** Returns 0 for a null value. */
    public long getLong(long column) {
        Object value = table.getValue(index, column);
        return value == null ? 0 : (Long) value;
    }

    public void setLong(long column, long value) {
        table.setValue(index, column, value);
    }

    /** Returns false for a null value. */
    public boolean getBoolean(long column) {
        Object value = table.getValue(index, column);
        return value != null && (Boolean) value;
    }

    public void setBoolean(long column, boolean value) {
        table.setValue(index, column, value);
    }

    public String getString(long column) {
        return (String) table.getValue(index, column);
    }

    public void setString(long column, String value) {
        table.setValue(index, column, value);
    }

    public boolean isNull(long column) {
        return table.getValue(index, column) == null;
    }

    /** Throws IllegalArgumentException when the column is not nullable. */
    public void setNull(long column) {
        table.setValue(index, column, null);
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }
}
