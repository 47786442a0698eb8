/*
 * Pairs the view callbacks, which report results as strings, with the presenter calls that request
 * an SMS code and upload the certification.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.adultConfirmInfo;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.Map;

public class AdultConfirmInfoContract {

    interface View extends BaseView<AdultConfirmInfoContract.Presenter> {
        void sendCodeResultMsg(String msg);

        void upLoadDataResultMsg(String msg);
    }

    interface Presenter extends BasePresenter {

        void setCodeParame(Map map);
        void setUploadData(Map param,String sessionId);
    }
}
