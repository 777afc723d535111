/*
 * Serves a ViewPager pages from a caller-supplied list of fragments, and titles page i with the
 * title of the Topic at index i of lessons, so lessons needs at least as many entries as
 * fragments. The list reference is kept, not copied, so fragments appended through addFragment or
 * by the caller become new pages once the pager is notified of the change.
 */
package com.solnetix.phrasalverbs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solnetix.phrasalverbs.detail.ResultFragment;
import com.solnetix.phrasalverbs.model.Topic;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Static, so every instance and any other class share one value, and each constructor call
     * overwrites it.
     */
    public static int currentTab;

    private Context context;
    private List<Topic> lessons;
    private List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, Context context, List<Topic> lessons, List<Fragment> fragments, int tab) {
        super(fm);
        this.context = context;
        this.lessons = lessons;
        this.fragments = fragments;
        currentTab = tab;
    }

    public static void setCurrentTab(int tab) {
        currentTab = tab;
    }

    @Override
    public Fragment getItem(int position) {
        setCurrentTab(currentTab);

        return this.fragments.get(position);
    }

    @Override
    public int getCount() {return this.fragments.size();}

    @Override
    public CharSequence getPageTitle(int position) {
        return this.lessons.get(position).getTitle();
    }

    public void addFragment(Class<ResultFragment> fragmentClass, String name, Bundle bundle) {
        this.fragments.add(Fragment.instantiate(context, fragmentClass.getName(), bundle));
    }
}
