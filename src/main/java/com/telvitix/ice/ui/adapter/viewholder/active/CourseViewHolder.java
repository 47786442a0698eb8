/*
 * Shows a course card with its background image, title, publish time and price. On click it either
 * opens the course detail screen or, when CommonUtils.loginMessage reports a problem, shows a
 * LoginDialogFragment. The state field carries the login message code from the click into the
 * dialog's confirm callback, which hands it to CommonUtils.skipLogin.
 */
package com.telvitix.ice.ui.adapter.viewholder.active;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.course.activity.detail.CourseDetailActivity;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.ResponseUtils;
import com.telvitix.ice.weigit.dialog.DlgInterface;
import com.telvitix.ice.weigit.dialog.LoginDialogFragment;

public class CourseViewHolder extends BaseViewHolder<CourseListResult.DataBean> {

    private ImageView mImageView;
    private TextView mItem_course_title;
    private TextView mItem_course_time;
    private TextView mItem_course_other;
    private RelativeLayout mItem_course_background_rl;
    /**
     * Code "1" or "2" from the last click's login check. It is kept between clicks, so an
     * unrecognised message reuses the previous value.
     */
    private String state;

    public CourseViewHolder(View itemView) {
        super(itemView);
    }

    public CourseViewHolder(ViewGroup vp, int layoutId) {
        super(vp, layoutId);
    }

    @Override
    public void initView() {
        mItem_course_background_rl = getView(R.id.item_course_background_rl);
        mItem_course_title = getView(R.id.item_course_title);
        mItem_course_time = getView(R.id.item_course_time);
        mItem_course_other = getView(R.id.item_course_other);
        mImageView = getView(R.id.jr_iv_banner);//初始化ImageView
    }

    @Override
    protected void onItemClick(final CourseListResult.DataBean dataBean, int position) {
        super.onItemClick(dataBean, position);

        // An empty result means the user may open the course; any other value blocks it behind a
        // dialog.
        String mMessage = CommonUtils.loginMessage();
        if (!TextUtils.isEmpty(mMessage)) {
            // "1" and "2" are replaced by localised dialog titles; any other non-empty value is
            // shown as the title text itself.
            if ("1".equals(mMessage)) {
                state = "1";
                mMessage = this.getContext().getResources().getString(R.string.dialog_title_no_login);
            } else if ("2".equals(mMessage)) {
                state = "2";
                mMessage = this.getContext().getResources().getString(R.string.dialog_title_no_certify);
            }
            // The holder's context must be a FragmentActivity, or this cast throws.
            FragmentManager fragmentManager = ((FragmentActivity) this.getContext()).getSupportFragmentManager();
            LoginDialogFragment.showDialog(fragmentManager, mMessage, new DlgInterface() {
                @Override
                public boolean sure(Object messageArg) {
                    // Both buttons return false; sure also routes to the login flow with the code
                    // saved on this holder.
                    CommonUtils.skipLogin(CourseViewHolder.this.getContext(), state);
                    return false;
                }

                @Override
                public boolean cancle(Object messageArg) {
                    return false;
                }
            });
        } else {
            // The whole item is passed to the detail screen under the key "course".
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", dataBean);
            CourseDetailActivity.intentCourseDetailActivity(getContext(), bundle);
        }
    }

    @Override
    public void showData(CourseListResult.DataBean data, int position) {
        super.showData(data, position);
        if (data == null){
            return;
        }

        //设置背景图
        String image = ResponseUtils.CourseBackgroundUrl(data);
        // No image load is started for an empty URL.
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.downLoadImage(getContext(), image, mImageView);
        }
        String title = ResponseUtils.CourselongTitle(data);
        mItem_course_title.setText(TextUtils.isEmpty(title) ? "" : title);

        String publishTime = ResponseUtils.CoursePublishTime(data);
        mItem_course_time.setText(TextUtils.isEmpty(publishTime) ? "" : publishTime);
        // Only isFree equal to 1 with a non-null price shows the price text. A null isFree, any
        // other value or a missing price shows the literal 免费 label.
        if (data.isFree != null) {
            if (data.isFree == 1 && data.price != null) {
                mItem_course_other.setText(data.price.toString());
            } else {
                mItem_course_other.setText("免费");
            }
        } else {
            mItem_course_other.setText("免费");
        }

    }
}
