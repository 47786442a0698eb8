/*
 * Binds one banner page from a single ContentsBean, putting the background image, short title and
 * signature into three views and opening the news detail page on click. NewsBannerViewHolder
 * creates one of these per inflated page and calls showData on it directly, so showData depends on
 * initView having already filled the view fields.
 */
package com.telvitix.ice.ui.adapter.viewholder.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.ResponseUtils;

/**
 * BannerViewHolder的子ViewHolder
 */
public class NewsBannerContentHolder extends BaseViewHolder<NewsListResult.ContentsBean> {

    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTimeView;

    public NewsBannerContentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        // The three ids must exist in the inflated page layout, otherwise the fields stay unusable
        // and showData cannot set them.
        mImageView = getView(R.id.jr_iv_banner);
        mTitleView = getView(R.id.tv_home_banner_view);
        mTimeView = getView(R.id.tv_home_banner_time);
    }

    @Override
    protected void onItemClick(NewsListResult.ContentsBean data, int position) {
        super.onItemClick(data, position);
        if (data != null) {
            // The click reads appUrl and shortHeadline straight from the bean rather than through
            // ResponseUtils as showData does.
            String url = data.appUrl;
            String title = data.shortHeadline;
            NewsDetailActivity.intentNewsDetailActivity(getContext(), itemView, url, title);
        }
    }

    @Override
    public void showData(NewsListResult.ContentsBean data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }
        // 获取图片URL地址
        String url = ResponseUtils.backgroundUrl(data);
        // An empty or null URL skips loading, so the image view keeps whatever the page layout
        // already shows.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.downLoadImage(getContext(), url, mImageView);
        }

        // 获取标题
        String title = ResponseUtils.shortTitle(data);
        // Empty titles are skipped rather than cleared, which leaves the layout's default text on
        // a freshly inflated page.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }

        // 获取签名
        String sign = ResponseUtils.signature(data);
        // The signature goes into the view held as mTimeView, so that view shows
        // ResponseUtils.signature output rather than a separate time field.
        if (!TextUtils.isEmpty(sign)) {
            mTimeView.setText(sign);
        }
    }
}
