/*
 * Shows the about screen: the toolbar title, the app version read through AppUtils, and two rows
 * that open the user agreement and the privacy policy in CommonHtmlActivity. onClick tells the
 * rows apart by view id.
 */
package com.telvitix.ice.ui.my.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.ui.activity.CommonHtmlActivity;
import com.telvitix.ice.ui.activity.SwipeBackActivity;
import com.telvitix.ice.utils.AppUtils;

public class AuthenticationActivity extends SwipeBackActivity implements View.OnClickListener{

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("关于我们");
        TextView textView = findViewById(R.id.tv_version_name);
        String name = AppUtils.getAppVersionName(this);
        // When the version name is empty, the TextView keeps its layout text. Otherwise, a version
        // of "2.0" gives text ending in " Version 2.0".
        if(!TextUtils.isEmpty(name)){
            textView.setText(new StringBuffer().append("冰雪体育在线").append(" Version ").append(name));
        }
        RelativeLayout userAgreement = findViewById(R.id.rl_user_agreement);
        RelativeLayout userPolicy = findViewById(R.id.rl_user_policy);
        userAgreement.setOnClickListener(this);
        userPolicy.setOnClickListener(this);
    }

    /**
     * Starts this screen from any context; MinePresenter calls it for the "关于我们" row.
     */
    public static void intentAuthenticationActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,AuthenticationActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int layoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void onClick(View v) {
        // Each row passes its own HtmlConstants page and title; a click from any other view does
        // nothing.
        switch (v.getId()){
            case R.id.rl_user_agreement:
                CommonHtmlActivity.intentCommonHtmlActivity(this, Constant.HtmlConstants.USER,"用户注册协议");
                break;
            case R.id.rl_user_policy:
                CommonHtmlActivity.intentCommonHtmlActivity(this,Constant.HtmlConstants.SECRET,"隐私政策");
                break;
        }
    }
}
