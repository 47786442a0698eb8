/*
 * Declares the contract between the student-certification screen and its presenter. The presenter
 * drives the study-stage and school pickers and the submission. The view receives the picked
 * stage, the picked school name and a result message.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.studentConfirmInfo;

import android.content.Context;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.Map;

class StudentConfirmInfoContract {

    interface View extends BaseView<StudentConfirmInfoContract.Presenter> {
        void putStudyData(String studyData);
        void putSchoolName(String schoolName);
        /**
         * The presenter passes "success" or "fail" here after the upload.
         */
        void getSchoolputMessage(String message);


    }

    interface Presenter extends BasePresenter {
        void setStudyStage(Context context);
        /**
         * stage is the displayed stage label, which the presenter converts before requesting the
         * school list.
         */
        void setSchoolName(Context context, String stage, String province, String city, String area);
        void setData(Map<String, String> map);

    }
}
