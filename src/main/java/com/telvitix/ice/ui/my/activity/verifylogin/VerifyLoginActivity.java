/*
 * Second step of phone login: shows the number passed as "phone", runs a 60-second resend
 * countdown, and logs in with the code entered in VerificationCodeView. initData keeps the raw
 * number in newmobile for requests and puts the changeMessage form in mobile for display, then
 * starts the countdown, which VerifyHandler drives by reposting itself once a second. A successful
 * login is saved and may award points through oneDayIntegral, whose replies come back to this
 * class's own success and failed methods. delete then closes both this page and the phone entry
 * page, after first opening identity selection when the account is not certified.
 */
package com.telvitix.ice.ui.my.activity.verifylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.event.CertifyEvent;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.my.activity.verifylogin.model.PhoneNumLoginModel;
import com.telvitix.ice.ui.my.activity.verifylogin.model.VerifyLoginModel;
import com.telvitix.ice.utils.AppUtils;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.utils.PxUtils;
import com.telvitix.ice.utils.ResponseUtils;
import com.telvitix.ice.utils.StringUtils;
import com.telvitix.ice.weigit.VerificationCodeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("ALL")
public class VerifyLoginActivity extends BaseActivity implements View.OnClickListener, ResponseListener<LoginResult> {
    ImageView mLoginBack;
    TextView mLoginTitle;
    TextView mLoginIgnore;
    TextView mPhoneNumText;
    VerificationCodeView mVerificationCodeView;
    TextView mResendText;
    TextView mLogInButton;
    /**
     * Same pattern as PhoneNumLoginActivity.instance: set in initView, and cleared in onDestroy
     * only while it still points here.
     */
    public static Activity instance;
    VerifyHandler mCountHandler;
    /**
     * Seconds left on the resend countdown; VerifyHandler counts it down to 0 and then resets it
     * to 60.
     */
    private int countSeconds = 60;
    /**
     * Set when the code view reports a complete code; the login request sends it.
     */
    private String vcode;
    private Context mContext;
    private String mobile;
    /**
     * The number exactly as received in the intent. Every request uses this value, while mobile
     * holds the display form.
     */
    private String newmobile;

