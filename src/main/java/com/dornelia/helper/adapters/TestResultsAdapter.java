/*
 * Adapter for the results screen, with one row for each test item in the given list; no filtering
 * is done here. Each row shows the question code, the question text rendered from HTML, and two
 * HTML blocks built by listAnswers: one from the answers the user selected and one from the
 * answers marked correct. Both blocks use the same four answer texts and label strings, so an
 * index in the flag arrays always means the same answer.
 */
package com.dornelia.helper.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.model.RealmTestItem;

import java.util.List;

/**
 * One row for each wrongly answered item: its question, the answers chosen and the correct ones.
 */
public class TestResultsAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<RealmTestItem> mTestItems;

    public TestResultsAdapter(Context context, List<RealmTestItem> testItems) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTestItems = testItems;
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public RealmTestItem getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_test_result, parent, false);
        RealmTestItem item = getItem(position);
        RealmTestItem.QuestionWrapper question = item.getQuestion();
        ((TextView) view.findViewById(R.id.code_text_view)).setText(question.getCode());
        ((TextView) view.findViewById(R.id.question_text_view)).setText(Html.fromHtml(question.getText()));

        // Answers are in the order 1 to 4, matching the texts and labels arrays in listAnswers.
        boolean[] chosen = {item.isAnswer1Selected(), item.isAnswer2Selected(), item.isAnswer3Selected(),
                item.isAnswer4Selected()};
        // A correct flag is an int; only the value 1 counts as correct, and any other value counts
        // as not correct.
        boolean[] correct = {question.getAnswer1Correct() == 1, question.getAnswer2Correct() == 1,
                question.getAnswer3Correct() == 1, question.getAnswer4Correct() == 1};
        ((TextView) view.findViewById(R.id.chosen_answers_text_view))
                .setText(listAnswers(R.string.label_chosen_answers, chosen, question));
        ((TextView) view.findViewById(R.id.correct_answers_text_view))
                .setText(listAnswers(R.string.label_correct_answers, correct, question));
        return view;
    }

    /**
     * The label, then one line for each flagged answer, or "no answer" when none is.
     */
    private CharSequence listAnswers(int labelId, boolean[] flags, RealmTestItem.QuestionWrapper question) {
        String[] texts = {question.getAnswer1Text(), question.getAnswer2Text(), question.getAnswer3Text(),
                question.getAnswer4Text()};
        int[] labels = {R.string.label_answer_1, R.string.label_answer_2, R.string.label_answer_3,
                R.string.label_answer_4};
        // The label goes first; each flagged answer is added after a <br>, so Html.fromHtml puts
        // it on its own line.
        StringBuilder builder = new StringBuilder(mContext.getString(labelId));
        boolean any = false;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                // Each answer's label string is formatted with its text. Example: flags {false,
                // true, false, true} give the label followed by lines for answers 2 and 4.
                builder.append("<br>").append(mContext.getString(labels[i], texts[i]));
                any = true;
            }
        }
        // With all four flags false, a single "no answer" line follows the label.
        if (!any) {
            builder.append("<br>").append(mContext.getString(R.string.label_no_answer));
        }
        // The whole string goes through Html.fromHtml, so any markup in the answer texts is
        // rendered too.
        return Html.fromHtml(builder.toString());
    }
}
