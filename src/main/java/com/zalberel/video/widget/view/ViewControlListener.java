/*
 * Receives what MediaViewControl forwards: button clicks, surface touches and, through the
 * inherited seek-bar interface, seek changes. A drag arrives as onDownEvent, then one onMoveEvent
 * with direction 0, 1 or 2 when the drag first passes the threshold, then one of the three
 * directional callbacks for each move, then onUpEvent.
 */
package com.zalberel.video.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

public interface ViewControlListener extends SeekBar.OnSeekBarChangeListener {
    /**
     * 返回
     */
    public void onBackButtonClick(View v);

    /**
     * 全屏
     */
    public void onFullScreenButtonClick(ImageView v);


    /**
     * 开始播放，暂停
     */
    public void onStartButtonClick(ImageView v);

    /**
     * 清晰度
     */
    public void onClarityClick(View v);

    /**
     * 截屏
     */
    public void onClipClick(View v);

    /**
     * 关闭截屏预览
     */
    public void onClosePreviewClick(View v);

    /**
     * 移动
     */
    public void onMoveEvent(float moveX,float moveY,View view,int direction);

    /**
     * The direction of each gesture is fixed, and deltas are measured from the down point.
     */
    public void onPositionEvent(float moveX,float moveY,View view);
    public void onLeftEvent(float moveX,float moveY,View view);
    public void onRightEvent(float moveX,float moveY,View view);

    public void onDownEvent(View view);
    public void onUpEvent(View view);

    public void onContinueEvent();

}
