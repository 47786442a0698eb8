/*
 * Lists message entries from a MessageResult, with row storage and binding handled by BaseAdapter.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MessageResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.active.MessageViewHolder;

public class MessageAdapter extends BaseAdapter<MessageResult.ResultBean.MessageListBean> {
    public MessageAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder<MessageResult.ResultBean.MessageListBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder and one layout for every row; viewType is ignored.
        return new MessageViewHolder(parent,R.layout.item_message);
    }


}
