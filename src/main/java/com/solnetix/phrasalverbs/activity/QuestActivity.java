/*
 * Runs one ten-question test. onCreate slices ten words out of the full word list by test number,
 * makes a question page for each and pre-fills an answers array with empty wrong answers. Each
 * QuestionFragment reports back through onAnswer, which moves the pager on. The last answer
 * replaces the test's stored rows, appends a result page and builds a two-column navigation grid
 * from what the database returns. Taps on that grid come back through onIndex, which either jumps
 * to a page or restarts the test.
 */
package com.solnetix.phrasalverbs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.adapter.MainPagerAdapter;
import com.solnetix.phrasalverbs.adapter.QuestionNavAdapter;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;
import com.solnetix.phrasalverbs.dao.UserAnswerDao;
import com.solnetix.phrasalverbs.detail.QuestionFragment;
import com.solnetix.phrasalverbs.detail.ResultFragment;
import com.solnetix.phrasalverbs.model.Question;
import com.solnetix.phrasalverbs.model.Topic;
import com.solnetix.phrasalverbs.model.Vocabulary;
import com.solnetix.phrasalverbs.security.IndexListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the test given by "TestID": one page per word of the test, then the result page and the
 * navigation list read back from the stored answers.
 */
public class QuestActivity extends AppCompatActivity implements IndexListener {

    /**
     * This is both the number of questions and the number of words per test. QuestionFragment and
     * TestListFragment read it too.
     */
    public static final int QUESTIONS = 10;
    /**
     * This is the pager index of the result page, the one after questions 0 to 9. RESTART is a
     * navigation value with no page of its own.
     */
    private static final int RESULT = 10;
    private static final int RESTART = 11;
    /**
     * Answers numbered below this go to the navigation list's question column, the rest to its
     * results column.
     */
    private static final int QUESTION_COLUMN = 6;

    private int testId;
    private Question[] answers = new Question[QUESTIONS];
    private List<Fragment> fragments = new ArrayList<>();
    private MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quest);
        // Test numbers start at 1, so with no extra the first test opens.
        testId = getIntent().getIntExtra("TestID", 1);

        // Test n takes words (n - 1) * 10 up to but not including n * 10 of the unfiltered list.
        // For example, TestID 2 gives subList(10, 20).
        List<Vocabulary> words = PhrasalVerbDao.getInstance(this).searchByName("")
                .subList((testId - 1) * QUESTIONS, testId * QUESTIONS);
        for (int i = 0; i < QUESTIONS; i++) {
            Vocabulary word = words.get(i);
            fragments.add(QuestionFragment.newInstance(i, word.getMeaning(), word.getWord()));
            // Every slot starts as an empty, wrong answer. A question never checked before the
            // last one is therefore stored that way.
            answers[i] = answer(i, word.getMeaning(), "", false);
        }

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, new ArrayList<Topic>(), fragments, 0);
        viewPager.setAdapter(pagerAdapter);
    }

    private Question answer(int number, String quest, String userAnswer, boolean right) {
        Question question = new Question();
        // The id carries the test number, which ties each stored row to its test.
        question.setId(testId);
        question.setNumber(number);
        question.setQuestion(quest);
        question.setAnswer(userAnswer);
        question.setCorrect(right ? 1 : 0);
        return question;
    }

    /**
     * Keeps the answer and moves on; the last question stores the test and shows its result.
     */
    public void onAnswer(int number, String userAnswer, boolean right) {
        answers[number].setAnswer(userAnswer);
        answers[number].setCorrect(right ? 1 : 0);
        if (number < QUESTIONS - 1) {
            viewPager.setCurrentItem(number + 1);
            return;
        }

        UserAnswerDao answerDao = UserAnswerDao.getInstance(this);
        // This test's old rows are deleted first, so a retake replaces its answers instead of
        // adding a second set.
        answerDao.deleteByTestId(testId);
        int score = 0;
        for (Question question : answers) {
            answerDao.insert(question);
            // correct is 1 or 0, so the sum counts the right answers, for example 7 of 10.
            score += question.getCorrect();
        }
        Bundle bundle = new Bundle();
        bundle.putInt(ResultFragment.ARG_SCORE, score);
        bundle.putInt(ResultFragment.ARG_TOTAL, QUESTIONS);
        pagerAdapter.addFragment(ResultFragment.class, "Result", bundle);
        // The pager must learn of the added page before setCurrentItem(RESULT) can reach index 10.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(RESULT);
        showNavigation(answerDao.getByTestId(testId));
    }

    private void showNavigation(List<Question> stored) {
        List<Question> questions = new ArrayList<>();
        List<Question> results = new ArrayList<>();
        for (Question question : stored) {
            // Numbers 0 to 5 fill one list and 6 to 9 the other. With the two extra entries below,
            // each list holds six.
            if (question.getNumber() < QUESTION_COLUMN) {
                questions.add(question);
            } else {
                results.add(question);
            }
        }
        // Two entries with no question text close the second list. Their numbers, 10 and 11, are
        // what onIndex receives for the result page and for the restart.
        results.add(answer(RESULT, null, null, false));
        results.add(answer(RESTART, null, null, false));

        QuestionNavAdapter navAdapter = new QuestionNavAdapter(this, stored, this);
        navAdapter.setQuestions(questions);
        navAdapter.setResults(results);
        RecyclerView navList = findViewById(R.id.recyclerNav);
        navList.setLayoutManager(new GridLayoutManager(this, 2));
        navList.setAdapter(navAdapter);
        navList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onIndex(int index) {
        // Restart clears the stored answers and relaunches the same intent. The new activity
        // rebuilds every page with the same TestID while this one closes.
        if (index == RESTART) {
            UserAnswerDao.getInstance(this).deleteByTestId(testId);
            startActivity(getIntent());
            finish();
        } else {
            // Any other value is a page index: a question's number or RESULT.
            viewPager.setCurrentItem(index);
        }
    }
}
