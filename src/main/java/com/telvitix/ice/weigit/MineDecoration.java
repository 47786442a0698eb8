package com.telvitix.ice.weigit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between the rows of the "mine" page: a grey band, thicker than a list line.
 */
public class MineDecoration extends DividerItemDecoration {

    public MineDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable band = new GradientDrawable();
        band.setColor(0xFFF5F5F5);
        int px = (int) (8 * context.getResources().getDisplayMetrics().density);
        band.setSize(px, px);
        setDrawable(band);
    }
}
