/*
 * Shows the profile tab as a list: a header row with the user's certification status, name and
 * points, then one row per label in R.array.mineType. The presenter set through setPresenter is
 * started 300 ms after each resume and whenever the fragment is shown again. Its profile result
 * comes back through notifyAdapter, which rewrites the header row in place. Row taps read the
 * stored login and pass it, with the row label, to the presenter, which decides where to navigate.
 * certificationData opens the identity display screen.
 */
package com.telvitix.ice.ui.my;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.CertificationInfoResult;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.MineContentData;
import com.telvitix.ice.ui.adapter.MineAdapter;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentityShowActivity;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.weigit.MineDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class MineFragment extends BaseFragment implements MineContract.View{

    /**
     * Assigned through setPresenter; onHiddenChanged and item taps call it without a null check,
     * so it must be set before the fragment is shown or tapped.
     */
    MineContract.Presenter mPresenter;
    /**
     * Created in initView; setData and notifyAdapter both work through it, so neither may run
     * before initView.
     */
    private MineAdapter mineAdapter;
    public MineFragment() {
    }

    public static MineFragment getInstance(){
        return new MineFragment();
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Without a root view there is no list to set up, and the adapter stays null.
        if(getView() == null){
            return;
        }
        RecyclerView recyclerView = getView().findViewById(R.id.jr_recycler_view);
        // The background, layout manager and divider decoration need a host activity; when none is
        // attached, the list is only given its adapter.
        if(getActivity() != null){
            recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.color_F8F8F8));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.addItemDecoration(new MineDecoration(getActivity(),LinearLayoutManager.VERTICAL));
            recyclerView.setLayoutManager(layoutManager);
        }
        // Removing the item animator means notifyItemChanged(0) redraws the header directly
        // instead of animating the change.
        recyclerView.setItemAnimator(null);
        mineAdapter = new MineAdapter(getContext());
        recyclerView.setAdapter(mineAdapter);
        // Must come after setAdapter, because setData pushes the rows into mineAdapter.
        setData();

        mineAdapter.setItemClickListener((data, position) -> itemClickListener(data));
    }

    /**
     * Login data is read from preferences at tap time, not from the header row, so a tap always
     * uses the latest stored result. When nothing is stored, the tap is ignored and the presenter
     * is never called.
     */
    private void itemClickListener(MineContentData data) {
        if(data == null){
            return;
        }
        LoginResult loginResult = InfoPreferences.getLoginInfo();
        if(loginResult != null && loginResult.result != null){
            mPresenter.viewItemClick(getContext(),loginResult.result,data.type);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs 300 ms after each resume on a Handler bound to the current thread's
        // looper. The null check skips it when no presenter has been set yet.
        new Handler().postDelayed(()->{
            if(mPresenter != null){
                mPresenter.start();
            }
        },300);
    }

    @Override
    public void certificationData(CertificationInfoResult.DataBean.CertInfoBean data) {
        IdentityShowActivity.intentIdentityShowActivity(getContext(),data);
    }

    /**
     * Builds the list as a profile header followed by one row per R.array.mineType
     * entry. Each label becomes both the row's title and its type, and MinePresenter matches on
     * that exact text.
     */
    private void setData(){
        List<MineContentData> list  = new ArrayList<>();
        if(getContext() == null){
            return;
        }
        String[] type = getContext().getResources().getStringArray(R.array.mineType);
        LoginResult loginInfo = InfoPreferences.getLoginInfo();
        // The header row is always at position 0, where MineAdapter draws the header; it is filled
        // now when login info is stored, else by notifyAdapter after the next refresh.
        MineContentData dataHead = new MineContentData();
        if(loginInfo != null && loginInfo.result != null){
            dataHead.cert = loginInfo.result.cert;
            dataHead.mineName = loginInfo.result.name;
            dataHead.Integralrules = loginInfo.result.jifen;
        }
        list.add(dataHead);
        for (String name : type) {
            MineContentData data = new MineContentData();
            data.type = name;
            data.contentTitle = name;
            list.add(data);
        }
        mineAdapter.addItemData(list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is shown again after being hidden gets no onResume, so the profile is
        // refreshed here instead.
        if(!hidden){
            mPresenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void notifyAdapter(LoginResult loginResult) {
        // A response without a result leaves the header as it was.
        if(loginResult == null || loginResult.result == null){
            return;
        }
        // Relies on setData having put the header row at position 0. Only that row is updated and
        // redrawn; the label rows are untouched.
        MineContentData item = mineAdapter.getItem(0);
            item.cert = loginResult.result.cert;
            item.mineName = loginResult.result.name;
            item.Integralrules = loginResult.result.jifen;
            mineAdapter.notifyItemChanged(0);
    }
}
