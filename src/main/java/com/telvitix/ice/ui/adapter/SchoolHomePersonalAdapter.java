/*
 * Lists personal entries from SchoolHomeResult items, the same item type SchoolHomeCourseAdapter
 * uses, with a different holder.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.SchoolHomeResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.schoolhome.SchoolHomePersonalViewHolder;

public class SchoolHomePersonalAdapter extends BaseAdapter<SchoolHomeResult> {
    public SchoolHomePersonalAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<SchoolHomeResult> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this holder and layout regardless of viewType.
        return new SchoolHomePersonalViewHolder(parent,R.layout.item_school_home_personal);
    }
}
