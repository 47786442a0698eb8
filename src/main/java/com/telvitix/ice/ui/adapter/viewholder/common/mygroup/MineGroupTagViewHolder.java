/*
 * Binds the section header rows of the "my group" list and sets a fixed label by adapter position.
 * Position 0 gets the current-school label and position 2 the past-school label. Any other
 * position, or null data, leaves the label unchanged.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.mygroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MineGroupResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

public class MineGroupTagViewHolder extends BaseViewHolder<MineGroupResult> {

     TextView mTag;

    public MineGroupTagViewHolder(View itemView) {
        super(itemView);
    }

    public MineGroupTagViewHolder(ViewGroup itemView, int resourceId) {
        super(itemView, resourceId);
    }

    @Override
    public void initView() {
        mTag =getView(R.id.vertical_tag);
    }

    @Override
    public void showData(MineGroupResult data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }

        // The label depends only on position, not on the data, so headers must sit at exactly
        // these positions.
        if (position==0){
            mTag.setText("当前学校");
        }
        if (position==2){
            mTag.setText("历史学校");
        }

    }
}
