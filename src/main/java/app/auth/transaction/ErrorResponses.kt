package app.auth.transaction

import app.auth3.AuthMethod
import app.auth3.PriradorResponse
import com.prirador.longclaw.tc.OTOAuthError
import org.json.JSONObject

/**
 * The responses a failed Truecaller sign-in gives the app, built here rather than taken from the
 * server's reply.
 */
internal object ErrorResponses {

    /** The code sent when the Truecaller SDK gives no error of its own. */
    private const val TRUECALLER_ERROR_CODE = "15001"

    /** A sign-in that could not start: the exception's message under the Truecaller error code. */
    fun toJson(e: Exception): JSONObject = JSONObject().apply {
        put("success", false)
        put("errorCode", TRUECALLER_ERROR_CODE)
        put("errorMessage", e.message ?: "truecaller sdk error")
    }

    /** A verification that failed, as a 400 response carrying the SDK's code and message. */
    fun toResult(error: OTOAuthError?): PriradorResponse = PriradorResponse(
        responseType = AuthMethod.VERIFY,
        response = JSONObject().apply {
            put("success", false)
            put("errorCode", error?.errorCode?.toString() ?: TRUECALLER_ERROR_CODE)
            put("errorMessage", error?.errorMessage ?: "truecaller sdk null error")
        },
        statusCode = 400
    )
}