    @Override
    public int layoutId() {
        return R.layout.activity_login_verification;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        instance = this;

        LinearLayout phone_layout =  findViewById(R.id.phone_layout);
        if (PxUtils.getScreenWidth(this) < 720) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PxUtils.dip2px(this, 40));
            params.setMargins(PxUtils.dip2px(this, 20), PxUtils.dip2px(this, 10), PxUtils.dip2px(this, 20), 0);
            phone_layout.setLayoutParams(params);
        }

        mLoginBack = findViewById(R.id.iv_login_back);
        mLoginTitle = findViewById(R.id.tv_login_title);
        mLoginIgnore = findViewById(R.id.tv_login_ignore);
        mLoginTitle.setText(getResources().getString(R.string.phone_login));
        mLoginBack.setOnClickListener(this);
        mLoginIgnore.setVisibility(View.GONE);


        // The handler must exist before initData runs, because initData starts the countdown,
        // which posts to the handler at once.
        mCountHandler = new VerifyHandler(this);
        mPhoneNumText =  findViewById(R.id.phone_num_text);
        mVerificationCodeView =  findViewById(R.id.verificationCodeView);
        mResendText =  findViewById(R.id.resend_text);
        mLogInButton =  findViewById(R.id.log_in_button);

        mPhoneNumText.setOnClickListener(this);
        mVerificationCodeView.setOnClickListener(this);
        mResendText.setOnClickListener(this);
        mLogInButton.setOnClickListener(this);

        initData();

    }

    private void initData() {
        mContext = this;
        mobile = getIntent().getStringExtra("phone");
        newmobile = mobile;
        // An empty or missing phone is shown as it is, without going through changeMessage.
        if (!TextUtils.isEmpty(newmobile)) {
            mobile = StringUtils.changeMessage(mobile, 3, 4);
        }
        mPhoneNumText.setText(mobile);
        setVerifityCodeListener();
        startCountBack();

    }

    private void setVerifityCodeListener() {
        mVerificationCodeView.setOnVerificationCodeCompleteListener(new VerificationCodeView.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String content) {
                vcode = content;
                // The login button turns on only once the view reports a complete code, and off
                // again as soon as the code becomes incomplete.
                mLogInButton.setEnabled(true);
                mLogInButton.setAlpha(1f);
            }

            @Override
            public void verificationCodeIncomplete(String content) {
                mLogInButton.setEnabled(false);
                mLogInButton.setAlpha(0.5f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_in_button:

                // Logs in with the raw number, the last complete code and the device id; a success
                // goes to verifySuccess, and a failure shows its message.
                final Map<String, String> map = new HashMap<>();
                map.put("deviceId", AppUtils.getAdnroid_ID());
                map.put("mobile", newmobile);
                map.put("code", vcode);
                final Map<String, String> parameterMarp = CommonUtils.requestParam(map);
                VerifyLoginModel.Login model = new VerifyLoginModel.Login(parameterMarp);
                model.catchData(new ResponseListener<LoginResult>() {
                    @Override
                    public void success(LoginResult loginResult) {
                        verifySuccess(loginResult);
                    }

                    @Override
                    public void failed(String message) {
                        Toast.makeText(mContext,message+"",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.resend_text:
                // Asks for a new code as the phone page does; the countdown starts again once it is sent.
                final Map<String, String> codeMap = new HashMap<>();
                codeMap.put("deviceId", AppUtils.getAdnroid_ID());
                codeMap.put("mobile", newmobile);
                codeMap.put("codeType", "1");
                new PhoneNumLoginModel.SendCodeModel(CommonUtils.requestParam(codeMap)).catchData(new ResponseListener<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        startCountBack();
                    }

                    @Override
                    public void failed(String message) {
                        Toast.makeText(mContext, message + "", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.iv_login_back:
                delete();
                break;
            case R.id.tv_login_ignore:
                delete();
                break;
        }
    }

    private void verifySuccess(LoginResult loginResult) {
        // A response without a result body is ignored, which leaves both pages open.
        if (loginResult == null || loginResult.result == null) {
            return;
        }
        // When the response's first-login flag is "N" and CommonUtils.getFirstLogin() is true, a
        // type "3" points request is sent and the read time in InfoPreferences is reset to 0.
        boolean isLogin = CommonUtils.getFirstLogin();
        if ("N".equals(ResponseUtils.LoginIsFirst(loginResult)) && isLogin) {
            oneDayIntegral(loginResult.result.sessionid, "3");
            InfoPreferences.putReadTime(0);
        }
        InfoPreferences.putLgoinInfo(loginResult); // 保存LoginResult
        // A cert of exactly "已认证" posts a CertifyEvent with no payload and closes. Any other
        // value, including none, sends a type "1" points request and opens identity selection
        // before closing.
        if (!TextUtils.isEmpty(loginResult.result.cert) && "已认证".equals(loginResult.result.cert)) {
            EventBus.getDefault().post(new CertifyEvent(null));
            delete(); // 退出登录与验证页
        } else {
            oneDayIntegral(loginResult.result.sessionid, "1");
            IdentitySelectionActivity.intentIdentityActivity(this);
            delete();// 退出登录与验证页
        }
    }


    /**
     * Skips the request when there is no session id. Replies go to this activity's own success and
     * failed methods, so a points success also posts a CertifyEvent, this time carrying the
     * LoginResult.
     */
    public void oneDayIntegral(String userid, String type) {
        if (!TextUtils.isEmpty(userid)) {
            IntegralModel integralModel = new IntegralModel();
            integralModel.userId = userid;
            integralModel.type = type;
            integralModel.catchData(this);
        }
    }

    @Override
    public void success(LoginResult loginResult) {
        // 发送事件
        EventBus.getDefault().post(new CertifyEvent(loginResult));
    }

    @Override
    public void failed(String message) {
        Log.e("LOG", "======每日登录错误" + ":" + message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishes the phone entry page through its static instance before finishing this one, so
     * neither back nor login returns to it.
     */
    public void delete() {
        if (PhoneNumLoginActivity.instance != null) {
            PhoneNumLoginActivity.instance.finish(); //删除上个界面
        }
        finish();
    }

    private void startCountBack() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mResendText.setText(countSeconds + "");
                mCountHandler.sendEmptyMessage(0);
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending message 0 ends the countdown chain, so no tick runs after the page is
        // gone.
        if (mCountHandler != null) {
            mCountHandler.removeMessages(0);
        }
        if (instance == this) {
            instance = null;
        }

    }

    public static void intentVerifyActivity(Context context, String phone) {
        Intent it = new Intent();
        it.putExtra("phone", phone);
        it.setClass(context, VerifyLoginActivity.class);
        context.startActivity(it);
    }

    /**
     * Holds the activity through a WeakReference, so a pending delayed message does not keep a
     * destroyed activity alive; if the reference has been cleared, the chain simply ends.
     */
    static class VerifyHandler extends Handler {
        private WeakReference<VerifyLoginActivity> mReference;

        VerifyHandler(VerifyLoginActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VerifyLoginActivity countBackActivity = mReference.get();
            if (countBackActivity == null) {
                return;
            }
            // Trace from 60: the first tick shows 59 and reposts after 1000 ms. At count 1 the
            // tick shows 0 and reposts once more. That last tick finds 0, resets the count to 60
            // and re-enables the resend text in blue; until then the resend text stays disabled
            // and grey.
            if (countBackActivity.countSeconds > 0) {
                countBackActivity.mResendText.setEnabled(false);
                countBackActivity.mResendText.setTextColor(Color.GRAY);
                --countBackActivity.countSeconds;
                countBackActivity.mResendText.setText(countBackActivity.countSeconds + "秒后获取验证码");
                countBackActivity.mCountHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countBackActivity.countSeconds = 60;
                countBackActivity.mResendText.setText("重新获取");
                countBackActivity.mResendText.setEnabled(true);
                countBackActivity.mResendText.setTextColor(Color.BLUE);
            }
        }
    }
}
