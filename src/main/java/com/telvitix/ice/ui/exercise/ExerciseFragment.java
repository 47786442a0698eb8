/*
 * Shows a paged, pull-to-refresh list of exercise results. initView wires the refresh layout's
 * refresh and load-more gestures to this fragment, which forwards them to the presenter. The
 * presenter answers through showExerciseAdapterView, which replaces or appends rows and closes the
 * matching gesture, or through finishLoadView when a request fails. setPresenter must be called
 * before loadData; otherwise loading does nothing.
 */
package com.telvitix.ice.ui.exercise;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.ExerciseResult;
import com.telvitix.ice.ui.adapter.ExerciseAdapter;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.weigit.NewsListDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ExerciseFragment extends BaseFragment implements ExerciseContract.View,OnRefreshLoadMoreListener{

    private ExerciseContract.Presenter mPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private ExerciseAdapter mAdapter;

    public static ExerciseFragment getInstance(){
        return new ExerciseFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_exercise;
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = mRootView.findViewById(R.id.jr_refresh_layout);
        mRecyclerView = mRootView.findViewById(R.id.jr_recycler_view);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new NewsListDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        mAdapter = new ExerciseAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        setToolBarTitle(getResources().getString(R.string.iceMyself));
    }

    @Override
    public void loadData() {
        if (mPresenter != null)
            mPresenter.start();
    }

    @Override
    public void setPresenter(ExerciseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showExerciseAdapterView(List<ExerciseResult.DataBean> list, boolean isRefresh) {
        // A null list returns before any finish call, so the refresh or load-more indicator is
        // left as it was.
        if (list == null)
            return;

        // A refresh replaces content by clearing the old rows before the new page is added; a
        // load-more only appends.
        if (isRefresh){
            mAdapter.clearItem();
        }

        if (mAdapter != null)
            mAdapter.addItemData(list);
        // Ends whichever gesture started this request, chosen by the same flag the presenter
        // passes in.
        if (isRefresh)
            mSmartRefreshLayout.finishRefresh();
        else
            mSmartRefreshLayout.finishLoadMore();

        // An empty load-more page is treated as the end of the list: load-more stays off until
        // onRefresh turns it back on.
        if (!isRefresh && ListUtils.isEmpty(list))
            mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void finishLoadView(boolean isRefresh, boolean enableLoadMore) {
        if (mSmartRefreshLayout != null){
            // On failure, load-more is set as the presenter asks, and the running gesture ends in
            // the no-more-data state.
            mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
            if (isRefresh)
                mSmartRefreshLayout.finishRefreshWithNoMoreData();
            else
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null)
            mPresenter.loadMoreExercise();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Turns load-more back on first, undoing any earlier disable from an empty page or a
        // failure, so a fresh list can page again.
        mSmartRefreshLayout.setEnableLoadMore(true);
        if (mPresenter != null)
            mPresenter.refreshExercise();
    }
}
