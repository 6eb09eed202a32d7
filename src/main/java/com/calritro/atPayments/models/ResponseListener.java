package com.calritro.atPayments.models;

import okhttp3.ResponseBody;

/**
 * Callback for a request that yields an OkHttp ResponseBody, an error, or completion.
 */
public interface ResponseListener {
    void onResponse(ResponseBody response);
    void onError(Throwable error);
    void onComplete();
}
