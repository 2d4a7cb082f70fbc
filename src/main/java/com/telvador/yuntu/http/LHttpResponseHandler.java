/*
 * Callback contract for a network request that reports its start, a parsed JSON status on success,
 * a failure with an error code, and progress as current against total.
 */
package com.telvador.yuntu.http;

import com.telvador.yuntu.model.JSONStatus;

/**
 * 网络访问接口
 */
public interface LHttpResponseHandler {
    void onStarting();

    void onSuccess(JSONStatus status);

    void onFailure(Throwable error, int errorCode, String content);

    void onLoading(long total, long current);
}
