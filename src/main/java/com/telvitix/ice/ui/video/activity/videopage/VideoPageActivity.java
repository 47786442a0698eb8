/*
 * Shows a list of videos as vertically swiped full-screen pages. intentVideoActivity opens the
 * screen and passes the list and a start position as intent extras. initView reads those extras
 * back, gives the list to VerticalViewPagerAdapter and jumps to the start page. addListener
 * switches pull-to-load-more on the SmartRefreshLayout off, and the pager turns it back on only
 * while the last page is selected. Both refresh and load-more rebind the adapter to the same list
 * rather than fetching new items.
 */
package com.telvitix.ice.ui.video.activity.videopage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.ui.adapter.VerticalViewPagerAdapter;
import com.telvitix.ice.weigit.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.List;

public class VideoPageActivity extends BaseActivity {

    private VerticalViewPager vvpBackPlay;
    private VerticalViewPagerAdapter pagerAdapter;
    private SmartRefreshLayout srlPage;
    private int index;
    List<VideoResult.DataBean> dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_video_page;
    }

    @Override
    public void initView() {
        vvpBackPlay = findViewById(R.id.vvp_back_play);
        srlPage = findViewById(R.id.srl_page);

        // The keys "video" and "itemIndex" must match the ones intentVideoActivity writes; index
        // falls back to -1 when no position was passed.
        dataBeans = (List<VideoResult.DataBean>) getIntent().getSerializableExtra("video");
        index = getIntent().getIntExtra("itemIndex", -1);

        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager(), this);
        vvpBackPlay.setOffscreenPageLimit(10);
        pagerAdapter.setUrlList(dataBeans);

        vvpBackPlay.setAdapter(pagerAdapter);
        // The page-change listener is attached only after this jump. Opening directly on the last
        // item (index 4 of 5) therefore leaves load-more disabled until the user swipes away and
        // back.
        vvpBackPlay.setCurrentItem(index);
        vvpBackPlay.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Load-more is armed only on the final page: with 5 items, selecting page 4
                // enables it and selecting any other page disables it again.
                if (i == dataBeans.size() - 1) {
                    srlPage.setEnableAutoLoadMore(true);
                    srlPage.setEnableLoadMore(true);
                } else {
                    srlPage.setEnableAutoLoadMore(false);
                    srlPage.setEnableLoadMore(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        addListener();
    }

    @Override
    public void loadData() {

    }

    public static void intentVideoActivity(Context context, List<VideoResult.DataBean> dataBeans, int position) {
        Intent intent = new Intent();
        // The cast requires the list object itself to be Serializable, such as an ArrayList,
        // otherwise it throws ClassCastException.
        intent.putExtra("video", (Serializable) dataBeans);
        intent.putExtra("itemIndex", position);
        intent.setClass(context, VideoPageActivity.class);
        context.startActivity(intent);
    }

    private void addListener() {
        srlPage.setEnableAutoLoadMore(false);
        srlPage.setEnableLoadMore(false);
        srlPage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagerAdapter.setUrlList(dataBeans);
                pagerAdapter.notifyDataSetChanged();
                srlPage.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Waits 2000 ms, then rebinds the unchanged list and ends the load-more animation,
                // so no new pages appear.
                srlPage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagerAdapter.setUrlList(dataBeans);
                        pagerAdapter.notifyDataSetChanged();
                        srlPage.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }
}
