package com.telvitix.ice.event;

/**
 * Posted with the current number of comments of the playing video.
 */
public class VideoCommentEvent {

    public int mSize;

    public VideoCommentEvent(int size) {
        this.mSize = size;
    }
}
