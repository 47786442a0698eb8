/*
 * Stand-in for FlycoTabLayout 2.x SegmentTabLayout (support-library flavour), written from the
 * app's calls: a framed row of equal-width segments, each a TextView with its title; the selected
 * one is filled. A tap selects the segment and calls onTabSelect (onTabReselect for the segment
 * already selected); setCurrentTab only moves the selection and tells no listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SegmentTabLayout extends TabRow {

    private static final int SEGMENT_COLOR = 0xFF1E88E5;
    private static final int TEXT_UNSELECT_COLOR = 0xFF1E88E5;
    private static final int TEXT_SELECT_COLOR = 0xFFFFFFFF;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), SEGMENT_COLOR);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
    }

    public void setTabData(String[] titles) {
        addTabs(titles, 13, dp(8));
    }

    @Override
    void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            tab.setBackgroundColor(selected ? SEGMENT_COLOR : 0);
        }
    }
}
