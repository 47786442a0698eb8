/*
 * Holds the image view of a selection list item, found once by id when the holder is built.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.selection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telvitix.ice.R;

/**
 * 图片viewHolder
 */
public class ImageSelectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field is package-private, so the adapter in this package can reach it directly without
     * another lookup.
     */
    ImageView imageView;
    public ImageSelectionViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.selection_rv_iv);
    }
}
