/*
 * Binds one personal row of the school home ranking list. It follows the same pattern as the class
 * row but has no num column. initView caches four text views, and showData fills them from a
 * SchoolHomeResult.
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
 * 校园主页排行榜个人item
 */

public class SchoolHomePersonalViewHolder extends BaseViewHolder<SchoolHomeResult> {
    private TextView mRank;
    private TextView mCourse;
    private TextView mName;
    private TextView mJifen;

    public SchoolHomePersonalViewHolder(View itemView) {
        super(itemView);
    }

    public SchoolHomePersonalViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        mRank = getView(R.id.tv_rank);
        mCourse = getView(R.id.tv_course);
        mName = getView(R.id.tv_name);
        mJifen = getView(R.id.tv_jifen);


    }

    @Override
    public void showData(SchoolHomeResult data, int position) {
        super.showData(data, position);
        // A null item stops here after the base class has handled it, so no view is updated.
        if (data == null) {
            return;
        }

        // Empty or null strings skip their setText, so only values that are present are written to
        // the row.
        if (!TextUtils.isEmpty(data.rank)) {
            mRank.setText(data.rank);
        }

        if (!TextUtils.isEmpty(data.course)) {
            mCourse.setText(data.course);
        }

        if (!TextUtils.isEmpty(data.name)) {
            mName.setText(data.name);
        }

        if (!TextUtils.isEmpty(data.jifen)) {
            mJifen.setText(data.jifen);
        }

    }
}
