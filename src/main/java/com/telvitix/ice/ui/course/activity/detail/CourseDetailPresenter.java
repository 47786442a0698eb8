/*
 * Loads a course's lessons for the current session and routes the reply to the view. Lessons go to
 * showAdapterView, an empty list to the empty view, and failures to a network or general error
 * view. The model exists only when a session id is present at construction, so without one, start
 * and detachView do nothing.
 */
package com.telvitix.ice.ui.course.activity.detail;

import android.text.TextUtils;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.data.request.CourseDetailParam;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;
import com.telvitix.ice.utils.ResponseUtils;

public class CourseDetailPresenter implements CourseDetailContract.Presenter, ResponseListener<CourseDetailResult> {

    private CourseDetailContract.View mView;
    private String mCourseId;
    private CourseDetailModel mCourseDetailModel;

    public CourseDetailPresenter(CourseDetailContract.View view, String mCourseId) {
        mView = view;
        this.mCourseId = mCourseId;
        // The session id is read only here, so the model keeps the value current at construction.
        if (!TextUtils.isEmpty(ResponseUtils.Getsessionid()))
            mCourseDetailModel = new CourseDetailModel(new CourseDetailParam(ResponseUtils.Getsessionid(), this.mCourseId));
    }

    @Override
    public void start() {
        if (mCourseDetailModel != null) {
            mCourseDetailModel.catchData(this);
        }
    }

    @Override
    public void detachView() {
        if (mCourseDetailModel != null) {
            mCourseDetailModel.detachView();
        }
    }

    @Override
    public void success(CourseDetailResult value) {
        // An empty list shows the empty view and skips showAdapterView.
        if (ListUtils.isEmpty(value.data)) {
            mView.showEmptyView();
            return;
        }
        if (mView != null) {
            mView.showAdapterView(value);
        }
    }

    @Override
    public void failed(String error) {
        // Connectivity decides which error view appears.
        if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
            mView.showNetWorkErrorView();
        } else {
            mView.showErrorView();
        }
    }
}
