package com.telvitix.ice.ui.channel.constant;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.telvitix.ice.ui.channel.adapter.ChannelAdapter;

/**
 * What a cell of "my channels" reports to its adapter: a click, a touch (used to drag in edit
 * mode) and a long press (enters edit mode).
 */
public interface EditClickMode {

    void clickMyChannel(RecyclerView recyclerView, ChannelAdapter.ChannelViewHolder holder);

    void touchMyChannel(MotionEvent motionEvent, ChannelAdapter.ChannelViewHolder holder);

    void clickLongMyChannel(RecyclerView recyclerView, ChannelAdapter.ChannelViewHolder holder);
}
