/*
 * WebViewClient for the platform android.webkit WebView that keeps a news page in place. Every
 * link tap is intercepted, and only http or https links containing index.html open in
 * NewsDetailActivity. Page completion and every kind of error are forwarded to a
 * WebViewClientCallBack. Set that callback through setCallBack before loading, because the
 * handlers call it without a null check.
 */
package com.telvitix.ice.ui.webview;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvitix.ice.ui.home.detail.NewsDetailActivity;

public class TELVITIXWebClient extends WebViewClient {

    private WebViewClientCallBack mWebViewClientCallBack;
    private WebView mWebView;
    private Context context;
    private long mCurrentTime;

    public TELVITIXWebClient(Context context, WebView wb) {
        mWebView = wb;
        this.context = context;
    }

    public void setCallBack(WebViewClientCallBack webViewClientCallBack) {
        this.mWebViewClientCallBack = webViewClientCallBack;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mWebViewClientCallBack.onReceivedError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true on every path, so the WebView never navigates by itself; links with other
        // schemes, such as tel: or mailto:, are dropped.
        if ("http".equals(Uri.parse(url).getScheme()) || "https".equals(Uri.parse(url).getScheme())) {
            openAsBrowser(context, url);
        } else {
            return true;
        }
        return true;
    }


    private void openAsBrowser(Context context, String url) {
        // URLs without index.html, such as an external https link, are swallowed with no visible
        // effect.
        if (url.contains("index.html"))
            NewsDetailActivity.intentNewsDetailActivity(this.context, url, "");
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        mWebViewClientCallBack.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        // 拒绝无效证书
        handler.cancel();
        super.onReceivedSslError(webView, handler, sslError);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Only a failure of the main document, whose URL equals the WebView's current URL, swaps
        // in the bundled error image; failed images or scripts leave the page as it is.
        if (!TextUtils.isEmpty(request.getUrl().toString())
                && request.getUrl().toString().equals(mWebView.getUrl())) {
            mWebView.loadUrl("file:///android_asset/waiting/error.png");
        }
        mWebViewClientCallBack.onReceivedError();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (!TextUtils.isEmpty(request.getUrl().toString())) {
        }
        // Every HTTP error response, including those for sub-resources, is reported as a generic
        // error.
        mWebViewClientCallBack.onReceivedError();
    }


}
