package com.telvitix.ice.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telvitix.ice.base.BaseActivity;

/**
 * A screen that closes when it is dragged to the right. The drag must start in the left quarter
 * of the screen and be mostly sideways; the page follows the finger, and letting go past a third
 * of the width finishes the activity, otherwise the page slides back.
 */
public abstract class SwipeBackActivity extends BaseActivity {

    private float mDownX, mDownY;
    private boolean mSwiping;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        int width = content.getWidth();
        float dx = ev.getRawX() - mDownX;
        float dy = ev.getRawY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mDownX < width / 4f
                        && dx > ViewConfiguration.get(this).getScaledTouchSlop() && dx > 2 * Math.abs(dy)) {
                    mSwiping = true;
                    // the views below stop following this gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > width / 3f) {
                        finish();
                    } else {
                        content.animate().translationX(0).start();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
