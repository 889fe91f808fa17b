/*
 * Collects search settings and launches SearchActivity with a RealmSearch built from them. The
 * settings are the fields to match (question code, question text, answer text with all answers or
 * only correct ones), the free text, and the category options from CategoryPickerFragment. A count
 * of matching questions, built from the category options alone, is refreshed on resume and
 * whenever the fragment reports a change. performSearch launches only when at least one field
 * checkbox is ticked and the trimmed text is long enough. Otherwise it sets an error on the text
 * field, which any checkbox change clears. onCreate also bumps a preference counter that can
 * trigger the full-app dialog.
 */
package com.dornelia.helper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dornelia.helper.App;
import com.dornelia.helper.R;
import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;
import com.dornelia.helper.tools.PrefManager;
import com.dornelia.helper.ui.fragment.CategoryPickerFragment;
import com.dornelia.helper.utils.ViewUtils;

import timber.log.Timber;

public class SearchFilterActivity extends BaseActivity {

    /**
     * Compared with the trimmed query, so "abc" (3) is rejected and " abcd " (4 after trimming)
     * passes.
     */
    public static final int MIN_SEARCH_LENGTH = 4;

    private CheckBox mQuestionCodeCheckbox;
    private CheckBox mQuestionTextCheckbox;
    private CheckBox mAnswerTextCheckbox;
    private EditText mSearchEditText;
    private RadioButton mRadioAllView;
    private RadioButton mRadioCorrectView;
    private View mRadioGroup;

    private View mSearchButton;

    private View mCategoryPickerBlock;
    private CategoryPickerFragment mCategoryPickerFragment;
    private TextView mCountTextView;

    /**
     * The count ignores the text and the field checkboxes because buildRealmSearchCount reads only
     * the fragment's settings.
     */
    private CategoryPickerFragment.FilterConfigChangedListener mCategoryFilterListener = new CategoryPickerFragment.FilterConfigChangedListener() {
        @Override
        public void onFilterConfigChanged() {
            mCountTextView.setText(getString(R.string.label_matching_questions, StorageHelper.getQuestionsCount(buildRealmSearchCount())));
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Timber.d("Search click()");
            switch (v.getId()) {
                case R.id.search_button:
                    performSearch();
                    break;
                case R.id.close_search_view:
                    // Only the text is cleared; an error already set on the field stays.
                    mSearchEditText.setText(null);
                    break;
            }
        }
    };

