/*
 * Binds one row of the lesson list on the video playback screen. It copies the record's title,
 * name and description straight into three text views, with no emptiness checks and no state
 * handling. Clicks are passed only to the base class.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.coursedetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

/**
 * FileName: CourseDetailPlayListViewHolder
 * Profile:视频播放界面目录
 */
public class CourseDetailPlayListViewHolder extends BaseViewHolder<CourseDetailResult.DataBean> {

    private TextView mTv_course_period;//课时
    private TextView mTv_course_state;//课程名
    private TextView mTv_course_content;//标题精简介绍

    public CourseDetailPlayListViewHolder(View view) {
        super(view);
    }

    public CourseDetailPlayListViewHolder(ViewGroup parent, int res) {
        super(parent, res);
    }


    @Override
    public void initView() {
        mTv_course_period = getView(R.id.tv_course_period);
        mTv_course_state = getView(R.id.tv_course_state);
        mTv_course_content = getView(R.id.tv_course_content);
    }

    @Override
    public void showData(CourseDetailResult.DataBean data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }
        // Unlike the other lesson rows, the period view shows the record's title rather than a
        // number derived from the position.
        mTv_course_period.setText(data.title);
        mTv_course_state.setText(data.name);//课程名
        mTv_course_content.setText(data.description);//标题精简介绍
    }

    /**
     * Adds nothing to the base click handling: there is no progress check here, and no forwarding
     * to itemClickListener.
     */
    @Override
    protected void onItemClick(CourseDetailResult.DataBean data, int position) {
        super.onItemClick(data, position);

    }
}
