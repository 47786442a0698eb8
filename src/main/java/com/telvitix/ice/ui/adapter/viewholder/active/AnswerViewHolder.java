/*
 * Shows one answer option as a numbered line of text; clicks go to an external listener when one
 * is set.
 */
package com.telvitix.ice.ui.adapter.viewholder.active;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.AnswerResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.utils.CommonUtils;

public class AnswerViewHolder extends BaseViewHolder<AnswerResult.DataBean.AnswerInfoListBean>{

    public TextView mAnswer;

    public AnswerViewHolder(View itemView) {
        super(itemView);
    }

    public AnswerViewHolder(ViewGroup vp, int layoutId) {
        super(vp, layoutId);
    }

    @Override
    public void initView() {
        mAnswer = getView(R.id.tv_question);
        // Makes BaseViewHolder send clicks to itemClickListener when it is set, otherwise to the
        // empty default onItemClick.
        setNeedItemClick(true);
    }

    @Override
    public void showData(AnswerResult.DataBean.AnswerInfoListBean data, int position) {
        super.showData(data, position);
        if (data == null){
            return;
        }
        // The row reads addHead(position), a space, then the detail; an empty detail leaves the
        // view's text as it was.
        if (!TextUtils.isEmpty(data.detail)){
            StringBuilder sb = new StringBuilder();
            sb.append(CommonUtils.addHead(position)).append(" ").append(data.detail);
            mAnswer.setText(sb);
        }

    }

}
