/*
 * Bridge registered as JRKJAndroid on the web view. It lets page script post an AnswersEvent
 * carrying an index and then close the hosting activity.
 */
package com.telvitix.ice.ui.webview;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;

import com.telvitix.ice.event.AnswersEvent;
import com.zalberel.video.widget.instrument.Utils;

import org.greenrobot.eventbus.EventBus;

public class JRKJWebJavaInterface {
    private Context mContext;


    public JRKJWebJavaInterface(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void finishAnswer(int indexNum) {
        // The event is posted before finishing, so subscribers still receive the index even though
        // this screen closes.
        EventBus.getDefault().post(new AnswersEvent(indexNum));
        AppCompatActivity act = Utils.getAppCompActivity(mContext);
        if (act != null) {
            act.finish();
        }
    }
}
