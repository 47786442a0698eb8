/*
 * WebViewClient for the com.tencent.smtt WebView. It forwards page completion and load errors to
 * an optional WebPageListener and refuses pages with certificate errors. JRKJWebViewBuilder
 * installs it.
 */
package com.telvitix.ice.ui.webview;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class JRKJWebClient extends WebViewClient {
    private WebPageListener listener;

    public JRKJWebClient(WebPageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning the superclass result leaves navigation decisions to the WebView itself.
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (null != listener) {
            listener.onPageFinished(webView, s);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (null != listener) {
            listener.onError(webView);
        }
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
        // Cancelling aborts the load instead of continuing past the certificate error; the
        // listener is not told about SSL failures.
        sslerrorhandler.cancel();
    }

    /**
     * Callers may leave both callbacks out, because JRKJWebClient skips a null listener.
     */
    public interface WebPageListener {
        public void onPageFinished(WebView webVIew, String url);

        public void onError(WebView webVIew);
    }
}
