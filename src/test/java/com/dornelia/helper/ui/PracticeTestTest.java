/*
 * Drives practice tests through the UI, from the main or filter screen into TestActivity, through
 * answering pages, to the results screen and its restart. Timed tests cover the countdown, the
 * back-press confirmation, running out of time and the results headers. An untimed test on Engine
 * with common questions is answered to the end. Other tests cover a filter with no matches and
 * screens recreated as on rotation. The helpers answer pages from the CORRECT table, read rows of
 * the results list, and take the next started activity, which each call consumes.
 */
package com.dornelia.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.model.RealmSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PracticeTestTest {
    // Correct answers of full.json's questions 1..16 (the number ending each code).
    private static final String[] CORRECT = {"2", "3", "4", "1", "2", "3", "14", "1", "2", "3", "14", "1", "2", "3",
            "4", "12"};
    /**
     * Holds the zone in force before the test; JUnit builds a new instance for each test, so this
     * runs before useHalfHourZone and lets restoreZone put the zone back.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    /** The times shown must not depend on the phone's time zone, even one with a half-hour offset. */
    @Before
    public void useHalfHourZone() {
        // setDefault changes the zone for the whole JVM, which is why restoreZone undoes it after
        // each test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void timedTestAsksBeforeFinishingThenShowsScoreTimeWrongItemsAndRestarts() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_test).performClick();
        TestingFilterActivity filter = Robolectric.buildActivity(TestingFilterActivity.class, next(main)).setup().get();
        ShadowLooper.idleMainLooper();
        filter.findViewById(R.id.begin_test_button).performClick();
        Intent testIntent = next(filter);
        // The timer switch starts on, so a test begun without touching it runs in TIMER mode.
        assertEquals(TestActivity.Mode.TIMER, testIntent.getSerializableExtra(TestActivity.EXTRA_MODE));
        TestActivity test = Robolectric.buildActivity(TestActivity.class, testIntent).setup().get();
        ShadowLooper.idleMainLooper();

        // Two pages are answered right and one wrong; the results list is later checked against
        // these codes.
        Set<String> right = new HashSet<>(Arrays.asList(answer(test, true), answer(test, true)));
        String wrong = answer(test, false);
        // Advancing the looper clock by 65 s lets the timer tick. The clock counts down, so it
        // must read 08:5x; a clock formatted in the local zone would be shifted by the half-hour
        // offset.
        shadowOf(test.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertTrue(((TextView) test.findViewById(R.id.time_text_view)).getText().toString().startsWith("08:5"));

        // A back press must ask first: it shows a dialog and does not finish the test.
        test.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(test.isFinishing());
        // The negative button dismisses the dialog, keeps the test running and starts no screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(test.isFinishing());
        assertNull(next(test));

        test.onBackPressed();
        // The second back press shows the same dialog again; its positive button finishes the test
        // and starts the results screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(test.isFinishing());
        TestResultsActivity results = Robolectric.buildActivity(TestResultsActivity.class, next(test)).setup().get();
        ListView list = (ListView) results.findViewById(R.id.test_results_list);
        // Timed results have two headers, score and time taken; untimed ones have one.
        assertEquals(2, list.getHeaderViewsCount());
        assertEquals("2/16", text(list, 0, R.id.bold_text_view));
        assertEquals("2 of 16 answers are correct", text(list, 0, R.id.normal_text_view));
        // 01:05 is the 65 s advanced above, unchanged by the half-hour zone.
        assertEquals("01:05", text(list, 1, R.id.bold_text_view));
        assertEquals("Time taken", text(list, 1, R.id.normal_text_view));
        List<String> rows = rowCodes(list);
        // 16 questions minus the 2 answered right leaves 14 rows, the wrong one and 13 unanswered
        // ones, each listed once.
        assertEquals(14, rows.size());
        assertEquals(14, new HashSet<>(rows).size());
        assertTrue(rows.contains(wrong));
        // removeAll returns false only when no right-answered code is listed.
        assertFalse(rows.removeAll(right));

        results.findViewById(R.id.btn_restart).performClick();
        assertRestart(next(results), testIntent);
        // The list's last adapter item also acts as a restart and must start the same test again.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        assertRestart(next(results), testIntent);
    }

    @Test
    public void timeRunningOutOpensResults() {
        TestActivity test = startTest(true);
        // Idling for exactly TEST_TIME runs the timer out with nothing answered. Results then show
        // 0/16 with all 16 questions as rows, and no confirmation dialog appears.
        shadowOf(test.getMainLooper()).idleFor(Duration.ofMillis(TestActivity.TEST_TIME));
        assertTrue(test.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        TestResultsActivity results = Robolectric.buildActivity(TestResultsActivity.class, next(test)).setup().get();
        ListView list = (ListView) results.findViewById(R.id.test_results_list);
        assertEquals("0/16", text(list, 0, R.id.bold_text_view));
        assertEquals("Time taken", text(list, 1, R.id.normal_text_view));
        assertEquals(16, rowCodes(list).size());
    }

    @Test
    public void engineWithCommonQuestionsTestsTheCountedQuestionsAndEndsWhenAllAreAnswered() {
        TestActivity test = startTest(false);
        Intent testIntent = test.getIntent();
        assertEquals(TestActivity.Mode.NO_TIMER, testIntent.getSerializableExtra(TestActivity.EXTRA_MODE));
        // Engine with common questions yields 7 pages, the same as the filter's count of 7.
        assertEquals(7, ((ViewPager) test.findViewById(R.id.pager)).getAdapter().getCount());

        String wrong = answer(test, false);
        Set<String> codes = new HashSet<>(Arrays.asList(wrong));
        // Six more right answers follow, with no screen started before each one, so the test ends
        // only after the seventh answer.
        for (int i = 0; i < 6; i++) {
            assertNull(next(test));
            codes.add(answer(test, true));
        }
        // The seven codes answered are exactly the Engine and common questions.
        assertEquals(new HashSet<>(Arrays.asList("ENR-010", "ENR-011", "ENR-012", "ENR-013", "FFA-014", "FFA-015",
                "LSA-016")), codes);
        assertTrue(test.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        TestResultsActivity results = Robolectric.buildActivity(TestResultsActivity.class, next(test)).setup().get();
        ListView list = (ListView) results.findViewById(R.id.test_results_list);
        // Untimed results have only the score header.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("6/7", text(list, 0, R.id.bold_text_view));
        // Only the one wrong answer is listed, because every other page was answered right.
        assertEquals(Arrays.asList(wrong), rowCodes(list));

        results.findViewById(R.id.btn_restart).performClick();
        Intent restart = next(results);
        assertRestart(restart, testIntent);
        RealmSearch<?> search = (RealmSearch<?>) restart.getSerializableExtra(TestActivity.EXTRA_QUERY);
        assertTrue(search.isShouldSearchInCommon());
        // The restart keeps the department filter as a map from field to its values.
        assertEquals("{departments=[engine]}", search.getCustomFields().toString());
    }

    @Test
    public void testWithNoMatchingQuestionsKeepsAnsweringDisabledAfterResuming() {
        TestingFilterActivity filter = Robolectric.buildActivity(TestingFilterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Bulk carrier together with Operational matches no question, so the test starts with zero
        // pages.
        check(filter, R.id.rightViewContainer, "Bulk carrier");
        check(filter, R.id.leftViewContainer, "Operational");
        assertEquals("Matching questions: 0", ((TextView) filter.findViewById(R.id.search_count)).getText()
                .toString());
        filter.findViewById(R.id.begin_test_button).performClick();
        // Pausing and resuming must not re-enable answering when the test has no questions.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, next(filter)).setup().pause().resume()
                .get();
        assertEquals(0, ((ViewPager) test.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(test.findViewById(R.id.answer_button).isEnabled());
        assertTrue(test.findViewById(R.id.pager).isEnabled());
    }

    @Test
    public void rotatedScreensKeepOnePickerAndOneTimer() {
        // Recreating the filter right after setup checks that recreation does not add a second
        // category picker.
        ActivityController<TestingFilterActivity> filterScreen = Robolectric.buildActivity(
                TestingFilterActivity.class).setup().recreate();
        TestingFilterActivity filter = filterScreen.get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) filter.findViewById(R.id.category_picker_block)).getChildCount());
        // Engine alone matches 4 questions; with common questions added in startTest, it matches
        // 7.
        check(filter, R.id.leftViewContainer, "Engine");
        assertEquals("Matching questions: 4", ((TextView) filter.findViewById(R.id.search_count)).getText()
                .toString());

        filter.findViewById(R.id.begin_test_button).performClick();
        ActivityController<TestActivity> test = Robolectric.buildActivity(TestActivity.class, next(filter)).setup()
                .recreate();
        shadowOf(test.get().getMainLooper()).idleFor(Duration.ofMillis(TestActivity.TEST_TIME));
        assertTrue(test.get().isFinishing());
        // The started-activity queue is shared across activities, so the filter's shadow also
        // returns what the test screen started. Exactly one results start means only one timer
        // fired.
        assertEquals(TestResultsActivity.class.getName(), next(filter).getComponent().getClassName());
        assertNull("the timer of the screen before rotation opens no results", next(filter));
    }

    /** Starts a test from the filter screen; untimed ones on Engine and common questions. */
    private static TestActivity startTest(boolean timed) {
        TestingFilterActivity filter = Robolectric.buildActivity(TestingFilterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        if (!timed) {
            // Clicking the timer switch turns it off, giving NO_TIMER, and the checkbox adds the
            // common questions.
            filter.findViewById(R.id.timer_switch).performClick();
            filter.findViewById(R.id.common_questions_checkbox).performClick();
            check(filter, R.id.leftViewContainer, "Engine");
            assertEquals("Matching questions: 7", ((TextView) filter.findViewById(R.id.search_count)).getText()
                    .toString());
        }
        filter.findViewById(R.id.begin_test_button).performClick();
        TestActivity test = Robolectric.buildActivity(TestActivity.class, next(filter)).setup().get();
        ShadowLooper.idleMainLooper();
        return test;
    }

    /** Clicks the filter's subcategory box with the given label. */
    private static void check(TestingFilterActivity filter, int containerId, String label) {
        ViewGroup container = (ViewGroup) filter.findViewById(containerId);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Only checkable children whose text equals the label are clicked; any other child is
            // skipped.
            if (child instanceof Checkable && label.contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }
    }

    /** Answers the current page right or wrong and returns its code. */
    private static String answer(TestActivity test, boolean right) {
        // findFragmentByPosition returns the fragment of the pager's current page, so its views
        // can be read and clicked.
        View page = test.findFragmentByPosition(((ViewPager) test.findViewById(R.id.pager)).getCurrentItem())
                .getView();
        String code = ((TextView) page.findViewById(R.id.code_text_view)).getText().toString();
        // The code's number, from its fifth character on, indexes CORRECT. For "LSA-016" the
        // number is 16, giving "12", so blocks 1 and 2 are clicked.
        String correct = CORRECT[Integer.parseInt(code.substring(4)) - 1];
        int[] blocks = {R.id.answer1_block, R.id.answer2_block, R.id.answer3_block, R.id.answer4_block};
        for (int i = 1; i <= 4; i++) {
            // A wrong answer picks one option known to be wrong: 3 when 1 is correct, otherwise 1.
            // For "14" that is 3; for "2" it is 1.
            if (right ? correct.contains("" + i) : i == (correct.contains("1") ? 3 : 1)) {
                page.findViewById(blocks[i - 1]).performClick();
            }
        }
        // Pressing the answer button and then idling lets the test move to its next page, or
        // finish after the last one.
        test.findViewById(R.id.answer_button).performClick();
        ShadowLooper.idleMainLooper();
        return code;
    }

    private static void assertRestart(Intent restart, Intent testIntent) {
        assertEquals(TestActivity.class.getName(), restart.getComponent().getClassName());
        // A restart must carry the same mode and the same search, meaning the same common flag,
        // custom fields and categories.
        assertEquals(testIntent.getSerializableExtra(TestActivity.EXTRA_MODE),
                restart.getSerializableExtra(TestActivity.EXTRA_MODE));
        RealmSearch<?> was = (RealmSearch<?>) testIntent.getSerializableExtra(TestActivity.EXTRA_QUERY);
        RealmSearch<?> now = (RealmSearch<?>) restart.getSerializableExtra(TestActivity.EXTRA_QUERY);
        assertEquals(was.isShouldSearchInCommon(), now.isShouldSearchInCommon());
        assertEquals(was.getCustomFields(), now.getCustomFields());
        assertEquals(was.getCategories(), now.getCategories());
    }

    private static List<String> rowCodes(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> codes = new ArrayList<>();
        // Question rows lie between the header and footer views that the ListView counts in its
        // adapter's positions.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            codes.add(text(list, i, R.id.code_text_view));
        }
        return codes;
    }

    private static String text(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter build a fresh row for each read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
