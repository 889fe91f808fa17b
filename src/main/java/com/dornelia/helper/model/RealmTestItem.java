/*
 * Holds one test question together with the user's answer state, in a form that both Gson and Java
 * serialization can write. The constructor copies a RealmQuestion's values into the nested
 * QuestionWrapper. answer() then marks the item as passed and records which of the four options
 * were chosen. It sets the correctness flag by checking each chosen option against the wrapper's
 * per-answer correctness value. All six flags start false, and each answer() call overwrites the
 * previous selection.
 */
package com.dornelia.helper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RealmTestItem implements Serializable {
    /**
     * The SerializedName keys are the JSON names Gson reads and writes, and they differ from the
     * field names. Renaming a field leaves the JSON unchanged, but changing a key breaks data
     * stored under the old key.
     */
    @SerializedName("isPassed")
    private boolean mIsPassed = false;
    @SerializedName("isAnswerCorrect")
    private boolean mIsAnsweredCorrect = false;
    @SerializedName("isAnswer1Selected")
    private boolean mIsAnswer1Selected = false;
    @SerializedName("isAnswer2Selected")
    private boolean mIsAnswer2Selected = false;
    @SerializedName("isAnswer3Selected")
    private boolean mIsAnswer3Selected = false;
    @SerializedName("isAnswer4Selected")
    private boolean mIsAnswer4Selected = false;

    /**
     * Set by the constructor; answer() reads the per-option correctness values from it.
     */
    @SerializedName("question")
    private QuestionWrapper mQuestion;

    /**
     * Keeps the question's values as they were when the item was built. It must be Serializable
     * because serializing a RealmTestItem also writes this field.
     */
    public static class QuestionWrapper implements Serializable {
        private long id;
        private String code;
        private String text;
        private String answer1Text;
        private String answer2Text;
        private String answer3Text;
        private String answer4Text;

        /**
         * answer() counts an option as correct only when its value equals 1; any other value, such
         * as 0, counts as wrong.
         */
        private int answer1Correct;
        private int answer2Correct;
        private int answer3Correct;
        private int answer4Correct;

        private String image;
        private String departments;
        private String levels;
        private String vessels;

        /**
         * Reads each getter of the source once, so a null source throws a NullPointerException at
         * the first call.
         */
        QuestionWrapper(RealmQuestion source) {
            this.id = source.getId();
            this.code = source.getCode();
            this.text = source.getText();
            this.answer1Text = source.getAnswer1Text();
            this.answer2Text = source.getAnswer2Text();
            this.answer3Text = source.getAnswer3Text();
            this.answer4Text = source.getAnswer4Text();
            this.answer1Correct = source.getAnswer1Correct();
            this.answer2Correct = source.getAnswer2Correct();
            this.answer3Correct = source.getAnswer3Correct();
            this.answer4Correct = source.getAnswer4Correct();
            this.image = source.getImage();
            this.departments = source.getDepartments();
            this.levels = source.getLevels();
            this.vessels = source.getVessels();
        }

        public long getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public String getAnswer1Text() {
            return answer1Text;
        }

        public int getAnswer1Correct() {
            return answer1Correct;
        }

        public String getAnswer2Text() {
            return answer2Text;
        }

        public int getAnswer2Correct() {
            return answer2Correct;
        }

        public String getAnswer3Text() {
            return answer3Text;
        }

        public int getAnswer3Correct() {
            return answer3Correct;
        }

        public String getAnswer4Text() {
            return answer4Text;
        }

        public int getAnswer4Correct() {
            return answer4Correct;
        }

        public String getImage() {
            return image;
        }

        public String getDepartments() {
            return departments;
        }

        public String getLevels() {
            return levels;
        }

        public String getVessels() {
            return vessels;
        }
    }

    public RealmTestItem(RealmQuestion question) {
        this.mQuestion = new QuestionWrapper(question);
    }

    public QuestionWrapper getQuestion() {
        return mQuestion;
    }

    public boolean isPassed() {
        return mIsPassed;
    }

    public boolean isAnswerCorrect() {
        return mIsAnsweredCorrect;
    }

    public boolean isAnswer1Selected() {
        return mIsAnswer1Selected;
    }

    public boolean isAnswer2Selected() {
        return mIsAnswer2Selected;
    }

    public boolean isAnswer3Selected() {
        return mIsAnswer3Selected;
    }

    public boolean isAnswer4Selected() {
        return mIsAnswer4Selected;
    }

    /**
     * Replaces any earlier answer: passed becomes true, all four selections are cleared first,
     * then each number from 1 to 4 marks its option. Numbers outside 1 to 4 are skipped by the
     * switch and change nothing, and a repeated number acts like a single one.
     */
    public void answer(int... answerNumbers) {
        this.mIsPassed = true;
        // An empty call starts and stays false, so submitting no option is recorded as wrong.
        // Otherwise the flag starts true and each selected option can only turn it false.
        boolean isCorrect = answerNumbers.length > 0;
        this.mIsAnswer1Selected = false;
        this.mIsAnswer2Selected = false;
        this.mIsAnswer3Selected = false;
        this.mIsAnswer4Selected = false;
        for (int num : answerNumbers) {
            switch (num) {
                case 1:
                    // Example: with answer1Correct 1 and answer3Correct 0, answer(1) leaves the
                    // flag true, while answer(1, 3) turns it false at option 3.
                    isCorrect = isCorrect && (mQuestion.getAnswer1Correct() == 1);
                    this.mIsAnswer1Selected = true;
                    break;
                case 2:
                    isCorrect = isCorrect && (mQuestion.getAnswer2Correct() == 1);
                    this.mIsAnswer2Selected = true;
                    break;
                case 3:
                    isCorrect = isCorrect && (mQuestion.getAnswer3Correct() == 1);
                    this.mIsAnswer3Selected = true;
                    break;
                case 4:
                    isCorrect = isCorrect && (mQuestion.getAnswer4Correct() == 1);
                    this.mIsAnswer4Selected = true;
                    break;
            }
        }
        this.mIsAnsweredCorrect = isCorrect;
    }

    @Override
    public String toString() {
        // Lists only the six flags; the question is left out.
        return "RealmTestItem{" +
                "mIsPassed=" + mIsPassed +
                ", mIsAnsweredCorrect=" + mIsAnsweredCorrect +
                ", mIsAnswer1Selected=" + mIsAnswer1Selected +
                ", mIsAnswer2Selected=" + mIsAnswer2Selected +
                ", mIsAnswer3Selected=" + mIsAnswer3Selected +
                ", mIsAnswer4Selected=" + mIsAnswer4Selected +
                '}';
    }
}
