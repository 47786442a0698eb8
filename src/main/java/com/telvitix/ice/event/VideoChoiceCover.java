package com.telvitix.ice.event;

import com.telvitix.ice.takeVideo.videoBean.MediaData;

/**
 * Posted when a cover frame was chosen; mediaData carries the new thumb path.
 */
public class VideoChoiceCover {

    public MediaData mediaData;

    public VideoChoiceCover(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
