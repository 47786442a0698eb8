/*
 * Stand-in for the app's own missing library class com.telvitix.library.banner.Banner, written
 * from its caller (NewsBannerViewHolder): a looping pager of the views it is given. The caller's
 * list already carries a copy of the last page in front and of the first page at the end (for
 * A, B, C: C, A, B, C, A), so the banner opens on index 1 and, when a copy at either end is
 * reached, jumps to the real page it copies. The indicator LinearLayout gets one dot per real page
 * with the current one highlighted. start() turns the page every 3 seconds while attached.
 */
package com.telvitix.library.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000;
    private static final int DOT_SELECTED_COLOR = 0xFFFFFFFF;
    private static final int DOT_COLOR = 0x80FFFFFF;

    private final ViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    private LinearLayout mIndicator;
    private boolean mStarted;

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mViews.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // More than one real page (two copies + at least two pages).
            if (mViews.size() > 3) {
                wrapAround();
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            postDelayed(this, TURN_DELAY_MS);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wrapAround();
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomIndicator(LinearLayout indicator) {
        mIndicator = indicator;
    }

    public void setImages(List<View> views) {
        mViews.clear();
        mViews.addAll(views);
        mAdapter.notifyDataSetChanged();
        if (mIndicator != null) {
            mIndicator.removeAllViews();
            int size = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
            for (int i = 0; i < mViews.size() - 2; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, 0, size / 2, 0);
                mIndicator.addView(dot, lp);
            }
        }
        mViewPager.setCurrentItem(mViews.size() > 2 ? 1 : 0, false);
        updateIndicator();
    }

    public void start() {
        mStarted = true;
        removeCallbacks(mTurn);
        if (isAttachedToWindow()) {
            postDelayed(mTurn, TURN_DELAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            removeCallbacks(mTurn);
            postDelayed(mTurn, TURN_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    /** From a copy page at either end to the real page it copies. */
    private void wrapAround() {
        int count = mViews.size();
        if (count <= 2) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        if (current == 0) {
            mViewPager.setCurrentItem(count - 2, false);
        } else if (current == count - 1) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    private void updateIndicator() {
        if (mIndicator == null) {
            return;
        }
        int count = mViews.size();
        int current = mViewPager.getCurrentItem();
        int real = current == 0 ? count - 3 : current == count - 1 ? 0 : current - 1;
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? DOT_SELECTED_COLOR : DOT_COLOR);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }
}
