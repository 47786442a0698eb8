/*
 * Builds one styled TextView per string and places the tags in rows. onMeasure and onLayout walk
 * the same visible children with the same spacing and the same wrap rule, so rows break where the
 * measured height assumed. onMeasure adds up the row heights and finds the widest row to size the
 * group; onLayout then places each child at its measured size. Children that are GONE take no
 * space in either pass.
 */
package com.telvitix.ice.weigit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays out tags left to right and wraps to a new line when a tag no longer fits. Tags are built
 * from a list of strings; a tap on one reports its text.
 */
public class FlowLayout extends ViewGroup {

    private final int mSpacing;
    private OnTagClickListener mOnTagClickListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Ten dp, used both between tags in a row and between rows.
        mSpacing = dp(10);
    }

    /** Replaces the tags with one per string, in list order. */
    public void setListData(List<String> data) {
        removeAllViews();
        // An empty list leaves no tags.
        for (final String tag : data) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(0xFF666666);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFF2F2F2);
            bg.setCornerRadius(dp(14));
            tv.setBackground(bg);
            // the listener is read at tap time, so it may be set after the tags
            tv.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tag);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /** Removes every tag. */
    public void cleanTag() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every tag fits on one row.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // The first tag of a row never wraps, so a tag wider than the row still gets a row of
            // its own. Example: maxLine 300, spacing 20, widths 120 and 150 give 120+20+150=290,
            // which fits; a third tag of 50 would need 360, so it starts a new row.
            if (lineWidth > 0 && lineWidth + mSpacing + cw > maxLine) {
                // The finished row's height plus one gap is added before the next row starts.
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is added here, because the loop only closes a row when the next one begins.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is used as given; otherwise the width is the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize takes an exact height as given and caps the summed height at an AT_MOST
        // limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right limit is its width minus the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // x already includes the gap after the previous tag, so this equals onMeasure's test
            // lineWidth + spacing + cw > maxLine.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    private int dp(int value) {
        // Truncates, for example 10 dp is 15 px at density 1.5 and 27 px at 2.75.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