    /**
     * No extras are passed, so each launch starts from the layout's default widget states.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), SearchFilterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_filter);

        mSearchEditText = (EditText) findViewById(R.id.search_edit_text);

        mRadioGroup = findViewById(R.id.answer_text_radio);

        mQuestionCodeCheckbox = (CheckBox) findViewById(R.id.question_code_checkbox);

        mQuestionTextCheckbox = (CheckBox) findViewById(R.id.question_text_checkbox);

        mAnswerTextCheckbox = (CheckBox) findViewById(R.id.answer_text_checkbox);
        // One listener serves all four checkboxes and clears any pending error on the search
        // field.
        mAnswerTextCheckbox.setOnCheckedChangeListener(mCheckedChangedListener);
        mQuestionCodeCheckbox.setOnCheckedChangeListener(mCheckedChangedListener);
        mQuestionTextCheckbox.setOnCheckedChangeListener(mCheckedChangedListener);
        ((CheckBox) findViewById(R.id.add_options_checkbox)).setOnCheckedChangeListener(mCheckedChangedListener);

        mCategoryPickerBlock = findViewById(R.id.category_picker_block);

        // The padding helper is applied to the three field checkboxes and, further down, to both
        // radio buttons.
        ViewUtils.addPaddingToCheckbox(mQuestionCodeCheckbox);
        ViewUtils.addPaddingToCheckbox(mQuestionTextCheckbox);
        ViewUtils.addPaddingToCheckbox(mAnswerTextCheckbox);

        mRadioAllView = (RadioButton) findViewById(R.id.radio_all_answers);
        mRadioCorrectView = (RadioButton) findViewById(R.id.radio_correct_answers);

        mSearchButton = findViewById(R.id.search_button);

        mSearchButton.setOnClickListener(mOnClickListener);

        mCountTextView = (TextView) findViewById(R.id.search_count);

        findViewById(R.id.close_search_view).setOnClickListener(mOnClickListener);

        ViewUtils.addPaddingToCheckbox(mRadioAllView);
        ViewUtils.addPaddingToCheckbox(mRadioCorrectView);

        // The keyboard's search action runs the same checks as the search button. Other actions
        // return false so the system handles them.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });

        // A new fragment is created and added on every onCreate. Its listener is attached before
        // the transaction commits, so its first change reports already reach the count.
        mCategoryPickerFragment = new CategoryPickerFragment();
        mCategoryPickerFragment.setFilterListener(mCategoryFilterListener);
        getFragmentManager().beginTransaction().add(R.id.category_picker_block, mCategoryPickerFragment).commit();

        PrefManager prefManager = App.getInstance().getPrefManager();
        // The counter is incremented each time onCreate runs, before the dialog check reads it.
        prefManager.incrementFilterShowCount();

        if (prefManager.shouldShowFullAppDialog()) {
            showCheckOutFullAppDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is refreshed on every resume, because questions or category settings may have
        // changed while the screen was away.
        mCountTextView.setText(getString(R.string.label_matching_questions, StorageHelper.getQuestionsCount(buildRealmSearchCount())));
    }

    private void performSearch() {
        String searchQuery = mSearchEditText.getText().toString().trim();

        // The field check comes first. With no field ticked and an empty query, the error is "At
        // least one field should be checked". With a field ticked, "  ab " trims to 2 characters
        // and gets "too short".
        if (!mQuestionCodeCheckbox.isChecked() && !mQuestionTextCheckbox.isChecked() && !mAnswerTextCheckbox.isChecked()) {
            mSearchEditText.setError("At least one field should be checked");
        } else if (searchQuery.length() < MIN_SEARCH_LENGTH) {
            mSearchEditText.setError("Search query is too short");
        } else {
            // Only the length check uses the trimmed text. buildRealmSearchQuestions reads the
            // field text again as typed.
            SearchActivity.startSearchActivity(SearchFilterActivity.this, buildRealmSearchQuestions());
        }
    }

    private RealmSearch<RealmQuestion> buildRealmSearchQuestions() {
        RealmSearch.RealmSearchBuilder<RealmQuestion> searchBuilder = new RealmSearch.RealmSearchBuilder(RealmQuestion.class);
        // The correct-answers-only flag comes from mRadioCorrectView. The state of mRadioAllView
        // is never read here.
        searchBuilder.setQuery(mSearchEditText.getText().toString())
                .setSearchByCode(mQuestionCodeCheckbox.isChecked())
                .setSearchByQuestionText(mQuestionTextCheckbox.isChecked())
                .setSearchByAnswerText(mAnswerTextCheckbox.isChecked(), mRadioCorrectView.isChecked());
        // These three category calls match buildRealmSearchCount, so the count shown on screen
        // covers the same category scope as the search.
        searchBuilder.setShouldSearchInCommon(mCategoryPickerFragment.isCommonSearch());
        searchBuilder.addAll(mCategoryPickerFragment.getCheckedFields());
        searchBuilder.setCategories(mCategoryPickerFragment.getCategories());

        return searchBuilder.build();
    }

    /**
     * Carries only the category settings, with no text and no field flags. It gives the number of
     * questions the category options allow before any text matching.
     */
    private RealmSearch<RealmQuestion> buildRealmSearchCount() {
        RealmSearch.RealmSearchBuilder<RealmQuestion> searchBuilder = new RealmSearch.RealmSearchBuilder(RealmQuestion.class);
        searchBuilder.setShouldSearchInCommon(mCategoryPickerFragment.isCommonSearch());
        searchBuilder.addAll(mCategoryPickerFragment.getCheckedFields());
        searchBuilder.setCategories(mCategoryPickerFragment.getCategories());

        return searchBuilder.build();
    }

    /**
     * Every change clears the text field's error first. Only the answer-text and extra-options
     * boxes also change visibility: the first shows or hides the radio group, the second the
     * category picker block.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            mSearchEditText.setError(null);

            switch (compoundButton.getId()) {
                case R.id.answer_text_checkbox:
                    mRadioGroup.setVisibility(compoundButton.isChecked() ? View.VISIBLE : View.GONE);
                    break;

                case R.id.add_options_checkbox:
                    mCategoryPickerBlock.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    /**
     * Enables or disables every view under the root together.
     */
    @Override
    public void setUiEnabled(boolean enabled) {
        ViewUtils.setHierarchyEnabled((ViewGroup) findViewById(R.id.root), enabled);
    }
}
