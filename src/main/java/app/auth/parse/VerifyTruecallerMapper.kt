/*
 * Converts a JSONObject into a VerifyPhoneNumberTruCallerResponseDto via Gson. Any exception
 * yields a default-constructed DTO rather than null or a thrown error.
 */
package app.auth.parse

import com.google.gson.Gson
import com.calritro.authPackage.data.dto.VerifyPhoneNumberTruCallerResponseDto
import org.json.JSONObject

fun JSONObject.parseVerifyTruecaller(): VerifyPhoneNumberTruCallerResponseDto {
    return try {
        Gson().fromJson(this.toString(), VerifyPhoneNumberTruCallerResponseDto::class.java)
    } catch (e: Exception) {
        VerifyPhoneNumberTruCallerResponseDto()
    }
}
