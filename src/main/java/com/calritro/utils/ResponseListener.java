package com.calritro.utils;

import okhttp3.ResponseBody;

// Custom callback interface for handling the response
public interface ResponseListener {
    /**
     * RxResponseHelper never calls this with a null body.
     */
    void onResponse(ResponseBody responseBody);
    void onError(Throwable throwable);
    void onComplete();
}
