/*
 * Opens and hides the soft keyboard, and watches it. observeSoftKeyboard attaches a layout
 * listener to the decor view, which compares the view's height with its visible frame after every
 * layout and reports changes to the caller's listener. The returned listener is what
 * removeSoftKeyboardObserver needs to detach it, so the caller must keep it.
 */
package com.telvitix.ice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class ImeUtil {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    /**
     * Focuses view and opens the keyboard for it.
     */
    public static void showSoftKeyboard(View view) {
        // The keyboard opens only for a focused view, so focus is forced first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token still names the activity's window
        // for hideSoftInputFromWindow.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Watches the decor view's layouts and reports when the keyboard opens, closes or changes
     * height (the part of the screen below the visible frame).
     */
    public static ViewTreeObserver.OnGlobalLayoutListener observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always reports, since no real height equals it.
            int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // Example: a 1920 px decor view with a 1200 px visible frame gives 720 px hidden
                // and a ratio of 0.625, so visible. A 1850 px frame gives 70 px and about 0.96, so
                // not visible.
                int keyboardHeight = height - displayHeight;
                if (previousKeyboardHeight != keyboardHeight) {
                    // More than a quarter of the screen hidden means the keyboard is up; less is
                    // the status or navigation bar.
                    boolean visible = (double) displayHeight / height < 0.75;
                    if (listener != null) {
                        listener.onSoftKeyBoardChange(keyboardHeight, visible);
                    }
                }
                // Stored on every pass, so only layouts that change the hidden height call back.
                previousKeyboardHeight = keyboardHeight;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void removeSoftKeyboardObserver(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (listener == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
