package com.telvitix.ice.event;

import com.telvitix.ice.data.VideoResult;

/**
 * Posted by the player page with the changed video (likes, follow, comments).
 */
public class VideoPlayEvent {

    public VideoResult.DataBean mDataBean;

    public VideoPlayEvent(VideoResult.DataBean data) {
        this.mDataBean = data;
    }
}
