/*
 * Gives every screen activity a shared setup: it inflates the subclass layout, finds an optional
 * status view and toolbar, and maps the IView state calls onto them. onCreate runs a fixed order:
 * content view, common views, immersion bar, the subclass's initView, an optional permission
 * request, loadData, then the retry listener. Every status method does nothing when the layout has
 * no status view with the expected id. Permission results are handed to EasyPermissions, which
 * reruns the method annotated with request code 1001 once all its permissions are granted.
 */
package com.telvitix.ice.base;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.telvitix.ice.R;
import com.telvitix.ice.mvp.base.IView;
import com.telvitix.library.view.MultipleStatusView;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements IView, EasyPermissions.PermissionCallbacks {


    protected MultipleStatusView mLayoutStatusView;
    protected Toolbar mToolbar;
    protected ImmersionBar mImmersionBar;

    /**
     * 是否需要请求权限标志位
     */
    protected boolean shouldPermissions = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initCommonView, because findViewById only finds
        // views in the inflated layout.
        setContentView(layoutId());

        initCommonView();

        // Runs after initCommonView so that titleBar receives the toolbar found there, or null
        // when the layout has none.
        initImmersionBar();

        // The subclass builds its views before loadData, so results always have views to land in.
        initView();

        //请求权限
        methodRequiresPermission();

        // Called right after the permission request is sent, without waiting for the user's
        // answer.
        loadData();

        setHeader();

        // The retry button on the status view calls loadData again.
        if (mLayoutStatusView != null) {
            mLayoutStatusView.setOnRetryClickListener(mRetryClickListener);
        }

    }

    /**
     * Protected so subclasses can change the bar setup; one ImmersionBar instance is kept and
     * reused across calls.
     */
    protected void initImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }

        mImmersionBar.titleBar(mToolbar)
                .navigationBarColor(R.color.iceColorTitle)  //底部导航栏 颜色
                .statusBarDarkFont(true)  //状态栏字体变暗
                .init();
    }

    /**
     * Both views are optional. The action bar title is blanked so that only tv_title shows text.
     */
    private void initCommonView() {
        mLayoutStatusView = findViewById(R.id.jr_multiple_status_iew);
        mToolbar = findViewById(R.id.toolbar_layout);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
            }
        }
    }

    @Override
    public void showEmptyView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showEmpty();
        }
    }

    @Override
    public void showErrorView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showError();
        }

    }

    @Override
    public void showNetWorkErrorView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showNoNetwork();
        }
    }

    @Override
    public void showLoadingView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showLoading();
        }
    }


    @Override
    public void hiddenLoadingView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showContent();
        }
    }

    /**
     * tv_title is looked up on each call. A null or empty title hides it rather than showing blank
     * text.
     */
    @Override
    public void setToolBarTitle(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title) && tv_title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else if (tv_title != null) {
            tv_title.setVisibility(View.GONE);
        }
    }

    /**
     * The back icon and listener are only set when enable is true, so passing false later does not
     * remove an icon set earlier.
     */
    @Override
    public void setDisplayHomeAsUpEnabled(boolean enable) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
        }
        if (mToolbar != null && enable) {
            mToolbar.setNavigationIcon(R.drawable.ice_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calling the super version from BaseActivity skips any onBackPressed override
                    // in a subclass.
                    BaseActivity.super.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // and the annotated method callback.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial is only logged; the screen carries on without the permission.
        Log.e("permission", requestCode + " " + perms.toString());
    }

    /**
     * Does nothing unless shouldPermissions is already true when onCreate runs. Below API 23 it
     * returns without asking. Otherwise all five permissions are requested together under code
     * 1001.
     */
    @AfterPermissionGranted(1001)
    private void methodRequiresPermission() {
        if (!shouldPermissions) {
            return;
        }
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            if (Build.VERSION.SDK_INT < 23) return;
            ActivityCompat.requestPermissions(
                    this,
                    perms,
                    1001);
        }
    }


    private void setHeader() {
    }


    /**
     * Shared by every retry tap; each tap reloads through the subclass's loadData.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns the layout resource passed to setContentView in onCreate.
     */
    public abstract int layoutId();

    public abstract void initView();

    public abstract void loadData();

}
