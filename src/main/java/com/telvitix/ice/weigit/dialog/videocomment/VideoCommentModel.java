/*
 * Wraps the two comment requests on the video host. One fetches a page of comments for a movie at
 * an offset, and the other saves a new comment. The presenter fills the package-private fields
 * before calling catchData, and createApi reads them as they stand when it runs. Both requests are
 * composed with SchedulerFactory.io_main.
 */
package com.telvitix.ice.weigit.dialog.videocomment;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.data.VideoCommendResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

/**
 * 评论
 */
public class VideoCommentModel {
    public static class getVideoCommentModel extends BaseModel<VideoCommendResult> {

        /**
         * Set by the presenter: 0 for the first page, raised by one for each load more, and
         * lowered again after a failed later page.
         */
        int offset;
        String movieId;

        @Override
        protected Observable<VideoCommendResult> createApi() {
            mHostType = BaseRequestManager.HostType.VIDEO;
            return path()
                    .catchGetVideoComment(movieId,offset)
                    .compose(SchedulerFactory.<VideoCommendResult>io_main());
        }
    }

    public static class SaveVideoCommentModel extends BaseModel<BaseResponse> {

        String discussInfo;
        String movieId;
        String userId;
        String discussUserName;
        String discussUserId;
        String createTime;

        @Override
        protected Observable<BaseResponse> createApi() {
            mHostType = BaseRequestManager.HostType.VIDEO;
            return path()
                    .catchSaveVideoComment(userId,discussInfo,movieId,createTime,discussUserId,discussUserName)
                    .compose(SchedulerFactory.<BaseResponse>io_main());
        }
    }
}
