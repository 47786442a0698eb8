/*
 * Shows group rows in which positions 0 and 2 are tag rows and every other position is a content
 * row, whatever the item data says. The layout therefore depends only on index.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MineGroupResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.mygroup.MineGroupContentViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.mygroup.MineGroupTagViewHolder;

public class MineGroupAdapter extends BaseAdapter<MineGroupResult> {
    public MineGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<MineGroupResult> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 21 means a tag row. For example, with five items the rows are tag, content, tag,
        // content, content.
        if (viewType == 21)
            return new MineGroupTagViewHolder(parent,R.layout.item_mygroup_tag);
        else
            return new MineGroupContentViewHolder(parent, R.layout.item_mygroup_content);
    }

    @Override
    public int getItemViewType(int position) {
        // rows 0 and 2 are tag rows
        if (position == 0 || position ==2){
            // Returned for positions 0 and 2 only.
            return 21;
        }else {
            return 22;
        }
    }
}
