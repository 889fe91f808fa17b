/*
 * Checks that a search-result event sent through AnalyticsUtils carries the Gson JSON of a
 * RealmSearch as custom dimension 1. Google Analytics runs in dry-run mode, so hits are logged
 * under the GAv4 tag instead of being sent. The test polls Robolectric's captured log for that
 * hit.
 */
package com.dornelia.helper.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.dornelia.helper.App;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void searchEventCarriesSearchJsonAsDimensionOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GoogleAnalytics.getInstance(app).setDryRun(true);
        // Resetting sTracker makes AnalyticsUtils build its tracker again after dry run is set,
        // instead of reusing one left by an earlier test.
        ReflectionHelpers.setStaticField(AnalyticsUtils.class, "sTracker", null);
        RealmSearch search = new RealmSearch.RealmSearchBuilder<>(RealmQuestion.class).setQuery("fire pump")
                .setSearchByCode(true).addCustomField("departments", "deck")
                .setCategories(JsonUtils.getCesCategories(app)).build();
        String json = App.getGson().toJson(search);
        // The JSON must use these snake_case names in this order and must leave out the mClazz
        // field.
        assertTrue(json, json.contains("\"raw_query\":\"fire pump\",\"search_by_code\":true,")
                && json.contains("\"search_custom_fields\":{\"departments\":[\"deck\"]},\"categories\":[\"departments\",")
                && !json.contains("mClazz"));

        AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_SEARCH_RESULT_SCREEN, "label", search);
        List<String> hits = new ArrayList<>();
        // Polls every 20 ms for up to 10 s, because the hit appears in the log later. The loop
        // stops after the first pass that finds a matching line, so only that pass adds to hits.
        for (long end = System.currentTimeMillis() + 10000; hits.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.contains("Would have sent hit") && item.msg.contains("ea=action_search_result,")) {
                    hits.add(item.msg);
                }
            }
        }
        assertEquals(1, hits.size());
        // The dimension value must be the JSON exactly as serialized, followed by a comma, and the
        // hit type must be event.
        assertTrue(hits.get(0), hits.get(0).contains("cd1=" + json + ",") && hits.get(0).contains("t=event"));
    }
}
