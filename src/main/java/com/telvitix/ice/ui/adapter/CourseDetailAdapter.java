/*
 * Shows course detail rows with a distinct first row. getItemViewType gives position 0 type 17 and
 * every later position type 18. onCreateViewHolder maps 17 to a header holder and any other type
 * to a list holder, and both bind the same item type.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.coursedetail.CourseDetailHeaderViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.coursedetail.CourseDetailListViewHolder;

public class CourseDetailAdapter extends BaseAdapter<CourseDetailResult.DataBean> {
    public CourseDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<CourseDetailResult.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 17 comes only from position 0, so exactly one header exists when the list is
        // non-empty; any other value builds a list holder.
        if (viewType == 17)
            return new CourseDetailHeaderViewHolder(parent,R.layout.item_course_detail_header);
        else
        return new CourseDetailListViewHolder(parent,R.layout.item_course_detail_list);
    }

    @Override
    public int getItemViewType(int position) {
        // the first row is the header
        if (position == 0)
            return 17;
        else
            return 18;
    }
}
