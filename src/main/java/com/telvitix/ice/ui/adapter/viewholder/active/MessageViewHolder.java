/*
 * Shows one message entry with its time, type text, title and body, each in its own text view.
 * Clicks fall to the empty default onItemClick.
 */
package com.telvitix.ice.ui.adapter.viewholder.active;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.MessageResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

public class MessageViewHolder extends BaseViewHolder<MessageResult.ResultBean.MessageListBean> {

    /**
     * Package-private views, filled once in initView.
     */
    TextView mMsg_time_tv;
    TextView mMsg_type_tv;
    TextView mMsg_title_tv;
    TextView mMsg_body_tv;
    public MessageViewHolder(ViewGroup vp, int layoutId) {
        super(vp, layoutId);
    }

    @Override
    public void initView() {
        mMsg_time_tv = getView(R.id.msg_time_tv);
        mMsg_type_tv = getView(R.id.msg_type_tv);
        mMsg_title_tv = getView(R.id.msg_title_tv);
        mMsg_body_tv = getView(R.id.msg_body_tv);

    }

    @Override
    public void showData(MessageResult.ResultBean.MessageListBean data, int position) {
        super.showData(data, position);
        if (data == null){
            return;
        }
        // Each field is set only when it is non-empty; an empty one leaves that view's existing
        // text untouched.
        if (!TextUtils.isEmpty(data.msgTime)) {
            mMsg_time_tv.setText(data.msgTime);
        }
        if (!TextUtils.isEmpty(data.msgTypeText)) {
            mMsg_type_tv.setText(data.msgTypeText);
        }
        if (!TextUtils.isEmpty(data.msgTitle)) {
            mMsg_title_tv.setText(data.msgTitle);
        }
        if (!TextUtils.isEmpty(data.msgBody)) {
            mMsg_body_tv.setText(data.msgBody);
        }


    }
}
