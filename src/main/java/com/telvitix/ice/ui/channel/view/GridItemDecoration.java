/*
 * Adds equal left, right and top insets around each grid item, and leaves views without an adapter
 * position at zero.
 */
package com.telvitix.ice.ui.channel.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义分割线：左右间隔
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position, for example during removal,
        // so it gets no gap.
        if (position < 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            return;
        }

        // With spacing 5, neighbours in a row sit 5+5=10 apart, while rows sit 5 apart because
        // bottom is not set.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
    }
}
