/*
 * Lets the user choose between adult ("1") and student ("2") certification and highlights the
 * chosen button. The choice starts as "1", or as CommonUtils.getIdentityType() when that is
 * non-empty, and each button click overwrites it. Continue writes the choice into the stored login
 * result's certType, then opens ConfirmInfoActivity or StudentConfirmInfoActivity. The static
 * instance points at the screen while it exists.
 */
package com.telvitix.ice.ui.my.activity.verifylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.ui.my.activity.verifylogin.studentConfirmInfo.StudentConfirmInfoActivity;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;

/**
 * 身份选择
 */
public class IdentitySelectionActivity extends BaseActivity implements View.OnClickListener {


    RelativeLayout mAdultBtn;
    RelativeLayout mStudentBtn;
    TextView mContinueBtn;
    TextView mIgnoreTv;

    private String certifityType = "1"; //证件类型 1 成人  2 在校学生

    /**
     * Set in initView and cleared in onDestroy. With two screens alive it holds the later one, and
     * the first screen to be destroyed clears it.
     */
    public static Activity instance = null;

    @Override
    public void initView() {
        instance = this;

        mAdultBtn = findViewById(R.id.rl_adult);
        mStudentBtn = findViewById(R.id.rl_student);
        mContinueBtn = findViewById(R.id.continue_btn);
        mIgnoreTv = findViewById(R.id.tv_login_ignore);

        mAdultBtn.setOnClickListener(this);
        mStudentBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        mIgnoreTv.setOnClickListener(this);
        initData();
    }

    private void initData() {
        String identityType = CommonUtils.getIdentityType();
        if (!TextUtils.isEmpty(identityType)) {
            certifityType = identityType;
            seleltButton();
        }
    }

    /**
     * Only "1" highlights the adult button. Any other value, such as a stored "3", highlights the
     * student button.
     */
    private void seleltButton() {
        if (certifityType.equals("1")) {
            mAdultBtn.setBackgroundResource(R.drawable.button_checked);
            mStudentBtn.setBackgroundResource(R.drawable.button_unchecked);
        } else {
            mStudentBtn.setBackgroundResource(R.drawable.button_checked);
            mAdultBtn.setBackgroundResource(R.drawable.button_unchecked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_adult:
                certifityType = "1";
                seleltButton();
                break;
            case R.id.rl_student:
                certifityType = "2";
                seleltButton();
                break;
            case R.id.continue_btn:
                //下一步
                putIdentity();
                choiceIntent();
                break;
            case R.id.tv_login_ignore:
                finish();
                break;
            default:
                break;
        }
    }

    private void putIdentity() {
        if (!TextUtils.isEmpty(certifityType)) {
            // Skipped when no login info or no result is stored. Otherwise certType is set on the
            // LoginResult that getLoginInfo returns.
            LoginResult loginData =  InfoPreferences.getLoginInfo();
            if (loginData != null && loginData.result != null) {
                loginData.result.certType = certifityType;
            }
        }
    }

    /**
     * Only "1" and "2" open a screen, so another stored value such as "3" keeps the user here.
     * This screen is not finished, so it stays beneath the next one.
     */
    private void choiceIntent() {
        if (!TextUtils.isEmpty(certifityType)) {
            if ("1".equals(certifityType)) {
                ConfirmInfoActivity.intentConfirmInfoActivity(this);
            } else if ("2".equals(certifityType)) {
                StudentConfirmInfoActivity.intentStudentConfirmInfoActivity(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_select_identity;
    }

    /**
     * Opens this screen from any Context with an explicit Intent and no extras.
     */
    public static void intentIdentityActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IdentitySelectionActivity.class);
        context.startActivity(intent);
    }

}
