/*
 * Renders a row with a long title, a signature and three pictures for one ResponseBean. The text
 * comes from its first content entry, and the picture URLs come from
 * ResponseUtils.threeBackgroundUrl applied to the whole bean. Clicking opens the detail page for
 * the first entry.
 */
package com.telvitix.ice.ui.adapter.viewholder.common;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.ResponseUtils;

public class NewsThreePictureViewHolder extends BaseViewHolder<NewsListResult.ResponseBean> {

    private TextView content;
    private TextView time;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    public NewsThreePictureViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        content = getView(R.id.three_picture_content_tv);
        time = getView(R.id.three_picture_time_tv);
        imageView1 = getView(R.id.three_picture_picture_one_iv);
        imageView2 = getView(R.id.three_picture_picture_two_iv);
        imageView3 = getView(R.id.three_picture_picture_three_iv);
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
        // When there is no first entry the method returns before any text or picture is set.
        NewsListResult.ContentsBean dataBean = ResponseUtils.firstContent(data);
        if (dataBean == null) {
            return;
        }

        // title
        String t = ResponseUtils.longTitle(dataBean);
        // Empty titles become an empty string so a reused row loses its old title.
        content.setText(TextUtils.isEmpty(t) ? "" : t);

        // time
        t = ResponseUtils.signature(dataBean);
        time.setText(TextUtils.isEmpty(t) ? "" : t);

        // imageUrl
        String[] urs = ResponseUtils.threeBackgroundUrl(data);
        // A null array ends the bind after the text is set, and the three images keep what they
        // showed before.
        if (urs == null) {
            return;
        }

        // Indexes 0 to 2 are read directly, so a non-null array must hold at least three entries,
        // one for each image view in order.
        ImageLoader.downLoadImage(getContext(), urs[0], imageView1);
        ImageLoader.downLoadImage(getContext(), urs[1], imageView2);
        ImageLoader.downLoadImage(getContext(), urs[2], imageView3);
    }

}
