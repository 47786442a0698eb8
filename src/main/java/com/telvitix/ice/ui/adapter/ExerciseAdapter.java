/*
 * Lists exercise entries; storage, binding and click wiring come from BaseAdapter.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.ExerciseResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.active.ExerciseViewHolder;

public class ExerciseAdapter extends BaseAdapter<ExerciseResult.DataBean> {
    public ExerciseAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder<ExerciseResult.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share this holder and layout; viewType is ignored.
        return new ExerciseViewHolder(parent,R.layout.item_exericise_layout);
    }


}
