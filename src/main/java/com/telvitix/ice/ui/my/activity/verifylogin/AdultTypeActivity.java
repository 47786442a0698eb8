/*
 * Lets the user pick an identity type from the teacherType string array in a single-column picker,
 * and shows the pick in mAdult. initView routes four clicks to onClick. Continue opens
 * AdultConfirmInfoActivity, back closes this screen, and ignore opens the main screen.
 */
package com.telvitix.ice.ui.my.activity.verifylogin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.adultConfirmInfo.AdultConfirmInfoActivity;
import com.telvitix.ice.utils.PickerUtils;

/**
 * 成人type
 */
public class AdultTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mAdult;
    private PickerUtils mPickerUtils;

    @Override
    public void initView() {
        mPickerUtils = new PickerUtils(this);
        LinearLayout llTeacherType = findViewById(R.id.ll_adult_type);
        TextView continueBtn = findViewById(R.id.continue_btn);
        llTeacherType.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        mAdult = findViewById(R.id.tv_adult);
        findViewById(R.id.iv_login_back).setOnClickListener(this);
        findViewById(R.id.tv_login_ignore).setOnClickListener(this);
    }

    /**
     * initView already creates the picker, so the null check only matters if this runs before
     * initView. The picker's callback writes the chosen text into mAdult.
     */
    private void getAdultData() {
        String[] teacherData = this.getResources().getStringArray(R.array.teacherType);
        if (mPickerUtils == null) {
            mPickerUtils = new PickerUtils(this);
        }
        mPickerUtils.OnePickUtils(teacherData, "身份类型", text -> mAdult.setText(text));
    }

    @Override
    public void loadData() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_adult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_adult_type:
                getAdultData();
                break;
            case R.id.continue_btn:
                AdultConfirmInfoActivity.intentAdultConfirmInfoActivity(AdultTypeActivity.this);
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

    /**
     * Starts this screen from any Context with an explicit Intent and no extras.
     */
    public static void intentAdultTypeActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AdultTypeActivity.class);
        context.startActivity(intent);
    }

}
