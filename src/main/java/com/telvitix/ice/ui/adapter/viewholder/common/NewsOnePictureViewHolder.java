/*
 * Renders a row with one picture beside a long title and a signature, all taken from the first
 * content entry of a ResponseBean. The image view's size is fixed once in initView through
 * PxUtils. Clicks open the detail page for the same first entry.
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

public class NewsOnePictureViewHolder extends BaseViewHolder<NewsListResult.ResponseBean> {

    TextView content;
    TextView web;
    TextView time;
    ImageView imageView;

    public NewsOnePictureViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        content = getView(R.id.one_pictrue_content_tv);
        web = getView(R.id.one_pictrue_web_tv);
        time = getView(R.id.one_picture_time_tv);
        imageView = getView(R.id.one_picture_im);
        // The size is set once when the holder is created, so reused rows keep it across binds.
        setLayoutParam(imageView);
    }

    @Override
    protected void onItemClick(NewsListResult.ResponseBean data, int position) {
        super.onItemClick(data, position);
        // Null or empty contents make the click do nothing after the base class has handled it.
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
        // When there is no first entry the method returns early, and a reused row keeps the text
        // and picture from its previous item.
        NewsListResult.ContentsBean dataBean = ResponseUtils.firstContent(data);
        if (dataBean == null) {
            return;
        }

        // title
        String t = ResponseUtils.longTitle(dataBean);
        // A null or empty title becomes an empty string, so a reused row does not keep the
        // previous item's title.
        content.setText(TextUtils.isEmpty(t) ? "" : t);

        // time
        t = ResponseUtils.signature(dataBean);
        // The signature is written into the view held as time, with the same empty-string
        // fallback.
        time.setText(TextUtils.isEmpty(t) ? "" : t);

        // imageUrl
        String url = ResponseUtils.backgroundUrl(dataBean);
        // Only the exact empty string skips loading, and clears the picture a reused row shows;
        // a null URL still reaches ImageLoader.
        if (!"".equals(url)) {
            ImageLoader.downLoadImage(getContext(), url, imageView);
        } else {
            Glide.with(getContext()).clear(imageView);
        }
    }

    private void setLayoutParam(View view) {
        // 设置布局参数
        Point point = PxUtils.imagePoint(getContext(), 0, 80);
        // These params match a LinearLayout parent, so the image must sit directly inside one.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(point.x, point.y);
        view.setLayoutParams(layoutParams);
    }
}
