/*
 * Renders a text-only row, putting the long title and the signature of the first content entry
 * into two text views. Clicking the row opens the detail page for that same entry, using its
 * appUrl and shortHeadline.
 */
package com.telvitix.ice.ui.adapter.viewholder.common;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.ResponseUtils;

public class NewsTextViewHolder extends BaseViewHolder<NewsListResult.ResponseBean> {

    TextView content;
    TextView web;
    TextView time;

    public NewsTextViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        content = getView(R.id.news_content_tv);
        web = getView(R.id.news_web_tv);
        // The ids belong to this row's layout; a missing id would leave the field unusable in
        // showData.
        time = getView(R.id.news_time_tv);
    }

    @Override
    protected void onItemClick(NewsListResult.ResponseBean data, int position) {
        super.onItemClick(data, position);
        // Null or empty contents make the click do nothing after the base class handled it.
        if (data == null || data.contents == null || ListUtils.isEmpty(data.contents)) {
            return;
        }
        // Only the first entry is opened; further entries are ignored.
        NewsListResult.ContentsBean contentsBean = data.contents.get(0);
        String url = contentsBean.appUrl;
        String title = contentsBean.shortHeadline;
        NewsDetailActivity.intentNewsDetailActivity(getContext(), itemView, url, title);
    }

    @Override
    public void showData(NewsListResult.ResponseBean data, int position) {
        super.showData(data, position);
        NewsListResult.ContentsBean dataBean = ResponseUtils.firstContent(data);

        // A null result from firstContent leaves both views with their previous text.
        if (dataBean == null) {
            return;
        }
        // title
        String t = ResponseUtils.longTitle(dataBean);
        // A null or empty title is written as an empty string, so a reused row shows a blank line
        // rather than the previous title.
        content.setText(TextUtils.isEmpty(t) ? "" : t);

        // time
        t = ResponseUtils.signature(dataBean);
        // The signature uses the same empty-string fallback, so stale text from a reused row is
        // cleared.
        time.setText(TextUtils.isEmpty(t) ? "" : t);
    }
}
