/*
 * Renders a row with a large picture above a long title and a signature, all from the first
 * content entry of a ResponseBean. The picture's size and margins are fixed once in initView.
 * Clicking the row opens the detail page for that entry.
 */
package com.telvitix.ice.ui.adapter.viewholder.common;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvitix.ice.R;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.PxUtils;
import com.telvitix.ice.utils.ResponseUtils;

public class NewsTopPictureViewHolder extends BaseViewHolder<NewsListResult.ResponseBean> {

    private ImageView top_picture_iv;
    /**
     * The two text views hold the signature and the long title, in that pairing with the ids.
     */
    private TextView top_picture_time_tv, top_picture_content_tv;

    public NewsTopPictureViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        top_picture_iv = getView(R.id.top_picture_iv);
        top_picture_content_tv = getView(R.id.top_picture_content_tv);
        top_picture_time_tv = getView(R.id.top_picture_time_tv);
        // 设置图片参数
        setLayoutParam(top_picture_iv);
    }

    @Override
    protected void onItemClick(NewsListResult.ResponseBean data, int position) {
        super.onItemClick(data, position);
        // Null or empty contents make the click do nothing after the base class handled it.
        if (data == null || data.contents == null || ListUtils.isEmpty(data.contents)) {
            return;
        }
        NewsListResult.ContentsBean contentsBean = data.contents.get(0);
        String url = contentsBean.appUrl;
        String title = contentsBean.shortHeadline;
        NewsDetailActivity.intentNewsDetailActivity(getContext(), itemView, url, title);
    }

    @Override
    public void showData(NewsListResult.ResponseBean data, int position) {
        super.showData(data, position);
        // A null first entry ends the bind and leaves the previous item's text and picture in a
        // reused row.
        NewsListResult.ContentsBean dataBean = ResponseUtils.firstContent(data);
        if (dataBean == null) {
            return;
        }

        // title
        String tt = ResponseUtils.longTitle(dataBean);
        // Null or empty titles become an empty string, clearing stale text in a reused row.
        top_picture_content_tv.setText(TextUtils.isEmpty(tt)?"":tt);

        // time
        tt = ResponseUtils.signature(dataBean);
        // The signature gets the same empty-string fallback.
        top_picture_time_tv.setText(TextUtils.isEmpty(tt) ? "" : tt);

        // imageUrl
        String url = ResponseUtils.backgroundUrl(dataBean);
        // Only the exact empty string skips loading, and clears the picture a reused row shows;
        // a null URL still reaches ImageLoader.
        if (!"".equals(url)) {
            ImageLoader.downLoadImage(getContext(), url, top_picture_iv);
        } else {
            Glide.with(getContext()).clear(top_picture_iv);
        }
    }

    private void setLayoutParam(View view) {
        // 设置布局参数
        Point point = PxUtils.imagePoint(getContext(), 0, 180);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(point.x, point.y);
        // setMargins takes raw pixels in left, top, right, bottom order, so these margins do not
        // scale with screen density.
        layoutParams.setMargins(5, 20, 5, 10);
        // These params match a LinearLayout parent, so the picture must sit directly inside one.
        view.setLayoutParams(layoutParams);
    }
}
