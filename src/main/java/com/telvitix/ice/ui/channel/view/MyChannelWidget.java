/*
 * Creates and binds the item views for the "my channel" list, and routes their click, touch and
 * long-press events to an optional EditClickMode. createViewHolder keeps the parent RecyclerView,
 * which later event callbacks pass along with the holder. Touch and long-press are forwarded only
 * for beans whose tabType is ITEM_EDIT, while clicks are forwarded for every bean.
 */
package com.telvitix.ice.ui.channel.view;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.ui.channel.adapter.ChannelAdapter;
import com.telvitix.ice.ui.channel.constant.APPConst;
import com.telvitix.ice.ui.channel.constant.EditClickMode;
import com.telvitix.ice.ui.channel.constant.IChannelType;
import com.telvitix.ice.ui.channel.constant.ProjectChannelBean;

public class MyChannelWidget implements IChannelType {

    private EditClickMode editClickMode;
    /**
     * Reassigned on each createViewHolder call, so it holds the parent from the most recent call.
     */
    private RecyclerView mRecyclerView;

    public MyChannelWidget(EditClickMode editClickMode) {
        this.editClickMode = editClickMode;
    }

    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // The cast assumes the parent is always a RecyclerView.
        mRecyclerView = (RecyclerView) parent;
        View mMyChannelView = layoutInflater.inflate(R.layout.activity_channel_my, parent, false);
        return new MyChannelViewHolder(mMyChannelView);
    }

    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int position, ProjectChannelBean bean) {

        final MyChannelViewHolder mHolder = (MyChannelViewHolder) holder;
        mHolder.mChannelTitleTv.setText(bean.getTname());
        int txtSize = 13;
        // Names of four or more characters shrink to 11sp, e.g. "极限运动" gets 11sp and "国际" keeps
        // 13sp.
        if (bean.getTname().length() >= 4) txtSize = 11;
        mHolder.mChannelTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);

        // INVISIBLE, not GONE, so the icon keeps its space and item size does not change.
        mHolder.mDeleteIv.setVisibility(bean.getEditStatus() == APPConst.ITEM_UNEDIT ?
                View.VISIBLE : View.INVISIBLE);

        // Clicks are forwarded whatever the tabType, unlike touch and long-press below.
        mHolder.mChannelTitleTv.setOnClickListener(v -> {
            if(editClickMode != null) {
                editClickMode.clickMyChannel(mRecyclerView, holder);
            }
        });

        mHolder.mChannelTitleTv.setOnTouchListener((view, motionEvent) -> {
            if(editClickMode != null && bean.getTabType() == APPConst.ITEM_EDIT) {
                editClickMode.touchMyChannel(motionEvent, holder);
            }

            // Returning false leaves the event unconsumed, so click and long-click detection still
            // run.
            return false;
        });

        mHolder.mChannelTitleTv.setOnLongClickListener(view -> {
            if(editClickMode != null && bean.getTabType() == APPConst.ITEM_EDIT) {
                editClickMode.clickLongMyChannel(mRecyclerView, holder);
            }

            // The long press is always consumed, even when nothing is forwarded, so no click
            // follows it.
            return true;
        });
    }

    private class MyChannelViewHolder extends ChannelAdapter.ChannelViewHolder {

        private TextView mChannelTitleTv;
        private ImageView mDeleteIv;

        private MyChannelViewHolder(View itemView) {
            super(itemView);

            mChannelTitleTv = itemView.findViewById(R.id.id_channel_title);
            mDeleteIv = itemView.findViewById(R.id.id_delete_icon);
        }
    }
}
