/*
 * Robolectric tests of the question search flow. Each test builds real activities, drives their
 * views with clicks and text, and then starts the next screen from the intent that the click
 * recorded on the shadow. Results are read back from the result list's adapter as question codes.
 * The asserted codes and counts therefore depend on the fixed question data the app has when the
 * tests run. The helpers start an activity and drain the main looper, flip a checkbox only when
 * its state differs, and run a whole search from the filter screen to the results list.
 */
package com.dornelia.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.adapters.SearchAdapter;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void catalogueListsEveryQuestionByPagesAndOpensOne() {
        // setup() creates, starts and resumes the activity, so the catalog button exists. Its
        // click only records an intent on the shadow, which the next line turns into a
        // SearchActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_catalog).performClick();
        ListView list = list(start(SearchActivity.class, shadowOf(main).getNextStartedActivity()));

        // The first page shows PAGE_SIZE questions plus one extra row, and that extra row has no
        // item behind it.
        assertEquals(SearchAdapter.PAGE_SIZE + 1, list.getAdapter().getCount());
        assertNull(list.getAdapter().getItem(SearchAdapter.PAGE_SIZE));
        // Clicking the item-less row at position PAGE_SIZE loads the rest. Afterwards there are 16
        // codes and 16 distinct codes, so nothing repeats. The adapter count is also 16, so the
        // extra row is gone.
        list.performItemClick(null, SearchAdapter.PAGE_SIZE, SearchAdapter.PAGE_SIZE);
        List<String> codes = codes(list);
        assertEquals(16, codes.size());
        assertEquals(16, new HashSet<>(codes).size());
        assertEquals(16, list.getAdapter().getCount());

        // Clicking a real question row starts QuestionActivity from the results screen, so the
        // intent is read from that screen's shadow.
        list.performItemClick(null, 0, 0);
        Intent question = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
    }

    @Test
    public void searchFindsByCodeQuestionTextAndAnswers() {
        SearchFilterActivity filter = start(SearchFilterActivity.class, null);
        // Each call turns on a single field box; a code search on the prefix NAV- gives the four
        // NAV questions in this order.
        assertEquals(Arrays.asList("NAV-001", "NAV-002", "NAV-003", "NAV-004"),
                codes(search(filter, "NAV-", true, false, false, false)));
        assertEquals(Arrays.asList("NAV-001", "SMN-005"), codes(search(filter, "anchor", false, true, false, false)));
        assertEquals(Arrays.asList("FFA-014", "FFA-015"), codes(search(filter, "extinguisher", false, false, true, false)));
        // With correctOnly set, the same answer search keeps FFA-014 but no longer returns
        // FFA-015.
        assertEquals(Arrays.asList("FFA-014"), codes(search(filter, "extinguisher", false, false, true, true)));
    }

    @Test
    public void categoriesLimitCountAndSearch() {
        SearchFilterActivity filter = start(SearchFilterActivity.class, null);
        TextView count = (TextView) filter.findViewById(R.id.search_count);
        // With no category chosen, the count label covers all 16 questions.
        assertEquals(filter.getString(R.string.label_matching_questions, 16), count.getText().toString());

        // Ticking the options box shows the category picker; the Engine box is then found by its
        // label text.
        filter.findViewById(R.id.add_options_checkbox).performClick();
        ViewGroup picker = (ViewGroup) filter.findViewById(R.id.category_picker_block);
        assertEquals(View.VISIBLE, picker.getVisibility());
        ArrayList<View> engine = new ArrayList<>();
        picker.findViewsWithText(engine, "Engine", View.FIND_VIEWS_WITH_TEXT);
        engine.get(0).performClick();
        // Engine plus the common-questions box narrows the set to 7. The later text search runs
        // inside that set and returns three of them.
        picker.findViewById(R.id.common_questions_checkbox).performClick();
        assertEquals(filter.getString(R.string.label_matching_questions, 7), count.getText().toString());

        assertEquals(Arrays.asList("ENR-010", "FFA-014", "FFA-015"), codes(search(filter, "what", false, true, false, false)));
    }

    @Test
    public void inputErrorsStartNoSearch() {
        SearchFilterActivity filter = start(SearchFilterActivity.class, null);
        EditText edit = (EditText) filter.findViewById(R.id.search_edit_text);
        // With the question-text box cleared, searching for anchor sets an error on the field and
        // records no started activity.
        check(filter, R.id.question_text_checkbox, false);
        edit.setText("anchor");
        filter.findViewById(R.id.search_button).performClick();
        assertNotNull(edit.getError());
        assertNull(shadowOf(filter).getNextStartedActivity());

        check(filter, R.id.question_text_checkbox, true);
        // With question text searchable again, the input abc followed by a space is still refused
        // in the same way.
        edit.setText("abc ");
        filter.findViewById(R.id.search_button).performClick();
        assertNotNull(edit.getError());
        assertNull(shadowOf(filter).getNextStartedActivity());
    }

    @Test
    public void questionScreenMarksCorrectAnswersHighlightsWordsAndShowsImage() {
        SearchFilterActivity filter = start(SearchFilterActivity.class, null);
        // The two anchor matches are NAV-001 and SMN-005, as the search test shows.
        ListView list = search(filter, "anchor", false, true, false, false);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            RealmQuestion q = (RealmQuestion) list.getAdapter().getItem(i);
            list.performItemClick(null, i, i);
            QuestionActivity screen = start(QuestionActivity.class,
                    shadowOf((Activity) list.getContext()).getNextStartedActivity());
            // Each answer view must be selected exactly when that answer's correct flag equals 1.
            int[] correct = {q.getAnswer1Correct(), q.getAnswer2Correct(), q.getAnswer3Correct(), q.getAnswer4Correct()};
            int[] ids = {R.id.answer1_text_view, R.id.answer2_text_view, R.id.answer3_text_view, R.id.answer4_text_view};
            for (int n = 0; n < 4; n++) {
                assertEquals(q.getCode() + " answer " + (n + 1), correct[n] == 1, screen.findViewById(ids[n]).isSelected());
            }
            Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.question_text_view)).getText();
            // The question text must carry a single background span, and it must cover the
            // searched word anchor.
            BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals("anchor", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
            // Only NAV-001 shows its image; for the other match the image view is GONE.
            assertEquals(q.getCode().equals("NAV-001") ? View.VISIBLE : View.GONE,
                    screen.findViewById(R.id.question_image).getVisibility());
        }
    }

    /**
     * A null intent builds the activity with a default intent. Idling the main looper then runs
     * work posted during setup, so views are settled before assertions.
     */
    private static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ListView list(Activity searchActivity) {
        return (ListView) searchActivity.findViewById(R.id.search_results_list);
    }

    /**
     * Casts every adapter item to RealmQuestion and calls getCode, so an item-less row such as the
     * load-more row would throw.
     */
    private static List<String> codes(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((RealmQuestion) list.getAdapter().getItem(i)).getCode());
        }
        return codes;
    }

    /**
     * Uses a click rather than setChecked, so the box's click listener runs. It clicks only when
     * the state differs, because a click toggles.
     */
    private static void check(Activity activity, int id, boolean checked) {
        CompoundButton box = (CompoundButton) activity.findViewById(id);
        if (box.isChecked() != checked) {
            box.performClick();
        }
    }

    /**
     * Fills the text and sets the three field boxes. It picks the all-answers or correct-answers
     * radio and presses search. It then checks that the recorded intent carries a RealmSearch
     * under query and opens SearchActivity with it.
     */
    private static ListView search(SearchFilterActivity filter, String text, boolean code, boolean question,
                                       boolean answers, boolean correctOnly) {
        ((EditText) filter.findViewById(R.id.search_edit_text)).setText(text);
        check(filter, R.id.question_code_checkbox, code);
        check(filter, R.id.question_text_checkbox, question);
        check(filter, R.id.answer_text_checkbox, answers);
        filter.findViewById(correctOnly ? R.id.radio_correct_answers : R.id.radio_all_answers).performClick();
        filter.findViewById(R.id.search_button).performClick();
        Intent started = shadowOf(filter).getNextStartedActivity();
        assertTrue(started.getSerializableExtra("query") instanceof RealmSearch);
        return list(start(SearchActivity.class, started));
    }
}
