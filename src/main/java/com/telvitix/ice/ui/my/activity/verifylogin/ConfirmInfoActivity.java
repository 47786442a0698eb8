/*
 * Collects a name and an ID-card number, checks them and sends a certification request. initView
 * passes the name field to IsChinese and attaches an idCard TextWatcherListener to the number
 * field. The confirm button runs sendData, which calls commitConfirmInfo on valid input. A
 * successful response goes to loginSucces, which stores the login info, posts a CertifyEvent on
 * the default EventBus and opens AdultConfirmInfoActivity through stepNext, leaving this screen
 * open beneath it. Back closes the screen and ignore opens the main screen.
 */
package com.telvitix.ice.ui.my.activity.verifylogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.event.CertifyEvent;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.my.activity.verifylogin.adultConfirmInfo.AdultConfirmInfoActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.model.ConfirmInfoModel;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.utils.IsChinese;
import com.telvitix.ice.utils.ResponseUtils;
import com.telvitix.ice.utils.StringUtils;
import com.telvitix.ice.weigit.TextWatcherListener;
import com.telvitix.ice.weigit.dialog.DlgInterface;
import com.telvitix.ice.weigit.dialog.MessageDialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConfirmInfoActivity extends BaseActivity implements View.OnClickListener {

    EditText nNameEdit;

    TextView mCertifitTypeText;
    EditText mCertifityNumEdit;
    TextView mConfirmBtn;
    ImageView mLoginBack;
    TextView mLoginTitle;
    TextView mLoginIgnore;

    @Override
    public void initView() {
        mLoginBack = findViewById(R.id.iv_login_back);
        mLoginTitle = findViewById(R.id.tv_login_title);
        mLoginIgnore = findViewById(R.id.tv_login_ignore);
        mLoginTitle.setText(getResources().getString(R.string.id_verify));
        mLoginBack.setOnClickListener(this);
        mLoginIgnore.setOnClickListener(this);
        nNameEdit = findViewById(R.id.name_et);
        IsChinese.IsChinese(nNameEdit);
        mCertifitTypeText = findViewById(R.id.certifit_type_text);
        mCertifityNumEdit = findViewById(R.id.certifity_num_edit);
        mConfirmBtn = findViewById(R.id.confirm_btn);
        mCertifitTypeText.setOnClickListener(this);
        mCertifityNumEdit.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        // sendData and commitConfirmInfo strip these spaces, so they neither fail the check nor are sent.
        new TextWatcherListener("idCard", mCertifityNumEdit);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_confirm_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                sendData();
                break;
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_login_ignore:
                MainActivity.intentPushMainActivity(this);
                break;
            default:
                break;
        }
    }

    private void sendData() {
        // The name is checked untrimmed, so a name made only of spaces passes here and is later
        // sent exactly as typed.
        if (TextUtils.isEmpty(nNameEdit.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in the order name, empty number, then ID-card format. Each failure shows one
        // toast and stops, so only the first problem is reported.
        String certifityNum = mCertifityNumEdit.getText().toString().trim();
        if (TextUtils.isEmpty(certifityNum)) {
            Toast.makeText(this, "请输入证件号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spaces are stripped for the check, as commitConfirmInfo strips them for the request.
        if (StringUtils.isIdCard(certifityNum.replaceAll(" ", ""))) {
            commitConfirmInfo();
        } else {
            Toast.makeText(this, "请输入正确的证件号", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "提示");
        bundle.putString("message", getResources().getString(R.string.specialCertify));
        bundle.putString("sureBtn", "确定");
        bundle.putString("cancelBtn", "取消");
        MessageDialogFragment.showMessageDialog(getSupportFragmentManager(), bundle, new DlgInterface() {
            @Override
            public boolean sure(Object obj) {
                stepNext();
                finish();
                return false;
            }

            @Override
            public boolean cancle(Object obj) {
                finish();
                return false;
            }
        });
    }

    /**
     * Builds the form map, wraps it with CommonUtils.requestParam, and adds sessionId only when
     * ResponseUtils.Getsessionid() is non-empty. The response arrives through the
     * ResponseListener: success goes to loginSucces and a failure message goes to a toast.
     */
    private void commitConfirmInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("name", nNameEdit.getText().toString());
        // Trimming and then removing every space turns input such as " 12 34 " into "1234".
        params.put("certNo", mCertifityNumEdit.getText().toString().trim().replaceAll(" ", ""));
        params.put("certType", "1"); //证件类型 1 身份证
        Map<String, String> paramsParam = CommonUtils.requestParam(params);
        if (!TextUtils.isEmpty(ResponseUtils.Getsessionid())) {
            paramsParam.put("sessionId", ResponseUtils.Getsessionid());
        }
        // A new commitCertification request is built for each submit, and the listener is handed
        // over through catchData.
        new ConfirmInfoModel.commitCertification(paramsParam).catchData(new ResponseListener<LoginResult>() {

            @Override
            public void success(LoginResult data) {
                loginSucces(data);
            }

            @Override
            public void failed(String message) {
                if (!TextUtils.isEmpty(message)) {
                    // An empty failure message shows nothing.
                    Toast.makeText(ConfirmInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void stepNext() {
        AdultConfirmInfoActivity.intentAdultConfirmInfoActivity(this);
    }

    /**
     * Login info is stored only when both data and data.result are non-null. The CertifyEvent is
     * posted and the next screen is opened in every case, even when data is null.
     */
    private void loginSucces(LoginResult data) {
        if (data != null && data.result != null) {
            InfoPreferences.putLgoinInfo(data);//存入登录信息
        }
        EventBus.getDefault().post(new CertifyEvent(data));
        stepNext();
    }

    /**
     * Opens this screen from any Context with an explicit Intent and no extras.
     */
    public static void intentConfirmInfoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ConfirmInfoActivity.class);
        context.startActivity(intent);
    }

}
