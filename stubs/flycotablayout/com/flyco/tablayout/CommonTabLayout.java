/*
 * Stand-in for FlycoTabLayout 2.x CommonTabLayout (support-library flavour), written from the
 * app's calls: a row of equal-width tabs, each a TextView showing the tab title with its
 * selected/unselected icon above it. A tap selects the tab and calls onTabSelect (onTabReselect
 * for the tab already selected); setCurrentTab only moves the selection and tells no listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabRow {

    private static final int TEXT_SELECT_COLOR = 0xFF1E88E5;
    private static final int TEXT_UNSELECT_COLOR = 0xFF888888;

    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        String[] titles = new String[mTabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mTabEntitys.get(i).getTabTitle();
        }
        addTabs(titles, 12, 0);
    }

    @Override
    void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            tab.setSelected(selected);
            tab.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
    }
}
