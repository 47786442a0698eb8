/*
 * Builds the home-page feed request from a type, an id and mOffset. The presenter changes mOffset
 * between calls, so each catchData asks for a different page.
 */
package com.telvitix.ice.ui.home.homepage;

import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

/**
 * 全部金刚首页Model
 */

public class HomePageModel extends BaseModel<NewsListResult> {

    private String id;
    private String mType;

    /**
     * Page index, not an item count: reset to 0 or raised by 1.
     */
    public int mOffset;

    public HomePageModel(String type, int mOffset, String id) {
        this.mType = type;
        this.mOffset = mOffset;
        this.id = id;
    }

    /**
     * 获取接口数据请求
     */
    @Override
    protected Observable<NewsListResult> createApi() {
        return path().catchHomePage(mType, mOffset, id)
                .compose(SchedulerFactory.io_main());
    }

}
