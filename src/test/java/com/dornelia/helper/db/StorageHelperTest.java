/*
 * Checks that drawing random questions for a search returns distinct matching questions and no
 * more than TESTS_LIMIT of them. It first expects every match back while fewer matches exist. It
 * then stores TESTS_LIMIT more questions tagged with the same department and expects exactly the
 * limit back, each with a distinct id and each still matching.
 */
package com.dornelia.helper.db;

import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {

    @Test
    public void randomQuestionsAreDistinctMatchesAndAtMostTheLimit() {
        // Searching the departments field for "deck" selects only tagged questions. The next
        // assertion needs the bundled data to hold no more than TESTS_LIMIT of them, because all
        // of them must be drawn.
        RealmSearch<RealmQuestion> deck = new RealmSearch.RealmSearchBuilder<RealmQuestion>(RealmQuestion.class)
                .addCustomField(RealmQuestion.FIELD_DEPARTMENTS, "deck").build();
        long deckCount = StorageHelper.getQuestionsCount(deck);
        assertEquals(deckCount, StorageHelper.getRandomQuestions(RuntimeEnvironment.getApplication(), deck).size());

        List<RealmQuestion> more = new ArrayList<>();
        for (int i = 0; i < StorageHelper.TESTS_LIMIT; i++) {
            RealmQuestion question = new RealmQuestion();
            // Ids count up from 100 (100, 101, ...) to keep the new questions apart from the
            // stored ones.
            question.setId(100 + i);
            question.setCode("X-" + i);
            question.setDepartments("deck");
            more.add(question);
        }
        StorageHelper.saveQuestions(more);

        List<RealmQuestion> drawn = StorageHelper.getRandomQuestions(RuntimeEnvironment.getApplication(), deck);
        Set<Long> ids = new HashSet<>();
        for (RealmQuestion question : drawn) {
            ids.add(question.getId());
            assertEquals(true, question.getDepartments().contains("deck"));
        }
        // Counting a set of ids, not the list length, makes a repeated draw fail. deckCount +
        // TESTS_LIMIT matches now exist, so exactly TESTS_LIMIT distinct ones must come back.
        assertEquals(StorageHelper.TESTS_LIMIT, ids.size());
        assertEquals(deckCount + StorageHelper.TESTS_LIMIT, StorageHelper.getQuestionsCount(deck));
    }
}
