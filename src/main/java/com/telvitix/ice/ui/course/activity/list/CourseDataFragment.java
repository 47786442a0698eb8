/*
 * Shows a filtered course list in a pull-to-refresh RecyclerView and forwards refresh and
 * load-more gestures to a presenter supplied through setPresenter. The four filter ids arrive as
 * fragment arguments. initView reads them for the first request at offset 0. onClickRefreh can
 * later replace them and trigger a refresh with the new ids. The presenter calls back into
 * showCourseListData to replace or append rows, and into finishLoadView to stop the spinners when
 * a request ends empty or fails.
 */
package com.telvitix.ice.ui.course.activity.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.ui.adapter.CourseAdapter;
import com.telvitix.ice.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CourseDataFragment extends BaseFragment implements CourseDataContract.View, OnRefreshListener, OnLoadMoreListener {

    private CourseDataContract.Presenter mPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private CourseAdapter mCourseAdapter;
    private String mSportId,mCourseId,mTypeId,mPriceId;

    /**
     * Packs the four ids into the argument Bundle under the same keys initData reads back, so they
     * survive the fragment being recreated.
     */
    public static CourseDataFragment getInstance(String sportId, String courseId, String typeId,String priceId) {
        CourseDataFragment fragment = new CourseDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sportId", sportId);
        bundle.putString("courseId", courseId);
        bundle.putString("typeId", typeId);
        bundle.putString("priceId", priceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = mRootView.findViewById(R.id.jr_refresh_layout);
        mRecyclerView = mRootView.findViewById(R.id.jr_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCourseAdapter = new CourseAdapter(getActivity());
        mRecyclerView.setAdapter(mCourseAdapter);

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        // Runs after the adapter and both listeners are in place, so the first response already
        // has a list to fill.
        initData();
    }

    public void initData() {
        if (getArguments()!=null){
            mSportId = getArguments().getString("sportId");
            mCourseId = getArguments().getString("courseId");
            mTypeId = getArguments().getString("typeId");
            mPriceId = getArguments().getString("priceId");
            // The first request is sent only if setPresenter ran before initView; otherwise this
            // call is skipped.
            if (mPresenter!=null){
                mPresenter.getListData(mSportId,mCourseId,mTypeId,mPriceId,0);
            }
        }
    }

    @Override
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void showCourseListData(CourseListResult result, boolean isRefresh) {
        hiddenLoadingView();
        // A refresh replaces all rows and re-enables load-more, which an earlier empty page may
        // have turned off; a load-more only appends rows.
        if (isRefresh) {
            mCourseAdapter.clearItem();
            mCourseAdapter.addItemData(result.data);
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            mCourseAdapter.addItemData(result.data);
            mSmartRefreshLayout.finishLoadMore();

            // An empty page ends paging until the next refresh turns load-more back on.
            if(ListUtils.isEmpty(result.data)){
                mSmartRefreshLayout.setEnableLoadMore(false);//没有更多数据
            }

        }
    }

    @Override
    public void finishLoadView(boolean isRefresh, boolean isEnableLoadMore) {
        // Skips the call if initView has not yet found the refresh layout.
        if(mSmartRefreshLayout!=null){
            mSmartRefreshLayout.setEnableLoadMore(isEnableLoadMore);
            if(isRefresh){
                mSmartRefreshLayout.finishRefreshWithNoMoreData();
            }else{
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void setPresenter(CourseDataContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * 筛选功能时
     */
    public void onClickRefreh(String sportId, String courseId, String typeId, String priceId) {
        mSportId = sportId;
        mCourseId = courseId;
        mTypeId = typeId;
        mPriceId = priceId;

        // autoRefresh shows the refresh animation and fires onRefresh, which sends the stored ids,
        // so the fields must be assigned first.
        if (mSmartRefreshLayout!=null){
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null)
            mPresenter.refreshView(mSportId+"",mCourseId+"",mTypeId+"",mPriceId+"");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging reuses the presenter's current filter and offset; no ids are sent from here.
        if (mPresenter != null)
            mPresenter.loadMoreView();
    }

}
