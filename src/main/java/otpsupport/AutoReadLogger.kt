package otpsupport

import android.util.Log

/**
 * The OTP auto-read flow's debug log.
 */
object AutoReadLogger {

    private const val TAG = "AutoRead"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
