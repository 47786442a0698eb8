/*
 * Lists the lessons of one course below a header row built from the course passed in the intent;
 * tapping a lesson opens the player with the full lesson list. The header is added in loadData
 * before the presenter's request, so with a course present, adapter position 0 is the header and
 * lessons start at 1. The activity subscribes to AnswersEvent from initView until onDestroy. When
 * a quiz is passed, it marks the last tapped lesson done and unlocks the one after it.
 */
package com.telvitix.ice.ui.course.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.event.AnswersEvent;
import com.telvitix.ice.event.CourseDetailEvent;
import com.telvitix.ice.ui.adapter.CourseDetailAdapter;
import com.telvitix.ice.ui.adapter.OnItemClickListener;
import com.telvitix.ice.ui.course.activity.play.CourseDetailPlayActivity;
import com.telvitix.ice.weigit.NewsListDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailActivity extends BaseActivity implements CourseDetailContract.View, OnRefreshListener {

    private RecyclerView mRecyclerView;
    protected ImmersionBar mImmersionBar;
    private SmartRefreshLayout mSmartRefreshLayout;
    private CourseDetailAdapter mAdapter;
    private CourseDetailContract.Presenter mPresenter;
    /**
     * Lessons from the last load, handed to the player; null until showAdapterView runs.
     */
    private List<CourseDetailResult.DataBean> mDataBeanList;
    /**
     * Course from the course extra; it supplies the header row and the id for the request.
     */
    private CourseListResult.DataBean data;
    /**
     * Adapter position of the last tapped row, header included; the quiz result event updates this
     * row.
     */
    private int mPosition;

    @Override
    protected void initImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        // Applies the bar styling against the inherited toolbar, with dark status bar text.
        mImmersionBar.titleBar(mToolbar).navigationBarColor(R.color.iceColorTitle).statusBarDarkFont(true).init();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so quiz results arrive while this screen
        // exists.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            data = (CourseListResult.DataBean) (getIntent().getExtras().getSerializable("course"));
        }
        // Without a course, no presenter is made and nothing is requested.
        if (data != null) {
            mPresenter = new CourseDetailPresenter(this, data.id + "");
        }
        mSmartRefreshLayout = findViewById(R.id.jr_refresh_layout);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView = findViewById(R.id.jr_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new NewsListDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new CourseDetailAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new OnItemClickListener<CourseDetailResult.DataBean>() {
            @Override
            public void onItemClick(CourseDetailResult.DataBean bean, int position) {
                mPosition = position;
                Intent mIntent = new Intent(CourseDetailActivity.this, CourseDetailPlayActivity.class);
                // Minus 1 skips the header row: tapping adapter row 1 opens lesson index 0.
                mIntent.putExtra("position", position - 1);
                mIntent.putExtra("data", (Serializable) mDataBeanList);
                startActivity(mIntent);
            }
        });
    }

    private void setFirst() {

        // The header item is a lesson wrapper that carries only the course, in listItemData.
        if (data != null) {
            List<CourseDetailResult.DataBean> list = new ArrayList<>();
            CourseDetailResult.DataBean dataBean = new CourseDetailResult.DataBean();
            dataBean.listItemData = data;
            list.add(dataBean);
            mAdapter.addItemData(list);
        }
    }

    @Override
    public void loadData() {
        // The header must be added first so that lessons appended later sit after it.
        setFirst();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(CourseDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAdapterView(CourseDetailResult data) {
        // Lessons are appended after the header. The sticky CourseDetailEvent keeps the result
        // available to subscribers that register later.
        if (mAdapter != null && data != null && data.data != null && data.data.size() != 0) {
            mDataBeanList = data.data;
            //设置数据
            mAdapter.addItemData(data.data);
            //给通知粘性
            EventBus.getDefault().postSticky(new CourseDetailEvent(data));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswersEvent event) {
        if (mAdapter == null) {
            return;
        }
        List<CourseDetailResult.DataBean> list = mAdapter.getAllDatas();
        // Ignores the event when the tapped position is outside the current list.
        if (mPosition >= list.size()) {
            return;
        }
        CourseDetailResult.DataBean dataBean = list.get(mPosition);
        // On a pass, the row becomes done and mPosition moves on, so the next row is unlocked;
        // passing the quiz of row 2 marks row 2 done and unlocks row 3. A fail leaves progress
        // unchanged but still refreshes the list.
        if (event.status == 1) {
            dataBean.progress = "done";
            mPosition++;
            if (mPosition < list.size()) {
                CourseDetailResult.DataBean dataBeanNext = list.get(mPosition);
                if (dataBeanNext != null) {
                    dataBeanNext.progress = "unlock";
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The bundle must hold the course under the course key that initView reads.
     */
    public static void intentCourseDetailActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, CourseDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
