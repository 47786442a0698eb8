package com.telvitix.ice.takeVideo.videoUtils;

import com.meicam.sdk.NvsVideoResolution;

/**
 * Shared settings of the timeline being edited: its video resolution and the aspect ratio code
 * it was made for (see NvAsset).
 */
public class TimelineData {

    private static TimelineData sInstance;

    private NvsVideoResolution mVideoResolution;
    private int mMakeRatio;

    public static TimelineData instance() {
        if (sInstance == null) {
            sInstance = new TimelineData();
        }
        return sInstance;
    }

    public NvsVideoResolution getVideoResolution() {
        return mVideoResolution;
    }

    public void setVideoResolution(NvsVideoResolution videoResolution) {
        mVideoResolution = videoResolution;
    }

    public int getMakeRatio() {
        return mMakeRatio;
    }

    public void setMakeRatio(int makeRatio) {
        mMakeRatio = makeRatio;
    }

    public void clear() {
        mVideoResolution = null;
        mMakeRatio = 0;
    }
}
