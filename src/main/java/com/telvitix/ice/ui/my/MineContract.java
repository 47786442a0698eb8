/*
 * Declares the view and presenter contract for the profile tab: the presenter loads certification
 * data and routes row taps, and the view receives refreshed login data for its header and
 * certificate info to display.
 */
package com.telvitix.ice.ui.my;

import android.content.Context;

import com.telvitix.ice.data.CertificationInfoResult;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public interface MineContract {
    interface Presenter extends BasePresenter {
        void catchCertificationData();
        void viewItemClick(Context context, LoginResult.ResultBean bean, String type);
    }
    interface View extends BaseView<Presenter> {
        void notifyAdapter(LoginResult loginResult);
        void certificationData(CertificationInfoResult.DataBean.CertInfoBean data);
    }
}
