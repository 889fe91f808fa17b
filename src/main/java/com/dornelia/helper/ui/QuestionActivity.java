/*
 * Detail screen for one question. startActivity passes only the question id and the search words
 * as extras. onCreate reads them, loads the question from the store by id and, when it is found,
 * fills in the toolbar title, code, text, optional image and four answer rows. Each answer row
 * shows its label formatted with the answer text, with the search words highlighted. A row is in
 * the selected state when that answer's correct flag is 1. The Up button finishes the screen.
 */
package com.dornelia.helper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.utils.AnalyticsUtils;
import com.dornelia.helper.utils.ImageUtils;
import com.dornelia.helper.utils.TextUtils;
import com.dornelia.helper.utils.ViewUtils;

/**
 * Shows one question with its correct answers marked and the search words highlighted.
 */
public class QuestionActivity extends BaseActivity {

    private static final String EXTRA_QUESTION_ID = "extra_question_id";
    private static final String EXTRA_WORDS = "extra_words";

    public static void startActivity(Activity activity, RealmQuestion question, String[] words) {
        Intent intent = new Intent(activity.getApplicationContext(), QuestionActivity.class);
        // Only the id travels in the Intent, so onCreate loads the question again from the store
        // instead of receiving the object.
        intent.putExtra(EXTRA_QUESTION_ID, question.getId());
        intent.putExtra(EXTRA_WORDS, words);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // steps must keep this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);

        AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_QUESTION_SCREEN);

        // Null when the extra is absent; it is passed unchanged to every highlightSearch call.
        String[] words = getIntent().getStringArrayExtra(EXTRA_WORDS);
        // Null while access is denied; the screen then stays empty.
        RealmQuestion question = StorageHelper.getById(RealmQuestion.class,
                getIntent().getLongExtra(EXTRA_QUESTION_ID, -1));
        // -1 is the fallback id when the extra is absent; with no question, no view is filled.
        if (question != null) {
            showQuestion(question, words);
        }
    }

    private void showQuestion(RealmQuestion question, String[] words) {
        getSupportActionBar().setTitle(question.getCode());
        ((TextView) findViewById(R.id.code_text_view)).setText(TextUtils.highlightSearch(question.getCode(), words));
        ((TextView) findViewById(R.id.question_text_view)).setText(TextUtils.highlightSearch(question.getText(), words));
        // A null or empty image name skips loading, leaving the image view as the layout defines
        // it.
        if (!android.text.TextUtils.isEmpty(question.getImage())) {
            ImageUtils.loadImage(this, (ImageView) findViewById(R.id.question_image), question.getImage());
        }
        showAnswer(R.id.answer1_text_view, R.string.label_answer_1, question.getAnswer1Text(), question.getAnswer1Correct(), words);
        showAnswer(R.id.answer2_text_view, R.string.label_answer_2, question.getAnswer2Text(), question.getAnswer2Correct(), words);
        showAnswer(R.id.answer3_text_view, R.string.label_answer_3, question.getAnswer3Text(), question.getAnswer3Correct(), words);
        showAnswer(R.id.answer4_text_view, R.string.label_answer_4, question.getAnswer4Text(), question.getAnswer4Correct(), words);
    }

    /**
     * A correct answer is shown selected.
     */
    private void showAnswer(int viewId, int labelId, String text, int correct, String[] words) {
        TextView answerView = (TextView) findViewById(viewId);
        // Highlighting runs on the formatted label, so search words that appear in the label's own
        // text are marked too.
        answerView.setText(TextUtils.highlightSearch(getString(labelId, text), words));
        // Only a flag of exactly 1 selects the row; any other value leaves it unselected.
        answerView.setSelected(correct == 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // super still runs for the home item, so the framework's own handling of the item is kept.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUiEnabled(boolean enabled) {
        ViewUtils.setHierarchyEnabled((ViewGroup) findViewById(R.id.root), enabled);
    }
}
