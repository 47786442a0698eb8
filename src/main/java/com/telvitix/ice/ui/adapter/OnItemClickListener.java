package com.telvitix.ice.ui.adapter;

/**
 * Receives the clicked row's item and its adapter position.
 */
public interface OnItemClickListener<T> {
    /**
     * 监听处理事件 RecyclerView 为view
     * @param item
     */
    void onItemClick(T item,int pos);

}
