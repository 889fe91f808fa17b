/* Stand-in for the Realm database (Realm 0.8x API), written for this project: no registry serves
 * Realm 0.8x and its native core does not load on a desktop JVM. */
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Conditions on one model class. Conditions are ANDed; or() joins what comes before it with what
 * comes after it, and AND binds tighter than OR, so each group is an OR of AND-runs. Groups nest,
 * and an empty group matches every row.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Row row);
    }

    /** An OR of AND-runs; empty runs (an or() with nothing on one side) are skipped. */
    private static final class Group implements Condition {
        final List<List<Condition>> runs = new ArrayList<List<Condition>>();

        @Override
        public boolean matches(Row row) {
            boolean empty = true;
            for (List<Condition> run : runs) {
                boolean all = !run.isEmpty();
                for (int i = 0; all && i < run.size(); i++) {
                    all = run.get(i).matches(row);
                }
                if (all) {
                    return true;
                }
                empty &= run.isEmpty();
            }
            return empty;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final Map<String, Long> columns;
    private final List<Group> groups = new ArrayList<Group>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        this.columns = realm.model(clazz).columnInfo.getIndicesMap();
        beginGroup();
    }

    public RealmQuery<E> beginGroup() {
        groups.add(new Group());
        return or();
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        return add(groups.remove(groups.size() - 1));
    }

    public RealmQuery<E> or() {
        groups.get(groups.size() - 1).runs.add(new ArrayList<Condition>());
        return this;
    }

    /** A null field contains nothing. */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        long column = column(fieldName, RealmFieldType.STRING);
        if (casing == Case.SENSITIVE) {
            return add(row -> row.getString(column) != null && row.getString(column).contains(value));
        }
        String lower = value.toLowerCase(Locale.ROOT);
        return add(row -> row.getString(column) != null && row.getString(column).toLowerCase(Locale.ROOT).contains(lower));
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        long column = column(fieldName, RealmFieldType.INTEGER);
        return add(row -> !row.isNull(column) && row.getLong(column) == value);
    }

    public RealmQuery<E> isNull(String fieldName) {
        long column = column(fieldName, null);
        return add(row -> row.isNull(column));
    }

    /** The matches in row order. */
    public RealmResults<E> findAll() {
        // This is a snapshot taken now. Realm's results update themselves after later commits, but
        // these never do.
        List<E> found = new ArrayList<E>();
        for (long index : find(Long.MAX_VALUE)) {
            found.add(realm.get(clazz, index));
        }
        return new RealmResults<E>(found);
    }

    /** The first match, or null. */
    public E findFirst() {
        List<Long> found = find(1);
        return found.isEmpty() ? null : realm.get(clazz, found.get(0));
    }

    public long count() {
        return find(Long.MAX_VALUE).size();
    }

    private List<Long> find(long limit) {
        realm.checkIfValid();
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        List<Long> found = new ArrayList<Long>();
        for (long index = 0; index < table.size() && found.size() < limit; index++) {
            if (groups.get(0).matches(table.getRow(index))) {
                found.add(index);
            }
        }
        return found;
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> runs = groups.get(groups.size() - 1).runs;
        runs.get(runs.size() - 1).add(condition);
        return this;
    }

    /** Column index of a model field of the given type (null: any type). */
    private long column(String fieldName, RealmFieldType type) {
        // Only plain field names are found; Realm also accepts linked paths such as "a.b".
        Long column = columns.get(fieldName);
        if (column == null || (type != null && table.getColumnType(column) != type)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist" + (type == null ? "" : " as " + type));
        }
        return column;
    }
}
