/*
 * Holds the detail view and prepares its WebView: JavaScript, DOM storage and databases on,
 * single-column layout, no cache, a marked user agent, and a TELVITIXWebClient that passes page
 * events to the given callback. loadDetailInfo builds the model on its first call and sends
 * results to success and failed, which do nothing. detachView is forwarded to the model only if
 * one was built. The activity in this package uses only setWebSettings.
 */
package com.telvitix.ice.ui.home.detail;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvitix.ice.data.NewsDetailResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.ui.webview.TELVITIXWebClient;
import com.telvitix.ice.ui.webview.WebViewClientCallBack;

public class NewsDetailPresenter implements NewsDetailContract.Presenter,ResponseListener<NewsDetailResult> {

    private NewsDetailContract.View mView;
    private NewsDetailModel mNewsDetailModel;

    public NewsDetailPresenter(NewsDetailContract.View view) {
        this.mView = view;
    }

    /**
     * The model is built only once, so later calls reuse the first id and URL; the constructor
     * takes id before url.
     */
    @Override
    public void loadDetailInfo(String url,String id) {
        if(mNewsDetailModel == null){
            mNewsDetailModel = new NewsDetailModel(id,url);
        }
        mNewsDetailModel.catchData(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        if(mNewsDetailModel != null){
            mNewsDetailModel.detachView();
        }
    }

    public void setWebSettings(Context context, WebView mWebView, WebViewClientCallBack webViewClientCallBack) {
        WebSettings webSettings = mWebView.getSettings();
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Appends " TELVITIX/Android" to the current agent string, so calling this twice on one
        // WebView appends it twice.
        String ua = webSettings.getUserAgentString();
        ua = ua + " TELVITIX/Android";
        webSettings.setUserAgentString(ua);
        // Safe Browsing is turned on only above API 26; mixed content is blocked from Lollipop on.
        if(Build.VERSION.SDK_INT > 26){
            webSettings.setSafeBrowsingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The callback, the activity here, gets the client's page-finished and error events.
        TELVITIXWebClient webViewClient = new TELVITIXWebClient(context, mWebView);
        webViewClient.setCallBack(webViewClientCallBack);
        mWebView.setWebViewClient(webViewClient);
        // A plain WebChromeClient is installed with no overrides.
        mWebView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    public void success(NewsDetailResult result) {

    }

    @Override
    public void failed(String error) {

    }
}
