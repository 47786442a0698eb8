/*
 * Lists videos and picks the holder from each item's direction string. "0" maps to HOR and a
 * horizontal holder, and "1" maps to VER and a vertical holder. Both holders inflate the same
 * layout.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.myvideo.MyVideoHorViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.myvideo.MyVideoViewHolder;

public class MyVideoAdapter extends BaseAdapter<VideoResult.DataBean>{
    public static final int HOR = 0,VER = 1;
    public MyVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<VideoResult.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than HOR builds the vertical holder.
        if (viewType == HOR){
            return new MyVideoHorViewHolder(parent,R.layout.item_my_video);
        }
        return new MyVideoViewHolder(parent,R.layout.item_my_video);
    }

    @Override
    public int getItemViewType(int position) {
        // Any other direction, including null, falls through to RecyclerView's default type 0.
        // That equals HOR, so such rows also get the horizontal holder.
        String direct = getItem(position).direction;
        if ("0".equals(direct)){
            return HOR;
        }if ("1".equals(direct)){
            return VER;
        }

        return super.getItemViewType(position);
    }
}
