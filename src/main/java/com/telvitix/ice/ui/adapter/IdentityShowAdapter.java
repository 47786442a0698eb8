/*
 * Lists identity entries, each bound by a single holder type on BaseAdapter's row storage.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.IdentityShowData;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.active.IdentityShowViewHolder;

public class IdentityShowAdapter extends BaseAdapter<IdentityShowData> {
    public IdentityShowAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<IdentityShowData> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same holder and layout regardless of viewType.
        return new IdentityShowViewHolder(parent,R.layout.item_identity_show);
    }
}
