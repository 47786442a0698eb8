/*
 * Subclass of the com.tencent.smtt WebChromeClient that keeps every default behaviour.
 */
package com.telvitix.ice.ui.webview;

import com.tencent.smtt.sdk.WebChromeClient;

public class JRKJWebChromeClient extends WebChromeClient {
}
