/*
 * Callback for the end of video playback.
 */
package com.zalberel.video.widget.video;

public interface VideoEventListener {

    /**
     * 播放完成
     */
    void onComplete();

}
