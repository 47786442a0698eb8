/*
 * Header row holder for the school ranking list that binds no views. showData is inherited, so it
 * only records the item and sets the click handler, which does nothing by default.
 */
package com.telvitix.ice.ui.adapter.viewholder.active;

import android.view.View;
import android.view.ViewGroup;

import com.telvitix.ice.data.SchoolChartsResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

public class SchoolChartsHeaderViewHolder extends BaseViewHolder<SchoolChartsResult> {

    public SchoolChartsHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public SchoolChartsHeaderViewHolder(ViewGroup vp, int layoutId) {
        super(vp, layoutId);
    }

    @Override
    public void initView() {

    }


}
