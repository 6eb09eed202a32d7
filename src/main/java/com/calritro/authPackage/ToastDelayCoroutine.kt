/*
 * Waits 400 milliseconds, then shows the given text as a short toast on the activity.
 */
package com.calritro.authPackage

import com.calritro.utils.Utilities
import kotlinx.coroutines.delay

suspend fun ToastDelayCoroutine(
    activity: AuthActivity,
    it: String
) {
    delay(400)
    Utilities.showShortToast(activity, it)
}
