/*
 * A generic RecyclerView adapter that keeps every row in one list and leaves only holder creation
 * to subclasses. Callers fill the list through the add and clear methods, and each of them redraws
 * the whole list afterwards. onBindViewHolder then gives each holder the shared click listener and
 * the item at its position. getAllDatas returns the live list, so changes made through it show
 * only after a notify call.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>>{
    /**
     * Passed to each holder on bind, so a listener set later reaches only the rows bound after
     * that.
     */
    protected OnItemClickListener<T> itemClickListener;

    private List<T> mDatas;
    private Context mContext;
    public BaseAdapter(Context context){
        mContext = context;
        // Starts empty rather than null, so getItemCount is 0 until data is added.
        mDatas = new ArrayList<>();
    }

    public List<T> getAllDatas() {
        return mDatas;
    }


    public void addItemData(List<T> datas) {
        if(mDatas!=null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 and shifts each existing row down by one; for example, the row at
     * position 2 moves to 3.
     */
    public void addTopItem(T data){
        if(mDatas!=null) {
            mDatas.add(0,data);
        }
        notifyDataSetChanged();
    }



    /**
     * Behaves exactly like addItemData.
     */
    public void addPictureData(List<T> datas) {
        if(this.mDatas!=null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearItem() {
        if(mDatas!=null)
            mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1.
     */
    public T getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setItemClickListener(itemClickListener);
        holder.showData(getItem(position),position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public Context getContext() {
        return mContext;
    }

    public void setItemClickListener(OnItemClickListener<T> listener){
        this.itemClickListener = listener;
    }
}
