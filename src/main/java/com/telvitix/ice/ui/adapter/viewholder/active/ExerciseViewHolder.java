/*
 * Shows an activity card with a background image sized in code, a state badge, a title and a
 * publish time, and opens the item's share URL in NewsDetailActivity on click. initView fixes the
 * image size once per holder, and showData fills the content on each bind.
 */
package com.telvitix.ice.ui.adapter.viewholder.active;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.ExerciseResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.PxUtils;
import com.telvitix.ice.utils.ResponseUtils;

public class ExerciseViewHolder extends BaseViewHolder<ExerciseResult.DataBean> {

    private TextView mItem_exercise_content_tv;
    private TextView mItem_exercise_time_tv;
    private ImageView mItem_exercise_iv;
    private ImageView mItem_exercise_state_iv;

    public ExerciseViewHolder(View itemView) {
        super(itemView);
    }

    public ExerciseViewHolder(ViewGroup vp, int layoutId) {
        super(vp, layoutId);
    }

    @Override
    public void initView() {
        mItem_exercise_iv = getView(R.id.item_exercise_iv);
        mItem_exercise_content_tv = getView(R.id.item_exercise_content_tv);
        mItem_exercise_state_iv = getView(R.id.item_exercise_state_iv);
        mItem_exercise_time_tv = getView(R.id.item_exercise_time_tv);
        //设置背景图大小
        setLayoutParam(mItem_exercise_iv);
    }

    /**
     * Reached on every click, because this holder never enables the external listener route.
     */
    @Override
    protected void onItemClick(ExerciseResult.DataBean dataBean, int position) {
        super.onItemClick(dataBean, position);
        // Rows with no share URL do nothing on click.
        if (dataBean == null||TextUtils.isEmpty(dataBean.shareUrl)) {
            return;
        }
        String url = dataBean.shareUrl;
        String shortHeadline  = dataBean.shortHeadline;
        NewsDetailActivity.intentNewsDetailActivity(getContext(), itemView, url ,shortHeadline);
    }

    @Override
    public void showData(ExerciseResult.DataBean data, int position) {
        super.showData(data, position);
        if (data == null){
            return;
        }
        String image = ResponseUtils.ExerciseBackgroundUrl(data);
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.downLoadImage(getContext(), image, mItem_exercise_iv);
        }
        int drawable;
        // default sits with case 0, so any property other than 1 or 2 shows the apply badge; 1
        // shows underway and 2 shows ended.
        switch (data.property) {
            default:
            case 0:
                drawable = R.drawable.exercise_apply;
                break;
            case 1:
                drawable = R.drawable.exercise_underway;
                break;
            case 2:
                drawable = R.drawable.exercise_end;
                break;
        }
        mItem_exercise_state_iv.setImageResource(drawable);
        String title = ResponseUtils.ExerciselongTitle(data);
        mItem_exercise_content_tv.setText(TextUtils.isEmpty(title) ? "" : title);
        String publishTime = ResponseUtils.ExercisePublishTime(data);
        mItem_exercise_time_tv.setText(TextUtils.isEmpty(publishTime) ? "" : publishTime);
    }


    /**
     * Replaces the view's layout params with new RelativeLayout params of the size
     * PxUtils.imagePoint returns. The image's parent is therefore expected to be a RelativeLayout,
     * and any rules or margins from the XML are dropped.
     */
    private void setLayoutParam(View view) {
        Point mPoint = PxUtils.imagePoint(getContext(), 0, 80);
        view.setLayoutParams(new RelativeLayout.LayoutParams(mPoint.x, mPoint.y));
    }
}
