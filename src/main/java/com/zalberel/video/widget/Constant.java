/*
 * Holds shared integer codes and settings for the video widgets: sample stream addresses, handler
 * message codes, playback states, error kinds, window modes and image scaling modes. Most values
 * are final constants. Three static fields (NORMAL_ORIENTATION, FULLSCREEN_ORIENTATION and
 * VIDEO_IMAGE_DISPLAY_TYPE) are not final, so any code can change them and the change is seen
 * process-wide.
 */
package com.zalberel.video.widget;

import android.content.pm.ActivityInfo;

public class Constant {

    /**
     * Sample remote sources that mix HLS playlists (.m3u8) and plain MP4 files, so both stream
     * types can be exercised.
     */
    public static final String[] url = {
            "https://video.cgtn.com/news/3d3d514e3351544e32457a6333566d54/video/a728ac4762d54ad299d168fc70186d2b/a728ac4762d54ad299d168fc70186d2b.m3u8",
            "http://video.cgtn.com/news/3d3d774e32596a4d33457a6333566d54/video/9c788ee83077475f95ee0e36dcdf9f22/9c788ee83077475f95ee0e36dcdf9f22.m3u8",
            "http://tb-video.bdstatic.com/tieba-smallvideo/10_b70729e8e6e9a01a3c1e7e65417d0224.mp4",
            "http://tb-video.bdstatic.com/tieba-smallvideo/11_6c6220d6a234a55c3d3715c68903665a.mp4",
            "http://tb-video.bdstatic.com/tieba-smallvideo/12_eab8cd1219b15fd4d3581b80c0198ea9.mp4",
            "http://tb-video.bdstatic.com/tieba-smallvideo/7_5066e48d8c21ece24e3582dba749c5ac.mp4",
            "http://tb-video.bdstatic.com/tieba-smallvideo/6_149c85ec265c3299541cb9cffbaa2303.mp4",
            "http://tb-video.bdstatic.com/tieba-smallvideo/15_feab167b85dc964a0e5752e717dc330e.mp4",
            "http://tb-video.bdstatic.com/tieba-smallvideo/7_b5b5f7b739ae25efafd1a8fd6339b47c.mp4"
    };

        /* Handler  */
    public static class MediaHandlerMessage {

        /**
         * Distinct codes 0 to 3, for use as message kinds in a handler.
         */
        public static final int HANDLER_PREPARE = 0;

        public static final int HANDLER_SETDISPLAY = 1;

        public static final int HANDLER_RELEASE = 2;

        public static final int HANDLER_RELEASE_SURFACE = 3;

    }

    /*** 视频播放状态 **/
    public static class  VideoStatus {

        /**
         * Playback states run from 0 to 7. STATE_IDLE is 0, so an int state field that was never
         * assigned reads as idle.
         */
        public static final int STATE_IDLE = 0;         // 默认

        public static final int VIDEO_PREPARING = 1;    // 准备中

        public static final int VIDEO_PLAY = 2;         // 播放中

        public static final int VIDEO_PAUSE = 3;        // 暂停

        public static final int VIDEO_COMPLETE = 4;     // 播放完成

        public static final int VIDEO_SWICTHING_CLARITY = 5;    // 清晰度切换中

        public static final int VIDEO_ERROR  = 6;       // 错误

        public static final int VIDEO_BUFFERING = 7;    // 缓冲中

    }

    /*** 播放异常状态 **/
    public static  class Error {

        /**
         * Error kinds 0 to 2, plus 16 for anything unclassified; the values are codes to compare,
         * not flags to combine.
         */
        public static final int URL_EMPTY_ERROR = 0;        // URL为空

        public static final int URL_FORMAT_ERROR = 1;        // URL格式输入不对

        public static final int LOAD_STREAM_ERROR = 2;  // 播放流加载失败

        public static final int UNKNOWN_ERROR = 16;  // 未知错误!

    }

    /**  播放窗口模式 **/

    public static class VideoScreenStatus {

        /**
         * Window modes start at 1, so a default 0 matches none of them.
         */
        public static final int NORMAL_SCREEN_STATUS = 1;  // 正常播放窗口

        public static final int FULL_SCREEN_STATUS = 2;    // 播放全屏

        public static final int TINY_SCREEN_STATUS = 3;     // 播放小窗口

        /**
         * Not final: defaults to portrait, but it can be reassigned at runtime for every user of
         * this class.
         */
        public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;      // 方向

        /**
         * Has no initializer, so it reads 0 until it is assigned, and 0 equals
         * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
         */
        public static int FULLSCREEN_ORIENTATION;      // 方向

    }
    /**  视频显示 **/
    public static class VideoDisplayStatus {

        public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0; // 自适应

        public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1; // 全屏拉伸

        public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2; // 裁剪显示

        public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3; // 原始大小

        /**
         * Not final and has no initializer, so it starts at 0, which is
         * VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER.
         */
        public static int VIDEO_IMAGE_DISPLAY_TYPE;


    }
}
