/*
 * Dialog asking the user to log in or get certified, depending on the saved login state.
 * showDialog wraps the caller's listener so each button runs the listener and then dismisses the
 * dialog, and shows a new fragment. onCreateDialog builds an AlertDialog around a custom layout,
 * choosing its texts from InfoPreferences.getLoginInfo() at build time, and onStart fixes the
 * window width.
 */
package com.telvitix.ice.weigit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.utils.InfoPreferences;

/**
 * Prompt the user to log in or verify identity
 */
public class LoginDialogFragment extends DialogFragment {

    /**
     * Held as a field but used only inside onCreateDialog to build the dialog.
     */
    private AlertDialog.Builder builder;
    public static LoginDialogFragment getInstance() {
        return new LoginDialogFragment();
    }

    /**
     * Set by showDialog. A dialog the system rebuilt (after a rotation, say) has none, and its
     * buttons only close it.
     */
    private DlgInterface dlgInterface;

    public void setDlgInterface(DlgInterface dlgInterface) {
        this.dlgInterface = dlgInterface;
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
            // Fixed width of 800 pixels, not scaled for screen density; the height follows the
            // content.
            lp.width = 800;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_fragment, null);
        TextView mSureBtn = view.findViewById(R.id.dialog_true);
        TextView mCancelBtn = view.findViewById(R.id.dialog_false);
        TextView mTitleView = view.findViewById(R.id.dialog_title);
        // The texts depend on the stored login. No login info or no result leaves the layout's
        // default texts, and an empty session id gives the login prompt. A session whose cert is
        // not exactly the compared literal gives the certify prompt, while a certified session
        // also keeps the defaults.
        LoginResult loginResult = InfoPreferences.getLoginInfo();
        if (null != loginResult && null != loginResult.result) {
            if (TextUtils.isEmpty(loginResult.result.sessionid)) {
                mSureBtn.setText(getResources().getText(R.string.dialog_true));
                mTitleView.setText(getResources().getText(R.string.dialog_title_no_login));
            } else {
                if (!"已认证".equals(loginResult.result.cert)) {
                    mSureBtn.setText(getResources().getText(R.string.dialog_cert));
                    mTitleView.setText(getResources().getText(R.string.dialog_title_no_certify));
                }
            }
        }
        // These are the layout's own views, not AlertDialog buttons, so a click closes the dialog
        // only when the listener or dismiss does so.
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlgInterface != null) {
                    dlgInterface.sure(null);
                } else {
                    dismiss();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlgInterface != null) {
                    dlgInterface.cancle(null);
                } else {
                    dismiss();
                }
            }
        });
        builder.setView(view);
        return builder.create();
    }

    public static void showDialog(FragmentManager fragmentManager, String tag, DlgInterface dlgInterface) {
        LoginDialogFragment instance = getInstance();
        // The caller's listener must not be null, since the wrapper calls it unconditionally. Its
        // boolean results are ignored, and dismiss always follows.
        instance.setDlgInterface(new DlgInterface() {
            @Override
            public boolean sure(Object obj) {
                dlgInterface.sure(null);
                instance.dismiss();
                return false;
            }

            @Override
            public boolean cancle(Object obj) {
                dlgInterface.cancle(null);
                instance.dismiss();
                return false;
            }
        });
        // With a null manager the fragment is built but never shown.
        if (null != fragmentManager) {
            instance.show(fragmentManager, tag);
        }
    }
}
