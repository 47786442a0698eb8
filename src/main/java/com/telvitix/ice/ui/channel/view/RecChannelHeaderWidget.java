/*
 * Supplies the static header view above the recommended-channel list; it inflates a layout and
 * binds no data.
 */
package com.telvitix.ice.ui.channel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.ui.channel.adapter.ChannelAdapter;
import com.telvitix.ice.ui.channel.constant.IChannelType;
import com.telvitix.ice.ui.channel.constant.ProjectChannelBean;

public class RecChannelHeaderWidget implements IChannelType {

    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View mMyChannelHeaderView = layoutInflater.inflate(R.layout.activity_channel_rec_header, parent, false);
        return new MyChannelHeaderViewHolder(mMyChannelHeaderView);
    }

    /**
     * Left empty because the header shows no per-item data.
     */
    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int position, ProjectChannelBean bean) {

    }

    /**
     * Exists only to wrap the inflated header view in the adapter's holder type.
     */
    public class MyChannelHeaderViewHolder extends ChannelAdapter.ChannelViewHolder {

        public MyChannelHeaderViewHolder(View heardView) {
            super(heardView);
        }
    }
}
