package app.otp

import app.network.RequestCancelledException
import com.prirador.v2.android.sdk.utils.ApiException
import com.prirador.v2.android.sdk.utils.ApiResult
import com.prirador.v2.android.sdk.utils.Logger
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Every exception from block except cancellation is caught and turned into an ApiResult, so callers
 * get a result instead of an exception.
 */
abstract class ApiRequestExecutor {
    suspend fun execute(
        block: suspend () -> ApiResult
    ): ApiResult = try {
        block()
    } catch (e: Exception) {
        // Cancellation must propagate to the coroutine framework
        if (e is CancellationException) throw e

        // Each when branch must assign errorCode exactly once; the numeric code is kept as an Int
        // here and written as a string into errorJson.
        val errorCode: Int
        val errorJson = JSONObject()
        Logger.logException(e)

        // SocketTimeoutException and UnknownHostException are IOException subclasses, so their
        // branches must stay above the IOException branch or both would report 9104.
        when (e) {
            // Request cancelled
            is RequestCancelledException -> {
                errorCode = 9110
                errorJson.put("errorCode", 9110.toString())
                // JSONObject.put with a null value removes the key, so errorMessage is absent when
                // the exception has no message.
                errorJson.put("errorMessage", e.message)
            }
            // Server responded with an error status (4xx, 5xx)
            is HttpException -> {
                // The HTTP status is used directly, e.g. a 404 response gives errorCode 404 and
                // "404".
                errorCode = e.code()
                errorJson.put("errorCode", e.code().toString())
                errorJson.put("errorMessage", e.message())
            }
            // DNS failure, no internet, host not found
            is UnknownHostException -> {
                errorCode = 9103
                errorJson.put("errorCode", "9103")
                errorJson.put("errorMessage", e.message)
            }
            // Connection timed out
            is SocketTimeoutException -> {
                errorCode = 9100
                errorJson.put("errorCode", "9100")
                errorJson.put("errorMessage", "Request timeout")
            }
            // General network/connection errors
            is IOException -> {
                errorCode = 9104
                errorJson.put("errorCode", 9104.toString())
                errorJson.put("errorMessage", e.message)
            }
            // Catch-all - programming errors, JSON parsing, unexpected exceptions
            else -> {
                errorCode = 500  // Generic server error code
                errorJson.put("errorCode", 500.toString())
                errorJson.put("errorMessage", e.message)
            }
        }
        // Falls back to fixed text when the exception message is null.
        val apiException = ApiException(
            e.message ?: "An error occurred",
            errorCode,
            errorJson
        )
        val errorObj = apiException.toJson()
        Logger.log(errorObj.toString())
        ApiResult.ErrorResult(errorObj)
    }
}
