/*
 * Shows a news feed in which each row's layout follows the item's styleType string.
 * getItemViewType maps known style constants to numeric types, and onCreateViewHolder maps those
 * numbers back to holder classes and layouts. The two methods must change together when a style is
 * added. For example, a BANNER style gives type 1 and a banner holder, and a TEXT style gives 4
 * and the multi-line text holder. A style that is empty or not recognised falls back to type 0,
 * which the switch sends to the text holder.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.NewsBannerViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.NewsLineViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.NewsOnePictureViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.NewsSelectionViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.NewsTextViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.NewsThreePictureViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.NewsTopPictureViewHolder;

public class NewsListAdapter  extends BaseAdapter<NewsListResult.ResponseBean>{

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<NewsListResult.ResponseBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numeric codes are private to this adapter and only need to agree with
        // getItemViewType below.
        switch (viewType) {
            case 1:
                return new NewsBannerViewHolder(parent, R.layout.item_news_banner_layout);
            case 2:
                return new NewsLineViewHolder(parent, R.layout.item_news_line_layout);
            case 3:
                return new NewsTopPictureViewHolder(parent, R.layout.item_news_top_picture_layout);
            case 5:
                return new NewsOnePictureViewHolder(parent,R.layout.item_news_onepicture);
            case 6:
                return new NewsThreePictureViewHolder(parent,R.layout.item_news_threepicture);
            case 4:
                return new NewsTextViewHolder(parent, R.layout.item_news_moretext);
            case 7:
                return new NewsSelectionViewHolder(parent,R.layout.item_news_advertisement);
            // Catches type 0, the RecyclerView default returned for empty or unknown styles, and
            // builds the same text holder as type 4.
            default:
                return new NewsTextViewHolder(parent, R.layout.item_news_moretext);
        }
    }

    @Override
    public NewsListResult.ResponseBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the item at this position, so the position must be inside the list.
        String type = getItem(position).styleType;
        // TextUtils.isEmpty treats null and a zero-length string alike, so both skip the lookup.
        if (!TextUtils.isEmpty(type)) {
            // Each comparison is an exact, case-sensitive equals against a constant, checked in
            // this order.
            if (Constant.NewsListType.BANNER.equals(type))
                return 1;
            else if (Constant.NewsListType.ONEPICTURE.equals(type)) {
                return 5 ;
            } else if (Constant.NewsListType.TOPPICTURE.equals(type)) {
                return 3;
            }else if (Constant.NewsListType.THREEPICTURE.equals(type)){
                return 6;
            }else if (Constant.NewsListType.TEXT.equals(type)){
                return 4;
            }
        }
        // An unmatched style returns the RecyclerView default of 0.
        return super.getItemViewType(position);
    }


}
