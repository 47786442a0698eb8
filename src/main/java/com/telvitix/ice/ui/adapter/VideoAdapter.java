/*
 * Feeds video items to a RecyclerView through BaseAdapter and picks a horizontal or vertical row
 * holder from each item's direction string. getItemViewType chooses the type and
 * onCreateViewHolder turns it into a holder. Both holder kinds inflate the same item_video layout.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.video.VideoHorViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.video.VideoViewHolder;

public class VideoAdapter extends BaseAdapter<VideoResult.DataBean> {

    /**
     * View type codes: getItemViewType returns them, and onCreateViewHolder compares against HOR
     * only.
     */
    public static final int HOR = 0;
    public static final int VER = 1;

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<VideoResult.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only HOR gets the horizontal holder; VER and any type the superclass returns fall to
        // VideoViewHolder.
        if (viewType == HOR){
            return new VideoHorViewHolder(parent, R.layout.item_video);
        } else {
            return new VideoViewHolder(parent, R.layout.item_video);
        }
    }

    @Override
    public int getItemViewType(int position) {
        VideoResult.DataBean dataBean = getItem(position);
        String direction = dataBean.direction;
        // Direction "0" maps to HOR and "1" maps to VER; a null or other value is left to
        // BaseAdapter's own type.
        if ("0".equals(direction)) return HOR;
        else if("1".equals(direction)) return VER;
        return super.getItemViewType(position);
    }

}
