package com.telvitix.ice.weigit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telvitix.ice.R;

/**
 * Bottom popup with three choices: take a photo, pick from the album, cancel. The caller decides
 * what each choice does and when the popup closes.
 */
public class MyPopupWindow {

    private final Activity mActivity;
    private PopupWindow mPopupWindow;

    public MyPopupWindow(Activity activity) {
        mActivity = activity;
    }

    /** Builds the popup anew, so each call's listener replaces the previous one. */
    public void createPopupWindow(final PopupOnClickLinstener listener) {
        View content = LayoutInflater.from(mActivity).inflate(R.layout.popup_take_photo, null);
        content.findViewById(R.id.tv_popup_photo).setOnClickListener(v -> listener.tekePhoto());
        content.findViewById(R.id.tv_popup_album).setOnClickListener(v -> listener.alibum());
        content.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> listener.cancle());
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // a background is needed for a touch outside to close the popup
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    /** Shows the popup at the bottom of parent's window; createPopupWindow must come first. */
    public void showPopuWindow(View parent) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface PopupOnClickLinstener {
        void tekePhoto();

        void alibum();

        void cancle();
    }
}
