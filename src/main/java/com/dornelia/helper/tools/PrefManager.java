package com.dornelia.helper.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: the category picker's choices and how often the
 * filter screens have been opened.
 */
public class PrefManager {
    /**
     * Openings of the filter screens allowed before the full-app dialog shows at each opening.
     */
    public static final int FREE_FILTER_SHOWS = 5;

    private static final String PREFS_NAME = "helper_prefs";
    private static final String KEY_COMMON_QUESTIONS = "common_questions_checked";
    private static final String PREFIX_SUBCATEGORY = "subcategory_checked_";
    private static final String KEY_FILTER_SHOW_COUNT = "filter_show_count";

    private final SharedPreferences mPreferences;

    public PrefManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isCheckedCommonQuestions() {
        return mPreferences.getBoolean(KEY_COMMON_QUESTIONS, false);
    }

    public void setCheckedCommonQuestions(boolean isChecked) {
        mPreferences.edit().putBoolean(KEY_COMMON_QUESTIONS, isChecked).apply();
    }

    public boolean isSubcategoryChecked(String value) {
        // Each subcategory has its own key; for example, value "X" is stored under
        // "subcategory_checked_X". A value never saved reads as false.
        return mPreferences.getBoolean(PREFIX_SUBCATEGORY + value, false);
    }

    public void setCheckedSubcategory(String value, boolean isChecked) {
        mPreferences.edit().putBoolean(PREFIX_SUBCATEGORY + value, isChecked).apply();
    }

    public void incrementFilterShowCount() {
        mPreferences.edit().putInt(KEY_FILTER_SHOW_COUNT, mPreferences.getInt(KEY_FILTER_SHOW_COUNT, 0) + 1).apply();
    }

    public boolean shouldShowFullAppDialog() {
        // The check is strictly greater than FREE_FILTER_SHOWS. With 5, the count must reach 6
        // before this returns true, so five counted openings still return false.
        return mPreferences.getInt(KEY_FILTER_SHOW_COUNT, 0) > FREE_FILTER_SHOWS;
    }
}
