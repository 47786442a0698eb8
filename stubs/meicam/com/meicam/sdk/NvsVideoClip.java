// Stand-in for the Meicam SDK's NvsVideoClip: one file on a video track, played from trimIn to
// trimOut of the file, at inPoint to outPoint of the timeline (all in microseconds, speed 1).
package com.meicam.sdk;

public class NvsVideoClip {
    private final NvsVideoTrack track;
    private final String filePath;
    private final long fileDuration;
    private long trimIn;
    private long trimOut;
    long inPoint;

    NvsVideoClip(NvsVideoTrack track, String filePath, long fileDuration) {
        this.track = track;
        this.filePath = filePath;
        this.fileDuration = fileDuration;
        this.trimOut = fileDuration;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + trimOut - trimIn;
    }

    /** Kept between 0 and trimOut - 1; later clips on the track move with it. Returns the new trimIn. */
    public long changeTrimInPoint(long newTrimInPoint, boolean affectSibling) {
        trimIn = Math.max(0, Math.min(newTrimInPoint, trimOut - 1));
        track.layoutClips();
        return trimIn;
    }

    /** Kept between trimIn + 1 and the file's duration; later clips move with it. Returns the new trimOut. */
    public long changeTrimOutPoint(long newTrimOutPoint, boolean affectSibling) {
        trimOut = Math.min(fileDuration, Math.max(newTrimOutPoint, trimIn + 1));
        track.layoutClips();
        return trimOut;
    }
}
