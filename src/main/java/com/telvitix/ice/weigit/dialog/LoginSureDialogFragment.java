/*
 * Dialog asking the user to confirm a name and ID card number before continuing. showDialog stores
 * both values in static fields, wraps the caller's listener so each button runs it and then
 * dismisses, and shows a new fragment. onCreateDialog inflates the confirmation layout into an
 * AlertDialog and fills the two fields, and onStart sets an 860-pixel window width.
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
 * User Information Confirmation
 */
public class LoginSureDialogFragment extends DialogFragment {
    
    private AlertDialog.Builder builder;
    /**
     * Static, so shared by every instance: a dialog shows whatever the latest showDialog call
     * stored by the time its view is built, and a rebuilt dialog reuses the same values.
     */
    private static String name;
    private static String idcard;
    
    public static LoginSureDialogFragment getInstance() {
        return new LoginSureDialogFragment();
    }
    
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
            lp.width = 860;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
        builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_message_sure, null);
        TextView tvName = view.findViewById(R.id.tv_name_content);
        TextView tvIdCard = view.findViewById(R.id.tv_idcard_content);
        LoginResult loginResult = InfoPreferences.getLoginInfo();
        // Name and ID are filled only when saved login info with a result exists; otherwise the
        // layout's own texts stay. A null or empty value becomes an empty string, which clears the
        // layout text.
        if (null != loginResult && null != loginResult.result) {
            tvName.setText(!TextUtils.isEmpty(name) ? name : "");
            tvIdCard.setText(!TextUtils.isEmpty(idcard) ? idcard : "");
        }
        TextView mSureBtn = view.findViewById(R.id.dialog_true);
        TextView mCancelBtn = view.findViewById(R.id.dialog_false);
        // A dialog the system rebuilt (after a rotation, say) has no dlgInterface; its buttons
        // only close it.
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
        // The confirm and cancel views belong to the custom layout, so the builder is given no
        // buttons of its own.
        builder.setView(view);
        return builder.create();
    }
    
    public static void showDialog(FragmentManager fragmentManager, String tag, String n, String cardNo, DlgInterface dlgInterface) {
        LoginSureDialogFragment instance = getInstance();
        // Stored before show, so they are in place when onCreateDialog runs.
        name = n;
        idcard = cardNo;
        // The caller's listener must be non-null, because the wrapper calls it directly. Return
        // values are ignored, and the dialog is always dismissed afterwards.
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
        // With a null manager the dialog is never shown, though name and idcard have already been
        // overwritten.
        if (null != fragmentManager) {
            instance.show(fragmentManager, tag);
        }
    }
}
