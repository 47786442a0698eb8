/*
 * Shows a vertical list of groups under a toolbar with a back arrow. The list is filled from six
 * sample entries built in the activity, not from a request. initData needs mAdapter, which only
 * initRecycleView creates, so initView must run before loadData.
 */
package com.telvitix.ice.ui.my.activity.personal.minegroup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.MineGroupResult;
import com.telvitix.ice.ui.adapter.MineGroupAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的组织
 */
public class MineGroupActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private MineGroupAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MineGroupContract.Presenter mPresenter;

    @Override
    public void initView() {
        initToolbar();
        initRecycleView();
    }

    private void initToolbar() {
        setDisplayHomeAsUpEnabled(true);

        setToolBarTitle("我的组织");

        Toolbar toolbar = findViewById(R.id.toolbar_layout);
        toolbar.setNavigationIcon(R.drawable.nav_back);
    }

    /**
     * Finds the refresh layout and the list, gives the list a top-to-bottom linear layout, and
     * attaches a new adapter that initData fills later.
     */
    private void initRecycleView() {
        mSmartRefreshLayout = findViewById(R.id.jr_refresh_layout);

        mRecyclerView = findViewById(R.id.jr_recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new MineGroupAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds six entries whose course label counts from 2: i = 0 gives "11年2班" and i = 5 gives
     * "11年7班". Entries 1, 3, 4 and 5 also get a school and a head from studyState at index 3, 2, 1
     * and 0, so that array needs at least four items. Entries 0 and 2 carry only the course.
     */
    private void initData() {
        String[] studyState = getResources().getStringArray(R.array.studyState);
        List<MineGroupResult> lists = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            MineGroupResult result = new MineGroupResult();
            result.course = "11年" + (i + 2) + "班";
            if (i == 1) {
                result.school = "北京大学";
                result.head = studyState[3];
            }
            // This chain is separate from the i == 1 check above, so i == 1 passes through it
            // unchanged.
            if (i == 3) {
                result.school = "人大附中";
                result.head = studyState[2];
            } else if (i == 4) {
                result.school = "101中学";
                result.head = studyState[1];
            } else if (i == 5) {
                result.school = "五一小学";
                result.head = studyState[0];
            }
            lists.add(result);
        }
        // Hands the whole list to the adapter in one call.
        mAdapter.addItemData(lists);
    }

    @Override
    public void loadData() {
        initData();
    }

    /**
     * 启动 MineGroupActivity
     *
     * @param context 当前页面
     */
    public static void intentMyGroupActivity(final Context context) {
        // A null context starts nothing.
        if (context != null) {
            Intent myGroupIntent = new Intent(context, MineGroupActivity.class);
            context.startActivity(myGroupIntent);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_grounp;
    }
}
