/*
 * Integer codes for ExceptionHandle: 200 marks a successful BaseResponse, and the others classify
 * failures.
 */
package com.telvitix.ice.internet.exception;

public class HttpErrorStatus {

    public static final int STATUS_OK = 200;

    /**
     * 未知原因
     */
    public static final int UNKHNOW_ERROR = 10001;

    /**
     * 网络错误
     */
    public static final int NET_WORK_ERROR = 10002;

    /**
     * 响应错误
     */
    public static final int RESPONSE_ERROR = 1000;
}
