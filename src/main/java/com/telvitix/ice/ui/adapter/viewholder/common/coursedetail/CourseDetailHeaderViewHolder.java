/*
 * Binds a course's detail record to the header of the course detail screen. It shows a background
 * image, title, lesson count, price, age range, teacher, stage and description. initView looks up
 * every child view, wires the back button and sizes the background area to 16:9. showData then
 * fills the views from data.listItemData and decides how the price pair is shown. Text fields are
 * only overwritten when the new value is non-empty, so a view keeps its earlier text when a value
 * is missing.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.coursedetail;

import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.PxUtils;
import com.zalberel.video.widget.instrument.Utils;

/**
 * FileName: CourseDetailHeaderViewHolder
 * Profile:课程详情头部
 */
public class CourseDetailHeaderViewHolder extends BaseViewHolder<CourseDetailResult.DataBean> {

    private RelativeLayout mRl_course_background;//课程背景
    private ImageView mIv_course_back;//返回键
    private TextView mTv_course_title;//标题
    private TextView mTv_course_time;//课程数
    private TextView mTv_course_price;//价格
    private TextView mTv_course_preferential;//优惠后价格
    private TextView mTv_course_age_title;//适合年龄
    private TextView mTv_course_age_content;//适合年龄
    private TextView mTv_course_style_title;//课程阶段
    private TextView mTv_course_style_content;//课程阶段
    private TextView mTv_course_teacher_title;//授课老师
    private TextView mTv_course_teacher_content;//授课老师
    private TextView mTv_course_introduction_title;//课程介绍
    private TextView mTv_course_introduction_content;//课程介绍
    private TextView mTv_course_head;
    private ImageView mBackgroundView;//课程背景

    public CourseDetailHeaderViewHolder(View view) {
        super(view);
    }

    public CourseDetailHeaderViewHolder(ViewGroup parent, int res) {
        super(parent, res);
    }


    @Override
    public void initView() {
        mRl_course_background = getView(R.id.rl_course_background);
        mIv_course_back = getView(R.id.iv_course_back);
        mTv_course_title = getView(R.id.tv_course_title);
        mTv_course_time = getView(R.id.tv_course_time);
        mTv_course_price = getView(R.id.tv_course_price);
        mTv_course_preferential = getView(R.id.tv_course_preferential);
        mTv_course_age_title = getView(R.id.tv_course_age_title);
        mTv_course_age_content = getView(R.id.tv_course_age_content);
        mTv_course_style_title = getView(R.id.tv_course_stage_title);
        mTv_course_style_content = getView(R.id.tv_course_stage_content);
        mTv_course_introduction_title = getView(R.id.tv_course_introduction_title);
        mTv_course_introduction_content = getView(R.id.tv_course_introduction_content);
        mTv_course_teacher_title = getView(R.id.tv_course_teacher_title);
        mTv_course_teacher_content = getView(R.id.tv_course_teacher_content);
        mTv_course_head = getView(R.id.tv_course_head);
        mBackgroundView = getView(R.id.iv_course_detail);

        // The back arrow closes whichever AppCompatActivity the context resolves to; if none is
        // found the click does nothing.
        mIv_course_back.setOnClickListener((v) -> {
            AppCompatActivity activity = Utils.getAppCompActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        // Sizing is done once during view setup, not on every bind, because it depends only on the
        // screen width.
        setImageHeight();
    }

    @Override
    public void showData(CourseDetailResult.DataBean data, int position) {
        super.showData(data, position);
        // Everything shown comes from listItemData, so a record without it leaves the header as it
        // was.
        if (data == null || data.listItemData == null) {
            return;
        }
        // The image is only requested for a non-empty URL, with the placeholder used both while
        // loading and on error; an empty URL leaves the previous image in place.
        String url = data.listItemData.detailImage.url;
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.downLoadImage(getContext(), url, mBackgroundView,
                    R.drawable.class_placeholder, R.drawable.class_placeholder);
        }

        if (!TextUtils.isEmpty(data.listItemData.title)) {//课程标题
            mTv_course_title.setText(data.listItemData.title);
        }

        // Appending an empty string makes the count a String, so setText receives text rather than
        // an int that TextView would look up as a string resource id.
        mTv_course_time.setText(data.listItemData.classCount + "");//课程数量

        if (!TextUtils.isEmpty(data.listItemData.price)) {//价格
            mTv_course_price.setText(data.listItemData.price);
        }
        // isFree is a nullable boxed number, so it is null-checked before the numeric comparison
        // below unboxes it.
        if (data.listItemData.isFree != null) {
            // When isFree equals 1 and a price exists, the price string goes into the
            // discounted-price view; for example, isFree 1.0 with price "99" shows "99" there.
            if (data.listItemData.isFree == 1.0 && data.listItemData.price != null) {
                mTv_course_preferential.setText(data.listItemData.price.toString());//优惠价格

            } else {
                // The strike-through flag is added to the paint's other flags.
                mTv_course_price.getPaint().setFlags(mTv_course_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
                mTv_course_preferential.setText("免费");//优惠价格
            }
        } else {
            // A missing isFree shows "免费" but leaves the price text without the strike-through.
            mTv_course_preferential.setText("免费");//优惠价格
        }

        if (!TextUtils.isEmpty(data.listItemData.ageType)) {//适合年龄
            mTv_course_age_content.setText(data.listItemData.ageType);
        }

        if (!TextUtils.isEmpty(data.listItemData.teacherName)) {//授课老师
            mTv_course_teacher_content.setText(data.listItemData.teacherName);
        }

        if (!TextUtils.isEmpty(data.listItemData.description)) {//课程介绍
            mTv_course_introduction_content.setText(data.listItemData.description);
        }

        if (!TextUtils.isEmpty(data.listItemData.styleType)) {//课程阶段
            mTv_course_style_content.setText(data.listItemData.styleType);
        }
    }

    /**
     * Fixes the background container's height to a 16:9 ratio of the screen width, with the width
     * filling the parent.
     */
    private void setImageHeight() {
        int screenWidth = PxUtils.getScreenWidth(getContext());
        // Dividing before multiplying truncates first, e.g. width 1080 gives 1080 / 16 = 67, then
        // 67 * 9 = 603 px rather than 607.
        int windowHeight = screenWidth / 16 * 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
        mRl_course_background.setLayoutParams(params);
    }
}
