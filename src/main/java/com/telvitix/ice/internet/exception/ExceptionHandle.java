/*
 * Turns server responses and thrown errors into HttpErrorStatus codes. handleResponseStatus
 * accepts a response only when its status equals STATUS_OK, and handleException sorts a Throwable
 * into response, network or unknown error codes.
 */
package com.telvitix.ice.internet.exception;

import com.google.gson.JsonParseException;
import com.telvitix.ice.data.BaseResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ExceptionHandle {

    public static boolean handleResponseStatus(BaseResponse response) {
        // A null response counts as failure.
        if (response == null) return false;
        if (response.status == HttpErrorStatus.STATUS_OK) {
            return true;
        }
        return false;
    }

    public static int handleException(Throwable e) {

        if (e instanceof ResponseExection) {
            return HttpErrorStatus.RESPONSE_ERROR;
        }

        if (e instanceof SocketTimeoutException ||
                e instanceof ConnectException ||
                e instanceof UnknownHostException) {
            return HttpErrorStatus.NET_WORK_ERROR;
        }

        if (e instanceof JsonParseException
                || e instanceof JSONException) {
            return HttpErrorStatus.UNKHNOW_ERROR;
        }

        if (e instanceof IllegalArgumentException) {
            return HttpErrorStatus.UNKHNOW_ERROR;
        }
        // Anything unmatched falls back to NET_WORK_ERROR, including a null e, since instanceof is
        // false for null.
        return HttpErrorStatus.NET_WORK_ERROR;
    }

}
