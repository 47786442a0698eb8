/*
 * Shows one row of a school ranking: rank, badge image, name, count and points. Positions 1 to 3
 * get a medal background in place of the rank text through setRank. Every other position shows the
 * rank string on a plain background.
 */
package com.telvitix.ice.ui.adapter.viewholder.active;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.SchoolChartsResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.utils.ImageLoader;

public class SchoolChartsViewHolder extends BaseViewHolder<SchoolChartsResult> {

    TextView mSchoolRank;
    ImageView mSchoolBadge;
    TextView mSchoolName;
    TextView mSchoolNum;
    TextView mSchoolJifen;

    public SchoolChartsViewHolder(View itemView) {
        super(itemView);
    }

    public SchoolChartsViewHolder(ViewGroup vp, int layoutId) {
        super(vp, layoutId);
    }

    @Override
    public void initView() {
        mSchoolRank = getView(R.id.tv_school_rank);
        mSchoolBadge = getView(R.id.iv_school_badge);
        mSchoolName = getView(R.id.tv_school_name);
        mSchoolNum = getView(R.id.tv_school_num);
        mSchoolJifen = getView(R.id.tv_school_jifen);
    }

    @Override
    public void showData(SchoolChartsResult data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }

        // Adapter positions 1, 2 and 3 are the medal rows; position 0 falls to the plain branch
        // with the rest.
        if (position >= 1 && position < 4) {
            //设置排行背景
            setRank(position, data.schoolRanks);
        } else {
            // The medal background is cleared here, also when the rank text is empty.
            mSchoolRank.setBackground(null);
            if (!TextUtils.isEmpty(data.schoolRanks)) {
                mSchoolRank.setText(data.schoolRanks);
            }
        }
        // Empty fields skip the update and keep the view's current content.
        if (!TextUtils.isEmpty(data.school_badge)) {
            ImageLoader.downLoadImage(getContext(), data.school_badge, mSchoolBadge);
        }
        if (!TextUtils.isEmpty(data.schoolName)) {
            mSchoolName.setText(data.schoolName);
        }
        if (!TextUtils.isEmpty(data.schoolNum)) {
            mSchoolNum.setText(data.schoolNum);
        }
        if (!TextUtils.isEmpty(data.schoolJifen)) {
            mSchoolJifen.setText(data.schoolJifen);
        }
    }

    /**
     * Called only for positions 1 to 3, so imageid is always one of the three medals here. The
     * rank text is blanked so that only the drawable shows.
     */
    private void setRank(int position, String schoolRanks) {
        int imageid = 0;
        switch (position) {
            case 1:
                imageid = R.drawable.schoollist_first;
                break;
            case 2:
                imageid = R.drawable.schoollist_second;
                break;
            case 3:
                imageid = R.drawable.school_third;
                break;
        }
        if (mSchoolRank != null) {
            mSchoolRank.setBackground(getContext().getResources().getDrawable(imageid));
            mSchoolRank.setText("");
        }
    }

}
