/*
 * Shows centred overlay dialogs for brightness and volume levels. Each dialog is inflated on the
 * first show call and kept for reuse, with its progress bar (and, for brightness, its percentage
 * text) saved in fields. Later show calls only update the values. The dialogs never take focus or
 * touches, so input keeps reaching the views beneath.
 */
package com.zalberel.video.widget.instrument;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalberel.video.R;

public class DialogFactory {

    private Context context;

    private Dialog mBrightnessDialog;
    private Dialog mVolumeDialog;
    private ProgressBar mBrightnessBar;
    private ProgressBar mVolumeBar;
    private TextView mVolumeView;
    private TextView mBrightnessView;

    public DialogFactory(Context context) {
        this.context = context;
    }


    /**
     * 创建亮度弹出框
     */
    private Dialog createBrightnessDialog() {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.video_brightness_layout, null);
        mBrightnessBar = view.findViewById(R.id.cc_brightness_progressbar);
        mBrightnessView = view.findViewById(R.id.cc_brightness_text);
        mBrightnessDialog = createDialog(context, view);
        return mBrightnessDialog;
    }

    /**
     * Clamps progress to 0–100 before display, so 130 shows as 100 and -5 as 0. The dialog is
     * shown only if it is not already visible.
     */
    public void showBrightnessDialog(int progress) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = createBrightnessDialog();
        }
        // Creation returns null when there is no context, and then nothing is shown.
        if (mBrightnessDialog == null) {
            return;
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        progress = progress > 100 ? 100 : (progress < 0 ? 0 : progress);
        // The bar and text are null if the inflated layout lacks those ids.
        if (mBrightnessBar != null) {
            mBrightnessBar.setProgress(progress);
        }
        if (mBrightnessView != null) {
            mBrightnessView.setText(progress + "%");
        }
    }


    public void dismissBrightnessDialog() {
        if (mBrightnessDialog == null) {
            return;
        }
        if (mBrightnessDialog.isShowing()) {
            mBrightnessDialog.dismiss();
        }
    }

    /**
     * 创建音量弹出框
     */
    private Dialog createVolumeDialog() {
        if (context == null) {
            return null;
        }
        // The volume layout supplies only a progress bar, so no text is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.cc_volume_layout, null);
        mVolumeBar = view.findViewById(R.id.cc_volume_progressbar);
        mVolumeDialog = createDialog(context, view);
        return mVolumeDialog;
    }

    /**
     * Same flow as showBrightnessDialog, without the percentage text; a null context returns
     * before anything is created.
     */
    public void showVolumeDialog(int progress) {
        if (context == null) {
            return;
        }
        if (mVolumeDialog == null) {
            mVolumeDialog = createVolumeDialog();
        }
        if (mVolumeDialog == null) {
            return;
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }

        progress = progress > 100 ? 100 : (progress < 0 ? 0 : progress);
        if (mVolumeBar != null) {
            mVolumeBar.setProgress(progress);
        }

    }


    public void dismissVolumeDialog() {
        if (mVolumeDialog == null) {
            return;
        }
        if (mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
        }
    }

    /**
     * Hides whichever of the two dialogs is showing; both stay cached for the next show call.
     */
    public void dismiss() {
        dismissBrightnessDialog();
        dismissVolumeDialog();
    }


    public Dialog createDialog(Context context, View view) {
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.cc_dialog_style);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // With these three flags the dialog never takes keyboard focus, and all touches pass to
        // the window behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The dialog wraps its content and sits centred on screen.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        return dialog;
    }
}
