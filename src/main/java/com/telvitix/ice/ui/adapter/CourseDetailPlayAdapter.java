/*
 * Shows course detail items as a flat list with no header, each bound by a play-style holder on
 * the same list-row layout that CourseDetailAdapter uses.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.coursedetail.CourseDetailPlayViewHolder;

public class CourseDetailPlayAdapter extends BaseAdapter<CourseDetailResult.DataBean> {
    public CourseDetailPlayAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<CourseDetailResult.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseDetailPlayViewHolder(parent,R.layout.item_course_detail_list);
    }

    @Override
    public int getItemViewType(int position) {
        // Always 18, matching CourseDetailAdapter's non-header rows; onCreateViewHolder here does
        // not read it.
        return 18;
    }
}
