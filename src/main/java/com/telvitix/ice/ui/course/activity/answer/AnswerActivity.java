/*
 * Runs a multiple-choice quiz for one class. The presenter loads the question list, and
 * showAnswerDataList stores it and shows the first question. Each tap on an option colours it,
 * counts it if correct, reveals the correct answer and its explanation, and enables the next
 * button. Tapping next advances mCurrentPosition until it passes the last question;
 * checkAnswerState then scores the run, posts an AnswersEvent and shows a result dialog.
 * isSelecting and the next button's listener together allow one pick per question. On a pass with
 * a session id, the score is also sent through IntegralModel, whose reply comes back to this
 * activity.
 */
package com.telvitix.ice.ui.course.activity.answer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.AnswerResult;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.event.AnswersEvent;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.adapter.AnswerAdapter;
import com.telvitix.ice.ui.adapter.OnItemClickListener;
import com.telvitix.ice.ui.adapter.viewholder.active.AnswerViewHolder;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.ResponseUtils;
import com.telvitix.ice.weigit.dialog.AnswerDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerActivity extends BaseActivity implements AnswerContract.View, View.OnClickListener, OnItemClickListener<AnswerResult.DataBean.AnswerInfoListBean>, ResponseListener<LoginResult> {

    private AnswerContract.Presenter mPresenter;

    private TextView mQuestion;
    private TextView mNextView;
    private TextView mNumber;
    private RecyclerView mRecyclerView;
    private AnswerAdapter mAdapter;
    private RelativeLayout mAnswerLayout;
    private TextView mSelectView;
    private TextView mDescription;

    /**
     * Questions from the last load; null until showAnswerDataList gets a non-empty list. onClick,
     * nextQuestion and readIntegral return early while it is null.
     */
    private List<AnswerResult.DataBean> mDatas;
    /**
     * Index into mDatas of the question on screen.
     */
    private int mCurrentPosition;
    /**
     * Count of picks whose option had isRight equal to 0, summed over the whole run; it drives the
     * pass check and the dialog.
     */
    private int mCorrectNum = 0;
    /**
     * Ids from the launching intent, -1 when the extra is missing; classId selects the questions,
     * and both go into the score report.
     */
    private int classId;
    private int courseId;

    /**
     * 当前是否为选择状态
     */
    private boolean isSelecting;

    @Override
    public int layoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initView() {
        mPresenter = new AnswerPresenter(this);
        mQuestion = findViewById(R.id.tv_question);
        mNextView = findViewById(R.id.tv_next);
        mNextView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mNumber = findViewById(R.id.tv_number);
        mAnswerLayout = findViewById(R.id.rl_answer);
        mSelectView = findViewById(R.id.tv_select_content);
        mDescription = findViewById(R.id.tv_description_content);
        initRecycle();
        classId = getIntent().getIntExtra("id", -1);
        courseId = getIntent().getIntExtra("courseId", -1);
        // The presenter copies this id into its model only when start runs, so it has to be set
        // before loadData.
        mPresenter.setAnswerId(classId);
    }

    private void initRecycle() {
        SmartRefreshLayout mSmartRefreshLayout = findViewById(R.id.jr_refresh_layout);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView = findViewById(R.id.jr_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AnswerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
    }

    @Override
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * Launch helper; the extra keys must match the ones initView reads.
     */
    public static void intentAnswerActivity(Context context, int mId, int courseId) {
        Intent intent = new Intent();
        intent.putExtra("id", mId);
        intent.putExtra("courseId", courseId);
        intent.setClass(context, AnswerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter(AnswerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAnswerDataList(AnswerResult data) {
        // A null or empty reply leaves the screen untouched and mDatas as it was.
        if (data == null || ListUtils.isEmpty(data.data)) {
            return;
        }
        mDatas = data.data;
        mCurrentPosition = 0;
        nextQuestion(mCurrentPosition);
    }

    /**
     * Callbacks for the IntegralModel request made in readIntegral; neither outcome changes the
     * screen.
     */
    @Override
    public void failed(String error) {

    }

    @Override
    public void success(LoginResult value) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_next: {
                if (mDatas == null) {
                    return;
                }
                // Trace with 3 questions: the first tap moves 0 to 1. The second moves to 2, which
                // equals size minus 1, so the label switches to the finish text and question 3
                // shows. The third moves to 3, past the end, so the run is scored instead.
                mCurrentPosition++;
                if (mCurrentPosition == mDatas.size() - 1) {
                    mNextView.setText("完成");
                }
                if (mCurrentPosition < mDatas.size()) {
                    nextQuestion(mCurrentPosition);
                } else {
                    checkAnswerState();
                }
                break;
            }
        }
    }

    //检测是否通过
    public void checkAnswerState() {
        boolean ispass = false;
        // The cast keeps the division fractional. Passing needs at least 60% right: 3 of 5 gives
        // 0.6 and passes, while 2 of 5 gives 0.4 and fails.
        if (mDatas != null && (mCorrectNum / (double) mDatas.size()) >= 0.6) {
            ispass = true;
            if (!TextUtils.isEmpty(ResponseUtils.Getsessionid())) {
                readIntegral(ResponseUtils.Getsessionid());
            }
        }
        // Status 1 for a pass, 0 for a fail; CourseDetailActivity uses it to mark the lesson done
        // and unlock the next one.
        EventBus.getDefault().post(new AnswersEvent(ispass ? 1 : 0));
        // The dialog gets the correct, wrong and total counts.
        AnswerDialogFragment.showDialog(getSupportFragmentManager(), mCorrectNum, mDatas.size() - mCorrectNum, mDatas.size());
    }

    public void readIntegral(String sessionid) {
        if (mDatas == null) return;
        if (!TextUtils.isEmpty(sessionid)) {
            IntegralModel integralModel = new IntegralModel();
            integralModel.userId = sessionid;
            // Fields are sent as strings; the result returns to success or failed on this
            // activity.
            integralModel.type = "5";
            integralModel.rightNum = "" + mCorrectNum;
            integralModel.courseId = "" + courseId;
            integralModel.classId = "" + classId;
            integralModel.catchData(this);
        }
    }

    public void nextQuestion(int position) {
        if (mDatas == null) return;
        AnswerResult.DataBean dataBean = mDatas.get(position);
        // The counter reads mCurrentPosition, which every caller passes as position, so index 0
        // shows as 1/N.
        StringBuffer sb = new StringBuffer().append(mCurrentPosition + 1).append("/").append(mDatas.size());
        mNumber.setText(sb);
        mQuestion.setText(!TextUtils.isEmpty(dataBean.content) ? dataBean.content : "");
        // A question with no options returns here, before the adapter reset, so the previous
        // options stay on screen.
        if (ListUtils.isEmpty(dataBean.answerInfoList))
            return;
        if (mAdapter != null) {
            mAdapter.clearItem();
            mAdapter.addItemData(dataBean.answerInfoList);
            // Opens the question for one pick and locks the next button until that pick happens.
            isSelecting = true;
            //隐藏下一步
            onNextButton(false);
        }
    }

    @Override
    public void onItemClick(AnswerResult.DataBean.AnswerInfoListBean bean, int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Picks after the first on the same question are ignored.
        if (!isSelecting)
            return;
        if (layoutManager != null) {
            // Finds the tapped row among the child views the layout manager currently holds.
            View child = layoutManager.getChildAt(position);
            if (child != null) {
                AnswerViewHolder holder = (AnswerViewHolder) mRecyclerView.getChildViewHolder(child);
                // Keeps the coloured holder from being reused for another row.
                holder.setIsRecyclable(false);
                // An isRight of 0 marks the correct option, which is coloured blue and counted;
                // any other value is coloured red.
                if (bean.isRight == 0) {
                    mCorrectNum++;
                    holder.mAnswer.setTextColor(getResources().getColor(R.color.color_3A8DF3));
                } else {
                    holder.mAnswer.setTextColor(getResources().getColor(R.color.color_EF6545));
                }
            }
        }
        if (mDatas != null) {
            // Shows the correct option and the question's explanation, whichever option was
            // picked.
            int pos = getRightPosition();
            if (pos != -1) {
                mSelectView.setText(CommonUtils.addHead(pos));
                mDescription.setText(mDatas.get(mCurrentPosition).description);
            }
        }
        isSelecting = false;
        //显示下一步
        onNextButton(true);
    }

    /**
     * Returns the index of the first option with isRight 0 in the current question, or -1 when
     * there are no options or none is marked correct.
     */
    public int getRightPosition() {
        if (mDatas == null || mDatas.size() < mCorrectNum)
            return -1;
        AnswerResult.DataBean dataBean = mDatas.get(mCurrentPosition);
        List<AnswerResult.DataBean.AnswerInfoListBean> answerInfoList = dataBean.answerInfoList;
        if (ListUtils.isEmpty(answerInfoList))
            return -1;
        for (int x = 0; x < answerInfoList.size(); x++) {
            AnswerResult.DataBean.AnswerInfoListBean listBean = answerInfoList.get(x);
            if (listBean.isRight == 0) {
                return x;
            }
        }
        return -1;
    }


    /**
     * Enabling colours the button blue, restores its click listener and shows the answer panel.
     * Disabling greys it, drops the listener so taps do nothing, and hides the panel.
     */
    public void onNextButton(boolean isNext) {
        if (isNext) {
            mNextView.setBackgroundColor(getResources().getColor(R.color.color_3A8DF3));
            mNextView.setOnClickListener(this);
            mAnswerLayout.setVisibility(View.VISIBLE);
        } else {
            mNextView.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
            mNextView.setOnClickListener(null);
            mAnswerLayout.setVisibility(View.GONE);
        }
    }
}
