/*
 * Frame layout that hosts a single ActiveItem marker. Each constructor creates the item. Once XML
 * inflation finishes, updateItem attaches it with wrap-content size, pinned to the top and added
 * after any inflated children, so it is drawn above them.
 */
package com.telvitix.ice.weigit.active;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Place the buoy layout
 */

public class ActiveLayout extends FrameLayout {
    private ActiveItem mActiveItem;

    public ActiveLayout(Context context) {
        super(context);
        initItem(context);
    }

    public ActiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItem(context);
    }

    public ActiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItem(context);
    }

    private void initItem(Context context) {
        mActiveItem = new ActiveItem(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateItem();
    }

    void updateItem() {
        if (null == mActiveItem) mActiveItem = new ActiveItem(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        addRibbonInterface(mActiveItem, lp);
        invalidate();
    }

    private void addRibbonInterface(ActiveItem ribbonView, FrameLayout.LayoutParams lp) {
        ribbonView.setLayoutParams(lp);
        addItemView(ribbonView);
    }

    /**
     * Removing first lets repeated updateItem calls work, because addView throws for a view that
     * already has a parent. Each time, the item ends up as the last child.
     */
    private void addItemView(View child) {
        removeView(child);
        addView(child);
    }
}
