/*
 * Lists course entries from SchoolHomeResult items on BaseAdapter's storage and binding.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.SchoolHomeResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.schoolhome.SchoolHomeCourseViewHolder;

public class SchoolHomeCourseAdapter extends BaseAdapter<SchoolHomeResult> {
    public SchoolHomeCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<SchoolHomeResult> onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder and one layout for all rows; viewType is ignored.
        return new SchoolHomeCourseViewHolder(parent,R.layout.item_school_home_course);
    }
}
