/*
 * Shows one row per Quiz with its name and its score, both as text and as progress, and opens
 * QuestActivity for that quiz when the row is tapped. The quiz id travels in the intent extra
 * named TestID.
 */
package com.solnetix.phrasalverbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.activity.QuestActivity;
import com.solnetix.phrasalverbs.model.Quiz;

import java.util.List;

public class TestListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Quiz> tests;

    public TestListAdapter(Context context, List<Quiz> tests) {
        this.tests = tests;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.tests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TestViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public TestViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_test, parent, false);
        return new TestViewHolder(view);
    }

    public void bindHolder(TestViewHolder holder, int position) {
        final Quiz quiz = this.tests.get(position);

        holder.testName.setText(quiz.getName());
        // Concatenating with an empty string produces a String. Passing the int directly would
        // pick the setText(int) overload, which treats the value as a string resource id.
        holder.scoreText.setText("" + quiz.getScore());
        // ProgressBar clamps the value to its range, so a score above the bar's max shows as full.
        holder.scoreBar.setProgress(quiz.getScore());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quiz is captured as a final local so each row's listener launches with its
                // own id. context has to be able to start activities, as an Activity can.
                Intent intent = new Intent(context, QuestActivity.class);
                intent.putExtra("TestID", quiz.getId());
                context.startActivity(intent);
            }
        });
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {

        private TextView testName;
        private TextView scoreText;
        private LinearLayout itemLayout;
        private ProgressBar scoreBar;

        public TestViewHolder(View view) {
            super(view);
            testName = view.findViewById(R.id.txtTest);
            scoreText = view.findViewById(R.id.txtScore);
            // The id is relativeTest but the view is held as a LinearLayout, so the layout XML must
            // declare that type or this assignment throws.
            itemLayout = view.findViewById(R.id.relativeTest);
            scoreBar = view.findViewById(R.id.progressBar);
        }
    }
}
