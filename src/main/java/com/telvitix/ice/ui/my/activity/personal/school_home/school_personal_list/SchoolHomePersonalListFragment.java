/*
 * Shows a vertical list of SchoolHomeResult rows, separated by dividers, that are built locally
 * from the teacherName string array and shown by SchoolHomePersonalAdapter. getInstance stores
 * type and code in the arguments. initView turns them into a SchoolHomePersonalListPresenter, sets
 * up the RecyclerView and fills it. loadData passes control to the presenter's start when one is
 * present.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home.school_personal_list;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.SchoolHomeResult;
import com.telvitix.ice.ui.adapter.SchoolHomePersonalAdapter;
import com.telvitix.ice.weigit.NewsListDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人排行榜
 */
public class SchoolHomePersonalListFragment extends BaseFragment implements SchoolHomePersonalListContract.View, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private SchoolHomePersonalAdapter mAdapter;
    private SchoolHomePersonalListContract.Presenter mPresenter;

    /**
     * code is stored under the key "id", the same key initView reads back, so both must change
     * together.
     */
    public static SchoolHomePersonalListFragment getInstance(String type, String code) {
        SchoolHomePersonalListFragment fragment = new SchoolHomePersonalListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // A fragment created without arguments gets no presenter here, so mPresenter stays null
        // unless setPresenter supplies one, and loadData then does nothing.
        if (getArguments() != null) {
            mPresenter = new SchoolHomePersonalListPresenter(this, getArguments().getString("type"), getArguments().getString("id"));
        }
        initAdapter();
        personData();
    }

    private void initAdapter() {
        // Both views are looked up in mRootView, so it must already hold the inflated layout.
        mRecyclerView = mRootView.findViewById(R.id.jr_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new NewsListDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new SchoolHomePersonalAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout = mRootView.findViewById(R.id.jr_refresh_layout);
    }

    private void personData() {
        List<SchoolHomeResult> personList = new ArrayList<>();
        String[] teacherName = getResources().getStringArray(R.array.teacherName);
        for (int i = 0; i < teacherName.length; i++) {
            SchoolHomeResult result = new SchoolHomeResult();
            // Each row's fields derive from its index: i = 0 gives rank "01", course "1年1班" and
            // jifen "积分:89307". At i = 9 the rank becomes "010". Once i passes 7 the suffix turns
            // negative, for example "积分:8930-1" at i = 8.
            result.rank = "0" + (i + 1);
            result.name = teacherName[i];
            result.course = (i + 1) + "年" + (i + 1) + "班";
            result.jifen = "积分:8930" + (7 - i);
            personList.add(result);
        }
        // The rows reach the adapter through clearItem followed by one bulk addItemData, so an
        // empty array leaves it with no rows.
        mAdapter.clearItem();
        mAdapter.addItemData(personList);
    }

    private void setListener() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_school_home_presonal_list;
    }

    @Override
    public void setPresenter(SchoolHomePersonalListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

}
