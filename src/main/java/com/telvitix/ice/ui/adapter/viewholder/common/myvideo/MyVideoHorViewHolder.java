/*
 * Binds a landscape-cover tile in the "my video" grid. initView sizes the cover to half the screen
 * width at a 16:9 ratio. showData loads the cover image and shows the top count and the review
 * state. A click opens live playback only for items with status 3.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.myvideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.video.activity.livePlay.LivePlayActivity;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.PxUtils;

public class MyVideoHorViewHolder extends BaseViewHolder<VideoResult.DataBean> {

    private ImageView mCover;
    private TextView mMyVideoNum;
    private TextView mVideoState;
    private int mScreenWidth;

    public MyVideoHorViewHolder(View itemView) {
        super(itemView);
    }

    public MyVideoHorViewHolder(ViewGroup itemView, int resourceId) {
        super(itemView, resourceId);
    }

    @Override
    public void initView() {
        mCover = getView(R.id.iv_cover);
        mMyVideoNum = getView(R.id.tv_my_video_num);
        mVideoState = getView(R.id.tv_my_video_state);
        // This must be set before setLayoutParam below, which reads it. For example, a 1080 px
        // wide screen gives 540.
        mScreenWidth = PxUtils.getScreenWidth(getContext()) / 2;
        // "0" selects the landscape branch. A 540 px wide cover gets 540 * 9 / 16 = 303 px of
        // height after integer division.
        setLayoutParam("0");
        setNeedItemClick(true);
    }

    @Override
    public void showData(VideoResult.DataBean data, int position) {
        super.showData(data, position);
        if (data == null) { return; }

        // 封面
        ImageLoader.downLoadImage(getContext(), data.videoImg, R.drawable.zhanweitu_video_hor, mCover);

        if (mMyVideoNum != null) {
            mMyVideoNum.setText(String.valueOf(data.topNum));
        }

        // 审核状态
        if (mVideoState != null) {
            // is_auditing 0 shows the unreviewed label. Any other value sets empty text, so a
            // reused tile does not keep the label.
            mVideoState.setText(data.is_auditing == 0 ? "未审核" : "");
        }


    }

    @Override
    protected void onItemClick(VideoResult.DataBean data, int position) {
        super.onItemClick(data, position);
        // Other statuses get only the base click handling.
        if (data != null && data.status == 3) {
            LivePlayActivity.intentVideoActivity(getContext(), data);
        }
    }

    private void setLayoutParam(String orientation) {
        int imgSize = "0".equals(orientation) ?
                mScreenWidth * 9 / 16
                :
                mScreenWidth * 16 / 9;
        // New RelativeLayout params replace the cover's existing ones. Android only applies layout
        // params that match the parent type, so the cover's parent is expected to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth, imgSize);
        mCover.setLayoutParams(params);
    }

}
