package com.telvitix.ice.data;

public class LocalVideoData {
    public String videoUrl;//视频地址
    /**
     * Stored as a String; parse it before any numeric use.
     */
    public String position;//视频播放进度
    public String state;//视频播放状态
}
