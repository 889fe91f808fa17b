/*
 * Shows the outcome of a finished test: a header with the correct-answer count, an optional header
 * with the elapsed time, and a list of only the wrongly answered items, followed by a restart
 * footer. The static startActivity logs the finish event, puts the test items on the App
 * singleton, and passes the time and search as intent extras; onCreate reads them back from those
 * same places. Both the restart button and the footer relaunch TestActivity with the same search.
 * They choose the timer mode from whether a positive time was recorded.
 */
package com.dornelia.helper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dornelia.helper.App;
import com.dornelia.helper.R;
import com.dornelia.helper.adapters.TestResultsAdapter;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;
import com.dornelia.helper.model.RealmTestItem;
import com.dornelia.helper.utils.AnalyticsUtils;
import com.dornelia.helper.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TestResultsActivity extends BaseActivity {
    public static final String EXTRA_TEST_TIME = "extra_test_time";
    public static final String EXTRA_QUERY = "extra_query";

    private static final Gson sGson = App.getGson();

    private List<RealmTestItem> mTestItems;
    /**
     * Elapsed test time in milliseconds; -1 means none was passed, and any value not above zero
     * hides the time header and makes a restart run without the timer.
     */
    long mTestTime = -1;
    /**
     * Search the test was drawn from; stays null when the launcher passed none, and is handed back
     * unchanged on restart.
     */
    private RealmSearch<RealmQuestion> mSearch;
    private SimpleDateFormat mSimpleDateFormat;

    public static void startActivity(Activity activity, List<RealmTestItem> testItems,
                                     RealmSearch<RealmQuestion> search, long time) {
        //analytics
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // Formatting in UTC makes the millisecond count read as a duration rather than a clock
        // time in the device zone; for example 125000 becomes "02:05".
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeFormatted = simpleDateFormat.format(time);

        AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_TEST_FINISHED,
                timeFormatted, search);

        Intent intent = new Intent(activity.getApplicationContext(), TestResultsActivity.class);
        // The items go through the App singleton rather than the intent, so onCreate must read
        // them from there; they are not among the extras.
        App.getInstance().setTestItems(testItems);
        intent.putExtra(EXTRA_TEST_TIME, time);
        // The query extra is written only when there is a search, which leaves mSearch null in
        // onCreate otherwise.
        if (search != null) {
            intent.putExtra(EXTRA_QUERY, search);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_results);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_test_results);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);

        Bundle extras = getIntent().getExtras();

        mTestItems = App.getInstance().getTestItems();

        // Both extras are optional; without them the fields keep their defaults of -1 and null.
        if (extras != null && extras.containsKey(EXTRA_TEST_TIME)) {
            mTestTime = extras.getLong(EXTRA_TEST_TIME, -1);
        }

        if (extras != null && extras.containsKey(EXTRA_QUERY)) {
            mSearch = (RealmSearch) extras.getSerializable(EXTRA_QUERY);
        }

        mSimpleDateFormat = new SimpleDateFormat("mm:ss");
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        ListView resultsListView = (ListView) findViewById(R.id.test_results_list);

        findViewById(R.id.btn_restart).setOnClickListener(mOnClickListener);

        LayoutInflater inflater = LayoutInflater.from(this);
        // First header shows the correct count over the total; for example 7 right out of 10
        // passes 7 and 10 to both strings.
        View headerStat = inflater.inflate(R.layout.item_test_result_header, resultsListView, false);
        ((TextView) headerStat.findViewById(R.id.bold_text_view)).
                setText(getString(R.string.label_answers_short_d_d, getCorrectCount(), mTestItems.size()));
        ((TextView) headerStat.findViewById(R.id.normal_text_view)).
                setText(getString(R.string.label_answers_long_d_d, getCorrectCount(), mTestItems.size()));
        resultsListView.addHeaderView(headerStat);

        if (mTestTime > 0) {
            View headerTime = inflater.inflate(R.layout.item_test_result_header, resultsListView, false);
            ((TextView) headerTime.findViewById(R.id.bold_text_view)).
                    setText(mSimpleDateFormat.format(new Date(mTestTime)));
            ((TextView) headerTime.findViewById(R.id.normal_text_view)).setText(R.string.label_test_time_desc);
            resultsListView.addHeaderView(headerTime);
        }

        // The footer shares the restart listener with the button, so tapping either starts a new
        // test the same way.
        View footerTryAgain = inflater.inflate(R.layout.item_list_restart_test, resultsListView, false);
        footerTryAgain.setOnClickListener(mOnClickListener);

        resultsListView.addFooterView(footerTryAgain);

        // Only wrong answers reach the adapter; the headers and footer belong to the ListView, not
        // to the adapter's data.
        resultsListView.setAdapter(new TestResultsAdapter(getApplicationContext(), getWrongTestItems(mTestItems)));
    }

    /**
     * Keeps the incorrect items in their original order; an empty input returns an empty list.
     */
    private List<RealmTestItem> getWrongTestItems(List<RealmTestItem> testItems) {
        List<RealmTestItem> resultList = new ArrayList<>();
        for (RealmTestItem testItem : testItems) {
            if (!testItem.isAnswerCorrect()) {
                resultList.add(testItem);
            }
        }
        return resultList;
    }

    /**
     * Counts items answered correctly, treating a null list as zero correct.
     */
    private int getCorrectCount() {
        int correctAnswersCount = 0;
        if (mTestItems != null) {
            for (RealmTestItem testItem : mTestItems) {
                if (testItem.isAnswerCorrect()) {
                    correctAnswersCount++;
                }
            }
        }
        return correctAnswersCount;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUiEnabled(boolean isEnabled) {
        // Turns the enabled state of every view under the root layout on or off together.
        ViewUtils.setHierarchyEnabled((ViewGroup) findViewById(R.id.root), isEnabled);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Restarts with the same search; a positive recorded time means the previous run was
            // timed, so the new one is timed too.
            TestActivity.startActivity(TestResultsActivity.this, mSearch, mTestTime > 0 ? TestActivity.Mode.TIMER :
                    TestActivity.Mode.NO_TIMER);
        }
    };
}
