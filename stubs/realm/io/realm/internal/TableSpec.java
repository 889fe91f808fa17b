/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm.internal;

/** Column layout of a table. */
public class TableSpec {

    private final Table table;

    TableSpec(Table table) {
        this.table = table;
    }

    /** Index of the named column, or -1 when there is none. */
    public long getColumnIndex(String columnName) {
        return table.getColumnIndex(columnName);
    }
}
