/*
 * Holds the rituals screen state in three StateFlows: the banner result, the ritual page result,
 * and the product names taken from a successful page. fetchBanner and fetchRituals each start a
 * coroutine in viewModelScope. fetchRituals keeps only its latest call alive through the shared
 * job and waits 300 ms before calling the repository, so quick repeated calls collapse into the
 * last one.
 */
package com.calritro.featureRituals.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calritro.featureRituals.data.repository.RitualsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import network.ApiResult
import app.rituals.RitualPage

@HiltViewModel
class RitualsViewModel @Inject constructor(
    private val repository: RitualsRepository
) : ViewModel() {

    /**
     * Holds only the latest fetchRituals coroutine, which a later call or onCleared cancels.
     * Banner coroutines are not tracked here.
     */
    private var job: Job? = null

    private val _banner =
        MutableStateFlow<ApiResult<Any>>(ApiResult.Loading())

    val banner: StateFlow<ApiResult<Any>> = _banner

    private val _rituals =
        MutableStateFlow<ApiResult<RitualPage>>(ApiResult.Loading())

    val rituals: StateFlow<ApiResult<RitualPage>> = _rituals

    private val _productList =
        MutableStateFlow<List<String>>(emptyList())

    val productList: StateFlow<List<String>> = _productList

    /**
     * Map raw domain content → UI names
     */
    private fun mapProducts(
        page: RitualPage?
    ): List<String> {
        // A null page gives an empty list. A name may be an empty string, because the mapper turns
        // a missing name into "".
        return page?.content?.map { it.name } ?: emptyList()
    }

    /**
     * Banner API
     */
    fun fetchBanner(bannerType: String) {
        // Banner calls are never cancelled, so when calls overlap, the one that finishes last sets
        // the value.
        viewModelScope.launch {
            _banner.value = ApiResult.Loading()
            _banner.value = repository.getRitualsBanner(bannerType)
        }
    }

    /**
     * Rituals API with cancellation + debounce
     */
    fun fetchRituals(
        appId: Int,
        languageId: Long,
        pageNo: Int,
        pageSize: Int,
        timezone: String,
        userId: Long,
        productTypeId: Long?,
        productTagId: Long?,
        query: String?
    ) {

        // cancel previous request
        job?.cancel()

        job = viewModelScope.launch {

            // A cancel during this wait means the repository is never called. For example, three
            // calls within 300 ms send only the third request.
            delay(300)

            // Loading is set after the delay, so a call cancelled while waiting leaves the
            // previous result on screen.
            _rituals.value = ApiResult.Loading()

            val result = repository.getRitualsData(
                appId,
                languageId,
                pageNo,
                pageSize,
                timezone,
                userId,
                productTypeId,
                productTagId,
                query
            )

            _rituals.value = result

            // The Loading branch changes nothing, so the previous name list stays in place.
            when (result) {

                is ApiResult.Success -> {

                    _productList.value =
                        mapProducts(result.data)
                }

                is ApiResult.Failure -> {

                    // On failure the old names are cleared, while rituals holds the Failure.
                    _productList.value = emptyList()
                }

                is ApiResult.Loading -> Unit
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
