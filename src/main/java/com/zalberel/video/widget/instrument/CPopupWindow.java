/*
 * Shows a popup list with one row per format in a track group, labelled by the track name
 * provider, and reports which row the user taps. The whole view tree is built once in the
 * constructor, and showPopuWindow then anchors it under a view. mSelectIndex marks the highlighted
 * row and starts at 0, so the first track is highlighted until another is chosen.
 */
package com.zalberel.video.widget.instrument;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.zalberel.video.R;
import com.zalberel.video.widget.exo.provider.CTrackNameProvider;

public class CPopupWindow {

    private TrackNameProvider mTrackNameProvider;

    private TrackGroup mTrackGroup;

    private PopupWindow mWindow;

    private OnPopuItemListener onPopuItemListener;

    private Context mContext;

    private int mSelectIndex = 0;

    private boolean isDisabled;

    public CPopupWindow(Context context, TrackGroup trackGroup) {
        this.mContext = context;
        this.mTrackGroup = trackGroup;
        mTrackNameProvider = new CTrackNameProvider(context.getResources());
        createPopupWindow();
    }

    private void createPopupWindow() {
        if (mContext == null) {
            return;
        }
        // With no context or no formats, mWindow stays null, and showPopuWindow and dismissWindow
        // then do nothing.
        if (mTrackGroup == null || mTrackGroup.length == 0) {
            return;
        }
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.cc_clarity_layout, null);
        for (int i = 0; i < mTrackGroup.length; i++) {
            TextView tvClarity = (TextView) View.inflate(mContext, R.layout.cc_item_clarity_layout, null);
            String trackName = mTrackNameProvider.getTrackName(mTrackGroup.getFormat(i));
            // A format whose name comes back empty gets no row.
            if (TextUtils.isEmpty(trackName)) {
                continue;
            }
            tvClarity.setText(trackName);
            // Copied into a final local so the click listener can capture the index of its own
            // track.
            final int finalI = i;
            tvClarity.setOnClickListener(new View.OnClickListener() {   //点击事件
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected only closes the popup and does not
                    // call the listener.
                    if (mSelectIndex == finalI) {
                        dismissWindow();
                        return;
                    }
                    mSelectIndex = finalI;
                    // Every row is recoloured against the new index before the listener is told.
                    changeSelectItem(layout);
                    // 回调监听
                    if (onPopuItemListener != null) {
                        onPopuItemListener.onPopuItemClickListener(finalI);
                    }
                    if (mWindow != null) {
                        mWindow.dismiss();
                    }
                }
            });
            // The row for the current selection gets the highlight colour when it is first built.
            if (this.mSelectIndex == i) {
                tvClarity.setTextColor(Color.parseColor("#fff85959"));
            }
            layout.addView(tvClarity);
        }
        // The popup is 300 pixels wide, matches its parent's height and is focusable.
        mWindow = new PopupWindow(layout, 300, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mWindow.setContentView(layout);
        mWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Turning clipping off lets the popup extend past the screen edges.
        mWindow.setClippingEnabled(false);
    }

    public void showPopuWindow(View parent) {
        if (mWindow != null) {
            mWindow.showAsDropDown(parent, 0, 0);
        }
    }

    public void dismissWindow() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }


    /**
     * Walks the child rows by position, giving the row at mSelectIndex the highlight colour and
     * every other row the plain one; every child is cast to TextView.
     */
    private void changeSelectItem(ViewGroup layout) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == mSelectIndex) {
                TextView childAt = (TextView) layout.getChildAt(i);
                childAt.setTextColor(Color.parseColor("#fff85959"));
            } else {
                TextView childAt = (TextView) layout.getChildAt(i);
                childAt.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    public void setOnPopuItemListener(OnPopuItemListener onPopuItemListener) {
        this.onPopuItemListener = onPopuItemListener;
    }

    public interface OnPopuItemListener {
        void onPopuItemClickListener(int pos);
    }
}
