/*
 * First step of phone login: the user picks a region, types a mobile number that is spaced as
 * 3-4-4 while typing, and taps next to request a login code, after which VerifyLoginActivity opens
 * with that number. A TextWatcher on the number field formats the text and keeps the next button
 * enabled only while a full, valid number is present. It also stores the bare digits in mobile,
 * which is what the next button sends. The static instance lets the verify page finish this page
 * too, and onDestroy clears it only while it still points here.
 */
package com.telvitix.ice.ui.my.activity.verifylogin;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.activity.CommonHtmlActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.model.PhoneNumLoginModel;
import com.telvitix.ice.utils.AppUtils;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.PxUtils;
import com.telvitix.ice.utils.StringUtils;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class PhoneNumLoginActivity extends BaseActivity implements View.OnClickListener {
    ImageView mLoginBack;
    TextView mLoginTitle;
    TextView mLoginIgnore;
    TextView mSelectRegionText;
    TextView mAreaCodeText;
    EditText mPhoneNumEidt;
    ImageView mDelectIv;
    TextView mNextButton;
    LinearLayout mLoginLayout;
    private TextView user_agreement_tv;
    private TextView user_private_tv;
    /**
     * Set in initView and cleared in onDestroy; VerifyLoginActivity.delete reads it to close this
     * page after login.
     */
    public static Activity instance;
    /**
     * The number's digits with spaces removed, captured by the watcher when the field reaches 13
     * characters; next_button sends this value, not the field's current text.
     */
    String mobile;


    @Override
    public int layoutId() {
        return R.layout.activity_login_phone_num;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        instance = this;
        mLoginLayout = findViewById(R.id.jr_login_layout);
        // Screens narrower than 720 pixels, as PxUtils.getScreenWidth reports them, get a fixed
        // 40dp row height with 20dp side margins and a 10dp top margin.
        if (PxUtils.getScreenWidth(this) < 720) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PxUtils.dip2px(this, 40));
            params.setMargins(PxUtils.dip2px(this, 20), PxUtils.dip2px(this, 10), PxUtils.dip2px(this, 20), 0);
            mLoginLayout.setLayoutParams(params);
        }
        mLoginBack = findViewById(R.id.iv_login_back);
        mLoginTitle = findViewById(R.id.tv_login_title);
        mLoginIgnore = findViewById(R.id.tv_login_ignore);
        mLoginBack.setOnClickListener(this);
        mLoginTitle.setText(getResources().getString(R.string.phone_login));
        mLoginIgnore.setVisibility(View.GONE);
        mSelectRegionText = findViewById(R.id.select_region_text);
        mAreaCodeText = findViewById(R.id.area_code_text);
        mPhoneNumEidt = findViewById(R.id.phone_num_eidt);
        mNextButton = findViewById(R.id.next_button);
        mDelectIv = findViewById(R.id.delete_iv);
        user_agreement_tv = findViewById(R.id.user_agreement_tv);
        user_private_tv = findViewById(R.id.user_private_tv);
        mSelectRegionText.setOnClickListener(this);
        mAreaCodeText.setOnClickListener(this);
        mPhoneNumEidt.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mDelectIv.setOnClickListener(this);
        user_agreement_tv.setOnClickListener(this);
        user_private_tv.setOnClickListener(this);
        // Called last, so the watcher is attached only after every view it touches has been found.
        isButtonEnabled();
    }

    private void isButtonEnabled() {
        mPhoneNumEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on the text as it was before the change. If that text was already a valid
                // number the button turns on, but onTextChanged turns it off again unless the new
                // length is still 13.
                if (StringUtils.isMobileNO(mPhoneNumEidt.getText().toString())) {
                    mNextButton.setEnabled(true);
                    mNextButton.setAlpha(1f);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // count is 1 only for a single typed character. Pasted or deleted text is not
                // reformatted and does not update mobile, but text of any length other than a full
                // number's turns the button off below.
                if (count == 1) {
                    // Example: typing 1, 3, 8 gives length 3, so the field becomes "138 ". At "138
                    // 1234" (length 8) another space is added. The eleventh digit brings "138 1234
                    // 5678" to length 13, which is 11 digits plus 2 spaces. setText runs the
                    // watcher again for the whole new text and puts the cursor at the start, hence
                    // the setSelection to the end.
                    if (length == 3 || length == 8) {
                        mPhoneNumEidt.setText(s + " ");
                        mPhoneNumEidt.setSelection(mPhoneNumEidt.getText().toString().length());
                    }
                    if (length == 13) {
                        // Spaces are stripped so that mobile holds the 11 bare digits that
                        // StringUtils.isMobileNO checks and the request later sends.
                        mobile = s.toString().replaceAll(" ", "").trim();
                        if (StringUtils.isMobileNO(mobile)) {
                            mNextButton.setEnabled(true);
                            mNextButton.setAlpha(1f);
                        } else {
                            mNextButton.setEnabled(false);
                            mNextButton.setAlpha(0.5f);
                        }

                    }
                }
                if (length != 13) {
                    mNextButton.setEnabled(false);
                    mNextButton.setAlpha(0.5f);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the request code used when select_region_text opens PickActivity. The picked
        // country comes back as JSON under "country" and fills in the region name and the code
        // with a "+" in front.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            mSelectRegionText.setText(country.name);
            mAreaCodeText.setText("+" + country.code);
        }
    }


    @Override
    protected void onDestroy() {
        Country.destroy();
        // instance is cleared only while it still refers to this object, so a newer
        // PhoneNumLoginActivity that has since set it keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                // Clearing the field also turns the button off, as the watcher does for any length
                // other than a full number's.
                mPhoneNumEidt.setText("");
                mNextButton.setEnabled(false);
                mNextButton.setAlpha(0.5f);
                break;
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_login_ignore:
                finish();
                break;

            case R.id.next_button:
                // The request carries the device id, the stored mobile and codeType "1", run
                // through CommonUtils.requestParam. On success phoneSuccess opens the verify page;
                // on failure the message is shown, and + "" turns a null message into the text
                // "null".
                final Map<String, String> map = new HashMap<>();
                map.put("deviceId", AppUtils.getAdnroid_ID());
                map.put("mobile", mobile);
                map.put("codeType", "1");
                final Map<String, String> parameterMarp = CommonUtils.requestParam(map);
                PhoneNumLoginModel.SendCodeModel model = new PhoneNumLoginModel.SendCodeModel(parameterMarp);
                model.catchData(new ResponseListener<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        phoneSuccess(baseResponse);
                    }

                    @Override
                    public void failed(String message) {
                        Toast.makeText(PhoneNumLoginActivity.this, message + "", Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.select_region_text:
                startActivityForResult(new Intent(this, PickActivity.class), 111);
                break;
            case R.id.user_agreement_tv:// 用户注册协议
                CommonHtmlActivity.intentCommonHtmlActivity(this, Constant.HtmlConstants.USER, "用户注册协议");
                break;
            case R.id.user_private_tv:// 隐私政策

                CommonHtmlActivity.intentCommonHtmlActivity(this, Constant.HtmlConstants.SECRET, "隐私政策");

                break;
        }
    }

    private void phoneSuccess(BaseResponse baseResponse) {
        VerifyLoginActivity.intentVerifyActivity(PhoneNumLoginActivity.this, mobile);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page directly and returns false instead of passing the key on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
