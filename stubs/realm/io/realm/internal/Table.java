/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A named table of typed columns and rows of values (Long, Boolean, String or null). */
public class Table {

    /**
     * Keeps a table as a list of columns and a list of Object[] rows in Java memory, saved and
     * restored whole through writeTo and readFrom, unlike Realm's own Table, which wraps a table
     * held in its native core; Row reads and writes these arrays through getValue and setValue.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;

        Column(String name, RealmFieldType type, boolean nullable) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
        }
    }

    private final String name;
    private final List<Column> columns = new ArrayList<Column>();
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private String primaryKey = "";

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Adds a column (filled with its default in existing rows) and returns its index. */
    public long addColumn(RealmFieldType type, String name, boolean nullable) {
        if (getColumnIndex(name) != -1) {
            throw new IllegalArgumentException("Column '" + name + "' already exists in " + this.name);
        }
        Column column = new Column(name, type, nullable);
        columns.add(column);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = Arrays.copyOf(rows.get(i), columns.size());
            row[columns.size() - 1] = defaultValue(column);
            rows.set(i, row);
        }
        return columns.size() - 1;
    }

    /** Sets the primary key column by name; "" removes it. */
    public void setPrimaryKey(String columnName) {
        if (!columnName.isEmpty() && getColumnIndex(columnName) == -1) {
            throw new IllegalArgumentException("No column '" + columnName + "' in " + name);
        }
        primaryKey = columnName;
    }

    /** Index of the primary key column, or -1 when there is none. */
    public long getPrimaryKey() {
        return primaryKey.isEmpty() ? -1 : getColumnIndex(primaryKey);
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return column(columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return column(columnIndex).type;
    }

    public boolean isColumnNullable(long columnIndex) {
        return column(columnIndex).nullable;
    }

    /** Index of the named column, or -1 when there is none. */
    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    public TableSpec getTableSpec() {
        return new TableSpec(this);
    }

    public long size() {
        return rows.size();
    }

    /** Adds a row of default values (0, false, "" or null when nullable) and returns its index. */
    public long addEmptyRow() {
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = defaultValue(columns.get(i));
        }
        rows.add(row);
        return rows.size() - 1;
    }

    public Row getRow(long rowIndex) {
        return new Row(this, rowIndex);
    }

    /** Index of the first row whose INTEGER column holds the value, or -1. */
    public long findFirstLong(long columnIndex, long value) {
        for (int i = 0; i < rows.size(); i++) {
            if (Long.valueOf(value).equals(getValue(i, columnIndex))) {
                return i;
            }
        }
        return -1;
    }

    Object getValue(long rowIndex, long columnIndex) {
        column(columnIndex);
        return rows.get((int) rowIndex)[(int) columnIndex];
    }

    void setValue(long rowIndex, long columnIndex, Object value) {
        Column column = column(columnIndex);
        if (value == null ? !column.nullable : value.getClass() != javaType(column.type)) {
            throw new IllegalArgumentException("Illegal value " + value + " for " + column.type
                    + (column.nullable ? "" : " not nullable") + " column '" + column.name + "' in " + name);
        }
        rows.get((int) rowIndex)[(int) columnIndex] = value;
    }

    /** Writes name, primary key, columns and rows. */
    public void writeTo(DataOutput out) throws IOException {
        out.writeUTF(name);
        out.writeUTF(primaryKey);
        out.writeInt(columns.size());
        for (Column column : columns) {
            out.writeUTF(column.name);
            out.writeUTF(column.type.name());
            out.writeBoolean(column.nullable);
        }
        out.writeInt(rows.size());
        for (Object[] row : rows) {
            for (Object value : row) {
                out.writeBoolean(value != null);
                if (value instanceof Long) {
                    out.writeLong((Long) value);
                } else if (value instanceof Boolean) {
                    out.writeBoolean((Boolean) value);
                } else if (value != null) {
                    byte[] bytes = ((String) value).getBytes(UTF_8);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
        }
    }

    /** Reads a table written by {@link #writeTo}. */
    public static Table readFrom(DataInput in) throws IOException {
        Table table = new Table(in.readUTF());
        String primaryKey = in.readUTF();
        for (int i = in.readInt(); i > 0; i--) {
            String columnName = in.readUTF();
            table.addColumn(RealmFieldType.valueOf(in.readUTF()), columnName, in.readBoolean());
        }
        table.setPrimaryKey(primaryKey);
        for (int r = in.readInt(); r > 0; r--) {
            Object[] row = new Object[table.columns.size()];
            for (int i = 0; i < row.length; i++) {
                RealmFieldType type = table.columns.get(i).type;
                if (!in.readBoolean()) {
                    continue;
                } else if (type == RealmFieldType.INTEGER) {
                    row[i] = in.readLong();
                } else if (type == RealmFieldType.BOOLEAN) {
                    row[i] = in.readBoolean();
                } else {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    row[i] = new String(bytes, UTF_8);
                }
            }
            table.rows.add(row);
        }
        return table;
    }

    private Column column(long columnIndex) {
        if (columnIndex < 0 || columnIndex >= columns.size()) {
            throw new IllegalArgumentException("No column " + columnIndex + " in " + name);
        }
        return columns.get((int) columnIndex);
    }

    private static Object defaultValue(Column column) {
        if (column.nullable) {
            return null;
        }
        return column.type == RealmFieldType.INTEGER ? (Object) 0L : column.type == RealmFieldType.BOOLEAN ? (Object) false : "";
    }

    private static Class<?> javaType(RealmFieldType type) {
        return type == RealmFieldType.INTEGER ? Long.class : type == RealmFieldType.BOOLEAN ? Boolean.class : String.class;
    }
}
