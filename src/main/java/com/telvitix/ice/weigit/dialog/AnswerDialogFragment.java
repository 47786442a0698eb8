/*
 * Result dialog shown when an exam ends. showDialog stores the correct, wrong and total counts in
 * static fields and shows a new fragment. onCreateView inflates the layout, initView fills it from
 * those fields, and onStart widens the window. Because the counts are static, every instance shows
 * the values from the latest showDialog call, including one the system rebuilds. The back button
 * finishes the host activity.
 */
package com.telvitix.ice.weigit.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.utils.PxUtils;

/**
 * Exam completion message
 */

public class AnswerDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView mTrueView;
    TextView mFalseView;
    TextView mTitle;
    TextView mTotalView;


    /**
     * Written only by showDialog, which sets them before show so that initView can read them.
     */
    public static int mTotalNum;
    public static int mTrueNum;
    public static int mFalseNum;


    static AnswerDialogFragment getInstance() {
        return new AnswerDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window background is transparent, so only the inflated layout's own background
            // is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(R.layout.fragment_answer_dialog, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mTitle = rootView.findViewById(R.id.tv_title);
        mTrueView = rootView.findViewById(R.id.tv_true_num);
        mFalseView = rootView.findViewById(R.id.tv_false_num);
        mTotalView = rootView.findViewById(R.id.tv_total_num);
        // The cast makes the ratio a double, so 7 of 10 gives 0.7 and the success title, while 6
        // of 10 gives exactly 0.6 and the failure title. A total of 0 throws nothing: 0/0 is NaN
        // and gives the failure title, and a positive count over 0 is infinity and gives the
        // success title.
        if (((double) mTrueNum / mTotalNum) > 0.6) {
            mTitle.setText(getResources().getString(R.string.success_unluck));
        } else {
            mTitle.setText(getResources().getString(R.string.false_unluck));
        }
        mTrueView.setText(String.valueOf(mTrueNum));
        mFalseView.setText(String.valueOf(mFalseNum));
        mTotalView.setText(String.valueOf(mTotalNum));
        rootView.findViewById(R.id.tv_back_course).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dialog width is the screen width reported by PxUtils less 50 pixels, and the height
            // follows the content.
            lp.width = PxUtils.getScreenWidth(getContext()) - 50;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public static void showDialog(FragmentManager fragmentManager, int trueNum, int falseNum, int totalNum) {
        AnswerDialogFragment answerDialogFragment = AnswerDialogFragment.getInstance();
        mTrueNum = trueNum;
        mFalseNum = falseNum;
        mTotalNum = totalNum;
        answerDialogFragment.show(fragmentManager, "answerDialog");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back_course && getActivity() != null) {
            getActivity().finish();
        }
    }
}
