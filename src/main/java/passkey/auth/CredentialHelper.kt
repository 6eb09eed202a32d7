/*
 * Uses Android Credential Manager for passkeys and turns every outcome into an ApiResult.
 * authenticateWithPasskey creates a new public-key credential from request JSON and refuses
 * devices below Android P. authenticateWithCredentials requests an existing credential, offering
 * both password and passkey options. A success carries the response JSON string. A thrown
 * credential exception or an unexpected result type instead goes through buildErrorJson, which
 * uses toErrorCode to turn the type into a numeric code.
 */
package passkey.auth

import android.content.Context
import android.os.Build
import androidx.credentials.CredentialManager
import com.prirador.v2.android.sdk.utils.ApiResult
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import org.json.JSONObject

class CredentialHelper(private val context: Context) {

    /**
     * Matches only the bare type name left after buildErrorJson strips any prefix; every type not
     * listed, such as "unexpected_result_type", yields "500".
     */
    private fun toErrorCode(errorType: String):String{
        return when(errorType){
            "TYPE_NO_CREATE_OPTIONS" -> "9006"
            "TYPE_CONSTRAINT_ERROR" -> "9009"
            "TYPE_INTERRUPTED" -> "9002"
            "TYPE_UNKNOWN" -> "9004"
            "TYPE_NOT_ALLOWED_ERROR" -> "9007"
            "TYPE_USER_CANCELED" -> "9005"
            "TYPE_NO_CREDENTIAL" -> "9003"
            "TYPE_TIMEOUT_ERROR" -> "9008"
            else -> {
                "500"
            }
        }
    }
    /**
     * Only a passkey creation response counts as success; any other result is reported with its class name.
     */
    private fun toResult(result: Any): ApiResult {
        return when (result) {
            is CreatePublicKeyCredentialResponse ->
                ApiResult.SuccessResult(result.registrationResponseJson)
            else ->
                ApiResult.ErrorResult(
                    buildErrorJson("unexpected_result_type","Unexpected result type: ${result.javaClass.name}")
                )
        }
    }

    private fun toCredentialResult(e: GetCredentialResponse): ApiResult {
        // Reports the simple class name, while toResult uses the fully qualified name.
        return when (val credential = e.credential) {
            is PublicKeyCredential ->
                ApiResult.SuccessResult(credential.authenticationResponseJson)
            else ->
                ApiResult.ErrorResult(
                    buildErrorJson("unexpected_result_type","Unexpected credential type: ${credential.javaClass.simpleName}")
                )
        }
    }

    /**
     * Only the part after the last dot picks the code; with no dot the whole type is kept. For
     * example, "x.TYPE_USER_CANCELED" gives errorCode "9005" and a message starting
     * "TYPE_USER_CANCELED:".
     */
    private fun buildErrorJson(errorType: String,message: String): JSONObject {
        val errorJson = JSONObject()
        // Any exception from put is swallowed, so the caller may receive an object that lacks one
        // or both fields.
        try {
            errorJson.put("errorCode",toErrorCode(errorType.substringAfterLast(".")))
            errorJson.put("errorMessage","${errorType.substringAfterLast(".")}:$message")
        } catch (_: Exception) {}
        return errorJson
    }

    suspend fun authenticateWithPasskey(requestJson: String): ApiResult {

        // Android version check for Passkey support
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 28 the method returns before creating a manager; "UNSUPPORTED_ANDROID_VERSION"
        // has no dot and is not listed, so its errorCode is "500".
        if (sdkInt < Build.VERSION_CODES.P) {
            return ApiResult.ErrorResult(
                buildErrorJson(
                    errorType = "UNSUPPORTED_ANDROID_VERSION",
                    message = "Passkeys are not supported on Android version $sdkInt."
                )
            )
        }

        // A new manager is made from the held Context on every call; nothing is cached between
        // calls.
        val manager = CredentialManager.create(context)
        val request = CreatePublicKeyCredentialRequest(requestJson)
        return try {
            // Suspends until the system flow ends; only CreateCredentialException is caught, so
            // any other exception, including coroutine cancellation, reaches the caller.
            val result = manager.createCredential(
                context,
                request,
            )
             toResult(result)
        } catch (e: CreateCredentialException) {
            // A null exception message is replaced by a fixed fallback, so errorMessage always has
            // text after the colon.
            ApiResult.ErrorResult(
                buildErrorJson(
                    errorType = e.type,
                    message = e.message ?: "Authorization attempt failed."
                )
            )
        }
    }

    suspend fun authenticateWithCredentials(requestJson: String): ApiResult {
        // Unlike the creation path, this method has no Android version check before building the
        // manager.
        val manager = CredentialManager.create(context)
        // Offers the default option alongside the passkey option, but the result still succeeds
        // only for a PublicKeyCredential.
        val credentialOptions = listOf(
            GetPasswordOption(),
            GetPublicKeyCredentialOption(requestJson)
        )
        // Both options go into a single request, so the system may offer a saved password as well
        // as a passkey.
        val request = GetCredentialRequest(credentialOptions)
        return try {
            val result = manager.getCredential(
                context,
                request,
            )
            toCredentialResult(result)
        } catch (e: GetCredentialException) {
            // This mirrors the creation failure path: the type sets the code, and a null message
            // gets the same fallback text.
            ApiResult.ErrorResult(
                buildErrorJson(
                errorType = e.type,
                message = e.message ?: "Authorization attempt failed."
            ))
        }
    }
}
