/*
 * Fetches a news detail result for an id and share URL via path().catachNewsDetailInfo, with
 * threads switched by SchedulerFactory.io_main; the presenter starts it through catchData.
 */
package com.telvitix.ice.ui.home.detail;

import com.telvitix.ice.data.NewsDetailResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

/**
 * 描述：新闻详情的逻辑控制类
 */

public class NewsDetailModel extends BaseModel<NewsDetailResult> {
    private String id;
    private String shareUrl;

    public NewsDetailModel(String id, String shareUrl) {
        this.id = id;
        this.shareUrl = shareUrl;
    }

    @Override
    protected Observable<NewsDetailResult> createApi() {
        // Arguments go in the order id, then shareUrl.
        return path().catachNewsDetailInfo(id, shareUrl)
                .compose(SchedulerFactory.<NewsDetailResult>io_main());
    }
}
