/*
 * Holds horoscope data and paywall configuration for the UI as two state flows, each starting at
 * Loading. On construction it reads the stored user id and insights SKU type from preferences and
 * starts a load. Each load resets both flows to Loading, runs the two repository calls at the same
 * time, and publishes results only after both have returned.
 */
package com.calritro.featuredailyhoroscope.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calritro.controller.AppController
import com.calritro.featuredailyhoroscope.RequestBody
import com.calritro.featuredailyhoroscope.data.repository.HoroScopeRepository
import com.calritro.featureinsights.data.repository.PayWallRepository
import com.calritro.utils.AppConstants
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.ApiResult

@HiltViewModel
class HoroScopeViewModel @Inject constructor(
    private val repository: HoroScopeRepository,
    private val payWallRepository: PayWallRepository
): ViewModel() {
    private val horoScopeMutableState = MutableStateFlow<ApiResult<*>>(ApiResult.Loading<Nothing>())
    val horoScopeState = horoScopeMutableState.asStateFlow()

    private val payWallMutableState = MutableStateFlow<ApiResult<*>>(ApiResult.Loading<Nothing>())
    val payWallState = payWallMutableState.asStateFlow()

    init {
        // A missing stored id reads as -1L; the same preference is read again below as the paywall
        // id.
        val requestBody = RequestBody(AppController.getPreferences().getLong("id", -1L))
        val id = AppController.getPreferences().getLong("id", -1L)
        val type = AppConstants.PAYWALL_VERSION
        // Turns a null string from preferences into an empty string, so skuType is never null.
        val insightsSkuType = AppController.getPreferences().getString("skuTypeInsights", "DAILY_INSIGHTS_LUMUS") ?:""
        val apiSource = "DAILY_INSIGHTS_SCREEN"
        loadHoroScope(requestBody, id, type, insightsSkuType,apiSource)
    }
    fun loadHoroScope(requestBody: RequestBody, id: Long, type: Int, skuType: String, apiSource: String) {
        viewModelScope.launch {
            horoScopeMutableState.value = ApiResult.Loading<Nothing>()
            payWallMutableState.value = ApiResult.Loading<Nothing>()

            // Both calls start before either is awaited, so they run in parallel within
            // viewModelScope.
            val horoScopeDeferred = async { repository.getUserHoroScope(requestBody = requestBody) }
            val payWallDeferred = async { payWallRepository.getPayWallConfigs(type, skuType, id, apiSource) }

            val horoScopeResult = horoScopeDeferred.await()
            val payWallResult = payWallDeferred.await()

            // The paywall result is published first, so by the time horoscopeState leaves Loading
            // the paywall state is already set.
            payWallMutableState.value = payWallResult
            horoScopeMutableState.value = horoScopeResult
        }
    }
}
