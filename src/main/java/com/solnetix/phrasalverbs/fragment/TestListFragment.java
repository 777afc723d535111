/*
 * Builds the list of numbered tests shown in a RecyclerView and rebuilds it on every resume. The
 * number of tests is the count of verbs returned by an empty name search, divided by
 * QuestActivity.QUESTIONS. Each test's score is the number of its stored answers marked correct.
 * The adapter shares the same list instance, so refilling that list in place and notifying the
 * adapter refreshes the view.
 */
package com.solnetix.phrasalverbs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.activity.QuestActivity;
import com.solnetix.phrasalverbs.adapter.TestListAdapter;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;
import com.solnetix.phrasalverbs.dao.UserAnswerDao;
import com.solnetix.phrasalverbs.model.Question;
import com.solnetix.phrasalverbs.model.Quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * One test per QuestActivity.QUESTIONS words, each scored by its stored right answers.
 */
public class TestListFragment extends Fragment {

    /**
     * The adapter keeps this reference, so the list is cleared and refilled, never reassigned.
     */
    private List<Quiz> tests = new ArrayList<>();
    private TestListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_test_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TestListAdapter(getContext(), tests);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Integer division drops any remainder; for example, 25 verbs with 10 questions per test
        // gives 2 tests.
        int count = PhrasalVerbDao.getInstance(getContext()).searchByName("").size() / QuestActivity.QUESTIONS;
        UserAnswerDao answerDao = UserAnswerDao.getInstance(getContext());
        // Clearing first stops repeated resumes from appending duplicate tests.
        tests.clear();
        for (int id = 1; id <= count; id++) {
            int score = 0;
            for (Question answer : answerDao.getByTestId(id)) {
                // Only an answer whose correct value is exactly 1 adds to the score.
                if (answer.getCorrect() == 1) {
                    score++;
                }
            }
            Quiz quiz = new Quiz();
            quiz.setId(id);
            quiz.setName("Test " + id);
            quiz.setScore(score);
            tests.add(quiz);
        }
        // The adapter is created in onCreateView, which runs before onResume, so it is set by this
        // point.
        adapter.notifyDataSetChanged();
    }
}
