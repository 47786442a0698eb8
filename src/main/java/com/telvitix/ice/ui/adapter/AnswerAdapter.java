/*
 * Shows answer entries in a RecyclerView; BaseAdapter holds the rows and binds them, and this
 * class only supplies the row holder.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.AnswerResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.active.AnswerViewHolder;

public class AnswerAdapter extends BaseAdapter<AnswerResult.DataBean.AnswerInfoListBean> {
    public AnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<AnswerResult.DataBean.AnswerInfoListBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder and layout, so viewType is ignored.
        return new AnswerViewHolder(parent,R.layout.item_answer_layout);
    }
}
