package com.telvitix.ice.ui.channel.constant;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvitix.ice.ui.channel.adapter.ChannelAdapter;

/**
 * One kind of row of the channel manager: builds its holders and binds a channel to them.
 */
public interface IChannelType {

    ChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int position, ProjectChannelBean bean);
}
