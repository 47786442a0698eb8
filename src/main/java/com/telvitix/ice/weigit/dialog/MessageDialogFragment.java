/*
 * Generic prompt dialog whose title, message and two button labels come from a Bundle passed as
 * fragment arguments. showMessageDialog builds the fragment with that bundle, attaches the
 * listener directly to the instance and shows it. initView needs mRootView already inflated from
 * layoutId(); it binds the views, and initData applies the bundle. Each click reports to the
 * listener, if there is one, and then dismisses.
 */
package com.telvitix.ice.weigit.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseDialogFragment;
import com.telvitix.ice.utils.PxUtils;

/**
 * Common prompt box and operation box
 */
public class MessageDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView mSureBtn;
    private TextView mCancelBtn;
    private TextView mTitle;
    private TextView mMessage;
    /**
     * Set only by showMessageDialog and not saved in the arguments, so a rebuilt dialog has none
     * and its buttons just dismiss.
     */
    private DlgInterface dlgInterface;
    
    private static MessageDialogFragment newInstance(Bundle bundle) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public int layoutId() {
        return R.layout.dialog_message_fragment;
    }
    
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        mTitle = mRootView.findViewById(R.id.tv_title);
        mMessage = mRootView.findViewById(R.id.tv_message);
        mSureBtn = mRootView.findViewById(R.id.btn_sure);
        mCancelBtn = mRootView.findViewById(R.id.btn_cancel);
        mSureBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        initData(bundle);
    }
    
    private void initData(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        // The keys are "title", "message", "sureBtn" and "cancelBtn". A missing or empty title or
        // message keeps the layout text, and a missing or empty button label hides that button.
        // For example, a bundle with only a title and sureBtn "OK" shows a single OK button.
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        String btnSure = bundle.getString("sureBtn");
        String btnCancel = bundle.getString("cancelBtn");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            mMessage.setText(message);
        }
        if (!TextUtils.isEmpty(btnSure)) {
            mSureBtn.setVisibility(View.VISIBLE);
            mSureBtn.setText(btnSure);
        } else {
            mSureBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(btnCancel)) {
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setText(btnCancel);
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                if (null != dlgInterface) {
                    dlgInterface.sure(null);
                }
                break;
            case R.id.btn_cancel:
                if (null != dlgInterface) {
                    dlgInterface.cancle(null);
                }
                break;
            default:
                break;
        }
        // Dismiss runs after the listener on every click, whichever button was pressed.
        dismiss();
    }
    
    
    @Override
    public void loadData() {
    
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
            // Integer division runs first: a 1080-pixel screen gives 1080 / 6 = 180, times 5 =
            // 900, and 1085 also gives 900 because the remainder is dropped.
            lp.width = PxUtils.getScreenWidth(getContext()) / 6 * 5;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
    
    public static void showMessageDialog(FragmentManager fragmentManager, Bundle bundle, DlgInterface dlgInterface) {
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(bundle);
        messageDialogFragment.dlgInterface = dlgInterface;
        messageDialogFragment.show(fragmentManager, "MessageDialogFragment");
    }
}
