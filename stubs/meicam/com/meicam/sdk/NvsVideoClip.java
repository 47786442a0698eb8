// Stand-in for the Meicam SDK's NvsVideoClip: one whole file on a video track, at inPoint to outPoint
// of the timeline (all in microseconds, speed 1).
package com.meicam.sdk;

public class NvsVideoClip {
    private final String filePath;
    private final long fileDuration;
    private final long inPoint;

    NvsVideoClip(String filePath, long fileDuration, long inPoint) {
        this.filePath = filePath;
        this.fileDuration = fileDuration;
        this.inPoint = inPoint;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Clips are never trimmed here: the whole file plays. */
    public long getTrimIn() {
        return 0;
    }

    public long getTrimOut() {
        return fileDuration;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + fileDuration;
    }
}
