/*
 * Checks how a test item scores an answer. An item starts unpassed, and any answer call marks it
 * passed. The answer is correct only when every chosen option is a correct one. Each answer call
 * replaces the earlier selection, and choosing nothing counts as wrong.
 */
package com.dornelia.helper.model;

import com.dornelia.helper.db.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RealmTestItemTest {

    @Test
    public void answerIsCorrectOnlyWhenEveryChosenAnswerIs() {
        // LSA-016 has answers 1 and 2 correct.
        RealmTestItem item = new RealmTestItem(question("LSA-016"));
        assertFalse(item.isPassed());

        item.answer(1, 2);
        assertTrue(item.isPassed() && item.isAnswerCorrect());
        item.answer(2);
        assertTrue("one of several correct answers counts", item.isAnswerCorrect());
        assertFalse("a new answer replaces the earlier choice", item.isAnswer1Selected());
        item.answer(1, 3);
        assertFalse(item.isAnswerCorrect());
        assertTrue(item.isAnswer1Selected() && item.isAnswer3Selected());
        item.answer();
        assertTrue(item.isPassed());
        assertFalse("no answer is wrong", item.isAnswerCorrect());
    }

    private static RealmQuestion question(String code) {
        for (RealmQuestion question : StorageHelper.getAllQuestion(RealmQuestion.class)) {
            if (code.equals(question.getCode())) {
                // The bitwise AND is 1 only when both flags are 1, which confirms the data still
                // marks answers 1 and 2 correct before the test relies on that.
                assertEquals(1, question.getAnswer1Correct() & question.getAnswer2Correct());
                return question;
            }
        }
        // The error carries the code, so a question missing from the stored data is named in the
        // failure.
        throw new AssertionError(code);
    }
}
