/*
 * Lets the user pick one local video from a three-column grid and passes it on for upload.
 * initView builds the toolbar and the grid, then asks MediaUtils for local videos, whose callback
 * adds them to the adapter. A tap marks that item as the only selected one and stores it in
 * mediaData. The "next" button opens UploadVideoActivity with that item, or shows a toast if
 * nothing has been chosen yet.
 */
package com.telvitix.ice.ui.video.activity.selectVideo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.takeVideo.videoUtils.MediaUtils;
import com.telvitix.ice.ui.adapter.SelectLoaclAdapter;
import com.telvitix.ice.ui.video.activity.uploadVideo.UploadVideoActivity;
import com.telvitix.ice.utils.ToastUtil;
import com.telvitix.ice.weigit.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 选择视频
 */

public class SelectVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same column count feeds both the layout manager and the spacing decoration, so the gaps
     * line up with the columns.
     */
    public static final int   GRIDITEMCOUNT = 3;
    /**
     * This stays null until the first tap, and onClick refuses to continue while it is null.
     */
    MediaData mediaData;

    private SelectLoaclAdapter mAdapter;

    @Override
    public void initView() {

        initToolbar();
        initRecycleView();
        findViewById(R.id.tv_next).setOnClickListener(this);
        showLocalMediaByMediaType();
    }

    /**
     * 初始化toolbar
     */
    public void initToolbar() {

        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("我的视频");
        Toolbar toolbar = findViewById(R.id.toolbar_layout);
        // The close icon replaces the default up arrow as the toolbar navigation icon.
        toolbar.setNavigationIcon(R.drawable.upload_ico_close);

    }

    public void initRecycleView() {

        //刷新控件
        SmartRefreshLayout refreshLayout = findViewById(R.id.jr_refresh_layout);
        // Pull-to-refresh and load-more are both off, because the list is filled only by the media
        // query in initView.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        //列表
        RecyclerView recyclerView = findViewById(R.id.jr_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, GRIDITEMCOUNT));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, GRIDITEMCOUNT));
        // 取消更新动画
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off so the full-range rebind in itemClickListener redraws
        // the selection marks without flashing; the cast expects the default SimpleItemAnimator
        // subclass.
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mAdapter = new SelectLoaclAdapter(this);
        recyclerView.setAdapter(mAdapter);
        //点击监听
        mAdapter.setItemClickListener((data, position) -> itemClickListener(data, position));
    }

    private void itemClickListener(MediaData data, int position) {

        if (data == null) { return; }

        List<MediaData> allDatas = mAdapter.getAllDatas();

        // This keeps a single selection. Tapping position 2 in a list of 5 sets item 2 to true and
        // items 0, 1, 3 and 4 to false.
        for (int i = 0; i < allDatas.size(); i++) {
            if (i == position) {
                allDatas.get(i).setState(true);
            } else {
                allDatas.get(i).setState(false);
            }
        }
        // The position must be a valid index into the adapter list, because it is used directly
        // here.
        mediaData = allDatas.get(position);
        // The whole range is rebound because the previously selected item can be anywhere in the
        // list.
        mAdapter.notifyItemRangeChanged(0, allDatas.size());

    }

    @Override
    public void loadData() {

    }

    //获取本地视频
    private void showLocalMediaByMediaType() {

        MediaUtils.getMediasByType(this, MediaUtils.TYPE_VIDEO, list -> mAdapter.addItemData(list));
    }

    @Override
    public int layoutId() {

        return R.layout.activity_select_video;
    }


    /**
     * 打开选择视频界面
     */
    public static void intentSelectVideoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelectVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        int vId = view.getId();
        switch (vId) {
            case R.id.tv_next:
                if (mediaData == null) {
                    ToastUtil.showToastCenter(this, "请选择上传的视频");
                    return;
                }
                // This activity is not finished here, so pressing back returns to the grid with
                // the choice still held in mediaData.
                UploadVideoActivity.intentUploadActivity(this, mediaData);
                break;
        }
    }

}
