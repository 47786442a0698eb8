/*
 * Shows a vertical list of SchoolHomeResult rows, separated by dividers, that are built locally
 * from the teacherName1 string array and shown by SchoolHomeCourseAdapter. getInstance packs type
 * and code into the fragment arguments. initView reads them back to build the presenter, then sets
 * up the RecyclerView and fills it. loadData hands control to the presenter's start only when a
 * presenter exists, whether it was built from the arguments or supplied through setPresenter.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home.school_home_list;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.SchoolHomeResult;
import com.telvitix.ice.ui.adapter.SchoolHomeCourseAdapter;
import com.telvitix.ice.weigit.NewsListDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SchoolHomeCourseListFragment extends BaseFragment implements SchoolHomeCourseListContract.View, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private SchoolHomeCourseAdapter mSchoolHomeCourseAdapter;
    private SchoolHomeCourseListContract.Presenter mPresenter;

    /**
     * The code argument is stored under the key "id", which is the key initView reads back, so
     * both places must change together.
     */
    public static SchoolHomeCourseListFragment getInstance(String type, String code) {
        SchoolHomeCourseListFragment fragment = new SchoolHomeCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Without arguments no presenter is built here, so mPresenter stays null unless
        // setPresenter supplies one, and loadData then skips start.
        if (getArguments() != null) {
            mPresenter = new SchoolHomeCourseListPresenter(this, getArguments().getString("type"), getArguments().getString("id"));
        }
        initAdapter();
        courseData();
    }

    private void initAdapter() {
        // Both views are looked up in mRootView, so it must already hold the inflated layout when
        // initView runs.
        mRecyclerView = mRootView.findViewById(R.id.jr_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new NewsListDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mSchoolHomeCourseAdapter = new SchoolHomeCourseAdapter(getContext());
        mRecyclerView.setAdapter(mSchoolHomeCourseAdapter);
        mSmartRefreshLayout = mRootView.findViewById(R.id.jr_refresh_layout);
    }

    private void courseData() {
        List<SchoolHomeResult> courseList = new ArrayList<>();
        String[] teacherName1 = getResources().getStringArray(R.array.teacherName1);
        for (int i = 0; i < teacherName1.length; i++) {
            SchoolHomeResult result = new SchoolHomeResult();
            result.name = teacherName1[i];
            // Each field comes from the index: i = 0 gives rank "01", course "1年1班" and jifen
            // "8907". At i = 9 the rank becomes "010". From i = 8 on, (7 - i) is negative, so
            // jifen reads "890-1".
            result.rank = "0" + (i + 1);
            result.course = (i + 1) + "年" + (i + 1) + "班";
            result.jifen = "890" + (7 - i);
            courseList.add(result);
        }
        // The adapter gets clearItem and then the whole list in one addItemData call, so an empty
        // array leaves it with no rows.
        mSchoolHomeCourseAdapter.clearItem();
        mSchoolHomeCourseAdapter.addItemData(courseList);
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
        return R.layout.fragment_school_home_list;
    }

    @Override
    public void setPresenter(SchoolHomeCourseListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

}
