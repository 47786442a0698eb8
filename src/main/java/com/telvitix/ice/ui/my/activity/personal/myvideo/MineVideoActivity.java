/*
 * Shows video lists under segment tabs, one fragment per tab, with tab labels from the
 * mineVideoType resource. Tab position p maps to key 6 + p, and that key is also the fragment's
 * type argument, its tag and its slot in mFragmentSparseArray. showFragment hides every cached
 * fragment and then adds or re-shows the chosen one, so only one list is visible at a time.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.ui.my.activity.personal.myvideo.videoList.MyVideoListFragment;
import com.telvitix.ice.ui.my.activity.personal.myvideo.videoList.MyVideoListPresenter;

/**
 * 视频
 */
public class MineVideoActivity extends BaseActivity implements View.OnClickListener {

    private MineVideoContract.Presenter mPresenter;
    private SparseArray<MyVideoListFragment> mFragmentSparseArray = new SparseArray<>();
    private SegmentTabLayout mTabLayout;

    @Override
    public int layoutId() {
        return R.layout.activity_mine_video;
    }

    @Override
    public void initView() {
        initToolbar();
        mTabLayout = findViewById(R.id.tab_school);
        String[] mineVideoType = this.getResources().getStringArray(R.array.mineVideoType);
        // An empty resource array leaves the tab bar without data instead of passing it an empty
        // array.
        if (mineVideoType.length != 0) {
            mTabLayout.setTabData(mineVideoType);
        }
        setTabLayout();
    }

    private void initToolbar() {
        setToolBarTitle("");
        Toolbar toolbar = findViewById(R.id.toolbar_layout);
        // The back control is the iv_back view inside the toolbar, and tapping it closes this
        // screen.
        View backView = toolbar.findViewById(R.id.iv_back);
        backView.setOnClickListener(view -> finish());
    }

    private void setTabLayout() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to key 6 and position 1 to key 7, matching the key that loadData
                // opens first.
                showFragment(6 + position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void loadData() {
        showFragment(6);
    }

    /**
     * 启动 MineVideoActivity
     *
     * @param context 当前页面
     */
    public static void intentMineVideoActivity(final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineVideoActivity.class);
        context.startActivity(intent);
    }

    public void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidden(transaction);
        // On the first visit, the fragment is created with the key as text, given its own
        // presenter, added under that key as its tag and cached. On later visits, it is asked to
        // refresh with the same key and is shown again.
        MyVideoListFragment fragment = mFragmentSparseArray.get(index);
        if (fragment == null) {
            fragment = MyVideoListFragment.getInstance(index + "");
            fragment.setPresenter(new MyVideoListPresenter(fragment));
            transaction.add(R.id.mine_video_container, fragment, index + "");
            mFragmentSparseArray.put(index, fragment);
        } else {
            fragment.onClickRefresh(index + "");
            transaction.show(fragment);
        }
        // Commits even after the activity state is saved, at the cost that this transaction may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void hidden(FragmentTransaction transaction) {
        for (int i = 0; i < mFragmentSparseArray.size(); i++) {
            // Takes every cached fragment, whatever its 6 + position key in showFragment.
            MyVideoListFragment myVideoListFragment = mFragmentSparseArray.valueAt(i);
            if (myVideoListFragment != null) {
                if (transaction != null) {
                    transaction.hide(myVideoListFragment);
                }
            }
        }
    }
}
