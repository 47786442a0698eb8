/*
 * Loads the question list for one class and forwards it to the view. setAnswerId stores the id,
 * and start copies it into the presenter's own AnswerModel and requests the data. success or
 * failed then report back to this object as the listener.
 */
package com.telvitix.ice.ui.course.activity.answer;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.AnswerResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.NetworkUtil;

public class AnswerPresenter implements AnswerContract.Presenter, ResponseListener<AnswerResult> {

    private AnswerModel mModel;
    private AnswerContract.View mView;
    private int mId;

    AnswerPresenter(AnswerContract.View view) {
        mView = view;
        mModel = new AnswerModel();
    }

    @Override
    public void start() {
        if (mModel != null) {
            // The id is copied here rather than in setAnswerId, so the id set last before start is
            // the one requested.
            mModel.id = this.mId;
            mModel.catchData(this);
        }
    }

    @Override
    public void detachView() {
        if (mModel != null) {
            mModel.detachView();
        }
    }

    @Override
    public void setAnswerId(int mId) {
        this.mId = mId;
    }

    @Override
    public void success(AnswerResult value) {
        if (mView != null) {
            mView.showAnswerDataList(value);
        }
    }

    @Override
    public void failed(String error) {
        // A failure shows the network-error view when no connection is available, and the general
        // error view otherwise.
        if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
            mView.showNetWorkErrorView();
        } else {
            mView.showErrorView();
        }
    }
}
