/*
 * Holds one request model each for liking, following and deleting a video. The presenter fills
 * each model's package-private fields and then calls catchData; createApi reads those fields at
 * that moment, so they must be set first. Each createApi selects the VIDEO host, builds its call
 * from the fields and composes it with SchedulerFactory.io_main.
 */
package com.telvitix.ice.ui.video.activity.videoPlay;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class VideoPlayModel {

    /**
     * 点赞
     */
    public static class ThumbsUpModel extends BaseModel<BaseResponse> {

        String movieId;

        String userId;

        /**
         * "0" turns the like on and "1" turns it off, as the fragment sends them.
         */
        String type;

        @Override
        protected Observable<BaseResponse> createApi() {
            mHostType = BaseRequestManager.HostType.VIDEO;
            return path().catchThumbsUp(movieId, userId, type)
                    .compose(SchedulerFactory.io_main());
        }
    }

    /**
     * 关注
     */
    public static class InterestModel extends BaseModel<BaseResponse> {

        String movieId;

        String userId;

        /**
         * "0" follows and "1" unfollows, as the fragment sends them.
         */
        String type;

        @Override
        protected Observable<BaseResponse> createApi() {
            mHostType = BaseRequestManager.HostType.VIDEO;
            return path().catchInterest(movieId, userId, type)
                    .compose(SchedulerFactory.io_main());
        }
    }

    /**
     * 删除我的视频
     */
    public static class DeleteMyVideo extends BaseModel<BaseResponse> {

        String movieId;

        String videoUrl;

        String videoImg;

        @Override
        protected Observable<BaseResponse> createApi() {
            mHostType = BaseRequestManager.HostType.VIDEO;
            return path().catchDeleteMyVideo(movieId, videoUrl, videoImg)
                    .compose(SchedulerFactory.io_main());
        }
    }

}
