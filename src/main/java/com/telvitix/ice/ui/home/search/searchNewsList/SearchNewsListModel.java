/*
 * Sends the search request held in searchRequest. The presenter fills it in and changes it between
 * calls, so each catchData asks for the current term and page.
 */
package com.telvitix.ice.ui.home.search.searchNewsList;

import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.data.request.SearchRequest;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

/**
 * 搜索新闻列表Model
 */

public class SearchNewsListModel extends BaseModel<NewsListResult> {

    SearchRequest searchRequest;

    /**
     * 获取接口数据请求
     */
    @Override
    protected Observable<NewsListResult> createApi() {
        return path().catchSearchHome(searchRequest)
                .compose(SchedulerFactory.io_main());
    }
}
