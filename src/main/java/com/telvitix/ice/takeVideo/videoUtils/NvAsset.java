package com.telvitix.ice.takeVideo.videoUtils;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsVideoResolution;

/**
 * Aspect ratio codes of the editor and the video resolution for each.
 */
public class NvAsset {

    public static final int ASPECT_RATIO_16v9 = 1;
    public static final int ASPECT_RATIO_1v1 = 2;
    public static final int ASPECT_RATIO_9v16 = 4;

    /**
     * A 720p-class resolution for the ratio code (16:9 for an unknown code).
     */
    public static NvsVideoResolution getVideoEditResolution(int ratio) {
        NvsVideoResolution resolution = new NvsVideoResolution();
        if (ratio == ASPECT_RATIO_9v16) {
            resolution.imageWidth = 720;
            resolution.imageHeight = 1280;
        } else if (ratio == ASPECT_RATIO_1v1) {
            resolution.imageWidth = 720;
            resolution.imageHeight = 720;
        } else {
            resolution.imageWidth = 1280;
            resolution.imageHeight = 720;
        }
        resolution.imagePAR = new NvsRational(1, 1);
        return resolution;
    }
}
