/*
 * Shows one local video in a selection grid. initView sizes the thumbnail and turns on item
 * clicks. showData loads the thumbnail from the file path with Glide, writes the duration and sets
 * the selected state of the marker.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.video;

import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvitix.ice.R;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.utils.PxUtils;
import com.telvitix.ice.utils.TimeUtils;

import java.io.File;

/**
 * 本地视频
 */

public class SelectLocalVideoHolder extends BaseViewHolder<MediaData> {

    private ImageView mState;
    private TextView mTime;
    private ImageView mImage;

    public SelectLocalVideoHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        mImage = getView(R.id.iv_item_image);
        mTime = getView(R.id.tv_time);
        mState = getView(R.id.iv_state);

        // The thumbnail is sized once per holder, so every rebind reuses the same grid cell size.
        setLayoutParam(mImage);
        setNeedItemClick(true);

    }

    @Override
    protected void onItemClick(MediaData data, int position) {
        super.onItemClick(data, position);
    }

    @Override
    public void showData(MediaData data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }

        // A null or empty path skips the image load.
        if (!TextUtils.isEmpty(data.getPath())) {
            setImageByFile(data.getPath());
        }

        // The duration is divided by 1000 and truncated, then raised to at least 1. For example,
        // 500 gives 0, which becomes 1, and 75400 gives 75.
        mTime.setText(TimeUtils.videoToTime((int)(data.getDuration()/1000) < 1 ? 1 : (int)(data.getDuration()/1000)));

        // The item's state flag drives the selected look of the state icon, and it is set either
        // way so that recycled rows are reset.
        if(data.isState()){
            mState.setSelected(true);
        }else {
            mState.setSelected(false);
        }
    }


    //设置布局大小
    private void setLayoutParam(View view) {
        // RelativeLayout params mean the image's parent must be a RelativeLayout for them to
        // apply.
        Point size = PxUtils.gridImagePoint(getContext(), 0, 130);
        RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(size.x, size.y);
        view.setLayoutParams(reLayoutParams);
    }

    /**
     * 本地文件加载
     */
    private void setImageByFile(String url) {
        // Uri.fromFile turns the plain file path into a file URI for Glide to load.
        Glide.with(getContext())
                .load(Uri.fromFile(new File(url)))
                .into(mImage);
    }
}
