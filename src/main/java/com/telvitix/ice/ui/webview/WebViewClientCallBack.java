/*
 * Hooks through which TELVITIXWebClient reports load errors and finished pages.
 */
package com.telvitix.ice.ui.webview;

import android.webkit.WebView;

public interface WebViewClientCallBack {

    void onReceivedError();

    void onPageFinished(android.webkit.WebView webView, String s);

}
