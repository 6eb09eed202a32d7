/*
 * Builds one shared endpoint interface from ApiEndPointInterface.retrofit and uses it to send
 * tracking events. trackEvent reads the user id and a time-zone flag from AppPrefs and adds fixed
 * source and platform values from AppConstants. The request runs on the io scheduler, and its
 * result is delivered on the Android main thread.
 */
package com.calritro.models

import com.google.gson.JsonObject
import com.calritro.controller.ApiEndPointInterface
import com.calritro.utils.AppConstants
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

abstract class ApiClient {
    companion object {
        /**
         * The interface is created when the companion object is first used, and getApi returns
         * this same instance on every call.
         */
        private val apiEndPoint: ApiEndPointInterface = ApiEndPointInterface.retrofit.create(ApiEndPointInterface::class.java)

        fun getApi(): ApiEndPointInterface {
            return apiEndPoint
        }

        fun trackEvent(appVersion: String, featureKey: String,data: JsonObject) {
            // The boolean argument is the negation of isIndianTimeZone, so it is true when the
            // stored zone is missing or is anything other than Asia/Calcutta.
            getApi().gbTrackEvent(
                appVersion, AppPrefs.getUserId(), AppConstants.trackingSource, AppConstants.trackingPlatform,
                !AppPrefs.isIndianTimeZone(), featureKey,data
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<ResponseBody>() {
                    override fun onNext(responseBody: ResponseBody) {
                        // The body is read to its end here, and the log line carries all of its
                        // text.
                        Logger.log("growthBookSdk: ${responseBody.string()}")
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
        }
    }
}
