/*
 * Opens the URI with any app that handles ACTION_VIEW and reports a launch failure to the caller
 * as an error response.
 */
package com.prirador.v2.android.sdk.main

import android.content.Intent
import android.net.Uri
import java.util.concurrent.CancellationException

@Suppress("TooGenericExceptionCaught")
internal suspend fun PriradorSdkImpl.OpenUriIntentCoroutine(
    uri: Uri,
    errorMessage: String
) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        this.activity.startActivity(intent)
    } catch (ex: Exception) {
        // Cancellation is not reported; other failures use errorMessage when the exception has no
        // message.
        ex.takeIf {
            it !is CancellationException
        }?.let {
            this.deliverResponse(this.buildLaunchErrorResponse(ex.message ?: errorMessage))
        }
    }
}
