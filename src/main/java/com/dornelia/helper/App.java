/*
 * Application subclass that keeps a static reference to itself, plants a debug log tree, builds
 * the preferences helper and opens the Realm store, importing the questions from a bundled JSON
 * file when the store holds none, then starts the licence check service. Other classes reach it
 * through getInstance and getGson; getInstance returns null until onCreate has run. The test item
 * list is in-memory state that callers set and read, and it is null until setTestItems is first
 * called.
 */
package com.dornelia.helper;

import android.app.Application;
import android.content.Intent;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.model.RealmTestItem;
import com.dornelia.helper.services.LicenseCheckService;
import com.dornelia.helper.tools.PrefManager;
import com.dornelia.helper.utils.JsonUtils;

import java.util.List;

import timber.log.Timber;

public class App extends Application {

    private static final String REALM_NAME = "helper.realm";

    /**
     * Shared Gson; Class fields (RealmSearch's model class) are left out, as Gson cannot write them.
     */
    private static final Gson sGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Only Class itself matches, so fields of every other type are still written.
            return clazz == Class.class;
        }
    }).create();

    private static App sInstance;

    private PrefManager mPrefManager;
    private List<RealmTestItem> mTestItems;

    public static App getInstance() {
        return sInstance;
    }

    public static Gson getGson() {
        return sGson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that getInstance works for the rest of start-up and for anything it calls.
        sInstance = this;
        // The check keeps a second DebugTree from being planted when a tree is already present,
        // which would print each log line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        mPrefManager = new PrefManager(this);

        // The store must be opened before the migration and the question count below use it.
        StorageHelper.initRealm(this, REALM_NAME);
        StorageHelper.migrateRealm();
        // The questions are imported once, into an empty store.
        if (StorageHelper.getQuestionCount() == 0) {
            StorageHelper.saveQuestions(JsonUtils.getQuestions(this, JsonUtils.FILE_FULL_QUESTIONS));
        }

        // Started on each process start; the result reaches the screens through the local
        // broadcast that BaseActivity listens for.
        startService(new Intent(this, LicenseCheckService.class));
    }

    public PrefManager getPrefManager() {
        return mPrefManager;
    }

    public List<RealmTestItem> getTestItems() {
        return mTestItems;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show here.
     */
    public void setTestItems(List<RealmTestItem> testItems) {
        mTestItems = testItems;
    }
}
