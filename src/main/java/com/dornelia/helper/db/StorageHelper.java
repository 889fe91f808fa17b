/*
 * Wraps the default Realm for the question store: initRealm sets the default configuration and
 * every other method opens Realm.getDefaultInstance(), so initRealm must run first. Reads pass
 * through an access flag kept in the first RealmAccess row, and a denied flag turns results into
 * an empty list or null. Searches flow from a RealmSearch through buildQuery, which adds text and
 * filter conditions via rowContainsAll and rowContainsOneOf, and end in findAll or count. Methods
 * returning counts or copies close their instance; those returning managed objects or live results
 * leave it open so the data stays readable.
 */
package com.dornelia.helper.db;

import android.content.Context;

import com.dornelia.helper.KeycardProvider;
import com.dornelia.helper.model.RealmAccess;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import timber.log.Timber;

public class StorageHelper {

    /**
     * Upper bound on how many shuffled questions getRandomQuestions returns.
     */
    public static final int TESTS_LIMIT = 30;

    /**
     * Registers the encrypted, named configuration as the default, so every later
     * getDefaultInstance call in this class opens this file with this key.
     */
    public static void initRealm(Context context, String name) {
        RealmConfiguration config = new RealmConfiguration.Builder(context)
                .name(name)
                .encryptionKey(KeycardProvider.getKey())
                .deleteRealmIfMigrationNeeded()
                .migration(new SecureMigration())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    public static void migrateRealm() {
        Realm realm = getDataRealmInstance();

        // migrateSchema may create the RealmAccess table, so it runs inside a write transaction.
        realm.beginTransaction();
        SecureMigration.migrateSchema(realm.getSchema());
        realm.commitTransaction();
    }

    public static Realm getDataRealmInstance() {
        return Realm.getDefaultInstance();
    }

    public static <T extends RealmObject> T getById(Class<T> clazz, long id) {
        Realm realm = getDataRealmInstance();
        // Filters on the id column name for whatever class is passed, so that class needs an id
        // field; the instance stays open so a returned managed object remains readable.
        T result = realm.where(clazz).equalTo(RealmQuestion.FIELD_ID, id).findFirst();

        return handleDbResult(result);
    }

    public static <T extends RealmObject> List<T> getRandomQuestions(Context context, RealmSearch<T> search) {
        List<T> resultList = null;
        // Denied access yields an empty list without touching the question table.
        if (!checkAccess()) {
            resultList = new ArrayList<>();
        } else {
            Realm realm = getDataRealmInstance();
            RealmQuery<T> query = buildQuery(realm, search);
            RealmResults<T> results = query.findAll();
            // Copying gives unmanaged objects, so the list survives closing the instance on the
            // next line.
            resultList = realm.copyFromRealm(results);
            realm.close();

            // Shuffle then truncate: with 45 matches a random 30 are kept; with 12 matches all 12
            // come back in random order. subList returns a view of the shuffled list.
            Collections.shuffle(resultList);
            if (resultList.size() > TESTS_LIMIT) {
                resultList = resultList.subList(0, TESTS_LIMIT);
            }
        }

        return resultList;
    }

    public static boolean checkAccess() {
        Realm realm = getDataRealmInstance();
        RealmAccess acces = realm.where(RealmAccess.class).findFirst();

        // A missing RealmAccess row counts as allowed; only a stored false denies.
        return acces == null || acces.getIsOk();
    }

    /**
     * Chosen by overload resolution for List arguments such as live results; denial turns them
     * into a new empty list.
     */
    private static <T> List<T> handleDbResult(List<T> result) {
        boolean access = checkAccess();

        return !access ? new ArrayList<T>() : result;
    }

    /**
     * Used for single objects, as in getById; denial returns null, so callers must handle null.
     */
    private static <T> T handleDbResult(T result) {
        boolean access = checkAccess();

        return !access ? null : result;
    }

    public static void setAcceess(boolean access) {
        Realm realm = getDataRealmInstance();
        RealmAccess accessObj = realm.where(RealmAccess.class).findFirst();
        // With no stored row, an unmanaged RealmAccess is built and inserted by the upsert below.
        if (accessObj == null) {
            accessObj = new RealmAccess();
        }
        realm.beginTransaction();
        // The setter runs after beginTransaction because a row found above is managed and may only
        // change inside a write transaction.
        accessObj.setIsOk(access);
        realm.copyToRealmOrUpdate(accessObj);
        realm.commitTransaction();
    }

    /**
     * Get questions count in database.
     *
     * @return Count of rows in the questions table.
     */
    public static long getQuestionCount() {
        Realm realm = getDataRealmInstance();
        // Counts every question row; unlike the search methods it ignores the access flag.
        long count = realm.where(RealmQuestion.class).count();
        Timber.d("getQuestionCount() " + count);
        realm.close();

        return count;
    }

    /**
     * Copies the questions into the store in one transaction.
     */
    public static void saveQuestions(List<RealmQuestion> questions) {
        Realm realm = getDataRealmInstance();
        realm.beginTransaction();
        // RealmQuestion declares no primary key, so saving the same list twice stores each
        // question twice.
        realm.copyToRealm(questions);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * @return All stored objects of the given class, or an empty list if access is denied.
     */
    public static <T extends RealmObject> List<T> getAllQuestion(Class<T> clazz) {
        Realm realm = getDataRealmInstance();
        RealmQuery<T> query = realm.where(clazz);
        // The instance is left open because findAll returns live results that read from it.
        List<T> result = query.findAll();
        return handleDbResult(result);
    }

    /**
     * Builds the query on the caller's realm, so the caller's close releases it. Text words and
     * filters are ANDed: (code OR question text OR answers) AND (uncategorised rows
     * OR custom field matches). An empty word list skips the text group.
     */
    private static <T extends RealmObject> RealmQuery<T> buildQuery(Realm realm, RealmSearch<T> search) {
        RealmQuery<T> query = realm.where(search.getClazz());

        // getQuery() holds the words of the raw query; with none, no text condition is added.
        if (search.getQuery().length > 0) {
            query.beginGroup();
            if (search.isSearchCode()) {
                rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_CODE, search.getQuery());
            }

            if (search.isSearchQuestionText()) {
                // or() is inserted only after an earlier branch, so the first enabled branch is
                // not preceded by OR.
                if (search.isSearchCode()) query.or();
                rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_TEXT, search.getQuery());
            }

            if (search.getSearchAnswerText().first) {
                if (search.isSearchCode() || search.isSearchQuestionText()) query.or();
                // Only-correct mode: each answer becomes its own group requiring all words in that
                // answer's text and its correct flag equal to 1, and the four groups are ORed; for
                // example answer2Text containing both words with answer2Correct 1 matches.
                if (search.getSearchAnswerText().second) {
                    query.beginGroup().beginGroup();
                    rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_ANSWER1_TEXT, search.getQuery());
                    query.equalTo(RealmQuestion.FIELD_ANSWER1_CORRECT, 1).endGroup().or().beginGroup();
                    rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_ANSWER2_TEXT, search.getQuery());
                    query.equalTo(RealmQuestion.FIELD_ANSWER2_CORRECT, 1).endGroup().or().beginGroup();
                    rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_ANSWER3_TEXT, search.getQuery());
                    query.equalTo(RealmQuestion.FIELD_ANSWER3_CORRECT, 1).endGroup().or().beginGroup();
                    rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_ANSWER4_TEXT, search.getQuery());
                    query.equalTo(RealmQuestion.FIELD_ANSWER4_CORRECT, 1).endGroup().endGroup();
                } else {
                    // Otherwise a row matches when any one of the four answers contains all the
                    // words.
                    rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_ANSWER1_TEXT, search.getQuery());
                    query.or();
                    rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_ANSWER2_TEXT, search.getQuery());
                    query.or();
                    rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_ANSWER3_TEXT, search.getQuery());
                    query.or();
                    rowContainsAll(realm, query, search.getClazz(), RealmQuestion.FIELD_ANSWER4_TEXT, search.getQuery());
                }
            }
            query.endGroup();
        }

        Set<Map.Entry<String, List<String>>> additionalFieldsSet = search.getCustomFields().entrySet();
        List<String> categories = search.getCategories();

        // An outer group wraps the common and custom branches so they are ORed with each other but
        // ANDed with the text group.
        if (search.isShouldSearchInCommon() || additionalFieldsSet.size() > 0) {
            query.beginGroup();
        }
        if (search.isShouldSearchInCommon()) {
            query.beginGroup();
            // Conditions added one after another are ANDed, so a common row must have every
            // category column null.
            for (String category : categories) {
                query.isNull(category);
            }
            query.endGroup();
        }
        if (additionalFieldsSet.size() > 0) {
            if (search.isShouldSearchInCommon()) {
                query.or();
            }
            query.beginGroup();
        }

        // Each field adds its own group of ORed values and the groups are ANDed: departments
        // [deck, engine] plus levels [officer] gives (departments contains deck OR engine) AND
        // (levels contains officer).
        for (Map.Entry<String, List<String>> additionalValue : additionalFieldsSet) {
            List<String> valuesList = additionalValue.getValue();
            String[] valuesArray = valuesList.toArray(new String[valuesList.size()]);
            rowContainsOneOf(realm, query, search.getClazz(), additionalValue.getKey(), valuesArray);
            Timber.d("Query " + additionalValue.getKey() + " | " + additionalValue.getValue());
        }

        if (additionalFieldsSet.size() > 0) {
            query.endGroup();
        }
        if (search.isShouldSearchInCommon() || additionalFieldsSet.size() > 0) {
            query.endGroup();
        }

        Timber.d("Search() " + search.isShouldSearchInCommon() + " | " + additionalFieldsSet.size());

        return query;
    }

    public static <T extends RealmObject> List<T> searchQuestion(RealmSearch<T> search) {
        // Runs on an instance that stays open, because the live results returned read from it.
        RealmQuery<T> query = buildQuery(getDataRealmInstance(), search);
        List<T> result = query.findAll();
        return handleDbResult(result);
    }

    public static <T extends RealmObject> long getQuestionsCount(RealmSearch<T> search) {
        Realm realm = getDataRealmInstance();
        RealmQuery<T> query = buildQuery(realm, search);
        // The count is not passed through the access check, unlike searchQuestion.
        long count = query.count();
        realm.close();

        return count;
    }

    /**
     * Add rules to query that check if the row contains ALL search words
     *
     * @param realm The query's realm, whose table is checked for the column
     * @param queryBuilder Query to be modified according to other parameters
     * @param columnId  Name of the column to be checked
     * @param query    Search words
     */
    private static <T extends RealmObject> void rowContainsAll(Realm realm, RealmQuery<T> queryBuilder, Class<T> clazz, String columnId, String... query) {
        // A column missing from the class's table, or an empty word list, adds nothing, leaving
        // the query untouched.
        if (realm.getTable(clazz).getTableSpec().getColumnIndex(columnId) < 0 || query.length <= 0) {
            return;
        }
        queryBuilder.beginGroup();

        // Successive contains calls are ANDed, each a case-insensitive substring test: words fire
        // and pump match Pump for the fire main.
        for (int index = 0; index < query.length; index++) {
            queryBuilder.contains(columnId, query[index], Case.INSENSITIVE);
        }

        queryBuilder.endGroup();
    }

    /**
     * Add rules to query that check if the row contains ONE of search words
     *
     * @param realm The query's realm, whose table is checked for the column
     * @param queryBuilder Query to be modified according to other parameters
     * @param columnId  Name of the column to be checked
     * @param query    Search words
     * @return True if at least one rule was added
     */
    private static <T extends RealmObject> boolean rowContainsOneOf(Realm realm, RealmQuery<T> queryBuilder, Class<T> clazz, String columnId, String... query) {
        // Same guard as rowContainsAll; false tells the caller nothing was added.
        if (realm.getTable(clazz).getTableSpec().getColumnIndex(columnId) < 0 || query.length <= 0) {
            return false;
        }
        queryBuilder.beginGroup();

        for (int index = 0; index < query.length; index++) {
            queryBuilder.contains(columnId, query[index], Case.INSENSITIVE);

            // or() goes only between words, so the last condition is not followed by an OR: three
            // words give a OR b OR c.
            if (index + 1 < query.length) {
                queryBuilder.or();
            }
        }

        queryBuilder.endGroup();

        return true;
    }


    /**
     * Picks a value uniformly from start to end inclusive while skipping excluded values, which
     * must iterate in ascending order and lie in that range. Example: start 0, end 5, exclude {1,
     * 3}: nextInt(4) gives 2, which passes 1 and 3 to become 4, the third of the allowed 0, 2, 4,
     * 5.
     */
    private static long getRandomWithExclusion(Random rnd, int start, int end, Set<Long> exclude) {
        int random = start + rnd.nextInt(end - start + 1 - exclude.size());
        for (long ex : exclude) {
            if (random < ex) {
                break;
            }
            random++;
        }
        return random;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; both streams stay open for the caller to
     * close.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
