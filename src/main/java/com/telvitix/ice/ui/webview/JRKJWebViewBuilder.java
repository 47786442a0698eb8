/*
 * Configures a com.tencent.smtt WebView in one call. webSetting registers the JRKJAndroid bridge,
 * sets JavaScript, storage, caching and zoom options, and tags the user agent. It then installs
 * JRKJWebClient and JRKJWebChromeClient. Nothing happens when either the context or the web view
 * given to the constructor is null. Call webSetting before loading any URL so the bridge and
 * clients are in place.
 */
package com.telvitix.ice.ui.webview;

import android.content.Context;
import android.os.Build;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class JRKJWebViewBuilder {
    private WebView mWebView;
    private Context mContext;


    public JRKJWebViewBuilder(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }


    public void webSetting(JRKJWebClient.WebPageListener listener) {
        if (mWebView != null && mContext != null) {
            // Page scripts reach finishAnswer through the global name JRKJAndroid.
            mWebView.addJavascriptInterface(new JRKJWebJavaInterface(mContext), "JRKJAndroid");
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setAllowFileAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            StringBuilder builder = new StringBuilder();
            // Appends to the default agent instead of replacing it, giving for example "<default
            // agent> TELVITIX/Android".
            builder.append(webSettings.getUserAgentString());
            builder.append(" TELVITIX/Android");
            webSettings.setUserAgentString(builder.toString());
            // getDir creates the app-private appcache and databases directories if they are
            // missing, so cache and database files stay out of shared storage.
            webSettings.setAppCachePath(mContext.getDir("appcache", Context.MODE_PRIVATE).getPath());
            webSettings.setDatabasePath(mContext.getDir("databases", Context.MODE_PRIVATE).getPath());
            webSettings.setPluginState(WebSettings.PluginState.ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 1: 不允许混合内容 (MIXED_CONTENT_NEVER_ALLOW)
                webSettings.setMixedContentMode(1);
            }
            // The listener may be null; JRKJWebClient then skips it.
            webClient(listener);
            weChromeClient();
        }
    }

    private void webClient(JRKJWebClient.WebPageListener listener) {
        mWebView.setWebViewClient(new JRKJWebClient(listener));
    }

    private void weChromeClient() {
        mWebView.setWebChromeClient(new JRKJWebChromeClient());
    }
}
