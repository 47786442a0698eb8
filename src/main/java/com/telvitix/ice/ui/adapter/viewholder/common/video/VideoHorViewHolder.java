/*
 * Binds one video card in a list with a wide cover. initView caches the views and sets the cover
 * to half the screen width with a 9:16 height-to-width ratio. showData fills the cover, title,
 * author, avatar text and like count. A click on an item whose status is 3 opens LivePlayActivity.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.video;

import android.text.TextUtils;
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
import com.telvitix.ice.weigit.CircleImageView;

/**
 * 视频列表
 */

public class VideoHorViewHolder extends BaseViewHolder<VideoResult.DataBean> {

    private ImageView mCover;
    private TextView mName;
    private CircleImageView mHead;
    private TextView mAuthor;
    private TextView mNum;
    private ImageView mLike;
    private int mScreenWidth;

    public VideoHorViewHolder(View itemView) {
        super(itemView);
    }

    public VideoHorViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        mCover = getView(R.id.iv_cover);
        mName = getView(R.id.tv_video_name);
        mHead = getView(R.id.cIv_head);
        mAuthor = getView(R.id.tv_video_author);
        mNum = getView(R.id.tv_video_num);
        mLike = getView(R.id.iv_video_like);

        // Half the screen width is stored because the card fills one of two columns, and
        // setLayoutParam needs this value, so it must be set before setLayoutParam is called.
        mScreenWidth = PxUtils.getScreenWidth(getContext()) / 2;
        // Type "0" selects the short, wide height.
        setLayoutParam("0");
        setNeedItemClick(true);
    }

    @Override
    public void showData(VideoResult.DataBean data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }

        //视频封面
        ImageLoader.downLoadImage(getContext(), data.videoImg, R.drawable.zhanweitu_video_hor, mCover);

        // The null checks allow layouts that leave out the title or author view.
        if (mName != null) {
            mName.setText(!TextUtils.isEmpty(data.videoName) ? data.videoName : "");
        }

        if (mAuthor != null) {
            mAuthor.setText(!TextUtils.isEmpty(data.author) ? data.author : "");
        }

        // The avatar shows at most two characters. A fixed special author name maps to a fixed
        // label, names of two characters or fewer are shown whole, and longer ones show their last
        // two characters, so "abcd" gives "cd".
        if (!TextUtils.isEmpty(data.author)) {
            String str;
            if("官方用户".equals(data.author)){
                str = "官方";
            }else if (data.author.length() <= 2) {
                str = data.author;
            } else {
                str = data.author.substring(data.author.length() - 2);
            }


            mHead.setPaintSizeText(str, 15);
        }

        if (mNum != null) {
            mNum.setText(String.valueOf(data.topNum));
        }

        // A topStatus of "0" marks the like count and icon as selected, and any other value clears
        // both.
        if (!TextUtils.isEmpty(data.topStatus) && "0".equals(data.topStatus)) {
            mNum.setSelected(true);
            mLike.setSelected(true);
        } else {
            mNum.setSelected(false);
            mLike.setSelected(false);
        }

    }

    @Override
    protected void onItemClick(VideoResult.DataBean data, int position) {
        super.onItemClick(data, position);
        // Only items with status 3 open the playback screen, and any other status gets only the
        // base click handling.
        if (data != null && data.status == 3) {
            LivePlayActivity.intentVideoActivity(getContext(), data);
        }
    }

    private void setLayoutParam(String type) {
        // With a 1080 px screen, mScreenWidth is 540. Type "0" gives 540*9/16, which is 303 after
        // integer division, and any other type gives 540*16/9, which is 960.
        int height = "0".equals(type) ? mScreenWidth * 9 / 16 : mScreenWidth * 16 / 9;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth, height);
        mCover.setLayoutParams(params);
    }
}
