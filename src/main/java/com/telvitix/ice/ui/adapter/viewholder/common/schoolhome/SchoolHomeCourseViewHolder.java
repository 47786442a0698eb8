/*
 * Binds one class row of the school home ranking list. initView looks up five text views by id
 * once. showData then copies rank, course, num, name and jifen from a SchoolHomeResult into them.
 * showData writes through the fields that initView sets, so initView must run first.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.schoolhome;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.SchoolHomeResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

/**
 * 校园主页排行榜班级item
 */

public class SchoolHomeCourseViewHolder extends BaseViewHolder<SchoolHomeResult> {

    private TextView mRank;
    private TextView mCourse;
    private TextView mNum;
    private TextView mName;
    private TextView mJifen;

    public SchoolHomeCourseViewHolder(View itemView) {
        super(itemView);
    }

    public SchoolHomeCourseViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        mRank = getView(R.id.tv_rank);
        mCourse = getView(R.id.tv_course);
        mNum = getView(R.id.tv_num);
        mName = getView(R.id.tv_name);
        mJifen = getView(R.id.tv_jifen);


    }

    @Override
    public void showData(SchoolHomeResult data, int position) {
        super.showData(data, position);
        // The base showData runs first even for a null item; after that the method returns and no
        // text view is touched.
        if (data == null) {
            return;
        }

        // Each field is written only when it is neither null nor empty, so a missing value skips
        // its setText call.
        if (!TextUtils.isEmpty(data.rank)) {
            mRank.setText(data.rank);
        }

        if (!TextUtils.isEmpty(data.course)) {
            mCourse.setText(data.course);
        }

        if (!TextUtils.isEmpty(data.num)) {
            mNum.setText(data.num);
        }

        if (!TextUtils.isEmpty(data.name)) {
            mName.setText(data.name);
        }

        if (!TextUtils.isEmpty(data.jifen)) {
            mJifen.setText(data.jifen);
        }
    }
}
