package app.auth.transaction

import app.otp.AuthRepository2
import com.prirador.v2.android.sdk.main.PriradorSdkImpl
import com.prirador.v2.android.sdk.network.model.StateApiResponse
import com.prirador.v2.android.sdk.utils.ApiResult
import kotlinx.coroutines.launch
import org.json.JSONObject

class StateFetcher(private val repository: AuthRepository2) {

    private var retryCount = 0

    fun fetchState(
        queryParams: Map<String, String>,
        onComplete: (Any?) -> Unit,
        onApiErrorEvent: (JSONObject?) -> Unit,
        isRetryAttempt: Boolean
    ) {
        // A fresh call resets the counter, so an earlier failure cannot use up this call's single
        // retry.
        if (!isRetryAttempt) {
            retryCount = 0
        }

        PriradorSdkImpl.appScope.launch {
            when (val result = repository.fetchState(queryParams)) {
                is ApiResult.SuccessResult -> {
                    // A success without a state is reported through the error callback. The cast
                    // expects the repository to return a StateApiResponse or null.
                    if ((result.value as StateApiResponse?)?.state != null) {
                        onComplete(result.value)
                    } else {
                        onApiErrorEvent(JSONObject().put("which_api", "state"))
                    }
                }

                is ApiResult.ErrorResult -> {
                    // A failed request is retried once before the error is reported
                    if (retryCount == 1) {
                        retryCount = 0
                        // The error is tagged with its source API. If json is null, the error
                        // callback receives null.
                        result.json?.put("which_api", "state")
                        onApiErrorEvent(result.json)
                    } else {
                        retryCount++
                        fetchState(queryParams, onComplete, onApiErrorEvent, true)
                    }
                }
            }
        }
    }
}
