/*
 * Lists local media items for selection, each bound by one holder type on BaseAdapter's storage.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.video.SelectLocalVideoHolder;

public class SelectLoaclAdapter extends BaseAdapter<MediaData> {
    public SelectLoaclAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<MediaData> onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder and one layout for every row; viewType is ignored.
        return new SelectLocalVideoHolder(parent,R.layout.item_local_video);
    }
}
