/*
 * Loads the course filter sections through CourseModel.CourseSectionModel and routes the outcome
 * to the view. start sends the request; on success the data goes to showCourseSection and the
 * loading view is hidden, or the empty view is shown, and on failure a network or general error
 * view is chosen. detachView hands off to the model.
 */
package com.telvitix.ice.ui.course;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.CourseSectionResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;

public class CoursePresenter implements CourseContract.Presenter {

    private boolean isRefresh = true;/*刷新标识*/
    private CourseContract.View mView;
    private CourseModel.CourseSectionModel courseSectionModel;

    public CoursePresenter(CourseContract.View view) {
        this.courseSectionModel = new CourseModel.CourseSectionModel();
        mView = view;
    }
    @Override
    public void start() {
        if (courseSectionModel!=null){
            courseSectionModel.catchData(new ResponseListener<CourseSectionResult>() {
                @Override
                public void success(CourseSectionResult mData) {
                   // A null result changes nothing on screen, so the loading view stays.
                   if (mData!=null){
                       // The view is updated only when all four lists are non-empty. Otherwise
                       // the empty view is shown.
                       if (!ListUtils.isEmpty(mData.data.type)&&!ListUtils.isEmpty(mData.data.price)&&!ListUtils.isEmpty(mData.data.sport)&&!ListUtils.isEmpty(mData.data.course)){
                           if (mView!=null){
                               mView.showCourseSection(mData.data);
                               mView.hiddenLoadingView();
                           }


                       }else if (mView!=null){
                           mView.showEmptyView();
                       }
                   }
                }

                @Override
                public void failed(String meassage) {
                    // Connectivity is checked at failure time: no network gives the network error
                    // view, otherwise the general error view; the message itself is not used.
                    if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)){
                        mView.showNetWorkErrorView();
                    }else {
                        mView.showErrorView();
                    }
                }
            });


        }
    }

    @Override
    public void detachView() {
        // Only the model is detached; the presenter keeps its view reference.
        if (courseSectionModel!=null){
            courseSectionModel.detachView();
        }
    }
}
