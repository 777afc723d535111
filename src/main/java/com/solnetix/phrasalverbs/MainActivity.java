/*
 * Builds the start screen by pairing three pager pages with three tab titles: the whole word list,
 * the favorites and the test list. It also records the device language in a static field that the
 * list fragments read later. That field holds the locale's language only after this activity has
 * been created.
 */
package com.solnetix.phrasalverbs;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.adapter.MainPagerAdapter;
import com.solnetix.phrasalverbs.fragment.TestListFragment;
import com.solnetix.phrasalverbs.fragment.VocabularyListFragment;
import com.solnetix.phrasalverbs.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: three tabs for all words, favorites and tests.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Language of the configuration's locale, e.g. "vi", where lists add the Vietnamese meaning.
     */
    public static String language = "";

    /**
     * Returns the running app's package name. The tests pass it to AesDecryptor.decrypt.
     */
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before any fragment loads, because VocabularyListFragment compares this
        // value with "vi" to choose between the translated and plain queries.
        language = getResources().getConfiguration().locale.getLanguage();
        setContentView(R.layout.activity_main);

        List<Topic> topics = new ArrayList<>();
        int[] titles = {R.string.tab_words, R.string.tab_favorites, R.string.tab_tests};
        // Topic i carries the title for page i, so this titles array and the fragments list below
        // must keep the same order.
        for (int i = 0; i < titles.length; i++) {
            Topic topic = new Topic();
            topic.setPosition(i);
            topic.setTitle(getString(titles[i]));
            topics.add(topic);
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(VocabularyListFragment.newInstance(false));
        fragments.add(VocabularyListFragment.newInstance(true));
        fragments.add(new TestListFragment());

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), this, topics, fragments, 0));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
