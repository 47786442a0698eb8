/*
 * Callback JRKJJSInterface uses to pass a page-requested video to its host.
 */
package com.telvitix.ice.ui.webview;

import com.telvitix.ice.data.VideoInfo;

/**
 * HTML与APP回掉
 */
public interface JsListener {
    void addVideoView(VideoInfo bean, boolean isPaly);
}
