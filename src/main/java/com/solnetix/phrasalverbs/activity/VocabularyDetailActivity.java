/*
 * Opens a swipeable detail pager over the ids passed by VocabularyListFragment. Each word is
 * loaded by its id, and the pager starts on the tapped one.
 */
package com.solnetix.phrasalverbs.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.adapter.VocabularyPagerAdapter;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;
import com.solnetix.phrasalverbs.model.Vocabulary;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the words of the list that was shown, opened at the tapped word.
 */
public class VocabularyDetailActivity extends AppCompatActivity {

    public static final String EXTRA_IDS = "ids";
    public static final String EXTRA_ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_detail);

        int[] ids = getIntent().getIntArrayExtra(EXTRA_IDS);
        // This is 0 when the extra is missing. An id not in the array leaves the pager on the
        // first page.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        PhrasalVerbDao dao = PhrasalVerbDao.getInstance(this);
        List<Vocabulary> items = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < ids.length; i++) {
            items.add(dao.getById(ids[i]));
            // Picks the page whose id equals the tapped one. For example, ids {5, 9, 12} with id 9
            // gives page 1. With duplicates, the last match wins.
            if (ids[i] == id) {
                current = i;
            }
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new VocabularyPagerAdapter(getSupportFragmentManager(), this, items));
        viewPager.setCurrentItem(current);
    }
}
