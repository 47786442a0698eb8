/*
 * Shows any web page passed in by URL and title, with swipe-back, and may request reading points
 * after thirty seconds on the page. intentCommonHtmlActivity packs the url and title extras.
 * initView reads them, configures the WebView through JRKJWebViewBuilder, loads a non-empty URL
 * and starts the countdown. When the timer ends, readIntegral sends an IntegralModel request if a
 * session id exists and CommonUtils allows it, with this activity as the response listener.
 * onDestroy cancels the timer and releases the WebView.
 */
package com.telvitix.ice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.telvitix.ice.R;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.webview.JRKJWebClient;
import com.telvitix.ice.ui.webview.JRKJWebViewBuilder;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ResponseUtils;
import com.tencent.smtt.sdk.WebView;

public class CommonHtmlActivity extends SwipeBackActivity implements JRKJWebClient.WebPageListener, ResponseListener<LoginResult> {
    private WebView mWebView;
    private JRKJWebViewBuilder mBuilder;
    private CountDownTimer timer;

    @Override
    public int layoutId() {
        return R.layout.activity_common_html;
    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        String url = getIntent().getStringExtra("url");
        setToolBarTitle(getIntent().getStringExtra("title"));
        mWebView = findViewById(R.id.webView_common_html);
        mBuilder = new JRKJWebViewBuilder(this, mWebView);
        mBuilder.webSetting(this);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        initTimer();
    }

    @Override
    public void loadData() {

    }

    /**
     * 使用Intent传值，将跳转的URL和页面的title进行传递
     *
     * @param context
     * @param url
     * @param title
     */
    public static void intentCommonHtmlActivity(Context context, String url, String title) {
        // A null context starts nothing.
        if (context != null) {
            Intent intent = new Intent(context, CommonHtmlActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onError(WebView view) {

    }

    private void initTimer() {
        // Runs for 30000 ms with 1000 ms ticks; the ticks do nothing, so only onFinish at the 30
        // second mark has an effect.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The session id is passed on as userId; with no session, nothing is sent.
                if (!TextUtils.isEmpty(ResponseUtils.Getsessionid())) {
                    readIntegral(ResponseUtils.Getsessionid());
                }
            }
        }.start();
    }

    public void readIntegral(String userId) {
        if (TextUtils.isEmpty(userId)){
            return;
        }
        // The request is sent only when this flag is true, so it decides whether reading points
        // are requested at all.
        boolean whetherReadIntegral = CommonUtils.getWhetherReadIntegral();
        if (whetherReadIntegral) {
            IntegralModel model = new IntegralModel();
            model.userId = userId;
            model.type = "4";//阅读积分
            model.catchData(this);
        }
    }

    /**
     * The response is ignored; neither success nor failure changes anything on screen.
     */
    @Override
    public void success(LoginResult loginResult) {
    }

    @Override
    public void failed(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from sending a points request after the page is gone.
        if (timer != null){
            timer.cancel();
        }
        if (mWebView != null) {
            mWebView.clearView();
            // 清除表单数据
            mWebView.clearFormData();
            //清除缓存，false 时只清除内存缓存
            mWebView.clearCache(false);
            //释放内存
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back steps through the page history first; only when there is no history does
                // the key fall through to super.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
