/*
 * Binds one lesson row in the playback screen's catalogue. showData numbers rows from position + 1
 * and sets the title. It passes progress to courseState, which picks the label, its colour and the
 * completion mark. Besides the catalogue states, this version knows a "currently learning" state.
 * Clicks reach itemClickListener only for lessons that are not locked.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.coursedetail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

/**
 * FileName: CourseDetailPlayViewHolder
 * Profile:视频播放界面目录
 */
public class CourseDetailPlayViewHolder extends BaseViewHolder<CourseDetailResult.DataBean> {

    private TextView mTv_course_period;//课时
    private TextView mTv_course_state;//课程状态（lock/unlock/done/nowing）
    private TextView mTv_course_content;//标题精简介绍
    private ImageView mIv_course_complete;//完成标记

    public CourseDetailPlayViewHolder(View view) {
        super(view);
    }

    public CourseDetailPlayViewHolder(ViewGroup parent, int res) {
        super(parent, res);
    }


    @Override
    public void initView() {
        mTv_course_period = getView(R.id.tv_course_period);
        mTv_course_state = getView(R.id.tv_course_state);
        mTv_course_content = getView(R.id.tv_course_content);
        mIv_course_complete = getView(R.id.iv_course_complete);
    }

    @Override
    protected void onItemClick(CourseDetailResult.DataBean data, int position) {
        super.onItemClick(data, position);
        // Same filter as the catalogue row: null, empty or "lock" progress blocks the click from
        // reaching itemClickListener.
        if (data != null && !TextUtils.isEmpty(data.progress)
                && !"lock".equals(data.progress)) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(data, position);
        }
    }

    @Override
    public void showData(CourseDetailResult.DataBean data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }
        // Adding one turns the zero-based position into a lesson number, so position 0 reads
        // "第1课".
        String course_time = "第" + (position + 1) + "课";
        mTv_course_period.setText(course_time);//第一课，第二课……
        // Empty progress leaves the previous label, colour and mark untouched on a reused row.
        if (!TextUtils.isEmpty(data.progress)) {
            mTv_course_state.setText(courseState(data.progress, position));//lock未开始/unlock继续学习/done已完成
        }
        if (!TextUtils.isEmpty(data.title)) {//标题精简介绍
            mTv_course_content.setText(data.title);
        }
    }

    /**
     * Starts from blue so that "unlock" needs no colour of its own. Both "nowing" and "nowings"
     * map to "正在学习" with the mark shown. There is no first-lesson override here, unlike the
     * catalogue row.
     */
    private String courseState(String state, int position) {
        String course_state = "";
        int start_color = R.color.color_3A8DF3;
        int visibility = View.VISIBLE;
        if ("lock".equals(state)) {
            course_state = "未开始";
            start_color = R.color.color_B4B7C7;
            visibility = View.GONE;
        } else if ("unlock".equals(state)) {
            course_state = "继续学习";
            visibility = View.GONE;
        } else if ("done".equals(state)) {
            course_state = "已完成";
            start_color = R.color.color_FFBC59;
            visibility = View.VISIBLE;
        } else if ("nowing".equals(state)||"nowings".equals(state)) {
            course_state = "正在学习";
            start_color = R.color.color_3A8DF3;
            visibility = View.VISIBLE;
        } else {
            // Zero marks an unknown state: the colour change below is skipped, the label comes
            // back empty and the mark stays VISIBLE.
            start_color = 0;
        }

        if (start_color != 0)
            mTv_course_state.setTextColor(getContext().getResources().getColor(start_color));
        mIv_course_complete.setVisibility(visibility);
        return course_state;
    }
}
