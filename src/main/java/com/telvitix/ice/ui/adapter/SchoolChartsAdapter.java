/*
 * Shows a ranking list whose first row is a header. getItemViewType gives position 0 type 21 and
 * every other row 22, and onCreateViewHolder maps 21 to the header holder and anything else to the
 * row holder.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.SchoolChartsResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.active.SchoolChartsHeaderViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.active.SchoolChartsViewHolder;

public class SchoolChartsAdapter extends BaseAdapter<SchoolChartsResult> {



    public SchoolChartsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<SchoolChartsResult> onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only position 0 produces 21, so with three items the rows are header, row, row.
        if (viewType == 21)
            return new SchoolChartsHeaderViewHolder(parent,R.layout.item_school_charts_head);
        else
            return new SchoolChartsViewHolder(parent, R.layout.item_school_charts);
    }
    @Override
    public int getItemViewType(int position) {
        // the first row is the header
        if (position == 0){
            return 21;
        }else {
            return 22;
        }
    }

}
