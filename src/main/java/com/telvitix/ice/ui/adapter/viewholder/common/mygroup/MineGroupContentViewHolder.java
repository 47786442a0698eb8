/*
 * Binds the school cards of the "my group" list. showData draws a shadowed white background on the
 * card and copies each non-empty MineGroupResult field into its text view. The head text also sets
 * the badge colour through setHeadColor, which changes only this card's copy of the background. A
 * click passes the item to the school home screen. dpToPx converts the shadow sizes using the
 * system display density.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.mygroup;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MineGroupResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.my.activity.personal.school_home.SchoolHomeActivity;
import com.telvitix.ice.weigit.ShadowDrawable;

public class MineGroupContentViewHolder extends BaseViewHolder<MineGroupResult> {

    TextView mHead;
    TextView mSchool;
    TextView mCourse;
    TextView mNumber;
    TextView mName;
    TextView mCourseJifen;
    TextView mMineJIfen;
    RelativeLayout mRl_Mine;

    public MineGroupContentViewHolder(View itemView) {
        super(itemView);
    }

    public MineGroupContentViewHolder(ViewGroup itemView, int resourceId) {
        super(itemView, resourceId);
    }

    @Override
    public void initView() {
        mRl_Mine = getView(R.id.rl_minegroup);
        mHead = getView(R.id.tv_head);
        mSchool = getView(R.id.tv_school);
        mCourse = getView(R.id.tv_course);
        mNumber = getView(R.id.tv_number);
        mName = getView(R.id.tv_name);
        mCourseJifen = getView(R.id.tv_course_jifen);
        mMineJIfen = getView(R.id.tv_myjifen);

    }

    @Override
    protected void onItemClick(MineGroupResult mineGroupResult, int position) {
        super.onItemClick(mineGroupResult, position);
        // Hands the whole clicked MineGroupResult to the school home screen launcher, together
        // with the holder's context.
        SchoolHomeActivity.intentSchoolHomeActivity(getContext(),mineGroupResult);
    }

    @Override
    public void showData(MineGroupResult data, int position) {
        super.showData(data, position);
        // This runs before the null check, so the card gets its shadow even when data is null. The
        // white and #646464 colours and the 8 and 10 dp sizes are fixed for every card.
        ShadowDrawable.setShadowDrawable(mRl_Mine,
                Color.parseColor("#ffffff"),
                dpToPx(8),
                Color.parseColor("#646464"),
                dpToPx(10),
                0,
                0
        );
        if (data == null) {
            return;
        }

        // Each field is set only when non-empty; an empty field keeps the text the view already
        // had.
        if (!TextUtils.isEmpty(data.head)) {
            mHead.setText(data.head);
            setHeadColor(data.head);
        }

        if (!TextUtils.isEmpty(data.school)) {
            mSchool.setText(data.school);
        }

        if (!TextUtils.isEmpty(data.course)) {
            mCourse.setText(data.course);
        }

        if (!TextUtils.isEmpty(data.number)) {
            mNumber.setText(data.number);
        }

        if (!TextUtils.isEmpty(data.name)) {
            mName.setText(data.name);
        }
        if (!TextUtils.isEmpty(data.courseJifen)) {
            mCourseJifen.setText(data.courseJifen);
        }
        if (!TextUtils.isEmpty(data.mineJifen)) {
            mMineJIfen.setText(data.mineJifen);
        }
    }

    private int dpToPx(int dp) {
        // Density comes from the system resources, not the holder's context. For example, at
        // density 1.5, 8 dp becomes 8*1.5+0.5 = 12.5, which truncates to 12 px, and 10 dp becomes
        // 15 px. Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Only the four school levels below map to a color; any other head keeps the badge as it is.
     */
    private void setHeadColor(String head) {
        // 0 serves as "no match" because Android never assigns resource id 0.
        int colorRes = 0;
        if ("小学".equals(head)) {
            colorRes = R.color.color_48CFF6;
        } else if ("初中".equals(head)) {
            colorRes = R.color.color_FFBC59;
        } else if ("高中".equals(head)) {
            colorRes = R.color.color_FFA171;
        } else if ("大学".equals(head)) {
            colorRes = R.color.color_BD7BFE;
        }
        if (colorRes == 0) {
            return;
        }

        // The cast requires the tv_head background to be a GradientDrawable. mutate() gives this
        // card its own copy, so setColor does not recolour every card's badge.
        GradientDrawable drawable = (GradientDrawable) mHead.getBackground().mutate();
        drawable.setColor(getContext().getResources().getColor(colorRes));
    }
}
