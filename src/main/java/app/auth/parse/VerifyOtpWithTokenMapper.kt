/*
 * Converts a JSONObject into a VerifyOtpWithTokenResponseDto through Gson, falling back to a
 * default-constructed DTO on any exception.
 */
package app.auth.parse

import com.google.gson.Gson
import com.calritro.authPackage.data.dto.VerifyOtpWithTokenResponseDto
import org.json.JSONObject

fun JSONObject.parseVerifyOtpWithToken(): VerifyOtpWithTokenResponseDto {
    return try {
        Gson().fromJson(this.toString(), VerifyOtpWithTokenResponseDto::class.java)
    } catch (e: Exception) {
        VerifyOtpWithTokenResponseDto()
    }
}
