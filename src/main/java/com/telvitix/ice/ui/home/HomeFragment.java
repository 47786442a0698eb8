/*
 * Hosts the home screen's category tabs and its search, channel-manager and login entries.
 * initView registers with EventBus and, once the window exists, hooks up the click targets and
 * calls initData, which asks the presenter for the certification state and stores the default
 * channel list. loadData starts the presenter, whose section reply arrives in showTopTabView; that
 * builds one HomePageFragment per section and binds them to the ViewPager and tab strip. Events
 * posted elsewhere either reload the certification state or jump to a tab by index and refresh it.
 */
package com.telvitix.ice.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.SectionResult;
import com.telvitix.ice.event.CertifyEvent;
import com.telvitix.ice.event.HomeChannelItemEvent;
import com.telvitix.ice.ui.adapter.MyPagerAdapter;
import com.telvitix.ice.ui.channel.ChannelManagerActivity;
import com.telvitix.ice.ui.channel.constant.CategoryDataUtils;
import com.telvitix.ice.ui.channel.constant.ProjectChannelBean;
import com.telvitix.ice.ui.home.homepage.HomePageFragment;
import com.telvitix.ice.ui.home.search.SearchActivity;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements OnTabSelectListener, HomeContract.View, View.OnClickListener {
    private HomeContract.Presenter mPresenter;

    /**
     * Sections in tab order: two fixed leading entries followed by the server's list; index i
     * matches mFragments and the tab titles.
     */
    private List<SectionResult.DataBean> mSectionResult;
    private SlidingTabLayout tabLayout_2;
    private View mDecorView;

    /**
     * Child pages, parallel to mSectionResult; tab reselect and channel events index into this
     * list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }
    public TextView mTvRight;
    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; the two subscriber methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
        // Views are wired and initData runs only when an activity with a window is attached;
        // otherwise mTvRight stays null and showCerStateView does nothing.
        if (getActivity() != null){
            if(getActivity().getWindow() != null){
                mTvRight = mRootView.findViewById(R.id.tv_right);
                mRootView.findViewById(R.id.tv_search).setOnClickListener(this);
                mTvRight.setOnClickListener(this);
                // The decor view is kept so that setTopTag looks up the pager and tab strip in the
                // activity window rather than in mRootView.
                mDecorView = getActivity().getWindow().getDecorView();
                mRootView.findViewById(R.id.iv_more).setOnClickListener(this);
                initData();
            }
        }
    }

    @Override
    public void loadData() {
        if (mPresenter != null){
            mPresenter.start();
        }

    }

    private void initData() {
        if (mPresenter != null){
            mPresenter.getcertState();
        }
        // Stores the default channel categories under the myChannel key each time this runs,
        // including after every certification event.
        List<ProjectChannelBean> channelCategories = CategoryDataUtils.getChannelCategoryBeans();
        CategoryDataUtils.setType(channelCategories);
        InfoPreferences.setDataList("myChannel", channelCategories);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    private void setTopTag(){
        // Nothing is built when the section list is empty or missing.
        if (ListUtils.isEmpty(mSectionResult))
            return;
        String[] strings = new String[mSectionResult.size()];
        for (int i=0; i<mSectionResult.size(); i ++){
            SectionResult.DataBean data = mSectionResult.get(i);
            // Each page gets a type derived from the section id and the id as text; for example,
            // section id 19 gives the id string "19".
            mFragments.add(HomePageFragment.getInstance(CommonUtils.newsType(data.id), ""+data.id));
            strings[i]=data.name;
        }

        ViewPager viewPager = ViewFindUtils.find(mDecorView,R.id.vp);
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mFragments, mSectionResult));
        // Titles and fragments come from the same loop, so tab i shows section i's name over
        // fragment i.
        viewPager.setCurrentItem(0);

        tabLayout_2 = ViewFindUtils.find(mDecorView,R.id.tl_2);
        tabLayout_2.setViewPager(viewPager, strings);
        tabLayout_2.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {

    }

    /**
     * Tapping the current tab again asks that page to refresh itself; position indexes mFragments,
     * which follows the tab order.
     */
    @Override
    public void onTabReselect(int position) {
        ((HomePageFragment)mFragments.get(position)).autoRefreshView();
    }
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTopTabView(List<SectionResult.DataBean> list) {
        // Builds a fresh list each time, with ids 19 and 20 as fixed first tabs and the server
        // sections after them, so a server list of three gives five tabs.
        mSectionResult = new ArrayList<>();
        SectionResult.DataBean data = new SectionResult.DataBean();
        SectionResult.DataBean data1 = new SectionResult.DataBean();
        data.id = 19;
        data.name = "最新";
        data1.id = 20;
        data1.name = "热点";
        mSectionResult.add(data);
        mSectionResult.add(data1);

        mSectionResult.addAll(list);
        setTopTag();
    }

    @Override
    public void showCerStateView(boolean isAuth) {
        if(mTvRight!=null){
            // Visible when the presenter reports the user as not certified; tapping it then goes
            // through the login routing in onClick.
            mTvRight.setVisibility(isAuth?View.VISIBLE:View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_more:
                ChannelManagerActivity.intentChannelManagerActivity(getContext(), 10, 1, 7);
                break;
            case R.id.tv_search:
                SearchActivity.intentSearchActivity(getContext());
                break;
            case R.id.tv_right:
                // An empty login message leaves nothing to route to, so the click is ignored;
                // otherwise the message is passed to skipLogin.
                String type = CommonUtils.loginMessage();
                if(!TextUtils.isEmpty(type)){
                    CommonUtils.skipLogin(getActivity(),type);
                }
                break;
                default:
                    break;
        }
    }
    /**
     * Handled on the main thread because initData ends in a view update through showCerStateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CertifyEvent certifyEvent) {
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeChannelItemEvent event) {
        // Ignored until tabs exist, and an index past the built pages is dropped; with five tabs,
        // selectChannelItem 4 selects and refreshes the last tab, while 5 does nothing.
        if (event != null) {
            if (ListUtils.isEmpty(mFragments))
                return;
            if (event.selectChannelItem < mFragments.size()) {
                tabLayout_2.setCurrentTab(event.selectChannelItem);
                ((HomePageFragment) mFragments.get(event.selectChannelItem)).autoRefreshView();
            }
        }
    }
}
