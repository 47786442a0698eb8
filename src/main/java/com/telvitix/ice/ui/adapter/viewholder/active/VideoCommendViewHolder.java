/*
 * Shows one video comment with the commenter's name, a formatted time and the comment text.
 */
package com.telvitix.ice.ui.adapter.viewholder.active;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.VideoCommendResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.utils.TimeUtils;

public class VideoCommendViewHolder extends BaseViewHolder<VideoCommendResult.DataBean> {

    ImageView mHead;
    TextView mName;
    TextView mTime;
    TextView mContent;

    public VideoCommendViewHolder(View itemView) {
        super(itemView);
    }

    public VideoCommendViewHolder(ViewGroup vp, int layoutId) {
        super(vp, layoutId);
    }

    @Override
    public void initView() {
        mHead = getView(R.id.iv_head);
        mName = getView(R.id.tv_name);
        mTime = getView(R.id.tv_time);
        mContent = getView(R.id.tv_content);
    }

    @Override
    public void showData(VideoCommendResult.DataBean data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }
        mName.setText(!TextUtils.isEmpty(data.discussUserName) ? data.discussUserName : "");
        // createTime is formatted by TimeUtils.getData only when it is non-empty. Every empty
        // field becomes "", so recycled rows are cleared.
        mTime.setText(!TextUtils.isEmpty(data.createTime) ? TimeUtils.getData(data.createTime) : "");
        mContent.setText(!TextUtils.isEmpty(data.discussInfo) ? data.discussInfo : "");
    }
}
