package com.telvitix.ice.takeVideo.videoBean;

import java.io.Serializable;

/**
 * A local video from the media store: id, file path, duration (ms), whether it is picked, its
 * direction (1 vertical, 0 horizontal) and the path of its cover image.
 */
public class MediaData implements Serializable {
    private long id;
    private String path;
    private long duration;
    private boolean state;
    private int direction;
    private String thumbPath;

    public MediaData(long id, String path, long duration) {
        this.id = id;
        this.path = path;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
