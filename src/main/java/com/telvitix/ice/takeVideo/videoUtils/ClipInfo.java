package com.telvitix.ice.takeVideo.videoUtils;

/**
 * The media file a timeline clip is made from.
 */
public class ClipInfo {
    private String filePath;

    public ClipInfo() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
