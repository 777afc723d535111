/*
 * Shows one test question and checks the typed phrasal verb against the word, only once. It then
 * reports the outcome to the hosting QuestActivity, which moves the pager on.
 */
package com.solnetix.phrasalverbs.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.activity.QuestActivity;

/**
 * One test question: a word's meaning, answered with the phrasal verb.
 */
public class QuestionFragment extends Fragment {

    private static final String ARG_NUMBER = "number";
    private static final String ARG_MEANING = "meaning";
    private static final String ARG_WORD = "word";

    /**
     * The values travel in the arguments bundle, so a fragment recreated by the system still has
     * its number, meaning and word.
     */
    public static QuestionFragment newInstance(int number, String meaning, String word) {
        Bundle args = new Bundle();
        args.putInt(ARG_NUMBER, number);
        args.putString(ARG_MEANING, meaning);
        args.putString(ARG_WORD, word);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Right when the answer equals the word, case and outer spaces aside.
     */
    private static boolean isRight(String answer, String word) {
        // Only the answer is trimmed. For example, " Bring Up " matches "bring up", while an empty
        // answer never matches a non-empty word.
        return answer.trim().equalsIgnoreCase(word);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        // number is zero-based, so 0 is shown as "Question 1/10".
        final int number = getArguments().getInt(ARG_NUMBER);
        final String meaning = getArguments().getString(ARG_MEANING);
        final String word = getArguments().getString(ARG_WORD);

        ((TextView) view.findViewById(R.id.txtQuestNumber)).setText("Question " + (number + 1) + "/" + QuestActivity.QUESTIONS);
        ((TextView) view.findViewById(R.id.txtQuestMeaning)).setText(meaning);
        final EditText answerText = view.findViewById(R.id.edtAnswer);
        final TextView stateText = view.findViewById(R.id.txtAnswerState);
        final Button checkButton = view.findViewById(R.id.btnCheck);
        // The click handler casts the host to QuestActivity, so this fragment must be hosted by
        // one.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = answerText.getText().toString();
                boolean right = isRight(answer, word);
                stateText.setText(right ? "Right!" : "Wrong! The answer is: " + word);
                // Disabling both views lets each question be answered once, so onAnswer is called
                // at most once per page.
                answerText.setEnabled(false);
                checkButton.setEnabled(false);
                ((QuestActivity) getActivity()).onAnswer(number, answer, right);
            }
        });
        return view;
    }
}
