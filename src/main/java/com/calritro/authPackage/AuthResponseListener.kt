/*
 * Handles a raw OkHttp body. A null body only dismisses the loader. Otherwise the body is parsed
 * as JSON, and when "status" equals "success", ignoring case, the "data" value is parsed as a
 * nested object. Any read or parse exception is printed, recorded in Crashlytics, and the loader
 * is dismissed.
 */
package com.calritro.authPackage

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.utils.LoaderDialogHelper
import com.calritro.utils.ResponseListener
import okhttp3.ResponseBody
import org.json.JSONObject

class AuthResponseListener : ResponseListener {
    override fun onResponse(body: ResponseBody?) {
        try {
            if (body == null) {
                LoaderDialogHelper.dismissLoader()
                return
            }
            // string() reads the whole body in one go.
            val jsonObject = JSONObject(body.string())
            // getString throws if "status" is absent, which sends control to the catch block.
            if (jsonObject.getString("status")
                    .equals("success", true)
            )
            {
                val obj = JSONObject(jsonObject.getString("data"))
                if (obj.has("pic"))
                    obj.isNull("pic")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            LoaderDialogHelper.dismissLoader()
        }
    }

    /**
     * Dismisses the loader on a transport error.
     */
    override fun onError(e: Throwable) {
        LoaderDialogHelper.dismissLoader()
    }

    override fun onComplete() {}
}
