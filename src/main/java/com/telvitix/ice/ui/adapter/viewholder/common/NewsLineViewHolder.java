/*
 * Row holder that builds no views of its own and sets nothing in showData. Its only behaviour is
 * opening the detail page of the first content entry when the row is clicked.
 */
package com.telvitix.ice.ui.adapter.viewholder.common;

import android.view.View;
import android.view.ViewGroup;

import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.utils.ListUtils;

/**
 * 简单的新闻item
 */

public class NewsLineViewHolder extends BaseViewHolder<NewsListResult.ResponseBean> {

    public NewsLineViewHolder(View itemView) {
        super(itemView);
    }

    public NewsLineViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    /**
     * No child views are looked up, so everything the row shows comes from its layout.
     */
    @Override
    public void initView() {
    }

    @Override
    public void showData(NewsListResult.ResponseBean data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }
        // Both guards end the method without touching any view, whatever the contents hold.
        if (ListUtils.isEmpty(data.contents)) {
            return;
        }
    }

    /**
     * 处理item的点击事件
     */
    @Override
    protected void onItemClick(NewsListResult.ResponseBean data, int position) {
        // Unlike the sibling holders, this override does not call super.onItemClick before
        // handling the click.
        if (data == null || data.contents == null || ListUtils.isEmpty(data.contents)) {
            return;
        }
        // Only the first entry matters here; any further entries in contents are ignored for the
        // click.
        NewsListResult.ContentsBean contentsBean = data.contents.get(0);
        String url = contentsBean.appUrl;
        String title = contentsBean.shortHeadline;
        NewsDetailActivity.intentNewsDetailActivity(getContext(), itemView, url, title);
    }
}
