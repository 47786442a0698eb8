/*
 * Feeds a ViewPager a fixed list of fragments. Each page's title is the name field of the section
 * at the same index.
 */
package com.telvitix.ice.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telvitix.ice.data.SectionResult;
import com.telvitix.ice.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter{

    private ArrayList<Fragment> mFragments;
    private List<SectionResult.DataBean> mTitles;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<SectionResult.DataBean> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so a non-empty title list needs at least
        // as many entries or getPageTitle throws.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When ListUtils.isEmpty reports the titles empty, every page gets a null title instead of
        // an index lookup.
        if (ListUtils.isEmpty(mTitles))
            return null;
        return mTitles.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

}
