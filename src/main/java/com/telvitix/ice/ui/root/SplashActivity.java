/*
 * Shows the launch screen and, after a delay, routes once to either the main screen or the guide.
 * A static handler keeps only a weak reference to the activity. When its message arrives, it reads
 * the stored "guideTime" value, starts the chosen screen and finishes the splash.
 */
package com.telvitix.ice.ui.root;

import android.os.Handler;
import android.os.Message;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.ui.root.guide.GuideActivity;
import com.telvitix.ice.utils.InfoPreferences;

import java.lang.ref.WeakReference;

/**
 * APP启动页
 */

public class SplashActivity extends BaseActivity {
    @Override
    public void initView() {
        // 延时3s
        SplashHandler handler = new SplashHandler(this);
        // 30 * 100 is 3000 ms, and handleMessage never reads the message's what value of 0.
        handler.sendEmptyMessageDelayed(0, 30 * 100);
    }

    @Override
    public void loadData() {
    }

    @Override
    public int layoutId() {
        return R.layout.activity_sliding;
    }


    /**
     * 解决内存泄露问题
     */
    private static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> weakReference;

        public SplashHandler(SplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message message) {
            super.handleMessage(message);
            SplashActivity activity = weakReference.get();
            // The activity was already collected or closed (back during the delay), so routing is skipped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            //引导页已看过则直接进入主页，否则进入引导页
            String app_guide = InfoPreferences.getUserInfoValue("guideTime");
            // ViewpagerAdapter stores "first" under this key when the guide is left, so a null or
            // any other value sends the user to the guide again.
            if ("first".equals(app_guide)) {
                MainActivity.intentMainActivity(activity);
            } else {
                GuideActivity.intentGuideActivity(activity);
            }
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
