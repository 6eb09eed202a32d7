package com.calritro.atPayments.models;

import okhttp3.ResponseBody;

/**
 * Callback for a request that yields an OkHttp ResponseBody, an error, or completion. The body
 * is delivered to onResponse; listeners written against it under the names onNext or onSuccess
 * receive it there, as the defaults below pass it on. Error and completion are optional.
 */
public interface ResponseListener {
    default void onResponse(ResponseBody response) {
        onNext(response);
    }

    default void onNext(ResponseBody response) {
        onSuccess(response);
    }

    default void onSuccess(ResponseBody response) {
    }

    default void onError(Throwable error) {
    }

    default void onComplete() {
    }
}
