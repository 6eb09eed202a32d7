/*
 * Converts a JSONObject into an email-verification DTO by serializing it to text and reading it
 * with Gson; any failure is reported to Crashlytics and yields null.
 */
package app.auth.parse

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.calritro.authPackage.data.dto.EmailVerificationResponseDto
import org.json.JSONObject

fun JSONObject.parseEmailVerification(): EmailVerificationResponseDto? {
    return try {
        Gson().fromJson(this.toString(), EmailVerificationResponseDto::class.java)
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}
