package com.telvitix.ice.event;

/**
 * Asks the "my videos" list to refresh; type is the video type to reload.
 */
public class MyVideoEvent {

    public String type;

    public MyVideoEvent(String type) {
        this.type = type;
    }
}
