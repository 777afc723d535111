/*
 * Builds a navigation list that interleaves two lists of Question. Even positions show entries
 * from questions and odd positions show entries from results, both read at index position/2. Each
 * row shows a green or red mark taken from getCorrect, except odd positions 9 and 11, which become
 * fixed Result and Restart Test rows. Tapping any row passes the bound Question's number to the
 * IndexListener. setQuestions and setResults must both be called before the list is shown, because
 * getItemCount reads both lists.
 */
package com.solnetix.phrasalverbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;

import com.solnetix.phrasalverbs.model.Question;
import com.solnetix.phrasalverbs.security.IndexListener;

import java.util.List;

public class QuestionNavAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Question> items;
    private List<Question> results;
    private List<Question> questions;
    private IndexListener listener;

    public QuestionNavAdapter(Context context, List<Question> items, IndexListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Even positions return 1 (question row) and odd positions return 2 (result row), and
     * bindHolder uses the same parity to pick its source list.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        if(position % 2 == 0)
            viewType = 1;
        else viewType = 2;

        return viewType;
    }

    @Override
    public int getItemCount() {
        // The interleaving stays in range only when the two sizes are equal or questions is one
        // larger. For example, 6 and 6 give 12 rows, and position 11 reads results[5].
        return questions.size() + results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NavViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public NavViewHolder inflateHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_list, parent, false);

        return new NavViewHolder(view);
    }

    public void bindHolder(NavViewHolder viewHolder, int position) {
        // Integer division maps both rows of a pair to one index, so positions 4 and 5 read
        // questions[2] and results[2].
        int index = position/2;
        int viewType = getItemViewType(position);
        Question current = null;

        if(viewType == 1) {
            current = questions.get(index);
            // Numbers are stored zero-based and shown one-based, so number 0 reads Question 1. A
            // getCorrect of 1 means right, and any other value shows as wrong.
            viewHolder.questionText.setText("Question " + (current.getNumber() + 1));
            if(current.getCorrect() == 1) {
                viewHolder.checkIcon.setImageResource(R.drawable.circle_green_true);
                viewHolder.circleIcon.setImageResource(R.drawable.ring_true_answer);
            } else {
                viewHolder.checkIcon.setImageResource(R.drawable.circle_red_wrong);
                viewHolder.circleIcon.setImageResource(R.drawable.ring_wrong_answer);
            }
            viewHolder.circleIcon.setVisibility(View.VISIBLE);
        } else if(viewType == 2) {
            current = results.get(index);
            // Positions 9 and 11 still read results.get(index), at indices 4 and 5, so results
            // needs those entries even though only their number is used, by the click.
            if(position == 9) {
                viewHolder.questionText.setText("Result");
                viewHolder.circleIcon.setImageResource(R.drawable.ic_star_orange);
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            } else if(position == 11) {
                viewHolder.questionText.setText("Restart Test");
                viewHolder.circleIcon.setImageResource(R.drawable.ic_restart_green);
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.questionText.setText("Question " + (current.getNumber() + 1));
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                if(current.getCorrect() == 1) {
                    viewHolder.checkIcon.setImageResource(R.drawable.circle_green_true);
                    viewHolder.circleIcon.setImageResource(R.drawable.ring_true_answer);
                } else {
                    viewHolder.checkIcon.setImageResource(R.drawable.circle_red_wrong);
                    viewHolder.circleIcon.setImageResource(R.drawable.ring_wrong_answer);
                }
            }
        }
        // current is set in both branches because getItemViewType returns only 1 or 2. The number
        // is copied into a final local so the anonymous listener can capture it, and each bind
        // replaces the previous listener, so a recycled row reports its new question.
        final int number = current.getNumber();
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIndex(number);
            }
        });
    }

    public void setQuestions(List<Question> questions) { this.questions = questions; }
    public void setResults(List<Question> results) { this.results = results; }

    public class NavViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkIcon;
        private ImageView circleIcon;
        private TextView questionText;
        private RelativeLayout itemLayout;

        public NavViewHolder(View view) {
            super(view);

            checkIcon = view.findViewById(R.id.imgCheck);
            circleIcon = view.findViewById(R.id.imgCircle);
            questionText = view.findViewById(R.id.txtQuestion);
            itemLayout = view.findViewById(R.id.relativeTest);
        }
    }
}
