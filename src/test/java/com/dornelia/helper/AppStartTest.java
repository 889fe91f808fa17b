/*
 * Checks that starting the app stores one question for each entry of the bundled questions asset,
 * and that the main screen's three menu buttons each start their own screen. The first test
 * compares the length of the asset's JSON array with the stored count, then builds the launcher
 * activity from the package's launch intent. The second runs the Application's onCreate again and
 * expects the count to stay the same. click presses a button and checks the class of the next
 * started activity.
 */
package com.dornelia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.ui.MainActivity;
import com.dornelia.helper.ui.SearchActivity;
import com.dornelia.helper.ui.SearchFilterActivity;
import com.dornelia.helper.ui.TestingFilterActivity;
import com.dornelia.helper.utils.JsonUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startImportsQuestionsAndMenuOpensEachScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The \A delimiter makes the Scanner return the whole stream as one token, so the asset is
        // read in full.
        String json = new Scanner(app.getAssets().open(JsonUtils.FILE_FULL_QUESTIONS), "UTF-8").useDelimiter("\\A").next();
        assertEquals(new JSONArray(json).length(), StorageHelper.getQuestionCount());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Intent catalog = click(main, R.id.btn_catalog, SearchActivity.class);
        // The catalog button opens the same search screen as a search does, but carries no query
        // extra.
        assertFalse(catalog.hasExtra("query"));
        click(main, R.id.btn_search, SearchFilterActivity.class);
        click(main, R.id.btn_test, TestingFilterActivity.class);
    }

    @Test
    public void secondStartDoesNotImportAgain() {
        long count = StorageHelper.getQuestionCount();
        // Calling onCreate by hand repeats the app's start on the same storage, so the count must
        // not change.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(count, StorageHelper.getQuestionCount());
    }

    private static Intent click(Activity activity, int buttonId, Class<?> expected) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity consumes the recorded intent, so each click is checked before the
        // next one. When nothing was started it returns null, and the test then fails on
        // getComponent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }
}
