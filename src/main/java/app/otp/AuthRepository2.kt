/*
 * Runs the OTP flow's authentication requests and its cellular-network connection. Each fetch or
 * verify method gets the user-auth API from one shared NetworkClient, makes the call inside the
 * inherited execute block and converts the response with toApiResult. The cellular network is
 * built from the same client's Sekura API, but only on first access. setQueryParams only forwards
 * to EventReporter and changes no request state.
 */
package app.otp

import android.content.Context
import android.net.Uri
import app.network.NetworkClient
import cl.CellularNetwork
import com.prirador.v2.android.sdk.network.cellular.PriradorCellularNetwork
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import com.prirador.v2.android.sdk.utils.ApiResult
import com.prirador.v2.android.sdk.utils.Logger
import com.prirador.v2.android.sdk.utils.toApiResult
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Repository layer for the SDK.
 *
 * Executes network requests through [NetworkClient] and maps the
 * responses to [ApiResult].
 */
class AuthRepository2(
    context: Context,
    userTimeout: Long,
    sekuraTimeout: Long,
    isDebug: Boolean
) : ApiRequestExecutor() {

    /**
     * One client serves every call in this class: userTimeout is passed as userAuthTimeout and
     * sekuraTimeout as sekuraTimeout, so the two timeouts apply to different APIs.
     */
    private val networkClient = NetworkClient(
        context = context,
        userAuthTimeout = userTimeout,
        sekuraTimeout = sekuraTimeout,
        debug = isDebug
    )

    suspend fun postIntent(
        intent: String,
        body: PostIntentRequestBody
    ): ApiResult = execute {
        // The API is fetched from the client on each request rather than cached in a field here.
        val response = networkClient.getUserAuthApi().postIntent(intent, body)
        response.toApiResult()
    }

    /**
     * The map is not stored, and every later request takes its query parameters as an argument.
     */
    fun setQueryParams(queryParams: Map<String, String>) {
        EventReporter.trackQuery(queryParams)
    }

    /**
     * Lazy, so the cellular network isn't constructed until resolveCellularUrl or a caller first
     * reads it.
     */
    val cellularNetwork: PriradorCellularNetwork by lazy {
        CellularNetwork(context, networkClient.getSekuraApi())
    }

    /**
     * Unlike the other calls this skips execute; a parse or connect exception is logged and returned
     * as an ErrorResult with cause "sdk_error", so callers get a result instead of a throw.
     */
    suspend fun resolveCellularUrl(url: String): ApiResult {
        return try {
            val uri = Uri.parse(url)
            cellularNetwork.connect(uri)
        } catch (ex: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating; otherwise the generic catch
            // below would turn a cancel into an ErrorResult.
            throw ex
        } catch (ex: Exception) {
            Logger.logException(ex)
            // An exception with a null message yields cause "sdk_error" and brief "Unknown
            // Exception triggered.".
            val jsonObject = JSONObject().apply {
                put("cause", "sdk_error")
                put("brief", ex.message ?: "Unknown Exception triggered.")
            }
            ApiResult.ErrorResult(jsonObject)
        }
    }


    suspend fun fetchMerchantConfig(
        cid: String,
        queryParams: Map<String, String>
    ): ApiResult = execute {
        val response = networkClient.getUserAuthApi().getMerchantConfig(cid, queryParams)
        response.toApiResult()
    }

    suspend fun fetchTransactionStatus(
        txnId: String
    ): ApiResult = execute {
        val response = networkClient.getUserAuthApi().getTransactionStatus(txnId)
        response.toApiResult()
    }

    suspend fun fetchState(
        queryParams: Map<String, String>
    ): ApiResult = execute {
        val response = networkClient.getUserAuthApi().getState(queryParams)
        response.toApiResult()
    }

    suspend fun verifyOtp(
        queryParams: Map<String, String>,
        body: String
    ): ApiResult = execute {
        // The body is passed before the query map, the reverse of this method's parameter order.
        val response = networkClient.getUserAuthApi().verifyOtp(body, queryParams)
        response.toApiResult()
    }

    suspend fun verifySsoCode(
        queryParams: Map<String, String>,
        body: String
    ): ApiResult = execute {
        val response = networkClient.getUserAuthApi().verifySSOCode(body, queryParams)
        response.toApiResult()
    }

    suspend fun fetchSnaTransactionStatus(
        params: Map<String, String>,
        body: String
    ): ApiResult = execute {
        // As in verifyOtp, the body goes first and the params map second.
        val response = networkClient.getUserAuthApi().getSNATransactionStatus(body, params)
        response.toApiResult()
    }
}
