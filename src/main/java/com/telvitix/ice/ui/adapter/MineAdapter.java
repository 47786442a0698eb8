/*
 * Shows a profile-style list whose first row is a header and whose other rows are content entries.
 * getItemViewType gives position 0 type 19 and the rest type 20, and onCreateViewHolder turns 19
 * into the header holder.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MineContentData;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.mine.MineContentViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.mine.MineHeaderViewHolder;

public class MineAdapter extends BaseAdapter<MineContentData> {
    public MineAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<MineContentData> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only position 0 yields 19; any other type, including 20, builds a content holder. For
        // example, with four items the rows are header, content, content, content.
        if (viewType == 19){
            return new MineHeaderViewHolder(parent,R.layout.item_mine_header);
        }else {
            return new MineContentViewHolder(parent,R.layout.item_mine_content_layout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the first row is the header
        if (position == 0){
            return 19;
        }else {
            return 20;
        }
    }
}
