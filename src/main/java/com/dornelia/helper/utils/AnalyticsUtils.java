/*
 * Sends Google Analytics events through one lazily built tracker. Each event uses the app name as
 * its category, carries the action and an optional label, and can carry a search serialized to
 * JSON. The shorter trackEvent overloads pass null for the parts they lack. Every call fetches the
 * tracker through getDefaultTracker, so the App instance must already exist.
 */
package com.dornelia.helper.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dornelia.helper.App;
import com.dornelia.helper.R;
import com.dornelia.helper.model.RealmSearch;

import timber.log.Timber;

public class AnalyticsUtils {

	// actions
	public static final String ACTION_TRIAL_EXPIRED_DIALOG = "trial_expired_dialog";
	public static final String ACTION_TRIAL_EXPIRED_DIALOG_MARKET = "trial_expired_dialog_market_open";
	public static final String ACTION_NOT_LICENSED_DIALOG = "not_licensed_dialog";
	public static final String ACTION_TEST_BEGIN = "action_test_started";
	public static final String ACTION_TEST_FINISHED = "action_test_finished";
	public static final String ACTION_SEARCH_RESULT_SCREEN = "action_search_result";
	public static final String ACTION_QUESTION_SCREEN = "action_question_screen";
	public static final String ACTION_NOTIFICATION_RECEIVED = "action_notification_received";

	// Custom dimension
	private static final String SEARCH_QUERY = "query";
	private static final String PREFIX_SEARCH = "search_";
	private static final String SEARCH_IN_CODE = "in_code";
	private static final String SEARCH_IN_ALL_ANSWERS = "in_all_answers";
	private static final String SEARCH_IN_ANSWERS = "in_answers";
	private static final String SEARCH_IN_QUESTION = "in_question";
	private static final String SEARCH_IN_COMMON = "in_common";
	private static final String SEARCH_CUSTOM_FILTER = "custom_filter_";

	private static Tracker sTracker;

	public static void trackEvent(String action) {
		trackEvent(action, null, null);
	}

	public static void trackEvent(String action, String additional) {
		trackEvent(action, additional, null);
	}

	public static void trackEvent(String action, String additional, RealmSearch search) {
		Tracker tracker = getDefaultTracker(App.getInstance());
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

		String category = App.getInstance().getString(R.string.app_name);
		builder.setCategory(category);
		// A null or empty action or label is left off the hit rather than sent as an empty string.
		if (!android.text.TextUtils.isEmpty(action)) {
			builder.setAction(action);
		}

		if (!android.text.TextUtils.isEmpty(additional)) {
			builder.setLabel(additional);
		}

		if (search != null) {
			trackSearch(builder, search);
		}
		tracker.send(builder.build());
	}

	private static void trackSearch(HitBuilders.EventBuilder builder, RealmSearch search) {
		// The whole search object becomes one JSON string in custom dimension 1, so the fields
		// Gson writes for it decide what that dimension holds.
		String json = App.getGson().toJson(search);

		Timber.d("AnalyticsUtils.trackSearch() " + json);

		builder.setCustomDimension(1, json);
	}

	/**
	 * Synchronized so that concurrent first calls build only one tracker; after that the context
	 * argument is ignored and the cached tracker is returned.
	 */
	public synchronized static Tracker getDefaultTracker(Context context) {
		if (sTracker == null) {
			GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
			sTracker = instance.newTracker(R.xml.tracker_config);
			sTracker.setAppInstallerId(DeviceUtils.getDeviceId());
		}

		return sTracker;
	}

	private AnalyticsUtils() {
		// Throwing here stops even reflective instantiation of this static-only helper.
		throw new AssertionError("No instance.");
	}
}
