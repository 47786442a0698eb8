package com.telvitix.ice.ui.root;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.utils.ToastUtil;

/**
 * Login screen with one password field; a correct password opens the main screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPassword;

    @Override
    public void initView() {
        mPassword = findViewById(R.id.etPass);
        findViewById(R.id.tvLogin).setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                checkLogin();
                break;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_login;
    }

    /**
     * Starts the login screen from any context; the intent names only the class and adds no flags.
     */
    public static void intentLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * An empty field is rejected before the comparison, so the two toasts never both show. Only
     * the exact text of the setting "ice.password" (default "2019") passes, and a correct login
     * does not finish this activity.
     */
    private void checkLogin() {
        String password = mPassword.getText().toString();

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastCenter(this, "请输入密码");
            return;
        }
        if (!System.getProperty("ice.password", "2019").equals(password)) {
            ToastUtil.showToastCenter(this, "密码错误");
            return;
        }

        MainActivity.intentMainActivity(this);
    }

}
