/*
 * Sets up a horizontal RecyclerView in the row and gives it a SelectionAdapter. The list and
 * adapter are created once in initView and then reused each time the holder is bound. showData
 * passes no data to the adapter.
 */
package com.telvitix.ice.ui.adapter.viewholder.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.viewholder.BaseViewHolder;
import com.telvitix.ice.ui.adapter.viewholder.common.selection.SelectionAdapter;

/**
 * 新闻列表精选内容的holder
 *
 */
public class NewsSelectionViewHolder extends BaseViewHolder<NewsListResult.ResponseBean> {

    private RecyclerView mRecyclerView;
    private SelectionAdapter mAdapter;

    public NewsSelectionViewHolder(View itemView) {
        super(itemView);
    }

    public NewsSelectionViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void initView() {
        mRecyclerView = getView(R.id.advertisement_rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the inner list scroll sideways inside the vertically
        // scrolling outer list.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // One adapter per holder instance, so a reused row shares the same adapter across binds.
        mAdapter = new SelectionAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showData(NewsListResult.ResponseBean data, int position) {
        super.showData(data, position);
        // mAdapter is null only if initView has not run, and in either case the method ends
        // without changing the list.
        if (mAdapter == null) {
            return;
        }
    }
}
