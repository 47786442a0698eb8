/*
 * Collects an adult certification request: a name, a type chosen from a picker, two photos (an
 * identity proof and a letter) from the camera or the album, a phone number with an SMS code, and
 * an agreement checkbox. Clicks go through one onClick switch, and the code request and final
 * upload go to AdultConfirmInfoPresenter, which reports back through sendCodeResultMsg and
 * upLoadDataResultMsg. Photos are saved in the cache image directory as "identity" and "letter",
 * and the presenter reads those same files when uploading. After a code is sent, a Handler counts
 * down on the resend button.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.adultConfirmInfo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.utils.AppUtils;
import com.telvitix.ice.utils.BitmapUtils;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.FileUtils;
import com.telvitix.ice.utils.ImeUtil;
import com.telvitix.ice.utils.PickerUtils;
import com.telvitix.ice.utils.StringUtils;
import com.telvitix.ice.utils.ToastUtil;
import com.telvitix.ice.weigit.MyPopupWindow;
import com.telvitix.ice.weigit.VerificationCodeView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdultConfirmInfoActivity extends BaseActivity implements AdultConfirmInfoContract.View, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Input for the SMS code; when it reports completion, vcode is filled and the continue button
     * is enabled.
     */
    VerificationCodeView mVerificationCodeView;
    CheckBox mCheckBox;
    private AdultConfirmInfoContract.Presenter mPresenter;
    private Context mContext;
    private PickerUtils mPickerUtils;
    private EditText mAdult_phone_edit;
    private TextView mAdult;
    private TextView mResend;
    TextView continue_btn;
    private ImageView mIdentity;
    private ImageView mLetter;
    private TextView mCertinfo_text;
    private MyPopupWindow popupWindow;
    private LinearLayout mll_parent;
    /**
     * Records where the pending photo comes from: 1 for the camera, 2 for the album. The popup
     * callbacks set it and onActivityResult reads it.
     */
    private int headSign;
    /**
     * Holds the last decoded photo bitmap. onDestroy recycles it.
     */
    private Bitmap bmp;
    /**
     * Set only by the code view's completion callback. It keeps the last complete code even after
     * the input becomes incomplete again.
     */
    private String vcode;

    /**
     * 倒计时秒数
     */
    private int countSeconds = 60;

    /**
     * 读秒handler
     */
    AdultConfirmInfoHandler mCountHandler;

    @Override
    public int layoutId() {
        return R.layout.activity_adult_confirm_info;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setPresenter(AdultConfirmInfoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The presenter sends "success" or "fail". Only an exact "success" starts the countdown; a
     * null or empty message is ignored.
     */
    @Override
    public void sendCodeResultMsg(String msg) {

        if(TextUtils.isEmpty(msg)){
            return;
        }
        if("success".equals(msg) ){
            ToastUtil.showToastCenter(this,"验证码已发送");
            startCountBack();

        }else{
            ToastUtil.showToastCenter(this,"验证码发送失败");

        }
    }

    /**
     * On "success" the user is sent on to MainActivity, and any other non-empty message shows a
     * failure toast.
     */
    @Override
    public void upLoadDataResultMsg(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if("success".equals(msg) ){
            ToastUtil.showToastCenter(this,"已提交数据");
            MainActivity.intentMainActivity(this);
        }else{
            ToastUtil.showToastCenter(this,"提交失败");

        }
    }

    /**
     * The presenter built here replaces any presenter passed in earlier through setPresenter. The
     * handler must exist before a code result can call startCountBack.
     */
    @Override
    public void initView() {
        mContext = this;
        mPresenter = new AdultConfirmInfoPresenter(this);
        mPickerUtils = new PickerUtils(this);

        mCheckBox = findViewById(R.id.checkbox_adult);
        mCheckBox.setOnCheckedChangeListener(this);

        mll_parent = findViewById(R.id.ll_parent);

        LinearLayout mLlAdultType = findViewById(R.id.ll_adult_type);
        continue_btn = findViewById(R.id.next_button);
        mLlAdultType.setOnClickListener(this);
        continue_btn.setOnClickListener(this);
        mAdult = findViewById(R.id.tv_adult);
        mResend = findViewById(R.id.resend_text);
        mResend.setOnClickListener(this);
        findViewById(R.id.iv_login_back).setOnClickListener(this);
        findViewById(R.id.tv_login_ignore).setOnClickListener(this);
        mIdentity = findViewById(R.id.iv_Identity);
        mLetter = findViewById(R.id.iv_letter);
        mIdentity.setOnClickListener(this);
        mLetter.setOnClickListener(this);

        //初始化handler
        mCountHandler = new AdultConfirmInfoHandler(this);
        mAdult_phone_edit = findViewById(R.id.adult_phone_edit);
        mCertinfo_text = findViewById(R.id.certinfo_text);
        mVerificationCodeView = findViewById(R.id.verificationCodeView);
        //设置监听事件
        setVerifityCodeListener();
    }

    //读秒操作
    private void startCountBack() {
        ((Activity) mContext).runOnUiThread(() -> {
            // Shows the starting count, then message 0 fires the first tick at once. With
            // countSeconds at 60, the button first reads "60" and then "59秒后获取验证码".
            mResend.setText(String.valueOf(countSeconds));
            mCountHandler.sendEmptyMessage(0);
        });
    }

    /**
     * Holds the activity only weakly and does nothing once it has been collected. Each message
     * with countSeconds above zero greys out and disables the button, decrements the count and
     * posts the next message 1000 ms later. At zero it resets the count to 60, sets the text to
     * "重新获取" and re-enables the button in blue.
     */
    static class AdultConfirmInfoHandler extends Handler {
        private WeakReference<AdultConfirmInfoActivity> weakReference;

        AdultConfirmInfoHandler(AdultConfirmInfoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdultConfirmInfoActivity activity = weakReference.get();
            if (null == activity) return;
            if (activity.countSeconds > 0) {
                activity.mResend.setEnabled(false);
                activity.mResend.setTextColor(Color.GRAY);
                --activity.countSeconds;
                activity.mResend.setText(activity.countSeconds + "秒后获取验证码");
                activity.mCountHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                activity.countSeconds = 60;
                activity.mResend.setText("重新获取");
                activity.mResend.setEnabled(true);
                activity.mResend.setTextColor(Color.BLUE);
            }
        }
    }

    /**
     * Shows a one-column picker built from R.array.teacherType and writes the chosen value into
     * mAdult. If the array is empty, no picker is shown. checkData later turns that text into a
     * type code with CommonUtils.getCertType.
     */
    private void getAdultData() {

        String[] textArray = this.getResources().getStringArray(R.array.teacherType);
        if (textArray.length == 0) {
            return;
        }
        if (mPickerUtils == null) {
            mPickerUtils = new PickerUtils(this);
        }
        mPickerUtils.OnePickUtils(textArray, "认证类型", value -> mAdult.setText(value));
    }

    /**
     * Starts this screen from any Context with an explicit Intent and no extras.
     */
    public static void intentAdultConfirmInfoActivity(Context from) {
        Intent intent = new Intent();
        intent.setClass(from, AdultConfirmInfoActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }
    }

    /**
     * The numbers 1 and 2 passed to setPopWindow come back as requestCode in onActivityResult,
     * where they choose which ImageView gets the photo and which file name is used.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_button:
                checkData();
                break;
            case R.id.ll_adult_type:
                ImeUtil.hideSoftKeyboard(this);
                getAdultData();
                break;
            case R.id.resend_text:
                SendverificationCode();
                break;
            case R.id.iv_Identity: //身份证明
                setPopWindow("identity", 1);
                break;
            case R.id.iv_letter: //单位公函
                setPopWindow("letter", 2);
                break;
            case R.id.iv_login_back: //退出
                finish();
                break;
            case R.id.tv_login_ignore: //跳过.返回首页
                MainActivity.intentPushMainActivity(this);
                break;
        }
    }

    /**
     * Rejects the number unless StringUtils.isMobileNO accepts it. The request carries the device
     * id, the mobile number and codeType "2", wrapped by CommonUtils.requestParam. If there is no
     * presenter, nothing is sent.
     */
    private void SendverificationCode() {
        String phoneNo = mAdult_phone_edit.getText().toString();
        if (!StringUtils.isMobileNO(phoneNo)) {
            ToastUtil.showToastCenter(this, "请输入正确的手机号码");
            return;
        }
        if (phoneNo.isEmpty()) {
            ToastUtil.showToastCenter(this, "请输入您的手机号码");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", AppUtils.getAdnroid_ID());
        param.put("mobile", mAdult_phone_edit.getText().toString());
        param.put("codeType", "2");
        Map<String, String> reqparam = CommonUtils.requestParam(param);
        //这里传入reqParam
        //将请求参数传入presenter，
        if (mPresenter != null) {
            mPresenter.setCodeParame(reqparam);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. An ImageView with no
     * drawable means that photo was never picked. The photos themselves are not put in param,
     * because the presenter reads the cached "identity" and "letter" files. A code shorter than 4
     * characters counts as missing.
     */
    private void checkData() {
        //认证姓名
        String certinfo_text = mCertinfo_text.getText().toString();
        String adultType = mAdult.getText().toString();
        String phone = mAdult_phone_edit.getText().toString();
        boolean isphone = StringUtils.isMobileNO(phone);
        String errmsg = "";
        if (TextUtils.isEmpty(certinfo_text)) {
            errmsg = "请填写认证信息";
        } else if (TextUtils.isEmpty(adultType)) {
            errmsg = ("请选择认证类别");
        } else if (mIdentity.getDrawable() == null) {
            errmsg = ("请上传身份证明");
        } else if (mLetter.getDrawable() == null) {
            errmsg = ("请上传单位公函");
        } else if (!isphone) {
            errmsg = "请输入您的手机号码";
        } else if (vcode.isEmpty() || vcode.length() < 4) {
            errmsg = "请输入验证码";
        } else if (!mCheckBox.isChecked()) {
            errmsg = "请同意认证协议";
        }

        if (!TextUtils.isEmpty(errmsg)) {
            ToastUtil.showToastCenter(this, errmsg);
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("certName", certinfo_text);
        param.put("certType", CommonUtils.getCertType(adultType));
        param.put("mobile", phone);
        param.put("code", vcode);

        //上传数据
        mPresenter.setUploadData(param, CommonUtils.getUserId());
    }

    /**
     * Keeps the continue button usable only while the code input is complete: full opacity when
     * enabled, half opacity when disabled.
     */
    private void setVerifityCodeListener() {
        mVerificationCodeView.setOnVerificationCodeCompleteListener(new VerificationCodeView.OnVerificationCodeCompleteListener() {

            @Override
            public void verificationCodeComplete(String code) {
                vcode = code;
                continue_btn.setEnabled(true);
                continue_btn.setAlpha(1);
            }

            @Override
            public void verificationCodeIncomplete(String code) {
                continue_btn.setEnabled(false);
                continue_btn.setAlpha(0.5f);
            }
        });
    }

    /**
     * 拍照，相册选择
     */
    private void setPopWindow(final String photoName, final int photoType) {
        if (popupWindow == null) {
            popupWindow = new MyPopupWindow(this);
        }
        popupWindow.createPopupWindow(new MyPopupWindow.PopupOnClickLinstener() {
            @Override
            public void tekePhoto() {
                headSign = 1;
                CommonUtils.takePhoto(AdultConfirmInfoActivity.this, photoName, photoType);
                popupWindow.dismissWindow();
            }

            @Override
            public void alibum() {
                headSign = 2;
                CommonUtils.getAlbum(AdultConfirmInfoActivity.this, photoType);
                popupWindow.dismissWindow();
            }

            @Override
            public void cancle() {
                popupWindow.dismissWindow();
            }
        });
        popupWindow.showPopuWindow(mll_parent);
    }

    /**
     * Only RESULT_OK is handled. In the album branch, the bitmap comes from MediaStore when the
     * Intent carries a URI, or from the "data" extra when it carries only extras. The camera
     * branch reads back the file written under the photo's name. Any exception is printed and
     * leaves the ImageView unchanged, and the cursor is closed in finally.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (headSign == 2) {
                    ContentResolver resolver = getContentResolver();
                    Uri originalUri;
                    Cursor cursor = null;
                    try {
                        originalUri = data.getData();
                        if (originalUri == null && data.getExtras() != null) {
                            bmp = (Bitmap) data.getExtras().get("data");
                        } else {
                            bmp = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                            String[] proj = {MediaStore.Images.Media.DATA};
                            if (originalUri != null)
                                cursor = getContentResolver().query(originalUri, proj, null, null, null);
                            if (cursor != null)
                                cursor.moveToFirst();
                        }
                        switch (requestCode) {
                            case 1://身份证明
                                setAlbumPhoto(mIdentity, bmp, "identity");
                                break;
                            case 2://单位公函
                                setAlbumPhoto(mLetter, bmp, "letter");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                } else {
                    switch (requestCode) {
                        case 1://身份证明
                            setTakePhoto(mIdentity, "identity");
                            break;
                        case 2://单位公函
                            setTakePhoto(mLetter, "letter");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 相册选择显示图片
     */
    private void setAlbumPhoto(ImageView imageView, Bitmap bitmap, String photoName) {
        if (imageView == null || bitmap == null)
            return;
        bitmap = Bitmap.createScaledBitmap(bitmap, imageView.getWidth(), imageView.getHeight(), true);
        FileUtils.saveBitmap(Constant.FileConstants.CACHE_IMAGE_DIR, bitmap, photoName);
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    /**
     * 拍照显示图片
     */
    private void setTakePhoto(ImageView imageView, String photoName) {
        try {
            File file = new File(FileUtils.PhotoPath(Constant.FileConstants.CACHE_IMAGE_DIR, photoName));
            if (file.exists()) {
                bmp = BitmapUtils.getBitmapFromUrl(FileUtils.PhotoPath(Constant.FileConstants.CACHE_IMAGE_DIR, photoName), 480f, 800f);
                FileUtils.saveBitmap(Constant.FileConstants.CACHE_IMAGE_DIR, bmp, photoName);
                bmp = Bitmap.createScaledBitmap(bmp, imageView.getWidth(), imageView.getHeight(), true);
                imageView.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recycles the held bitmap, removes pending countdown messages so no tick reaches a destroyed
     * screen, and detaches the presenter's models.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(bmp != null && !bmp.isRecycled()){
            bmp.recycle();
            bmp = null;
        }

        if(mCountHandler != null){
            mCountHandler.removeMessages(0);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        System.gc();
    }
}
