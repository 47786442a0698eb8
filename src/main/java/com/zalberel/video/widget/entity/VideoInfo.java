/*
 * Plain holder that pairs a clarity label with a title and a playback path.
 */
package com.zalberel.video.widget.entity;

public class VideoInfo {

    // 超清/高清/标清 字段和链接相互对应
    public String clarityType;
    public String videoTitle;
    public String videoPath;
}
