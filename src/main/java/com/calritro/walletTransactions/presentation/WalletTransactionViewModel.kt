/*
 * Exposes ledger pages, summary, hide and renew results as LiveData, each filled by repository
 * calls launched in viewModelScope. Paging state is shared: refresh resets page and hasMore and
 * replaces the page state, while loadNextPage proceeds only when no load is running and more pages
 * remain. The user id and time zone are read from AppPrefs once, when the ViewModel is created.
 * Renew clicks closer than 3 seconds apart are ignored, and hide and renew states can be reset to
 * Loading.
 */
package com.calritro.walletTransactions.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calritro.models.AppPrefs
import com.calritro.walletTransactions.data.dto.HideLedgerRequestBody
import com.calritro.walletTransactions.domain.repository.WalletTransactionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.ApiResult
import wallet.expiry.ExpiryDomainModel

@HiltViewModel
class WalletTransactionViewModel @Inject constructor(private val repository: WalletTransactionRepository) :
    ViewModel() {
    /**
     * Tracks only the summary job, so each loadSummary call cancels the previous one.
     */
    private var loadJob: Job? = null
    private var lastClickTime: Long = 0
    private val _pageState = MutableLiveData<ApiResult<ExpiryDomainModel?>>()
    val pageState: LiveData<ApiResult<ExpiryDomainModel?>> get() = _pageState
    var hasMore = true; private set
    /**
     * Index of the last page that loaded successfully.
     */
    var page = 0
    private val pageSize = 10
    private val prefs = AppPrefs.getPreferences()
    /**
     * Defaults to -1 when no id is stored, which is then sent as the text "-1" when paging.
     */
    val userId = prefs.getLong("id", -1)
    /**
     * Passed through toString(), so a null value would be sent as the text "null".
     */
    private val timeZone = prefs.getString("user_time_zone", "")
    var loading = false
        private set

    private val _hideState = MutableLiveData<ApiResult<Any?>>()
    val hideState: LiveData<ApiResult<Any?>> get() = _hideState
    private val _summaryState = MutableLiveData<ApiResult<Any?>>()
    val summaryState: LiveData<ApiResult<Any?>> get() = _summaryState
    private val _renewState = MutableLiveData<ApiResult<Any?>>()
    val renewState: LiveData<ApiResult<Any?>> get() = _renewState

    private fun loadPage(userId: String, page: Int, replace: Boolean, timeZone: String?) {
        viewModelScope.launch {
            loading = true
            repository.getLedgerPage(userId, page, pageSize, timeZone).collect {
                when (it) {
                    is ApiResult.Loading -> {
                        // Next-page loads never publish Loading, so observers see only their
                        // Success or Failure.
                        if (replace) _pageState.value = it
                    }
                    is ApiResult.Success -> {
                        // Null data or an empty item list both end paging: loadNextPage then
                        // returns early.
                        hasMore = it.data?.items?.isNotEmpty() == true
                        // Advanced only on success, so after a failed load of page 3, page stays 2
                        // and the next call asks for page 3 again.
                        this@WalletTransactionViewModel.page = page
                        _pageState.value = it
                        loading = false
                    }

                    is ApiResult.Failure -> {
                        _pageState.value = it
                        loading = false
                    }
                }
            }
        }
    }

    fun loadSummary() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Calls made within 300 ms of each other cancel the earlier job, so only the last one
            // reaches the repository.
            delay(300)
            _summaryState.value = ApiResult.Loading()
            val result = repository.getSummary(userId)
            _summaryState.value = result
        }
    }

    fun hideLedgerEntry(ledgerId: Long, request: HideLedgerRequestBody) {
        viewModelScope.launch {
            repository.hideLedgerEntry(ledgerId, request).collect {
                _hideState.value = it
            }
        }

    }


    fun refresh() {
        page = 0
        hasMore = true
        loadPage(userId.toString(), page, true, timeZone.toString())
    }

    fun loadNextPage() {
        if (loading || !hasMore) return
        // Example: with page 2 loaded, this requests page 3 and appends rather than replaces.
        val nextPage = page + 1
        loadPage(userId.toString(), nextPage, false, timeZone.toString())
    }

    fun renewExpiry(userId: Long, ledgerId: Long, cashType: String) {
        //prevent multiple clicks
        val currentTime = System.currentTimeMillis()
        // Example: accepted at 1000 ms, a click at 3500 ms is dropped (2500 < 3000), and one at
        // 4000 ms is accepted.
        if (currentTime - lastClickTime < 3000) return
        lastClickTime = currentTime

        viewModelScope.launch {
            repository.renewExpiry(userId, ledgerId, cashType).collect {
                _renewState.value = it
            }
        }
    }

    fun resetHideState() {
        _hideState.value = ApiResult.Loading()
    }

    fun resetRenewState() {
        _renewState.value = ApiResult.Loading()
    }
}
