package com.telvitix.ice.event;

/**
 * Posted by the channel manager (video channels) with the tab to select.
 */
public class ChannelItemEvent {

    public int selectChannelItem;

    public ChannelItemEvent(int position) {
        this.selectChannelItem = position;
    }
}
