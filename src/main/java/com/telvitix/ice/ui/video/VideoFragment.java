/*
 * Hosts the video home: a scrollable tab bar built from the match_tag string array, with one
 * VideoListFragment per tab kept in a SparseArray keyed by tab index. Tab selection and
 * ChannelItemEvent posts both lead to showFragment, which hides every stored child, then shows the
 * chosen one or adds a fresh one in a single transaction. The fragment registers with EventBus in
 * initView and unregisters in onDestroy. initView also stores the video channel list under
 * "videoMyChannel", and the toolbar's right button opens either recording or the login flow.
 */
package com.telvitix.ice.ui.video;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.event.ChannelItemEvent;
import com.telvitix.ice.ui.channel.ChannelManagerActivity;
import com.telvitix.ice.ui.channel.constant.CategoryDataUtils;
import com.telvitix.ice.ui.channel.constant.ProjectChannelBean;
import com.telvitix.ice.ui.video.activity.takeVideo.TakeVideoActivity;
import com.telvitix.ice.ui.video.activity.videoList.VideoListFragment;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能: 视频主页Fragment
 */

public class VideoFragment extends BaseFragment
        implements VideoContract.View, View.OnClickListener {

    private TabLayout mTablayout;
    private VideoContract.Presenter mPresenter;
    /**
     * Keys run from 0 to the tab count minus 1. hidden reads them as get(i) for i below size,
     * which relies on the keys being that contiguous range.
     */
    private SparseArray<VideoListFragment> mFragmentSparseArray = new SparseArray<>();
    private int mCurrentPosition = 0;

    @Override
    public void setPresenter(VideoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public static VideoFragment getInstance() {
        return new VideoFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initView() {
        //加入EventBus方法
        EventBus.getDefault().register(this);

        mTablayout = mRootView.findViewById(R.id.match_tablayout);
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        mRootView.findViewById(R.id.iv_more).setOnClickListener(this);

        // Tabs are added before setListener attaches the listener, so the automatic selection of
        // the first added tab does not reach showFragment; loadData shows position 0 instead.
        setTopTag();
        setToolBar();
        setListener();

        initData();
    }

    private void setToolBar() {
        setToolBarTitle(getResources().getString(R.string.iceContact));
        TextView tvRight = mRootView.findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        // The text is cleared so that the recording icon, set as the background, is the only
        // content.
        tvRight.setText("");
        tvRight.setBackground(getResources().getDrawable(R.drawable.videohome_navbar_ico_recording));
        tvRight.setOnClickListener(this);
    }

    private void setListener() {
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                //tab选中
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        //获取频道数据
        List<ProjectChannelBean> channelData = CategoryDataUtils.getVideoChannelCategoryBeans();
        CategoryDataUtils.setType(channelData);
        InfoPreferences.setDataList("videoMyChannel", channelData);
    }

    private void setTopTag() {
        String[] tagArray = getResources().getStringArray(R.array.match_tag);
        for (int i = 0; i < tagArray.length; i++) {
            //初始化发送要展示的fragment
            mTablayout.addTab(mTablayout.newTab().setText(tagArray[i]));
            // These instances are never added, so the first showFragment for each index replaces
            // them with a new instance.
            VideoListFragment fragment = VideoListFragment.getInstance(i + "");
            mFragmentSparseArray.put(i, fragment);
        }
    }

    @Override
    public void loadData() {
        showFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                //频道管理
                ChannelManagerActivity.intentChannelManagerActivity(getContext(), 11, 1, 6);
                break;
            case R.id.tv_right:
                String loginMessage = CommonUtils.loginMessage();
                // An empty login message lets the user record; any other message is passed to
                // skipLogin.
                if ("".equals(loginMessage)) {
                    //录制视频
                    TakeVideoActivity.intentTakeVideoActivity(getContext());
                    return;
                }
                CommonUtils.skipLogin(getContext(), loginMessage);
                break;
        }
    }

    //展示对应的fragment
    public void showFragment(int position) {
        if (getActivity() == null)
            return;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hidden(transaction);
        VideoListFragment fragment = mFragmentSparseArray.get(position);

        // A fragment that is already attached is refreshed with its index as a string and shown
        // again. Otherwise a new one is added with the index as its tag, and it replaces the
        // stored entry.
        if (fragment != null && fragment.isAdded()) {
            fragment.onClickRefresh(position + "");
            transaction.show(fragment);
        } else {
            VideoListFragment newInstance = VideoListFragment.getInstance(position + "");
            transaction.add(R.id.video_container, newInstance, position + "");
            mFragmentSparseArray.put(position, newInstance);
        }
        mCurrentPosition = position;
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
        // after state is saved, at the cost that this change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    //fragment隐藏
    public void hidden(FragmentTransaction transaction) {
        for (int i = 0; i < mFragmentSparseArray.size(); i++) {
            VideoListFragment fragment = mFragmentSparseArray.get(i);
            if (fragment != null && transaction != null) {
                transaction.hide(fragment);
            }
        }
    }

    //事件处理函数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelItemEvent event) {
        if (event != null && mFragmentSparseArray != null) {
            //选中对应位置的tab，并加载对应的fragment
            if (event.selectChannelItem < mFragmentSparseArray.size()) {
                TabLayout.Tab tabAt = mTablayout.getTabAt(event.selectChannelItem);
                if (tabAt != null) {
                    // select() fires onTabSelected, which shows the fragment, unless the tab is
                    // already selected.
                    if (tabAt.isSelected()) {
                        showFragment(event.selectChannelItem);
                    } else {
                        tabAt.select();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Unregisters what initView registered, so EventBus stops delivering events to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
