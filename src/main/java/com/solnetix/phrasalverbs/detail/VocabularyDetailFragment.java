/*
 * Builds one word's detail page from values pushed in through setters before the view exists.
 * Favorite changes are written straight to the database.
 */
package com.solnetix.phrasalverbs.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;

/**
 * One word's page. The values set before the view is made are shown in it.
 */
public class VocabularyDetailFragment extends Fragment {

    /**
     * This is the database id used when saving the favorite flag.
     */
    private int wordId;
    private String word;
    private String meaning;
    private String example;
    private String meaningVi;
    private String exampleVi;
    /**
     * 1 marks a favorite; any other value does not.
     */
    private int favorite;
    /**
     * Zero-based place in the list, shown with total as, for example, "1/27" for position 0.
     */
    private int position;
    private int total;
    private int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary_detail, container, false);

        ((TextView) view.findViewById(R.id.txtPosition)).setText((position + 1) + "/" + total);
        ((TextView) view.findViewById(R.id.txtWord)).setText(word);
        ((TextView) view.findViewById(R.id.txtMeaning)).setText(meaning);
        ((TextView) view.findViewById(R.id.txtExample)).setText(example);
        // The Vietnamese lines are filled and shown only when a value was set. With null, they
        // stay as the layout has them.
        showIfSet(view.findViewById(R.id.txtMeaningVi), meaningVi);
        showIfSet(view.findViewById(R.id.txtExampleVi), exampleVi);

        CheckBox favoriteCheck = view.findViewById(R.id.cbFavorite);
        // The box is checked before the listener is attached, so setting the initial state writes
        // nothing to the database.
        favoriteCheck.setChecked(favorite == 1);
        favoriteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, by word id, with no separate save step. The field
                // is updated to match.
                favorite = isChecked ? 1 : 0;
                PhrasalVerbDao.getInstance(getContext()).setFavorite(wordId, favorite);
            }
        });
        return view;
    }

    private void showIfSet(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setWordId(int wordId) { this.wordId = wordId; }
    public void setWord(String word) { this.word = word; }
    public void setMeaning(String meaning) { this.meaning = meaning; }
    public void setExample(String example) { this.example = example; }
    public void setMeaningVi(String meaningVi) { this.meaningVi = meaningVi; }
    public void setExampleVi(String exampleVi) { this.exampleVi = exampleVi; }
    public void setFavorite(int favorite) { this.favorite = favorite; }
    public void setPosition(int position) { this.position = position; }
    public void setTotal(int total) { this.total = total; }
    public void setCount(int count) { this.count = count; }
}
