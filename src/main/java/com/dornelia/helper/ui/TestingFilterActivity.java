/*
 * Lets the user choose question categories and a timer option before a test, showing live how many
 * questions match. A CategoryPickerFragment holds the category checkboxes. On each change it
 * reports, and on each onResume, a RealmSearch is rebuilt from the fragment's state and its
 * question count is shown. Tapping begin starts TestActivity with that same search, timed if the
 * switch is on. Each onCreate also increments a stored show counter and may open a dialog based on
 * it.
 */
package com.dornelia.helper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dornelia.helper.App;
import com.dornelia.helper.R;
import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;
import com.dornelia.helper.tools.PrefManager;
import com.dornelia.helper.ui.fragment.CategoryPickerFragment;
import com.dornelia.helper.utils.DialogHelper;

public class TestingFilterActivity extends AppCompatActivity {
    private CategoryPickerFragment mCategoryPickerFragment;
    private TextView mCountTextView;
    private Switch mTimerSwitch;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), TestingFilterActivity.class);
        // If an instance is already in the task, the activities above it are finished on launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_filter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_test_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);

        mTimerSwitch = (Switch) findViewById(R.id.timer_switch);
        // The timer is on by default every time the screen is created; its state is not stored.
        mTimerSwitch.setChecked(true);

        // After rotation the restored picker is kept and given the listener again.
        mCategoryPickerFragment = savedInstanceState == null ? new CategoryPickerFragment()
                : (CategoryPickerFragment) getFragmentManager().findFragmentById(R.id.category_picker_block);
        mCategoryPickerFragment.setFilterListener(mCategoryFilterListener);

        findViewById(R.id.begin_test_button).setOnClickListener(mOnClickListener);
        // The fragment is added here, on first creation only, but its views are filled in
        // onActivityCreated. The count in onResume depends on that having happened first.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.category_picker_block,
                    mCategoryPickerFragment).commit();
        }

        PrefManager prefManager = App.getInstance().getPrefManager();
        // The counter is incremented before the check, so this showing already counts toward it.
        prefManager.incrementFilterShowCount();
        if (prefManager.shouldShowFullAppDialog()) {
            DialogHelper.showCheckOutFullAppDialog(getFragmentManager());
        }

        // Found last, but the listener and onResume that write to it run only after onCreate
        // returns.
        mCountTextView = (TextView) findViewById(R.id.search_count);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen; super still receives the event.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.begin_test_button:
                    // The search behind the count, so the test draws from the questions it shows.
                    TestActivity.startActivity(TestingFilterActivity.this, buildRealmSearchCount(),
                            mTimerSwitch.isChecked() ? TestActivity.Mode.TIMER :
                                    TestActivity.Mode.NO_TIMER);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume as well as on each filter change reported by the fragment.
        mCountTextView.setText(getString(R.string.label_matching_questions,
                StorageHelper.getQuestionsCount(buildRealmSearchCount())));
    }

    private CategoryPickerFragment.FilterConfigChangedListener mCategoryFilterListener
            = new CategoryPickerFragment.FilterConfigChangedListener() {
        @Override
        public void onFilterConfigChanged() {
            mCountTextView.setText(getString(R.string.label_matching_questions,
                    StorageHelper.getQuestionsCount(buildRealmSearchCount())));
        }
    };

    /**
     * Builds a fresh search on each call from the fragment's current state: the common-questions
     * flag, the checked subcategories per category, and the full category list. It reads the
     * fragment's views and categories, so those must already exist.
     */
    private RealmSearch<RealmQuestion> buildRealmSearchCount() {
        RealmSearch.RealmSearchBuilder<RealmQuestion> builder = new RealmSearch
                .RealmSearchBuilder<>(RealmQuestion.class);
        builder.setShouldSearchInCommon(mCategoryPickerFragment.isCommonSearch());
        builder.addAll(mCategoryPickerFragment.getCheckedFields());
        builder.setCategories(mCategoryPickerFragment.getCategories());
        return builder.build();
    }
}
