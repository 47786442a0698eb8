/*
 * Binds video comment items to a RecyclerView through BaseAdapter, and every row is a
 * VideoCommendViewHolder on the item_video_commend layout.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.VideoCommendResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.active.VideoCommendViewHolder;

public class VideoCommendAdapter extends BaseAdapter<VideoCommendResult.DataBean> {

    public VideoCommendAdapter(Context context) {
        super(context);
    }


    /**
     * The view type is ignored, so this adapter has a single row kind.
     */
    @Override
    public BaseViewHolder<VideoCommendResult.DataBean> onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        return new VideoCommendViewHolder(viewGroup, R.layout.item_video_commend);
    }
}
