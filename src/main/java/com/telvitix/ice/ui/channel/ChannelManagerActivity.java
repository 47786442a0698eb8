/*
 * Shows a four-column grid where the user manages channel lists, then saves them and reports a
 * picked channel. initView reads the tag and fixNum extras, loads two lists with initData and
 * gives them to ChannelAdapter. The tag picks the preference keys: tag 10 uses myChannel and
 * moreChannel, and tag 11 uses videoMyChannel and videoMoreChannel. onPause writes both lists back
 * under the same keys, and a click posts an EventBus event matching the tag, then closes.
 */
package com.telvitix.ice.ui.channel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.event.ChannelItemEvent;
import com.telvitix.ice.event.HomeChannelItemEvent;
import com.telvitix.ice.ui.channel.adapter.ChannelAdapter;
import com.telvitix.ice.ui.channel.constant.APPConst;
import com.telvitix.ice.ui.channel.constant.CategoryDataUtils;
import com.telvitix.ice.ui.channel.constant.ProjectChannelBean;
import com.telvitix.ice.ui.channel.view.GridItemDecoration;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.utils.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChannelManagerActivity extends BaseActivity implements ChannelAdapter.ChannelItemClickListener {
    private RecyclerView mRecyclerView;
    private List<ProjectChannelBean> mMyChannelList;
    private List<ProjectChannelBean> mRecChannelList;
    /**
     * Number of leading entries in the my-channel list that are marked uneditable.
     */
    private int mFixNum;

    private ChannelAdapter mRecyclerAdapter;
    /**
     * Launch tag read from the intent; with a value other than 10 or 11, initData loads no lists
     * and onPause saves nothing.
     */
    private int mTag;

    @Override
    public int layoutId() {
        return R.layout.activity_channel_manager;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        initToolbar();

        mTag = getIntent().getIntExtra("tag", 0);
        mFixNum = getIntent().getIntExtra("fixNum", 0);

        mRecyclerView = findViewById(R.id.id_tab_recycler_view);

        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        // Reads mRecyclerAdapter, which is only assigned further down; the grid asks for span
        // sizes when it lays out items, after setAdapter. A header-like item of view type 0 or 2
        // gets all 4 spans, so it fills a row, while a channel of another type takes 1 of the 4
        // cells.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 0 and 2 span the whole row, the rest take one cell
                boolean fullRow = mRecyclerAdapter.getItemViewType(position) == 0 ||
                        mRecyclerAdapter.getItemViewType(position) == 2;
                return fullRow ? 4 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridItemDecoration(APPConst.ITEM_SPACE));
        // Must run before the adapter is built, because the adapter constructor receives the two
        // lists this call fills.
        initData();

        mRecyclerAdapter = new ChannelAdapter(this, mRecyclerView, mMyChannelList, mRecChannelList, 1, 1, mFixNum);
        mRecyclerAdapter.setChannelItemClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }


    public void initToolbar() {
        setDisplayHomeAsUpEnabled(true);
        ((Toolbar) findViewById(R.id.toolbar_layout)).setNavigationIcon(getResources().getDrawable(R.drawable.btn_back));
        setToolBarTitle("全部标签");
    }

    /**
     * Starts this activity from any context, passing the tag, position and fixNum extras.
     */
    public static void intentChannelManagerActivity(Context mContext, int tag, int position, int fixNum) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        intent.putExtra("position", position);
        intent.putExtra("fixNum", fixNum);
        intent.setClass(mContext, ChannelManagerActivity.class);
        mContext.startActivity(intent);
    }

    private void initData() {
        if (mTag == 10) {
            mMyChannelList = InfoPreferences.getDataList("myChannel", ProjectChannelBean.class);
            mRecChannelList = InfoPreferences.getDataList("moreChannel", ProjectChannelBean.class);
            // Until a list has been saved (an empty one too), the more channels come from the asset.
            if (TextUtils.isEmpty(InfoPreferences.getUserInfoValue("moreChannel"))) mRecChannelList = CategoryDataUtils.getMoreChannelFromAsset();
        } else if (mTag == 11) {
            mMyChannelList = InfoPreferences.getDataList("videoMyChannel", ProjectChannelBean.class);
            mRecChannelList = InfoPreferences.getDataList("videoMoreChannel", ProjectChannelBean.class);
        }

        // A null or empty my-channel list leaves the method here without marking any tab types.
        if (ListUtils.isEmpty(mMyChannelList)) {
            return;
        }

        // the first mFixNum channels are fixed, the rest are user channels
        for (int i = 0; i < mMyChannelList.size(); i++) {
            // With mFixNum 2 and five channels, indices 0 and 1 get ITEM_UNEDIT and indices 2 to 4
            // get ITEM_EDIT.
            mMyChannelList.get(i).setTabType(i < mFixNum ? APPConst.ITEM_UNEDIT : APPConst.ITEM_EDIT);
        }
    }

    /**
     * Clears each channel's edit status before saving, so reopening the screen starts outside edit
     * mode.
     */
    @Override
    protected void onPause() {
        for (ProjectChannelBean bean : mMyChannelList) {
            bean.setEditStatus(APPConst.ITEM_DEFAULT);
        }
        if (mTag == 10) {
            InfoPreferences.setDataList("myChannel", mMyChannelList);
            InfoPreferences.setDataList("moreChannel", mRecChannelList);
        } else if (mTag == 11) {
            InfoPreferences.setDataList("videoMyChannel", mMyChannelList);
            InfoPreferences.setDataList("videoMoreChannel", mRecChannelList);
        }
        super.onPause();
    }

    @Override
    public void finish() {
        // Leaves the adapter's edit mode before the activity closes.
        mRecyclerAdapter.doCancelEditMode(mRecyclerView);
        super.finish();
    }

    @Override
    public void onChannelItemClick(List<ProjectChannelBean> mMyChannelData, int position) {
        if(mTag == 10){
            EventBus.getDefault().post(new HomeChannelItemEvent(position));
        }else if(mTag == 11){
            EventBus.getDefault().post(new ChannelItemEvent(position));
        }

        // Closing the screen brings onPause, which saves both lists after the event is posted.
        finish();
    }
}
