/*
 * Describes one question search: the raw text, which fields to search, category columns for the
 * common branch, custom field values and the model class. The builder's build() splits the raw
 * text into words and fills defaults; StorageHelper.buildQuery then reads the getters to assemble
 * the Realm query.
 */
package com.dornelia.helper.model;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmSearch<T extends RealmObject> implements Serializable {

    @SerializedName("raw_query")
    private String mRawQuery;
    @SerializedName("search_by_code")
    private boolean mSearchCode;
    @SerializedName("search_by_question_text")
    private boolean mSearchQuestionText;
    @SerializedName("search_by_answer_text")
    private boolean mSearchAnswerText;
    /**
     * Set from the builder's onlyCorrect argument; buildQuery reads it as the second value of
     * getSearchAnswerText.
     */
    @SerializedName("search_by_answer_text_all")
    private boolean mSearchCorrectAnswerText;
    @SerializedName("search_search_in_common")
    private boolean mShouldSearchInCommon;
    @SerializedName("search_custom_fields")
    private Map<String, List<String>> mCustomFields;
    @SerializedName("categories")
    private List<String> mCategories;
    /**
     * Neither field has a SerializedName; mQuery is derived from mRawQuery in build().
     */
    private Class<T> mClazz;
    private String[] mQuery;

    /**
     * Private, so other classes cannot call it directly; the builder creates instances.
     */
    private RealmSearch() {
    }

    public Class<T> getClazz() {
        return mClazz;
    }

    public String[] getQuery() {
        return mQuery;
    }

    public String getRawQuery() {
        return mRawQuery;
    }

    public boolean isSearchCode() {
        return mSearchCode;
    }

    public boolean isSearchQuestionText() {
        return mSearchQuestionText;
    }

    /**
     * first says whether answers are searched, second whether only correct answers count; a new
     * Pair is made on every call.
     */
    public Pair<Boolean, Boolean> getSearchAnswerText() {
        return new Pair<>(mSearchAnswerText, mSearchCorrectAnswerText);
    }

    public Map<String, List<String>> getCustomFields() {
        return mCustomFields;
    }

    public boolean isShouldSearchInCommon() {
        return mShouldSearchInCommon;
    }

    public List<String> getCategories() {
        return mCategories;
    }

    public static class RealmSearchBuilder<T extends RealmObject> {

        private String mQuery;
        private boolean mSearchCode;
        private boolean mSearchQuestionText;
        private boolean mSearchAnswerText;
        private boolean mSearchCorrectAnswerText;
        private boolean mShouldSearchInCommon;
        private Map<String, List<String>> mCustomFields;
        private List<String> mCategories;
        /**
         * Kept as a raw Class, so build() returns a raw RealmSearch and callers get an unchecked
         * conversion.
         */
        private Class mClazz;

        public RealmSearchBuilder(Class<T> clazz) {
            mClazz = clazz;
            // Categories start empty, so build never hands a null list to buildQuery; custom
            // fields are created on first use.
            mCategories = new ArrayList<>();
        }

        public RealmSearchBuilder setQuery(String query) {
            mQuery = query;
            return this;
        }

        public RealmSearchBuilder setSearchByCode(boolean shouldSearchCode) {
            mSearchCode = shouldSearchCode;
            return this;
        }

        public RealmSearchBuilder setSearchByQuestionText(boolean shouldSearchText) {
            mSearchQuestionText = shouldSearchText;
            return this;
        }

        /**
         * Sets answer text search and the only-correct flag.
         */
        public RealmSearchBuilder setSearchByAnswerText(boolean shouldSearchText, boolean onlyCorrect) {
            mSearchAnswerText = shouldSearchText;
            mSearchCorrectAnswerText = onlyCorrect;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot sit in a call chain.
         */
        public void setShouldSearchInCommon(boolean shouldSearchInCommon) {
            this.mShouldSearchInCommon = shouldSearchInCommon;
        }

        /**
         * Appends each category's value, so calling twice accumulates values and may repeat them.
         */
        public RealmSearchBuilder setCategories(List<CesCategory> categories) {
            for (CesCategory category: categories) {
                mCategories.add(category.getValue());
            }
            return this;
        }

        public RealmSearchBuilder addCustomField(String key, String value) {
            if (mCustomFields == null) {
                mCustomFields = new HashMap<>();
            }
            List<String> values;
            // New keys get a fresh list; repeated values for a key are kept, so adding the same
            // pair twice lists it twice.
            if (!mCustomFields.containsKey(key)) {
                values = new ArrayList<>();
                mCustomFields.put(key, values);
            } else {
                values = mCustomFields.get(key);
            }
            values.add(value);
            return this;
        }

        /**
         * Flattens a category map into custom fields: category c with subcategories a and b adds
         * c's value as key twice, once with each subcategory value.
         */
        public RealmSearchBuilder addAll(Map<CesCategory, List<CesSubcategory>> categories) {
            for (Map.Entry<CesCategory, List<CesSubcategory>> entry: categories.entrySet()) {
                CesCategory category = entry.getKey();
                for (CesSubcategory subcategory: entry.getValue()) {
                    addCustomField(category.getValue(), subcategory.getValue());
                }
            }
            return this;
        }

        public RealmSearch build() {
            RealmSearch search = new RealmSearch();
            search.mClazz = mClazz;
            search.mRawQuery = mQuery;
            // Splits on single spaces: fire pump gives two words, fire  pump with two spaces gives
            // an empty middle word, and null or empty text gives no words so the text group is
            // skipped.
            search.mQuery = !TextUtils.isEmpty(mQuery) ? mQuery.split(" ") : new String[0];
            search.mSearchCode = mSearchCode;
            search.mSearchQuestionText = mSearchQuestionText;
            search.mSearchAnswerText = mSearchAnswerText;
            search.mSearchCorrectAnswerText = mSearchCorrectAnswerText;
            // A search made by build() always has a non-null custom field map.
            search.mCustomFields = mCustomFields != null ? mCustomFields : new HashMap<>();
            // Shares the builder's list rather than copying it, so later setCategories calls on
            // this builder also change the built search.
            search.mCategories = mCategories;
            search.mShouldSearchInCommon = mShouldSearchInCommon;

            return search;
        }
    }
}
