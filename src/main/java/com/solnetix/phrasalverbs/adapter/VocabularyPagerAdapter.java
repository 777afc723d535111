/*
 * Backs a ViewPager with one VocabularyDetailFragment per Vocabulary, building each fragment fresh
 * from the item's fields when the pager asks for that position.
 */
package com.solnetix.phrasalverbs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solnetix.phrasalverbs.detail.VocabularyDetailFragment;
import com.solnetix.phrasalverbs.model.Vocabulary;

import java.util.List;

public class VocabularyPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<Vocabulary> items;

    public VocabularyPagerAdapter(FragmentManager fm, Context context, List<Vocabulary> items) {
        super(fm);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than a crash.
        if(items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The framework calls this only for positions below getCount.
        Vocabulary item = items.get(position);

        VocabularyDetailFragment fragment = new VocabularyDetailFragment();

        fragment.setWordId(item.getId());
        fragment.setWord(item.getWord());
        fragment.setMeaning(item.getMeaning());
        fragment.setExample(item.getExample());

        fragment.setFavorite(item.getFavorite());
        fragment.setPosition(position);
        fragment.setTotal(items.size());
        // Both total and count receive the list size, and position is the zero-based index of this
        // page.
        fragment.setCount(items.size());

        String meaningVi = item.getMeaningVi();

        // The optional meaningVi and exampleVi are set only when non-null, so otherwise the
        // fragment keeps whatever default it has.
        if(meaningVi != null) {
            fragment.setMeaningVi(meaningVi);
        }

        String exampleVi = item.getExampleVi();

        if(exampleVi != null)
            fragment.setExampleVi(exampleVi);

        return fragment;
    }
}
