/*
 * Feeds a ViewPager a fixed list of fragments. Titles come from a string array indexed in step
 * with the fragments.
 */
package com.telvitix.ice.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MySchoolPagerAdapter extends FragmentPagerAdapter {

    /**
     * The constructor replaces this initial empty list with the list passed in.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;

    public MySchoolPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Not range-checked, so the array must be at least as long as the fragment list.
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

}
