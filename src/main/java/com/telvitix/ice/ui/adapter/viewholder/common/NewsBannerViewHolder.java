/*
 * Turns the contents list of one ResponseBean into the pages of a looping Banner. Each page is a
 * freshly inflated view filled by its own NewsBannerContentHolder. The list is padded with a copy
 * of the last item in front and a copy of the first item at the end before it is handed to the
 * banner. Every showData call rebuilds all pages and restarts the banner.
 */
package com.telvitix.ice.ui.adapter.viewholder.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvitix.ice.R;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.library.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * BannerViewHolder，其中包含Banner
 */
public class NewsBannerViewHolder extends BaseViewHolder<NewsListResult.ResponseBean> {

    private Banner mBanner;
    private LinearLayout mCircleIndicator;

    public NewsBannerViewHolder(View itemView) {
        super(itemView);
    }

    public NewsBannerViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        // The indicator is attached in initView, before any pages exist, so it is ready when
        // setImages is first called.
        mBanner = getView(R.id.ic_news_banner);
        mCircleIndicator = getView(R.id.jr_circle_indicator);
        mBanner.setCustomIndicator(mCircleIndicator);
    }

    @Override
    public void showData(NewsListResult.ResponseBean data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }
        List<NewsListResult.ContentsBean> dataList = data.contents;
        // An empty or null list returns before the banner is touched, so the banner keeps the
        // pages it showed before.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        // 首尾各多加一页，用于循环滚动
        List<View> views = new ArrayList<>();
        // The loop runs size plus two times; with contents A, B, C the indexes 0 to 4 map to C, A,
        // B, C, A, so each end repeats the opposite end.
        for (int index = 0; index <= dataList.size() + 1; index++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_content_banner_layout, null);
            NewsListResult.ContentsBean contentsBean;
            if (index == 0) {
                contentsBean = dataList.get(dataList.size() - 1);
            } else if (index == dataList.size() + 1) {
                contentsBean = dataList.get(0);
            } else {
                contentsBean = dataList.get(index - 1);
            }
            // The holder is only used to fill the view and is not kept; its click handling stays
            // tied to the item view it wraps.
            NewsBannerContentHolder holder = new NewsBannerContentHolder(item);
            holder.showData(contentsBean, index);
            views.add(item);
        }
        // Pages are replaced as a whole before start, so the banner never mixes old pages with new
        // ones.
        mBanner.setImages(views);
        mBanner.start();
    }
}
