/*
 * Feeds a RecyclerView with image selection items. Every item is inflated from the advertisement
 * image layout and wrapped in an ImageSelectionViewHolder.
 */
package com.telvitix.ice.ui.adapter.viewholder.common.selection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvitix.ice.R;

import java.util.List;

public class SelectionAdapter extends RecyclerView.Adapter<ImageSelectionViewHolder>{

    private Context mContext;
    private List<String> mDatas;
    public SelectionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ImageSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets the RecyclerView add the view itself, as
        // the adapter contract requires.
        ImageSelectionViewHolder holder = new ImageSelectionViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_news_advertisement_image, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageSelectionViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The item count is the constant three and does not depend on mDatas.
        return 3;
    }

    public void addData(){
    }


}
