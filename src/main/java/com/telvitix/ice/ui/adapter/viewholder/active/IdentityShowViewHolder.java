/*
 * Shows one name and value pair of identity details in two text views.
 */
package com.telvitix.ice.ui.adapter.viewholder.active;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.IdentityShowData;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

public class IdentityShowViewHolder extends BaseViewHolder<IdentityShowData> {

    private TextView mTvName;
    private TextView mTvValue;

    public IdentityShowViewHolder(View itemView) {
        super(itemView);
    }

    public IdentityShowViewHolder(ViewGroup vp, int layoutId) {
        super(vp, layoutId);
    }

    @Override
    public void initView() {
        mTvName = getView(R.id.tv_item_name);
        mTvValue = getView(R.id.tv_item_value);
    }

    @Override
    public void showData(IdentityShowData data, int position) {
        super.showData(data, position);
        if (data == null) {
            return;
        }
        // Null or empty fields are written as "", so a recycled row never keeps text from an
        // earlier item.
        mTvName.setText(TextUtils.isEmpty(data.itemName) ? "" : data.itemName);
        mTvValue.setText(TextUtils.isEmpty(data.itemValue) ? "" : data.itemValue);

    }
}
