/*
 * Shows one test question with its code, an optional image and four answers, and lets the user
 * toggle any number of answers. The item arrives through the fragment arguments and is read back
 * in onCreate, so it is available again when the system recreates the fragment. Selection lives on
 * the answer block views: onCreateView seeds it from the item and clicks flip it. answer() then
 * turns the selected blocks into the item's answer, so it must be called after the view exists.
 */
package com.dornelia.helper.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.model.RealmTestItem;
import com.dornelia.helper.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TestItemFragment extends Fragment implements View.OnClickListener {
    private static final String EXTRA_QUESTION = "extra_question";

    /**
     * Use this rather than the constructor; onCreateView reads mTestItem, which is only set from
     * this argument.
     */
    public static TestItemFragment newInstance(RealmTestItem testItem) {
        TestItemFragment testItemFragment = new TestItemFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_QUESTION, testItem);

        testItemFragment.setArguments(args);
        return testItemFragment;
    }

    private RealmTestItem mTestItem;

    private TextView mQuestionTextView;
    private TextView mAnswer1TextView;
    private TextView mAnswer2TextView;
    private TextView mAnswer3TextView;
    private TextView mAnswer4TextView;
    private TextView mCodeTextView;

    private View mAnswer1Block;
    private View mAnswer2Block;
    private View mAnswer3Block;
    private View mAnswer4Block;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(EXTRA_QUESTION)) {
            mTestItem = (RealmTestItem) getArguments().getSerializable(EXTRA_QUESTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_item, container, false);
        mCodeTextView = (TextView) view.findViewById(R.id.code_text_view);
        mQuestionTextView = (TextView) view.findViewById(R.id.question_text_view);
        mAnswer1TextView = (TextView) view.findViewById(R.id.answer1_text_view);
        mAnswer2TextView = (TextView) view.findViewById(R.id.answer2_text_view);
        mAnswer3TextView = (TextView) view.findViewById(R.id.answer3_text_view);
        mAnswer4TextView = (TextView) view.findViewById(R.id.answer4_text_view);

        RealmTestItem.QuestionWrapper question = mTestItem.getQuestion();
        // The image view becomes visible only when the question has an image path; otherwise it
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(question.getImage())) {
            ImageView questionImage = (ImageView) view.findViewById(R.id.question_image);
            questionImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(inflater.getContext(), questionImage, question.getImage());
        }

        mCodeTextView.setText(question.getCode());
        // Question and answers are rendered as HTML, so markup in the stored text is shown
        // formatted.
        mQuestionTextView.setText(Html.fromHtml(question.getText()));
        mAnswer1TextView.setText(Html.fromHtml(getString(R.string.label_answer_1, question.getAnswer1Text())));
        mAnswer2TextView.setText(Html.fromHtml(getString(R.string.label_answer_2, question.getAnswer2Text())));
        mAnswer3TextView.setText(Html.fromHtml(getString(R.string.label_answer_3, question.getAnswer3Text())));
        mAnswer4TextView.setText(Html.fromHtml(getString(R.string.label_answer_4, question.getAnswer4Text())));

        mAnswer1Block = view.findViewById(R.id.answer1_block);
        mAnswer1Block.setOnClickListener(this);
        // Selection is restored from the item, so a rebuilt view shows the earlier choices.
        mAnswer1Block.setSelected(mTestItem.isAnswer1Selected());

        mAnswer2Block = view.findViewById(R.id.answer2_block);
        mAnswer2Block.setOnClickListener(this);
        mAnswer2Block.setSelected(mTestItem.isAnswer2Selected());

        mAnswer3Block = view.findViewById(R.id.answer3_block);
        mAnswer3Block.setOnClickListener(this);
        mAnswer3Block.setSelected(mTestItem.isAnswer3Selected());

        mAnswer4Block = view.findViewById(R.id.answer4_block);
        mAnswer4Block.setOnClickListener(this);
        mAnswer4Block.setSelected(mTestItem.isAnswer4Selected());

        return view;
    }

    /**
     * Collects the 1-based indexes of the selected blocks in ascending order and passes them to
     * the item; for example, blocks 2 and 4 selected gives [2, 4], and none selected gives an
     * empty array.
     */
    public void answer() {
        List<Integer> answerIndexes = new ArrayList<>();

        if(mAnswer1Block.isSelected()){
            answerIndexes.add(1);
        }

        if(mAnswer2Block.isSelected()){
            answerIndexes.add(2);
        }

        if(mAnswer3Block.isSelected()){
            answerIndexes.add(3);
        }

        if(mAnswer4Block.isSelected()){
            answerIndexes.add(4);
        }

        int[] answers = new int[answerIndexes.size()];
        for(int i = 0; i < answers.length; i++){
            answers[i] = answerIndexes.get(i);
        }

        mTestItem.answer(answers);
        Timber.d("TestItemFragment " + mTestItem);
    }

    @Override
    public void onClick(View v) {
        // Each click flips only the tapped block, so several answers can be selected at once;
        // nothing is written to the item until answer() runs.
        v.setSelected(!v.isSelected());
    }
}
