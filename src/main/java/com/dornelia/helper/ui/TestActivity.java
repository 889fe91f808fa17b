/*
 * Runs a test over random questions that StorageHelper picks using an optional RealmSearch. Each
 * question is wrapped in a RealmTestItem, and that one list is shared by the ViewPager adapter,
 * the page-index strip and the results screen. changePage keeps the pager and the strip in step,
 * whichever one the user moves. In TIMER mode a CountDownTimer over TEST_TIME tracks elapsed time
 * and opens TestResultsActivity when it reaches zero; without a timer, elapsed time is reported as
 * -1. The answer button answers the current page and moves on, finishing when every item has
 * passed. Back and Up both show a confirmation dialog built once in onCreate.
 */
package com.dornelia.helper.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.adapters.TestAdapter;
import com.dornelia.helper.adapters.TestPageIndexAdapter;
import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;
import com.dornelia.helper.model.RealmTestItem;
import com.dornelia.helper.ui.fragment.TestItemFragment;
import com.dornelia.helper.utils.AnalyticsUtils;
import com.dornelia.helper.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.lucasr.twowayview.TwoWayView;

public class TestActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_QUERY = "extra_query";
    /**
     * 600000 ms is ten minutes, which the mm:ss format shows as "10:00".
     */
    public static final long TEST_TIME = 600000;

    /**
     * Used when the intent carries no mode.
     */
    private Mode mMode = Mode.TIMER;
    private RealmSearch<RealmQuestion> mSearch;
    private TextView mTimerTextView;
    private List<RealmTestItem> mTestItems;
    private TestPageIndexAdapter mPageIndexAdapter;
    private TestAdapter mTestAdapter;

    private TwoWayView mHorizontalList;
    private ViewPager mViewPager;
    /**
     * Starts at -1 so the first changePage measures the strip. It stays at or below zero, and is
     * measured again, until the strip reports more than one visible position.
     */
    private int itemPadding = -1;

    private SimpleDateFormat mSimpleDateFormat;

    private CountDownTimer mTimer;
    private Dialog mFinishDialog;
    /**
     * Updated on each tick and set to the full TEST_TIME when the timer finishes; finishTest reads
     * it.
     */
    private long mTimeSpentMs;

    private ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            changePage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public enum Mode {
        TIMER,
        NO_TIMER
    }

    /**
     * The mode is always put in the intent; the query only when it is non-null.
     */
    public static void startActivity(Activity activity, RealmSearch<RealmQuestion> query, Mode type) {
        AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_TEST_BEGIN, type.name(), query);
        Intent intent = new Intent(activity.getApplicationContext(), TestActivity.class);
        intent.putExtra(EXTRA_MODE, type);
        if (query != null) {
            intent.putExtra(EXTRA_QUERY, query);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.label_test);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);

        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey(EXTRA_MODE)) {
            mMode = (Mode) extras.getSerializable(EXTRA_MODE);
        }
        if (extras != null && extras.containsKey(EXTRA_QUERY)) {
            mSearch = (RealmSearch<RealmQuestion>) extras.getSerializable(EXTRA_QUERY);
        }

        // mSearch is null when the launcher passed no query, and it is handed on as is.
        List<RealmQuestion> questionResult = StorageHelper.getRandomQuestions(getApplicationContext(), mSearch);

        // Minutes and seconds only, so values of an hour or more would wrap; the fixed TEST_TIME
        // keeps below that. UTC, as a duration must not shift with a zone's half-hour offset.
        mSimpleDateFormat = new SimpleDateFormat("mm:ss");
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // This list instance is given to both adapters and later to TestResultsActivity, so all
        // three see the same items.
        mTestItems = wrapQuestions(questionResult);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTestAdapter = new TestAdapter(getSupportFragmentManager(), mTestItems);
        mViewPager.setAdapter(mTestAdapter);

        mViewPager.addOnPageChangeListener(mPagerChangeListener);

        mHorizontalList = (TwoWayView) findViewById(R.id.viewQuestionIndexPager);
        mHorizontalList.setHorizontalScrollBarEnabled(false);
        mHorizontalList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mHorizontalList.setOnItemClickListener(this);
        mHorizontalList.setSelection(0);
        mPageIndexAdapter = new TestPageIndexAdapter(getApplicationContext(), mTestItems);
        mHorizontalList.setAdapter(mPageIndexAdapter);
        mTimerTextView = (TextView) findViewById(R.id.time_text_view);

        if (mMode == Mode.TIMER) {
            mTimer = new CountDownTimer(TEST_TIME, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Example: with 540000 ms left, spent is 60000 and the text shows 09:00. Ticks
                    // arrive about once a second.
                    mTimeSpentMs = TEST_TIME - millisUntilFinished;
                    mTimerTextView.setText(mSimpleDateFormat.format(new Date(millisUntilFinished)));
                }

                // When time runs out the results open straight away, with no confirmation dialog,
                // and the whole test time counts as spent.
                public void onFinish() {
                    mTimeSpentMs = TEST_TIME;
                    finish();
                    TestResultsActivity.startActivity(TestActivity.this, mTestItems, mSearch, mTimeSpentMs);
                }
            }.start();
        }

        View answerButton =  findViewById(R.id.answer_button);
        answerButton.setOnClickListener(this);
        // With no questions the button starts disabled, because onClick would otherwise look up a
        // page that does not exist.
        if(mTestItems.size()==0) {
            answerButton.setEnabled(false);
        }
        // Selects the first page and takes the first padding measurement. If the strip's adapter
        // already reports position 0, only the measurement runs.
        changePage(0);

        // Built once and reused by back and Up. The positive button ends the test through
        // finishTest. The negative one has an empty handler, so the dialog just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_finish_test)).setMessage(getString(R.string.message_finish_test_dialog))
                .setPositiveButton(getString(R.string.label_finish_test_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishTest();
                    }
                }).setNegativeButton(getString(R.string.label_finish_test_back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        mFinishDialog = builder.create();
    }


    /**
     * The padding is half the span of visible strip positions. Example: first 0 and last 6 give 3,
     * so choosing page 10 selects strip position 7, three places ahead of the current one;
     * choosing page 2 gives -1, which is clamped to 0. Nothing happens when the strip already has
     * index selected.
     */
    private void changePage(int index) {

        if (itemPadding <= 0) {
            int firstVisiblePosition = mHorizontalList.getFirstVisiblePosition();
            int lastVisiblePosition = mHorizontalList.getLastVisiblePosition();
            itemPadding = (lastVisiblePosition - firstVisiblePosition) / 2;
        }

        if (mPageIndexAdapter.getSelectedPosition() != index) {
            mViewPager.setCurrentItem(index);

            mPageIndexAdapter.setSelectedPosition(index);
            mPageIndexAdapter.notifyDataSetChanged();

            int indexToSelect = index - itemPadding;
            if (indexToSelect < 0) {
                indexToSelect = 0;
            }

            mHorizontalList.setSelection(indexToSelect);
        }
    }

    private List<RealmTestItem> wrapQuestions(List<RealmQuestion> questions) {

        List<RealmTestItem> result = new ArrayList<>();
        for (RealmQuestion question : questions) {
            result.add(new RealmTestItem(question));
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Back only toggles the dialog and never closes the screen directly; leaving goes through
        // the dialog's finish button.
        if (mFinishDialog.isShowing()) {
            mFinishDialog.dismiss();
        } else {
            mFinishDialog.show();
        }
    }

    private int getPassedTestCount() {
        int count = 0;
        for (RealmTestItem testItem : mTestItems) {
            count += testItem.isPassed() ? 1 : 0;
        }

        return count;
    }

    /**
     * Returns -1 when every item has passed, and also for an empty list.
     */
    private int getFirstNotPassedTestPosition() {
        int count = mTestItems.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            if (!mTestItems.get(i).isPassed()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Cancelling first stops onFinish from also opening results. In NO_TIMER mode mTimer is null,
     * so -1 is sent as the time spent.
     */
    private void finishTest() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        
        TestResultsActivity.startActivity(TestActivity.this, mTestItems, mSearch, mTimer != null ? mTimeSpentMs : -1);
        finish();
    }

    /**
     * A screen destroyed without finishTest, e.g. on rotation, stops its timer so it opens no results.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up shows the same confirmation as back instead of closing. super is still called and
            // its result is returned.
            mFinishDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A tap on the strip goes through changePage, which also moves the pager.
        changePage(position);
    }

    @Override
    public void setUiEnabled(boolean enabled) {
        ViewUtils.setHierarchyEnabled((ViewGroup) findViewById(R.id.root), enabled);
        // An empty test has no fragment to answer, so its answer button stays disabled.
        findViewById(R.id.answer_button).setEnabled(enabled && mTestItems.size() > 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.answer_button:
                // The page is found by fragment tag and answered before moving on. The next page
                // is current+1 even if that item already passed; only after the last page does it
                // wrap to the first unpassed one. Example: five items on page 4, with items 1 and
                // 3 not passed, moves to 1.
                TestItemFragment fragment = (TestItemFragment) findFragmentByPosition(mViewPager.getCurrentItem());
                fragment.answer();

                int nextPosition = mViewPager.getCurrentItem() + 1;
                if (nextPosition >= mTestItems.size()) {
                    nextPosition = getFirstNotPassedTestPosition();
                }

                // Passing every item ends the test immediately, wherever the pager is.
                if (getPassedTestCount() == mTestItems.size()) {
                    finishTest();
                } else if (nextPosition != -1) {
                    changePage(nextPosition);
                } else {
                    finishTest();
                }
                break;
        }
    }

    /**
     * Builds the tag from the pager's id and the adapter's item id for the position.
     * findFragmentByTag returns null when no fragment with that tag is attached.
     */
    public Fragment findFragmentByPosition(int position) {
        return getSupportFragmentManager().findFragmentByTag(getFragmentTag(mViewPager.getId(), mTestAdapter.getItemId(position)));
    }

    // Same tag format the pager adapter uses when adding its fragments
    private String getFragmentTag(int viewPagerId, long fragmentPosition) {
        return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
    }
}
