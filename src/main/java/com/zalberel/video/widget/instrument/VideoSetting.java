/*
 * Holds process-wide playback settings as mutable static fields, grouped into nested classes by
 * player type.
 */
package com.zalberel.video.widget.instrument;

public class VideoSetting {
    /** 视频设置 **/
    public static class Video {
        /** 视频图像像素格式 */
        public static int FORMAT = 0;
    }

    /** IJK视频设置 **/
    public static class IJKSetting {

        public static boolean openMediaCodec = true;

        /** 视频图像像素格式 */
        public static int VIDEO_FORMAT = 0;
    }
}
