/*
 * Drives the exercise list. Each request first updates the model's offset and records whether it
 * is a refresh, then calls catchData with this presenter as listener. The shared isRefresh flag
 * then tells success and failed how to render the reply.
 */
package com.telvitix.ice.ui.exercise;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.ExerciseResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;

public class ExercisePresenter implements ExerciseContract.Presenter, ResponseListener<ExerciseResult> {

    private ExerciseContract.View mExerciseView;

    private ExerciseModel mExeriseModel;

    /**
     * Starts true, so the reply to the first start() call is handled as a refresh.
     */
    private boolean isRefresh = true;

    public ExercisePresenter(ExerciseContract.View view) {
        mExerciseView = view;
        mExeriseModel = new ExerciseModel();
    }

    @Override
    public void start() {
        if (mExerciseView != null)
            mExerciseView.showLoadingView();
        if (mExeriseModel != null)
            mExeriseModel.catchData(this);
    }

    @Override
    public void detachView() {
        if (mExeriseModel!=null)
            mExeriseModel.detachView();
    }

    @Override
    public void loadMoreExercise() {
        // Example: after start and two load-mores the offset goes 0, 1, 2; only refreshExercise
        // resets it.
        mExeriseModel.offset++;
        isRefresh = false;
        mExeriseModel.catchData(this);
    }

    @Override
    public void refreshExercise() {
        mExeriseModel.offset = 0;
        isRefresh = true;
        mExeriseModel.catchData(this);
    }


    @Override
    public void success(ExerciseResult exerciseResult) {
        // Only an empty refresh shows the empty view; an empty load-more page still goes to the
        // view, which then turns load-more off.
        if (isRefresh && ListUtils.isEmpty(exerciseResult.data)){
            if (mExerciseView != null){
                mExerciseView.showEmptyView();
            }
        } else {
            if (mExerciseView != null) {
                mExerciseView.hiddenLoadingView();
                mExerciseView.showExerciseAdapterView(exerciseResult.data, isRefresh);
            }
        }
    }

    @Override
    public void failed(String error) {
        // Picks the network or generic error view from current connectivity, then ends the pending
        // gesture with load-more disabled.
        if (!NetworkUtil.isNetworkConnected(JRKJApplication.context))
            mExerciseView.showNetWorkErrorView();
        else
            mExerciseView.showErrorView();
        mExerciseView.finishLoadView(isRefresh, false);
    }


}
