/*
 * Maps the RealmQuestion model onto one row of the "class_RealmQuestion" table. Each overridden
 * getter and setter checks the owning Realm and then reads or writes one column of the inherited
 * row, using column indices that are resolved once into a RealmQuestionColumnInfo. initTable
 * creates the 15-column table when it is absent. validateTable checks an existing table's column
 * count, names, types and nullability, then returns the column info that the constructor expects.
 * The static JSON readers, copy, copyOrUpdate and createDetachedCopy move data into and out of the
 * store through those same accessors, and equals and hashCode identify a proxy by file path, table
 * name and row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dornelia.helper.model.RealmQuestion;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass that stands in for a managed RealmQuestion. Every accessor goes to the database row
 * instead of to the superclass's own fields, so a value written here is visible to every other
 * proxy on the same row.
 */
public class RealmQuestionRealmProxy extends RealmQuestion
    implements RealmObjectProxy {

    /**
     * Holds the column position of each of the 15 persisted fields for one opened table. Positions
     * are looked up by name rather than assumed from declaration order, so a table whose columns
     * sit in a different order still resolves correctly.
     */
    static final class RealmQuestionColumnInfo extends ColumnInfo {

        /**
         * Like the other index fields, this is a column position inside the table that was passed
         * to the constructor. It is only meaningful for that table and path.
         */
        public final long idIndex;
        public final long codeIndex;
        public final long textIndex;
        public final long answer1TextIndex;
        public final long answer1CorrectIndex;
        public final long answer2TextIndex;
        public final long answer2CorrectIndex;
        public final long answer3TextIndex;
        public final long answer3CorrectIndex;
        public final long answer4TextIndex;
        public final long answer4CorrectIndex;
        public final long imageIndex;
        public final long departmentsIndex;
        public final long levelsIndex;
        public final long vesselsIndex;

        /**
         * Resolves every field name against the given table and records both the individual index
         * fields and a name-to-index map. The path is passed along so that a lookup that fails can
         * report which Realm file is involved.
         */
        RealmQuestionColumnInfo(String path, Table table) {
            // The initial capacity matches the 15 entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            this.idIndex = getValidColumnIndex(path, table, "RealmQuestion", "id");
            indicesMap.put("id", this.idIndex);
            this.codeIndex = getValidColumnIndex(path, table, "RealmQuestion", "code");
            indicesMap.put("code", this.codeIndex);
            this.textIndex = getValidColumnIndex(path, table, "RealmQuestion", "text");
            indicesMap.put("text", this.textIndex);
            this.answer1TextIndex = getValidColumnIndex(path, table, "RealmQuestion", "answer1Text");
            indicesMap.put("answer1Text", this.answer1TextIndex);
            this.answer1CorrectIndex = getValidColumnIndex(path, table, "RealmQuestion", "answer1Correct");
            indicesMap.put("answer1Correct", this.answer1CorrectIndex);
            this.answer2TextIndex = getValidColumnIndex(path, table, "RealmQuestion", "answer2Text");
            indicesMap.put("answer2Text", this.answer2TextIndex);
            this.answer2CorrectIndex = getValidColumnIndex(path, table, "RealmQuestion", "answer2Correct");
            indicesMap.put("answer2Correct", this.answer2CorrectIndex);
            this.answer3TextIndex = getValidColumnIndex(path, table, "RealmQuestion", "answer3Text");
            indicesMap.put("answer3Text", this.answer3TextIndex);
            this.answer3CorrectIndex = getValidColumnIndex(path, table, "RealmQuestion", "answer3Correct");
            indicesMap.put("answer3Correct", this.answer3CorrectIndex);
            this.answer4TextIndex = getValidColumnIndex(path, table, "RealmQuestion", "answer4Text");
            indicesMap.put("answer4Text", this.answer4TextIndex);
            this.answer4CorrectIndex = getValidColumnIndex(path, table, "RealmQuestion", "answer4Correct");
            indicesMap.put("answer4Correct", this.answer4CorrectIndex);
            this.imageIndex = getValidColumnIndex(path, table, "RealmQuestion", "image");
            indicesMap.put("image", this.imageIndex);
            this.departmentsIndex = getValidColumnIndex(path, table, "RealmQuestion", "departments");
            indicesMap.put("departments", this.departmentsIndex);
            this.levelsIndex = getValidColumnIndex(path, table, "RealmQuestion", "levels");
            indicesMap.put("levels", this.levelsIndex);
            this.vesselsIndex = getValidColumnIndex(path, table, "RealmQuestion", "vessels");
            indicesMap.put("vessels", this.vesselsIndex);

            // Hands the completed name-to-index map to the ColumnInfo base class. This is done
            // last, so the map holds all 15 entries before it is published.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Supplies the column positions that every getter and setter uses. It is fixed at
     * construction, so a proxy always reads the table layout it was built for.
     */
    private final RealmQuestionColumnInfo columnInfo;

    /**
     * Persisted field names in the same order in which initTable adds the columns. The list is
     * wrapped as unmodifiable, so callers of getFieldNames cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("code");
        fieldNames.add("text");
        fieldNames.add("answer1Text");
        fieldNames.add("answer1Correct");
        fieldNames.add("answer2Text");
        fieldNames.add("answer2Correct");
        fieldNames.add("answer3Text");
        fieldNames.add("answer3Correct");
        fieldNames.add("answer4Text");
        fieldNames.add("answer4Correct");
        fieldNames.add("image");
        fieldNames.add("departments");
        fieldNames.add("levels");
        fieldNames.add("vessels");
        // After wrapping, any attempt to add or remove through FIELD_NAMES throws
        // UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Expects the RealmQuestionColumnInfo built for this table. A ColumnInfo of any other class
     * makes the cast throw ClassCastException.
     */
    RealmQuestionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmQuestionColumnInfo) columnInfo;
    }

    @Override
    public long getId() {
        // Checking the inherited realm before touching the row means that use after the Realm
        // becomes invalid fails at this call, rather than reading from a stale row.
        realm.checkIfValid();
        // The id column is created non-nullable, so it always holds a number and getLong needs no
        // null handling.
        return this.row.getLong(this.columnInfo.idIndex);
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        // The long goes straight into the non-nullable INTEGER column; no conversion happens.
        this.row.setLong(this.columnInfo.idIndex, value);
    }

    @Override
    public String getCode() {
        realm.checkIfValid();
        // Returns null when the nullable column holds null, for example after setCode(null).
        return this.row.getString(this.columnInfo.codeIndex);
    }

    @Override
    public void setCode(String value) {
        realm.checkIfValid();
        // A nullable string column is cleared with setNull instead of setString. The same pattern
        // appears in every String setter below, so assigning null stores a database null rather
        // than failing.
        if (value == null) {
            this.row.setNull(this.columnInfo.codeIndex);
            return;
        }
        this.row.setString(this.columnInfo.codeIndex, value);
    }

    @Override
    public String getText() {
        realm.checkIfValid();
        return this.row.getString(this.columnInfo.textIndex);
    }

    @Override
    public void setText(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.textIndex);
            return;
        }
        this.row.setString(this.columnInfo.textIndex, value);
    }

    @Override
    public String getAnswer1Text() {
        realm.checkIfValid();
        return this.row.getString(this.columnInfo.answer1TextIndex);
    }

    @Override
    public void setAnswer1Text(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.answer1TextIndex);
            return;
        }
        this.row.setString(this.columnInfo.answer1TextIndex, value);
    }

    @Override
    public int getAnswer1Correct() {
        realm.checkIfValid();
        // The column stores a long and the cast keeps only the low 32 bits. A stored 4294967297
        // (2^32 + 1) therefore comes back as 1, while values written through setAnswer1Correct
        // always fit.
        return (int) this.row.getLong(this.columnInfo.answer1CorrectIndex);
    }

    @Override
    public void setAnswer1Correct(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so any int value round-trips unchanged through
        // getAnswer1Correct.
        this.row.setLong(this.columnInfo.answer1CorrectIndex, value);
    }

    @Override
    public String getAnswer2Text() {
        realm.checkIfValid();
        return this.row.getString(this.columnInfo.answer2TextIndex);
    }

    @Override
    public void setAnswer2Text(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.answer2TextIndex);
            return;
        }
        this.row.setString(this.columnInfo.answer2TextIndex, value);
    }

    @Override
    public int getAnswer2Correct() {
        realm.checkIfValid();
        // Same narrowing cast as getAnswer1Correct: values outside the int range wrap.
        return (int) this.row.getLong(this.columnInfo.answer2CorrectIndex);
    }

    @Override
    public void setAnswer2Correct(int value) {
        realm.checkIfValid();
        this.row.setLong(this.columnInfo.answer2CorrectIndex, value);
    }

    @Override
    public String getAnswer3Text() {
        realm.checkIfValid();
        return this.row.getString(this.columnInfo.answer3TextIndex);
    }

    @Override
    public void setAnswer3Text(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.answer3TextIndex);
            return;
        }
        this.row.setString(this.columnInfo.answer3TextIndex, value);
    }

    @Override
    public int getAnswer3Correct() {
        realm.checkIfValid();
        // Same narrowing cast as getAnswer1Correct.
        return (int) this.row.getLong(this.columnInfo.answer3CorrectIndex);
    }

    @Override
    public void setAnswer3Correct(int value) {
        realm.checkIfValid();
        this.row.setLong(this.columnInfo.answer3CorrectIndex, value);
    }

    @Override
    public String getAnswer4Text() {
        realm.checkIfValid();
        return this.row.getString(this.columnInfo.answer4TextIndex);
    }

    @Override
    public void setAnswer4Text(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.answer4TextIndex);
            return;
        }
        this.row.setString(this.columnInfo.answer4TextIndex, value);
    }

    @Override
    public int getAnswer4Correct() {
        realm.checkIfValid();
        // Same narrowing cast as getAnswer1Correct.
        return (int) this.row.getLong(this.columnInfo.answer4CorrectIndex);
    }

    @Override
    public void setAnswer4Correct(int value) {
        realm.checkIfValid();
        this.row.setLong(this.columnInfo.answer4CorrectIndex, value);
    }

    @Override
    public String getImage() {
        realm.checkIfValid();
        // May return null, because the image column is nullable; toString prints such a value as
        // the text null.
        return this.row.getString(this.columnInfo.imageIndex);
    }

    @Override
    public void setImage(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.imageIndex);
            return;
        }
        this.row.setString(this.columnInfo.imageIndex, value);
    }

    @Override
    public String getDepartments() {
        realm.checkIfValid();
        // departments, levels and vessels are plain nullable strings here. Nothing in this class
        // splits or interprets their contents.
        return this.row.getString(this.columnInfo.departmentsIndex);
    }

    @Override
    public void setDepartments(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.departmentsIndex);
            return;
        }
        this.row.setString(this.columnInfo.departmentsIndex, value);
    }

    @Override
    public String getLevels() {
        realm.checkIfValid();
        return this.row.getString(this.columnInfo.levelsIndex);
    }

    @Override
    public void setLevels(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.levelsIndex);
            return;
        }
        this.row.setString(this.columnInfo.levelsIndex, value);
    }

    @Override
    public String getVessels() {
        realm.checkIfValid();
        return this.row.getString(this.columnInfo.vesselsIndex);
    }

    @Override
    public void setVessels(String value) {
        realm.checkIfValid();
        if (value == null) {
            this.row.setNull(this.columnInfo.vesselsIndex);
            return;
        }
        this.row.setString(this.columnInfo.vesselsIndex, value);
    }

    /**
     * Creates the table and its 15 columns only when the transaction has no table of that name;
     * otherwise it returns the existing table untouched. The existing table is not checked here,
     * which is why validateTable exists.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Testing with hasTable first matters because getTable is also what creates the table, as
        // the next line relies on.
        if(!transaction.hasTable("class_RealmQuestion")) {
            Table table = transaction.getTable("class_RealmQuestion");
            // The third argument is the nullable flag. The INTEGER columns (id and the four
            // answerNCorrect) are false, matching the primitive long and int accessors.
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            // Every STRING column is created nullable (true), which is what validateTable later
            // insists on for each of them.
            table.addColumn(RealmFieldType.STRING, "code", true);
            table.addColumn(RealmFieldType.STRING, "text", true);
            table.addColumn(RealmFieldType.STRING, "answer1Text", true);
            table.addColumn(RealmFieldType.INTEGER, "answer1Correct", false);
            table.addColumn(RealmFieldType.STRING, "answer2Text", true);
            table.addColumn(RealmFieldType.INTEGER, "answer2Correct", false);
            table.addColumn(RealmFieldType.STRING, "answer3Text", true);
            table.addColumn(RealmFieldType.INTEGER, "answer3Correct", false);
            table.addColumn(RealmFieldType.STRING, "answer4Text", true);
            table.addColumn(RealmFieldType.INTEGER, "answer4Correct", false);
            table.addColumn(RealmFieldType.STRING, "image", true);
            table.addColumn(RealmFieldType.STRING, "departments", true);
            table.addColumn(RealmFieldType.STRING, "levels", true);
            table.addColumn(RealmFieldType.STRING, "vessels", true);
            table.setPrimaryKey("");
            return table;
        }
        // An already present table is returned as is, so a table with missing or mistyped columns
        // passes through this method unchanged.
        return transaction.getTable("class_RealmQuestion");
    }

    /**
     * Confirms that an existing table matches the model exactly: the column count, then for each
     * field its presence, its type, and whether it is nullable. The first mismatch found throws
     * RealmMigrationNeededException carrying the file path. On success it returns the column info
     * that proxies are built with.
     */
    public static RealmQuestionColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmQuestion")) {
            Table table = transaction.getTable("class_RealmQuestion");
            // The count is checked before any name lookups. A table with 14 or 16 columns is
            // rejected here even if every expected name is present.
            if (table.getColumnCount() != 15) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 15 but was " + table.getColumnCount());
            }
            // Builds a name-to-type map from the first 15 columns. This is valid only because the
            // count check above already guarantees exactly 15.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < 15; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // The column info is built before the per-field checks, because the nullability checks
            // need the resolved column indices it holds.
            final RealmQuestionColumnInfo columnInfo = new RealmQuestionColumnInfo(transaction.getPath(), table);

            // Check field name and type
            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            // A column that exists but has a different storage type, for example STRING for id, is
            // rejected even though the name matches.
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'id' in existing Realm file.");
            }
            // Integer columns must be non-nullable, the reverse of the rule for strings, because
            // the model exposes them as primitives that cannot hold null.
            if (table.isColumnNullable(columnInfo.idIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("code")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("code") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'code' in existing Realm file.");
            }
            // For String fields the rule is inverted: the column must allow null, so a
            // non-nullable code column in an older file triggers a migration error.
            if (!table.isColumnNullable(columnInfo.codeIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'code' is required. Either set @Required to field 'code' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("text")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("text") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'text' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.textIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'text' is required. Either set @Required to field 'text' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("answer1Text")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answer1Text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("answer1Text") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'answer1Text' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.answer1TextIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answer1Text' is required. Either set @Required to field 'answer1Text' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("answer1Correct")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answer1Correct' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            // The answerNCorrect fields are stored as INTEGER even though the model uses int, so
            // an INTEGER column is the only type accepted.
            if (columnTypes.get("answer1Correct") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'answer1Correct' in existing Realm file.");
            }
            // A nullable answer1Correct column is rejected, like id, because getAnswer1Correct
            // returns a primitive int.
            if (table.isColumnNullable(columnInfo.answer1CorrectIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answer1Correct' does support null values in the existing Realm file. Use corresponding boxed type for field 'answer1Correct' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("answer2Text")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answer2Text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("answer2Text") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'answer2Text' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.answer2TextIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answer2Text' is required. Either set @Required to field 'answer2Text' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("answer2Correct")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answer2Correct' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("answer2Correct") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'answer2Correct' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.answer2CorrectIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answer2Correct' does support null values in the existing Realm file. Use corresponding boxed type for field 'answer2Correct' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("answer3Text")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answer3Text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("answer3Text") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'answer3Text' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.answer3TextIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answer3Text' is required. Either set @Required to field 'answer3Text' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("answer3Correct")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answer3Correct' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("answer3Correct") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'answer3Correct' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.answer3CorrectIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answer3Correct' does support null values in the existing Realm file. Use corresponding boxed type for field 'answer3Correct' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("answer4Text")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answer4Text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("answer4Text") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'answer4Text' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.answer4TextIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answer4Text' is required. Either set @Required to field 'answer4Text' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("answer4Correct")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answer4Correct' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("answer4Correct") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'answer4Correct' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.answer4CorrectIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answer4Correct' does support null values in the existing Realm file. Use corresponding boxed type for field 'answer4Correct' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("image")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("image") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'image' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.imageIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'image' is required. Either set @Required to field 'image' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("departments")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'departments' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("departments") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'departments' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.departmentsIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'departments' is required. Either set @Required to field 'departments' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("levels")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'levels' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("levels") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'levels' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.levelsIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'levels' is required. Either set @Required to field 'levels' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            // Check field name and type
            if (!columnTypes.containsKey("vessels")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vessels' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("vessels") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vessels' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.vesselsIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vessels' is required. Either set @Required to field 'vessels' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            // Reached only when all 15 fields have passed the name, type and nullability checks.
            return columnInfo;
        } else {
            // A file without the table is treated as needing migration, not created on the fly.
            // initTable is the method that creates it.
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmQuestion class is missing from the schema for this Realm.");
        }
    }

    /**
     * Matches the literal used by initTable and validateTable. The prefix on the model name is
     * part of the stored table name.
     */
    public static String getTableName() {
        return "class_RealmQuestion";
    }

    /**
     * Returns the shared unmodifiable list, in column creation order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always inserts a new row through realm.createObject, whatever the update flag, and then
     * copies over only the keys that are present in the JSON object. Absent keys keep the new
     * row's defaults. A JSON null is stored as a database null for string fields, and rejected for
     * the numeric fields.
     */
    public static RealmQuestion createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any key is read, so it already exists in the Realm when a
        // later key throws.
        RealmQuestion obj = realm.createObject(RealmQuestion.class);
        // Each field is guarded by has, so a partial object such as one holding only id and text
        // leaves every other column at its default.
        if (json.has("id")) {
            if (json.isNull("id")) {
                // id is non-nullable, so an explicit "id": null throws instead of being silently
                // turned into 0.
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                obj.setId(json.getLong("id"));
            }
        }
        if (json.has("code")) {
            if (json.isNull("code")) {
                // An explicit JSON null clears the column, which differs from leaving the key out:
                // an absent key never calls the setter at all.
                obj.setCode(null);
            } else {
                obj.setCode(json.getString("code"));
            }
        }
        if (json.has("text")) {
            if (json.isNull("text")) {
                obj.setText(null);
            } else {
                obj.setText(json.getString("text"));
            }
        }
        if (json.has("answer1Text")) {
            if (json.isNull("answer1Text")) {
                obj.setAnswer1Text(null);
            } else {
                obj.setAnswer1Text(json.getString("answer1Text"));
            }
        }
        if (json.has("answer1Correct")) {
            if (json.isNull("answer1Correct")) {
                throw new IllegalArgumentException("Trying to set non-nullable field answer1Correct to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as an int, and that
                // exception propagates out of the method.
                obj.setAnswer1Correct(json.getInt("answer1Correct"));
            }
        }
        if (json.has("answer2Text")) {
            if (json.isNull("answer2Text")) {
                obj.setAnswer2Text(null);
            } else {
                obj.setAnswer2Text(json.getString("answer2Text"));
            }
        }
        if (json.has("answer2Correct")) {
            if (json.isNull("answer2Correct")) {
                throw new IllegalArgumentException("Trying to set non-nullable field answer2Correct to null.");
            } else {
                obj.setAnswer2Correct(json.getInt("answer2Correct"));
            }
        }
        if (json.has("answer3Text")) {
            if (json.isNull("answer3Text")) {
                obj.setAnswer3Text(null);
            } else {
                obj.setAnswer3Text(json.getString("answer3Text"));
            }
        }
        if (json.has("answer3Correct")) {
            if (json.isNull("answer3Correct")) {
                throw new IllegalArgumentException("Trying to set non-nullable field answer3Correct to null.");
            } else {
                obj.setAnswer3Correct(json.getInt("answer3Correct"));
            }
        }
        if (json.has("answer4Text")) {
            if (json.isNull("answer4Text")) {
                obj.setAnswer4Text(null);
            } else {
                obj.setAnswer4Text(json.getString("answer4Text"));
            }
        }
        if (json.has("answer4Correct")) {
            if (json.isNull("answer4Correct")) {
                throw new IllegalArgumentException("Trying to set non-nullable field answer4Correct to null.");
            } else {
                obj.setAnswer4Correct(json.getInt("answer4Correct"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                obj.setImage(null);
            } else {
                obj.setImage(json.getString("image"));
            }
        }
        if (json.has("departments")) {
            if (json.isNull("departments")) {
                obj.setDepartments(null);
            } else {
                obj.setDepartments(json.getString("departments"));
            }
        }
        if (json.has("levels")) {
            if (json.isNull("levels")) {
                obj.setLevels(null);
            } else {
                obj.setLevels(json.getString("levels"));
            }
        }
        if (json.has("vessels")) {
            if (json.isNull("vessels")) {
                obj.setVessels(null);
            } else {
                obj.setVessels(json.getString("vessels"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream into a newly created row. It handles keys in
     * whatever order the stream gives them. The reader must be positioned at the start of an
     * object, and it is left just past that object's closing brace.
     */
    public static RealmQuestion createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmQuestion obj = realm.createObject(RealmQuestion.class);
        // Consumes the opening brace. A stream positioned on anything else makes the reader throw
        // before any field is read.
        reader.beginObject();
        while (reader.hasNext()) {
            // When a key appears twice, the setter runs twice, so the later value wins.
            String name = reader.nextName();
            if (name.equals("id")) {
                // Peeking lets a null be told apart from a number before consuming anything.
                // nextLong would throw on a null token.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is past the value
                    // even on this error path.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
                } else {
                    obj.setId(reader.nextLong());
                }
            } else if (name.equals("code")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null must be consumed explicitly here. Without skipValue, the next
                    // nextName call would land on the null token instead of a name.
                    reader.skipValue();
                    obj.setCode(null);
                } else {
                    obj.setCode(reader.nextString());
                }
            } else if (name.equals("text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setText(null);
                } else {
                    obj.setText(reader.nextString());
                }
            } else if (name.equals("answer1Text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAnswer1Text(null);
                } else {
                    obj.setAnswer1Text(reader.nextString());
                }
            } else if (name.equals("answer1Correct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field answer1Correct to null.");
                } else {
                    // nextInt fails when the numeric value does not fit an int, so the value is
                    // never silently truncated on the way in.
                    obj.setAnswer1Correct(reader.nextInt());
                }
            } else if (name.equals("answer2Text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAnswer2Text(null);
                } else {
                    obj.setAnswer2Text(reader.nextString());
                }
            } else if (name.equals("answer2Correct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field answer2Correct to null.");
                } else {
                    obj.setAnswer2Correct(reader.nextInt());
                }
            } else if (name.equals("answer3Text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAnswer3Text(null);
                } else {
                    obj.setAnswer3Text(reader.nextString());
                }
            } else if (name.equals("answer3Correct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field answer3Correct to null.");
                } else {
                    obj.setAnswer3Correct(reader.nextInt());
                }
            } else if (name.equals("answer4Text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAnswer4Text(null);
                } else {
                    obj.setAnswer4Text(reader.nextString());
                }
            } else if (name.equals("answer4Correct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field answer4Correct to null.");
                } else {
                    obj.setAnswer4Correct(reader.nextInt());
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImage(null);
                } else {
                    obj.setImage(reader.nextString());
                }
            } else if (name.equals("departments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDepartments(null);
                } else {
                    obj.setDepartments(reader.nextString());
                }
            } else if (name.equals("levels")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLevels(null);
                } else {
                    obj.setLevels(reader.nextString());
                }
            } else if (name.equals("vessels")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVessels(null);
                } else {
                    obj.setVessels(reader.nextString());
                }
            } else {
                // Unknown keys are skipped along with their whole value, nested objects included,
                // so extra properties in the input are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so a caller reading an array of questions can move on to the
        // next element.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the given object itself when it already belongs to a Realm with the same file path,
     * and otherwise copies it into the target Realm. A standalone object has a null realm, so it
     * always takes the copy branch.
     */
    public static RealmQuestion copyOrUpdate(Realm realm, RealmQuestion object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The Realms are compared by file path, not by instance, so an object from another Realm
        // instance on the same file counts as already present.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row in the target Realm and fills all 15 columns from the source through its
     * getters. The source can be a standalone RealmQuestion or a proxy from another file; the
     * getters read whichever storage backs it.
     */
    public static RealmQuestion copy(Realm realm, RealmQuestion newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmQuestion realmObject = realm.createObject(RealmQuestion.class);
        // The source-to-copy mapping is recorded before the fields are filled in, so the cache
        // already holds the new proxy if a caller looks the source up.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The id is copied like any other column. No lookup by id happens, so copying the same
        // source twice produces two rows.
        realmObject.setId(newObject.getId());
        realmObject.setCode(newObject.getCode());
        realmObject.setText(newObject.getText());
        realmObject.setAnswer1Text(newObject.getAnswer1Text());
        realmObject.setAnswer1Correct(newObject.getAnswer1Correct());
        realmObject.setAnswer2Text(newObject.getAnswer2Text());
        realmObject.setAnswer2Correct(newObject.getAnswer2Correct());
        realmObject.setAnswer3Text(newObject.getAnswer3Text());
        realmObject.setAnswer3Correct(newObject.getAnswer3Correct());
        realmObject.setAnswer4Text(newObject.getAnswer4Text());
        realmObject.setAnswer4Correct(newObject.getAnswer4Correct());
        realmObject.setImage(newObject.getImage());
        realmObject.setDepartments(newObject.getDepartments());
        realmObject.setLevels(newObject.getLevels());
        realmObject.setVessels(newObject.getVessels());
        return realmObject;
    }

    /**
     * Builds a plain, unmanaged RealmQuestion holding the current column values. The cache maps
     * each source object to its detached copy and the shallowest depth at which it was filled in.
     * With currentDepth 0 and maxDepth 0 a copy is made, while with currentDepth 1 and maxDepth 0
     * the result is null.
     */
    public static RealmQuestion createDetachedCopy(RealmQuestion realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        RealmQuestion standaloneObject;
        // Past the depth limit, or when there is no source object, the result is null rather than
        // an empty object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A raw CacheData cast is used, because the map's value type is CacheData of RealmObject
        // while this method works with RealmQuestion.
        CacheData<RealmQuestion> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The source was already filled in at the same or a shallower depth. For example,
                // when cached at minDepth 1 and met again at depth 3, the existing copy is
                // returned as is.
                return cachedObject.object;
            }
            // The source was met earlier but deeper. For example, when cached at minDepth 2 and
            // now met at depth 1, the same instance is refilled below so that everyone who holds
            // it sees one object.
            standaloneObject = cachedObject.object;
            // Lowering minDepth to the current depth makes later visits at this depth or deeper
            // take the early return above.
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain RealmQuestion, not a proxy, so its setters write to the object's own fields
            // and it stays usable once the Realm is closed.
            standaloneObject = new RealmQuestion();
            // The cache entry is registered before the fields are copied, and it records the depth
            // at which this copy was first filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Each value is read through the source's getters, so all 15 reads happen while the
        // source's Realm is still valid.
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setCode(realmObject.getCode());
        standaloneObject.setText(realmObject.getText());
        standaloneObject.setAnswer1Text(realmObject.getAnswer1Text());
        standaloneObject.setAnswer1Correct(realmObject.getAnswer1Correct());
        standaloneObject.setAnswer2Text(realmObject.getAnswer2Text());
        standaloneObject.setAnswer2Correct(realmObject.getAnswer2Correct());
        standaloneObject.setAnswer3Text(realmObject.getAnswer3Text());
        standaloneObject.setAnswer3Correct(realmObject.getAnswer3Correct());
        standaloneObject.setAnswer4Text(realmObject.getAnswer4Text());
        standaloneObject.setAnswer4Correct(realmObject.getAnswer4Correct());
        standaloneObject.setImage(realmObject.getImage());
        standaloneObject.setDepartments(realmObject.getDepartments());
        standaloneObject.setLevels(realmObject.getLevels());
        standaloneObject.setVessels(realmObject.getVessels());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // The validity check comes first because every getter below calls realm.checkIfValid. This
        // lets an invalid object print the text Invalid object instead of throwing.
        if (!isValid()) {
            return "Invalid object";
        }
        // The output looks like RealmQuestion = [{id:5},{code:null},{text:...},...]. Each field is
        // wrapped in braces and the fields are separated by commas.
        StringBuilder stringBuilder = new StringBuilder("RealmQuestion = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        // A null string is written as the text null, so a stored null and the literal string null
        // print the same. Each nullable getter is called twice, once for the test and once for the
        // value.
        stringBuilder.append(getCode() != null ? getCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(getText() != null ? getText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer1Text:");
        stringBuilder.append(getAnswer1Text() != null ? getAnswer1Text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer1Correct:");
        // Primitive fields need no null test. They are appended as their decimal value.
        stringBuilder.append(getAnswer1Correct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer2Text:");
        stringBuilder.append(getAnswer2Text() != null ? getAnswer2Text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer2Correct:");
        stringBuilder.append(getAnswer2Correct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer3Text:");
        stringBuilder.append(getAnswer3Text() != null ? getAnswer3Text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer3Correct:");
        stringBuilder.append(getAnswer3Correct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer4Text:");
        stringBuilder.append(getAnswer4Text() != null ? getAnswer4Text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer4Correct:");
        stringBuilder.append(getAnswer4Correct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(getImage() != null ? getImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departments:");
        stringBuilder.append(getDepartments() != null ? getDepartments() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{levels:");
        stringBuilder.append(getLevels() != null ? getLevels() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vessels:");
        stringBuilder.append(getVessels() != null ? getVessels() : "null");
        stringBuilder.append("}");
        // There is no comma before the closing bracket, because vessels is the last field.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm file path, the table name and the row index, the same three values that
     * equals compares. Two proxies on the same row therefore always produce the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // 17 as the seed and 31 as the multiplier follow the usual pattern for combining hashes. A
        // null path or table name adds 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half. A row
        // index of 5 contributes 5, and 2^32 + 5 contributes 1 XOR 5, which is 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same file path, same table name, same
     * row index. The column values are never compared, so two different rows with identical
     * contents are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison rather than instanceof means a plain RealmQuestion is never equal to
        // a proxy, even when it holds the same values.
        if (o == null || getClass() != o.getClass()) return false;

        RealmQuestionRealmProxy aRealmQuestion = (RealmQuestionRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmQuestion.realm.getPath();
        // Null-tolerant comparison. Two null paths count as equal, while a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmQuestion.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last because it is the cheapest check, and it only means
        // something once the file and table have matched.
        if (row.getIndex() != aRealmQuestion.row.getIndex()) return false;

        return true;
    }

}
