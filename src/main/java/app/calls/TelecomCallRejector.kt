/*
 * Ends the current call through the platform telecom service and returns its Boolean result, with
 * any thrown exception turned into false.
 */
package app.calls

import android.content.Context
import android.telecom.TelecomManager
import com.obromex.android.sdk.common.callVerification.CallRejector

class TelecomCallRejector(context: Context) : CallRejector {

    private val telecomManager =
        context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    override fun a(): Boolean {
        try {
            return telecomManager.endCall()
        } catch (e: Exception) {

        }

        return false
    }
}
