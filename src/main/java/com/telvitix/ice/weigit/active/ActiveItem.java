/*
 * Image view styled as a ribbon marker. Each constructor converts 8 dp to pixels for all four
 * paddings, loads the ribbon_red_header drawable, and applies both through updateIcon. updateIcon
 * runs again once XML inflation finishes, so inflated attributes cannot leave a different padding
 * or background in place.
 */
package com.telvitix.ice.weigit.active;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.telvitix.ice.R;
import com.telvitix.ice.utils.PxUtils;

/**
 * Drawing buoy
 */

public class ActiveItem extends AppCompatImageView {
    private static final int PADDING = 8;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    /**
     * The initializer sets a raw 8 only until createView runs from the constructor; createView
     * then overwrites it with the converted pixel value, as it does for the other three sides.
     */
    private int paddingBottom = PADDING;

    /**
     * Loaded once per view in createView and reused by every updateIcon call.
     */
    private Drawable mBackGrawable;

    public ActiveItem(Context context) {
        super(context);
        createView(context);
    }

    public ActiveItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public ActiveItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        paddingTop = PxUtils.dip2px(context, PADDING);
        paddingLeft = PxUtils.dip2px(context, PADDING);
        paddingRight = PxUtils.dip2px(context, PADDING);
        paddingBottom = PxUtils.dip2px(context, PADDING);
        mBackGrawable = ContextCompat.getDrawable(context, R.drawable.ribbon_red_header);
        updateIcon();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateIcon();
    }

    private void updateIcon() {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setBackgroundDrawable(mBackGrawable);
    }
}
