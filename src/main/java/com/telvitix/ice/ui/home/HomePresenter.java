/*
 * Loads home sections for the tab strip and sets the certification entry's visibility from stored
 * login info. start sends the section request through HomeModel and passes the data to the view;
 * on failure it picks a network or generic error view based on connectivity. getcertState reads
 * only local preferences and sends no request.
 */
package com.telvitix.ice.ui.home;

import android.text.TextUtils;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.SectionResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.utils.NetworkUtil;

public class HomePresenter implements HomeContract.Presenter {
    private HomeModel mHomeModel;
    private HomeContract.View mHomeView;


    public HomePresenter(HomeContract.View homeView){
        mHomeModel = new HomeModel();
        mHomeView = homeView;
    }

    @Override
    public void start() {
        mHomeModel.catchData(new ResponseListener<SectionResult>() {
            @Override
            public void success(SectionResult sectionResult) {
                mHomeView.hiddenLoadingView();
                mHomeView.showTopTabView(sectionResult.data);
            }

            @Override
            public void failed(String error) {
                // The error views offer a retry, which starts this request again.
                if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)){
                    mHomeView.showNetWorkErrorView();
                }else {
                    mHomeView.showErrorView();
                }
            }
        });
    }

    @Override
    public void detachView() {
        if(mHomeModel != null){
            mHomeModel.detachView();
        }
    }

    @Override
    public void getcertState() {
        // The entry is hidden (false) only when both a session id and a cert value are present and
        // the cert differs from the compared literal; missing login info, an empty field, or that
        // literal all show it.
        LoginResult loginResult = InfoPreferences.getLoginInfo();
        if(loginResult != null && loginResult.result != null){
            String sessionid = loginResult.result.sessionid;
            String cert = loginResult.result.cert;
            if(!TextUtils.isEmpty(sessionid) && !TextUtils.isEmpty(cert) && !"未认证".equals(cert)){
                mHomeView.showCerStateView(false);
            }else {
                mHomeView.showCerStateView(true);
            }
        }else {
            mHomeView.showCerStateView(true);
        }
    }


}
