/*
 * Receives catchData results: a successful response or a failure message.
 */
package com.telvitix.ice.mvp.base;

import com.telvitix.ice.data.BaseResponse;

/**
 * 数据监听 注意切换到主线程
 */

public interface ResponseListener<D extends BaseResponse> {

    void success(D t);

    void failed(String message);
}
