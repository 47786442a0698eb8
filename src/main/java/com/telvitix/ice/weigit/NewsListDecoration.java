package com.telvitix.ice.weigit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A thin light-grey line between the rows of a news or course list.
 */
public class NewsListDecoration extends DividerItemDecoration {

    /** orientation: DividerItemDecoration.VERTICAL (1) for a vertical list. */
    public NewsListDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(0xFFEEEEEE);
        int px = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        line.setSize(px, px);
        setDrawable(line);
    }
}
