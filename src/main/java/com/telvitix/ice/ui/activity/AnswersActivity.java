/*
 * Shows a question and answer web page in a Tencent SDK WebView, taking the address from the
 * launching Intent. intentAnswersActivity puts the URL under the LOADING_URL extra. initView reads
 * it back, finds the WebView and lets JRKJWebViewBuilder apply its settings, with this activity as
 * page listener. loadData then loads the URL, or shows the error view when it is missing. The
 * lifecycle overrides resume, pause and finally destroy the WebView together with the screen.
 */
package com.telvitix.ice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.ui.webview.JRKJWebClient;
import com.telvitix.ice.ui.webview.JRKJWebViewBuilder;
import com.tencent.smtt.sdk.WebView;

/**
 * 问答H5 模块
 */
public class AnswersActivity extends BaseActivity implements JRKJWebClient.WebPageListener{

    private JRKJWebViewBuilder mBuilder;
    private String mLoadUrl ;
    /**
     * Extra key shared by the launcher and initView; both must use it for the URL to arrive.
     */
    public static String LOADING_URL = "load_url";
    private WebView mWebView;

    @Override
    public int layoutId() {
        return R.layout.activity_answers_layout;
    }
    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        //接收跳转过来的intent
        if (getIntent() != null) {
            mLoadUrl = getIntent().getStringExtra(LOADING_URL);
        }
        mWebView = findViewById(R.id.answers_webView);
        mBuilder = new JRKJWebViewBuilder(this,mWebView);
        mBuilder.webSetting(this);
    }

    @Override
    public void loadData() {
        // An empty or null URL, for example when no extra was passed, shows the error view instead
        // of loading.
        if (!TextUtils.isEmpty(mLoadUrl)) {
            mWebView.loadUrl(mLoadUrl);
        }else {
            showErrorView();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onError(WebView view) {
        showErrorView();
    }
    /**
     * 跳转到问答页面，加载传入的URL
     * @param context
     * @param loadUrl
     */
    public static void intentAnswersActivity(Context context,String loadUrl){
        Intent intent = new Intent();
        intent.setClass(context,AnswersActivity.class);
        intent.putExtra(LOADING_URL,loadUrl);
        context.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView first, then detaches it from its parent and drops the reference.
        mWebView.destroy();

        ViewGroup parent = (ViewGroup) mWebView.getParent();

        if (parent != null) {

            parent.removeView(mWebView);

        }

        mWebView = null;
    }

}
