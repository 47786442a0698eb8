/*
 * Shows course list entries, with storage and binding handled by BaseAdapter.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.active.CourseViewHolder;

public class CourseAdapter extends BaseAdapter<CourseListResult.DataBean>  {
    public CourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<CourseListResult.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder and one layout serve every row, whatever the viewType.
        return new CourseViewHolder(parent,R.layout.item_course_layout);
    }
}
