/*
 * Pairs the upload screen with its presenter: the view gets the chosen visibility text and a
 * publish state, and the presenter takes media, description and context before start.
 */
package com.telvitix.ice.ui.video.activity.uploadVideo;

import android.content.Context;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;
import com.telvitix.ice.takeVideo.videoBean.MediaData;

public interface UploadVideoContract {
    interface  View extends BaseView<Presenter> {

        void setLookData(String content);
        void showPublishState(String message);

    }

    interface Presenter extends BasePresenter{

        void setMedia(MediaData mediaData,String des);

        void getLookData(Context context);

        void setContext(Context context);
    }
}
