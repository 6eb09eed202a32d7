/*
 * Fetches the merchant configuration on the SDK's app scope and passes a non-null success value to
 * onComplete; a null success value calls neither callback. A failure starts one recursive call
 * flagged as a retry, and a second failure tags the error JSON before handing it to
 * onApiErrorEvent. The retry counter is instance state shared by every fetch made through this
 * object.
 */
package app.auth.transaction

import app.otp.AuthRepository2
import com.prirador.v2.android.sdk.main.PriradorSdk
import com.prirador.v2.android.sdk.main.PriradorSdkImpl
import com.prirador.v2.android.sdk.utils.ApiResult
import kotlinx.coroutines.launch
import org.json.JSONObject

class MerchantConfigFetcher(private val repository: AuthRepository2) {

    private var retryCount = 0

    fun fetchMerchantConfig(
        queryParams: Map<String, String>,
        onComplete: (Any?) -> Unit,
        onApiErrorEvent: (JSONObject?) -> Unit,
        isRetryAttempt: Boolean
    ) {
        // Only a caller's first attempt resets the counter, so a retry keeps it at 1 and its
        // failure is reported instead of retried again.
        if (!isRetryAttempt) {
            retryCount = 0
        }

        PriradorSdkImpl.appScope.launch {
            when (val result = repository.fetchMerchantConfig(PriradorSdk.loginState, queryParams)) {
                is ApiResult.SuccessResult -> result.value?.let { onComplete(it) }
                is ApiResult.ErrorResult -> {
                    // A failed request is retried once before the error is reported
                    if (retryCount == 1) {
                        retryCount = 0
                        result.json?.put("which_api", "merchant_config")
                        onApiErrorEvent(result.json)
                    } else {
                        retryCount++
                        fetchMerchantConfig(queryParams, onComplete, onApiErrorEvent, true)
                    }
                }
            }
        }
    }
}
