/*
 * Exposes horoscope insights and a paywall offer as two StateFlows, each starting in Loading.
 * Construction starts both loads right away, using the user id stored in preferences. Each load
 * sets Loading and then replaces it with the repository result, and calling a load again restarts
 * that cycle.
 */
package com.calritro.featureinsights.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calritro.controller.AppController
import app.insights.mapper.HoroscopeResponse
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.featureinsights.data.repository.InsightsRepository
import com.calritro.featureinsights.data.repository.PayWallRepository
import com.calritro.utils.AppConstants
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import network.ApiResult

@HiltViewModel
class InsightsViewModel @Inject constructor(
    private val repository: InsightsRepository, private val payWallRepository: PayWallRepository,
) : ViewModel() {

    private val _insights = MutableStateFlow<ApiResult<HoroscopeResponse>>(ApiResult.Loading())
    val insights: StateFlow<ApiResult<HoroscopeResponse>> = _insights

    private val _payWallOffers = MutableStateFlow<ApiResult<PaywallOffer>>(ApiResult.Loading())
    val payWallOffers: StateFlow<ApiResult<PaywallOffer>> = _payWallOffers
    init {
        // When no id is stored, -1 is passed to the repository unchanged.
        loadInsights(AppController.preferences.getLong("id", -1L))
        // The SKU type falls back to "DAILY_INSIGHTS_LUMUS" when the key is missing, and a null
        // result is turned into an empty string.
        loadPayWallConfigs(AppController.preferences.getLong("id", -1L), AppConstants.PAYWALL_VERSION, AppController.preferences.getString("skuTypeInsights","DAILY_INSIGHTS_LUMUS") ?: "", "DAILY_INSIGHTS_SCREEN")
    }

    fun loadInsights(userId: Long) {
        viewModelScope.launch {
            // Resetting to Loading lets collectors show progress on reloads, since the flow would
            // otherwise still hold the previous result.
            _insights.value = ApiResult.Loading()
            _insights.value = repository.fetchInsights(userId)
        }
    }

    fun loadPayWallConfigs(userId: Long, version: Int, skuType: String, apiSource: String) {
        viewModelScope.launch {
            _payWallOffers.value = ApiResult.Loading()
            // The repository takes these arguments in a different order than this method: version,
            // skuType, userId, then apiSource.
            _payWallOffers.value = payWallRepository.getPayWallConfigs(version, skuType, userId, apiSource)
        }
    }
}
