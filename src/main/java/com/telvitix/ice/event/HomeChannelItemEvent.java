package com.telvitix.ice.event;

/**
 * Posted by the channel manager (home channels) with the tab to select.
 */
public class HomeChannelItemEvent {

    public int selectChannelItem;

    public HomeChannelItemEvent(int position) {
        this.selectChannelItem = position;
    }
}
