/*
 * Drives test 1 from the tests tab, answering all ten questions with a mix of right, wrong and
 * empty input. It then checks the score page, the stored answers, the refreshed tests tab and the
 * navigation grid, including restart.
 */
package com.solnetix.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.activity.QuestActivity;
import com.solnetix.phrasalverbs.adapter.MainPagerAdapter;
import com.solnetix.phrasalverbs.dao.UserAnswerDao;
import com.solnetix.phrasalverbs.model.Question;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class QuestTest extends AppTest {

    /** Answers to test 1's words: right ones (case and outer spaces aside), two wrong, one empty. */
    private static final String[] ANSWERS = {"break down", " Bring Up ", "CALL OFF", "carry out", "come across",
            "", "figure out", "find out", "get along", "get over"};
    /**
     * RIGHT[i] is the expected check result for ANSWERS[i]. Seven are true, which gives the 7/10
     * below.
     */
    private static final boolean[] RIGHT = {true, true, true, false, true, false, true, true, false, true};

    private static View page(QuestActivity quest, int position) {
        ViewPager viewPager = quest.findViewById(R.id.viewPager);
        // Reads the view of the fragment that the pager adapter holds at that position.
        return ((MainPagerAdapter) viewPager.getAdapter()).getItem(position).getView();
    }

    private static View navRow(RecyclerView nav, int position) {
        // Rows of the nav grid that are off screen have no holder, so the row is scrolled into
        // view and laid out first.
        nav.scrollToPosition(position);
        idle();
        return row(nav, position);
    }

    private static QuestActivity openTest(MainActivity main, int row) {
        RecyclerView tests = tab(main, 2).findViewById(R.id.recyclerTest);
        row(tests, row).performClick();
        // Under Robolectric the click only records the intent, so the QuestActivity is built from
        // it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        QuestActivity quest = Robolectric.buildActivity(QuestActivity.class, intent).setup().get();
        idle();
        return quest;
    }

    private static void answerAll(QuestActivity quest) {
        ViewPager viewPager = quest.findViewById(R.id.viewPager);
        for (int i = 0; i < ANSWERS.length; i++) {
            // Before each answer, the pager must already be on that question, which shows that
            // onAnswer moved it on.
            assertEquals(i, viewPager.getCurrentItem());
            View page = page(quest, i);
            ((TextView) page.findViewById(R.id.edtAnswer)).setText(ANSWERS[i]);
            page.findViewById(R.id.btnCheck).performClick();
            idle();
            assertEquals(RIGHT[i], text(page, R.id.txtAnswerState).startsWith("Right!"));
        }
    }

    @Test
    public void takingATestStoresItsAnswersAndScoresItOnTheTestsTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView tests = tab(main, 2).findViewById(R.id.recyclerTest);
        // Thirty words make three tests, none of them taken yet.
        assertEquals(3, tests.getAdapter().getItemCount());
        assertEquals("Test 3", text(row(tests, 2), R.id.txtTest));
        assertEquals("0", text(row(tests, 0), R.id.txtScore));

        QuestActivity quest = openTest(main, 0);
        assertEquals("Question 1/10", text(page(quest, 0), R.id.txtQuestNumber));
        assertEquals("stop working (of a machine); lose control of your feelings", text(page(quest, 0), R.id.txtQuestMeaning));
        answerAll(quest);

        // After the tenth answer, the pager is on the added result page at index 10.
        assertEquals(10, ((ViewPager) quest.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Result: 7/10", text(page(quest, 10), R.id.txtResult));

        List<Question> stored = UserAnswerDao.getInstance(quest).getByTestId(1);
        assertEquals(10, stored.size());
        // Question 6 was left empty, so it is stored with an empty answer and marked wrong.
        assertEquals(0, stored.get(5).getCorrect());
        assertEquals("", stored.get(5).getAnswer());

        // Pausing and resuming reruns TestListFragment.onResume, which recounts the scores from
        // the database.
        controller.pause().resume();
        idle();
        assertEquals("7", text(row(tests, 0), R.id.txtScore));
        // The progress bar shows the same count of right answers.
        assertEquals(7, ((ProgressBar) row(tests, 0).findViewById(R.id.progressBar)).getProgress());
        assertEquals("0", text(row(tests, 1), R.id.txtScore));
    }

    @Test
    public void theNavigationListGoesToQuestionsAndResultAndRestarts() {
        MainActivity main = startMain();
        QuestActivity quest = openTest(main, 0);
        answerAll(quest);
        ViewPager viewPager = quest.findViewById(R.id.viewPager);
        RecyclerView nav = quest.findViewById(R.id.recyclerNav);
        assertEquals(View.VISIBLE, nav.getVisibility());
        // The grid holds the ten questions plus the Result and Restart entries.
        assertEquals(12, nav.getAdapter().getItemCount());

        // The two columns are filled alternately: questions 1 to 6 on the left, and 7 to 10 then
        // Result and Restart on the right. So row 1 is question 7 and row 2 is question 2.
        assertEquals("Question 7", text(navRow(nav, 1), R.id.txtQuestion));
        assertEquals("Question 2", text(navRow(nav, 2), R.id.txtQuestion));
        navRow(nav, 2).performClick();
        // Question 2's row leads to pager index 1, its zero-based number.
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("Result", text(navRow(nav, 9), R.id.txtQuestion));
        navRow(nav, 9).performClick();
        assertEquals(10, viewPager.getCurrentItem());

        assertEquals("Restart Test", text(navRow(nav, 11), R.id.txtQuestion));
        // Restart deletes test 1's answers, finishes this activity and starts QuestActivity again
        // with the same TestID.
        navRow(nav, 11).performClick();
        assertTrue(UserAnswerDao.getInstance(quest).getByTestId(1).isEmpty());
        assertTrue(quest.isFinishing());
        Intent restart = shadowOf(quest).getNextStartedActivity();
        assertEquals(QuestActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(1, restart.getIntExtra("TestID", 0));
    }
}
