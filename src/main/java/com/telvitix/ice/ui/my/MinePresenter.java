/*
 * Drives the profile tab. start sends the stored session id to fetch fresh profile data, saves the
 * result to preferences and pushes it to the view's header row. viewItemClick routes a tapped row
 * by its label: users without a session go to phone login, and the certification row either
 * fetches certificate info or opens identity selection. Both models are created once in the
 * constructor, reused for every request, and released through detachView.
 */
package com.telvitix.ice.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telvitix.ice.data.CertificationInfoResult;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.activity.CommonHtmlActivity;
import com.telvitix.ice.ui.my.activity.personal.AuthenticationActivity;
import com.telvitix.ice.ui.my.activity.personal.CustomerFeedbackActivity;
import com.telvitix.ice.ui.my.activity.personal.NotificationActivity;
import com.telvitix.ice.ui.my.activity.personal.SystemSettingsActivity;
import com.telvitix.ice.ui.my.activity.personal.minegroup.MineGroupActivity;
import com.telvitix.ice.ui.my.activity.personal.myvideo.MineVideoActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentitySelectionActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;

import java.util.HashMap;

public class MinePresenter implements MineContract.Presenter {
    private MineContract.View mView;
    private MineModel.PersonalInfoModel mPersonalInfoModel;
    private MineModel.CertificationInfoModel mCertificationInfoModel;

    public MinePresenter(MineContract.View view) {
        mView = view;
        mPersonalInfoModel = new MineModel.PersonalInfoModel();
        mCertificationInfoModel = new MineModel.CertificationInfoModel();
    }

    @Override
    public void start() {
        // The map is rebuilt on each call, so no key from an earlier request carries over; req is
        // always sent empty.
        mPersonalInfoModel.mMap = new HashMap<>();
        mPersonalInfoModel.mMap.put("req","");
        LoginResult loginInfo = InfoPreferences.getLoginInfo();
        // With no stored login, nothing is requested and the header keeps whatever it shows.
        if(loginInfo == null || loginInfo.result == null){
            return;
        }
        mPersonalInfoModel.mMap.put("sessionId",loginInfo.result.sessionid);
        mPersonalInfoModel.catchData(new ResponseListener<LoginResult>() {
            @Override
            public void success(LoginResult loginResult) {
                // The fresh result replaces the stored login before the view is updated, so later
                // row taps see the new session and certification state.
                InfoPreferences.putLgoinInfo(loginResult);
                if(mView != null){
                    mView.notifyAdapter(loginResult);
                }
            }

            @Override
            public void failed(String message) {

            }
        });
    }

    @Override
    public void catchCertificationData() {
        // The certification request uses CommonUtils.getUserId() as its session id rather than the
        // session stored with the login result.
        mCertificationInfoModel.sessionId = CommonUtils.getUserId();
        mCertificationInfoModel.req = "";
        mCertificationInfoModel.catchData(new ResponseListener<CertificationInfoResult>() {
            @Override
            public void success(CertificationInfoResult certificationInfoResult) {
                if(mView != null){
                    // The view receives only the certInfo part of the response and opens the
                    // identity display screen with it.
                    mView.certificationData(certificationInfoResult.data.certInfo);
                }
            }

            @Override
            public void failed(String message) {
                Log.e("LOG", "======fail:" + message);
            }
        });
    }

    @Override
    public void detachView() {
        // Each model is detached separately; the null checks make repeated calls harmless.
        if(mPersonalInfoModel != null){
            mPersonalInfoModel.detachView();
        }
        if(mCertificationInfoModel != null){
            mCertificationInfoModel.detachView();
        }
    }

    @Override
    public void viewItemClick(Context context, LoginResult.ResultBean data, String clickName) {
        // An empty session opens phone login and nothing else.
        if(TextUtils.isEmpty(data.sessionid)){
            context.startActivity(new Intent(context,PhoneNumLoginActivity.class));
            return;
        }else{
            // The certification row acts only when a certification status is present: the exact
            // status "已认证" fetches and shows the certificate, and any other status opens identity
            // selection. With an empty status, the row does nothing.
            if(!TextUtils.isEmpty(data.cert) && "认证身份".equals(clickName)){
                if(data.cert.equals("已认证")){
                    catchCertificationData();
                    return;
                }
                IdentitySelectionActivity.intentIdentityActivity(context);
            }
        }

        // Every label below is tested in turn and the labels are distinct, so at most one screen
        // opens. An unmatched label, including the certification row's, falls through without
        // effect.
        if(TextUtils.isEmpty(clickName)){
            return;
        }
        //积分规则
        if("积分规则".equals(clickName)){
            CommonHtmlActivity.intentCommonHtmlActivity(context,Constant.HtmlConstants.SCORE,"积分规则");
        }
        //我的组织
        if("我的组织".equals(clickName)){
            MineGroupActivity.intentMyGroupActivity(context);
        }
        //我的视频
        if("我的视频".equals(clickName)){
            MineVideoActivity.intentMineVideoActivity(context);
        }
        //消息通知
        if("消息通知".equals(clickName)){
            NotificationActivity.intentNotificationActivity(context);
        }
        //用户帮助
        if("用户帮助".equals(clickName)){
            CommonHtmlActivity.intentCommonHtmlActivity(context, Constant.HtmlConstants.HELP,"用户帮助");
        }
        //用户反馈
        if("用户反馈".equals(clickName)){
            CustomerFeedbackActivity.intentCustomerFeedbackActivity(context);
        }
        //关于我们
        if("关于我们".equals(clickName)){
            // The "关于我们" row opens AuthenticationActivity, which is the about screen.
            AuthenticationActivity.intentAuthenticationActivity(context);
        }
        //系统设置
        if("系统设置".equals(clickName)){
            SystemSettingsActivity.intentSystemSettingsActivity(context);
        }
    }
}
