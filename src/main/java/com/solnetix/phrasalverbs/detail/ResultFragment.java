/*
 * Shows a finished test's score out of its total, both read from the arguments bundle that
 * QuestActivity builds. The layout's root is itself the TextView.
 */
package com.solnetix.phrasalverbs.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;

/**
 * The last page of a test: its score out of the number of questions.
 */
public class ResultFragment extends Fragment {

    public static final String ARG_SCORE = "score";
    public static final String ARG_TOTAL = "total";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing key reads as 0, which would give "Result: 0/0".
        TextView resultText = (TextView) inflater.inflate(R.layout.fragment_result, container, false);
        resultText.setText("Result: " + getArguments().getInt(ARG_SCORE) + "/" + getArguments().getInt(ARG_TOTAL));
        return resultText;
    }
}
