/*
 * Holds the state of a profile screen as StateFlows of ApiResult. Most methods launch a coroutine
 * in viewModelScope, set their flow to Loading, and then publish whatever the repository returns.
 * Two suspend methods instead call ApiClient.mainService on Dispatchers.IO and return a
 * Result<String> without touching any flow. Reviews are paged: loadTeldetraList adds each page to
 * reviewsList and keeps currentPage, hasMoreData and isLoading, and it stores its arguments so
 * loadNextPage can repeat them. removeReview edits that same list, and loadPricing also caches the
 * loaded record in teldetra and may publish a call target.
 */
package com.calritro.presentation.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.teldetra.model.TeldetraData
import app.teldetra.model.TeldetraNameAndId
import app.teldetra.model.TeldetraProfile
import app.teldetra.model.TeldetraReviewsResponse
import app.teldetra.model.TeldetraReview
import app.teldetra.model.TeldetraBioResponse
import app.teldetra.model.TeldetraGift
import app.teldetra.model.TeldetraImagesResponse
import com.calritro.data.model.CheckBlockedOrNotChatDTO
import com.calritro.data.model.PaidUserCheckResponse
import com.calritro.data.model.UserWalletBalanceDTO
import app.network2.ApiClient
import network.ApiResult
import com.calritro.data.repository.TeldetraProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt creates this with the injected repository and SharedPreferences, and the instance lives as
 * long as its ViewModel scope.
 */
@HiltViewModel
class TeldetraProfileViewModel @Inject constructor(
    private val repository: TeldetraProfileRepository,
    sharesPref: SharedPreferences
) : ViewModel() {

    private val sharedPrefs: SharedPreferences = sharesPref


    /**
     * Every ApiResult flow starts as Loading, so a collector sees Loading even before any request
     * has been made.
     */
    private val _teldetraDataFlow = MutableStateFlow<ApiResult<TeldetraProfile>>(ApiResult.Loading())
    val teldetraDataFlow: StateFlow<ApiResult<TeldetraProfile>> = _teldetraDataFlow

    /**
     * Starts as a default TeldetraNameAndId. Only loadPricing changes it, through copy, so fields
     * other than id and name keep their values.
     */
    private val _startCallNowFlow = MutableStateFlow(TeldetraNameAndId())
    val startCallNowFlow: StateFlow<TeldetraNameAndId> = _startCallNowFlow

    private val _availableCallsFlow = MutableStateFlow<ApiResult<TeldetraImagesResponse>>(ApiResult.Loading())
    val availableCallsFlow: StateFlow<ApiResult<TeldetraImagesResponse>> = _availableCallsFlow

    private val _updatePricingFlow = MutableStateFlow<ApiResult<UserWalletBalanceDTO>>(ApiResult.Loading())
    val updatePricingFlow: StateFlow<ApiResult<UserWalletBalanceDTO>> = _updatePricingFlow

    private val _updateAvailableFlow = MutableStateFlow<ApiResult<TeldetraReviewsResponse>>(ApiResult.Loading())
    val updateAvailableFlow: StateFlow<ApiResult<TeldetraReviewsResponse>> = _updateAvailableFlow

    private val _reviewsPageFlow = MutableStateFlow<ApiResult<TeldetraReviewsResponse>>(ApiResult.Loading())
    val reviewsPageFlow: StateFlow<ApiResult<TeldetraReviewsResponse>> = _reviewsPageFlow

    private val _apiResult = MutableStateFlow<ApiResult<TeldetraBioResponse>>(ApiResult.Loading())
    val apiResult: StateFlow<ApiResult<TeldetraBioResponse>> = _apiResult

    private val _loadEventDetail = MutableStateFlow<ApiResult<TeldetraGift>>(ApiResult.Loading())
    val loadEventDetail: StateFlow<ApiResult<TeldetraGift>> = _loadEventDetail

    private val _blockAndReportFlow = MutableStateFlow<ApiResult<PaidUserCheckResponse>>(ApiResult.Loading())
    val blockAndReportFlow: StateFlow<ApiResult<PaidUserCheckResponse>> = _blockAndReportFlow

    private val _reportTeldetra = MutableStateFlow<ApiResult<CheckBlockedOrNotChatDTO>>(ApiResult.Loading())
    val reportTeldetra: StateFlow<ApiResult<CheckBlockedOrNotChatDTO>> = _reportTeldetra


    /**
     * Written only by loadPricing, on a Success that carries non-null data. Outside code can read
     * it but not set it.
     */
    var teldetra: TeldetraData? = null
        private set


    /**
     * Zero-based number of the next page to request, sent as a string. It goes up only after a
     * page is published, so it is 1 once the first page has loaded.
     */
    private var currentPage = 0
    /**
     * Only loadNextPage uses this value. loadTeldetraList has its own pageSize parameter, which
     * hides this field inside that method.
     */
    private val pageSize = 20
    /**
     * Stops page loads from overlapping. It is set inside the launched coroutine and cleared after
     * the result has been handled.
     */
    private var isLoading = false
    private var hasMoreData = true
    /**
     * Holds the reviews of every loaded page, in order. Flows receive snapshots made with toList,
     * so later changes to this list do not alter lists already published.
     */
    private val reviewsList = mutableListOf<TeldetraReview>()
    /**
     * The last* fields keep the arguments of the latest loadTeldetraList call for loadNextPage.
     * Until that first call they hold 0, "", 0 and true.
     */
    private var lastConsultantId: Long = 0
    private var lastServiceId = ""
    private var lastUserId: Long = 0
    private var lastMostHelpful = true

    /**
     * Publishes the result of repository.fetchProfileReviews into loadEventDetail, passing all
     * four arguments through unchanged.
     */
    fun loadEventDetail(userId: Long, appId: Int, businessId: Int, eventId: String) {
        viewModelScope.launch {
            _loadEventDetail.value = ApiResult.Loading()
            val response = repository.fetchProfileReviews(userId, appId, businessId, eventId)
            _loadEventDetail.value = response
        }
    }


    /**
     * Publishes the result of repository.fetchProfileSchedule into availableCallsFlow. pageNo is
     * passed through as a string, as given.
     */
    fun loadReviews(
        consultantId: Long,
        pageSize: Int,
        pageNo: String,
        appId: Int,
        businessId: Int
    ) {
        viewModelScope.launch {
            _availableCallsFlow.value = ApiResult.Loading()
            val response = repository.fetchProfileSchedule(consultantId, pageSize, pageNo, appId, businessId)
            _availableCallsFlow.value = response
        }
    }

    /**
     * Sends every argument to repository.updateProfile and publishes the result into
     * teldetraDataFlow. slug defaults to null, and in that case no call target is published.
     */
    fun loadPricing(
        consultantId: Long,
        languageId: Long,
        userId: Long,
        timezone: String,
        isDPMOList: Boolean,
        hardwareId: String,
        appVersionUser: String,
        serviceId: String,
        businessId: Int,
        appId: Int,
        isOfferV3: Boolean,
        slug: String? = null
    ) {
        viewModelScope.launch {
            _teldetraDataFlow.value = ApiResult.Loading()
            val response = repository.updateProfile(
                consultantId,
                languageId,
                userId,
                timezone,
                isDPMOList,
                hardwareId,
                appVersionUser,
                serviceId,
                businessId,
                appId,
                isOfferV3,
                slug
            )
            _teldetraDataFlow.value = response



            // Reads back the value it has just set, so only a Success result leads to caching or
            // to a call target.
            when (val result = _teldetraDataFlow.value) {

                is ApiResult.Success -> {

                    // The stored teldetra is replaced only by a non-null result, so an empty
                    // response keeps the previous one.
                    val teldetraData = result.data?.data
                    if (teldetraData != null) {
                        this@TeldetraProfileViewModel.teldetra = teldetraData
                    }

                    // The call target is published only when slug is given. A missing name
                    // becomes "" and a missing id becomes -1.
                    if(!slug.isNullOrEmpty()) {
                        val name = result.data?.data?.name ?: ""
                        val id = result.data?.data?.id ?: -1L
                        _startCallNowFlow.value = _startCallNowFlow.value.copy(
                            id = id,
                            name = name
                        )
                    }

                }
                is ApiResult.Failure, is ApiResult.Loading -> {}
            }
        }
    }


    /**
     * Fetches a single page into updateAvailableFlow without keeping it. loadTeldetraList calls
     * the same repository method but adds its pages together.
     */
    fun fetchCallStatus(
        consultantId: Long,
        pageSize: Int,
        pageNo: String,
        serviceId: String,
        mostHelpful: Boolean,
        userId: Long
    ) {
        viewModelScope.launch {
            _updateAvailableFlow.value = ApiResult.Loading()
            val result = repository.updateProfileAvailability(
                consultantId,
                pageSize,
                pageNo,
                serviceId,
                mostHelpful,
                userId
            )
            _updateAvailableFlow.value = result
        }
    }

    fun loadTeldetraList(
        consultantId: Long,
        pageSize: Int,
        serviceId: String,
        mostHelpful: Boolean,
        userId: Long,
        refresh: Boolean
    ) {
        // While a page is loading, any call returns here, a refresh included, and the last* fields
        // stay as they were.
        if (isLoading) return

        this.lastServiceId = serviceId
        this.lastConsultantId = consultantId
        this.lastMostHelpful = mostHelpful
        this.lastUserId = userId
        // A refresh resets paging before the hasMoreData check, so it goes ahead even after the
        // last page was reached.
        if (refresh) {
            currentPage = 0
            hasMoreData = true
            reviewsList.clear()
        }

        if (!hasMoreData && !refresh) return

        viewModelScope.launch {
            isLoading = true
            // Loading is shown only for the first page, so the reviews already shown stay visible
            // while later pages load.
            if (currentPage == 0) {
                _reviewsPageFlow.value = ApiResult.Loading()
            }

            val result = repository.updateProfileAvailability(
                consultantId,
                pageSize,
                currentPage.toString(),
                serviceId,
                mostHelpful,
                userId
            )

            when (result) {
                is ApiResult.Success -> {
                    val newReviews = result.data?.reviews ?: emptyList()

                    // On a refresh the list is cleared again just before adding, so the published
                    // list holds only this response's reviews.
                    if (refresh) {
                        reviewsList.clear()
                    }

                    reviewsList.addAll(newReviews)

                    // With pageSize 20, a page of 20 reviews keeps hasMoreData true, while a page
                    // of 7 or 0 sets it to false.
                    hasMoreData = newReviews.size >= pageSize

                    // The response is kept but its reviews are replaced by the full list: after
                    // pages of 20 and 7 it carries 27 reviews. If data is null, a Failure is
                    // published and currentPage stays the same, so the next call asks for the same
                    // page.
                    val response = result.data?.copy(reviews = reviewsList.toList())
                    if (response != null) {
                        _reviewsPageFlow.value = ApiResult.Success(response)
                        currentPage++
                    } else {
                        _reviewsPageFlow.value = ApiResult.Failure("No data received")
                    }
                }
                is ApiResult.Failure -> {
                    // A failure on a later page is not published. The shown list stays as it is
                    // and currentPage is unchanged, so loadNextPage retries that page.
                    if (currentPage == 0) {
                        _reviewsPageFlow.value = result
                    }
                }
                is ApiResult.Loading -> {}
            }

            // Cleared after every branch, so the next page can be requested.
            isLoading = false
        }
    }


    /**
     * Publishes the result of repository.updateProfileName into updatePricingFlow. pageSize and
     * pageNo are passed as strings.
     */
    fun fetchReviewPage(userId: Long, pageSize: String, pageNo: String) {
        viewModelScope.launch {
            _updatePricingFlow.value = ApiResult.Loading()
            val response = repository.updateProfileName(userId, pageSize, pageNo)
            _updatePricingFlow.value = response
        }
    }



    /**
     * True only while a page after the first is loading, which tells the first load apart from
     * loading more.
     */
    fun isLoadingMore(): Boolean = isLoading && currentPage > 0

    /**
     * Uses the field pageSize (20) and the parameters stored by the last loadTeldetraList call.
     */
    fun loadNextPage() {
        if (!isLoading && hasMoreData) {
            loadTeldetraList(
                lastConsultantId,
                pageSize,
                lastServiceId,
                lastMostHelpful,
                lastUserId,
                false
            )
        }
    }

    /**
     * Acts only when the reviews flow holds a Success. It removes every review whose id, converted
     * to Long, equals reviewId, and republishes the list even if nothing matched. Pages loaded
     * later are added to the shortened list.
     */
    fun removeReview(reviewId: Long) {
        val currentState = _reviewsPageFlow.value
        if (currentState is ApiResult.Success) {
            reviewsList.removeAll { it.id.toLong() == reviewId }
            val updatedReviews = reviewsList.toList()
            _reviewsPageFlow.value = ApiResult.Success(
                currentState.data!!.copy(reviews = updatedReviews)
            )
        }
    }


    /**
     * Returns "blocked" or "reported" on success, and otherwise a failure with a message. A null
     * userId is sent as 0.
     */
    suspend fun blockOrReportUser(
        userId: Long?,
        reviewId: Long?,
        blockFlag: Boolean
    ): Result<String> {
        // Any exception thrown by the call becomes a failure with a general message that depends
        // only on blockFlag.
        return try {
            if (reviewId == null) {
                return Result.failure(Exception("Invalid user information"))
            }

            val response = withContext(Dispatchers.IO) {
                ApiClient.mainService.blockOrReportUserOrBoth(
                    userId ?: 0L,
                    reviewId ?: 0L,
                    blockFlag
                )
            }

            // Success needs both an HTTP success code and a body whose status is exactly
            // "success". A null body counts as a failure.
            if (response.isSuccessful) {
                val successResponse = response.body()
                if (successResponse?.status == "success") {
                    Result.success(if (blockFlag) "blocked" else "reported")
                } else {
                    Result.failure(Exception("Failed to ${if (blockFlag) "block" else "report"} review"))
                }
            } else {
                // For example, an HTTP 500 reply gives the message "Network error: 500".
                Result.failure(Exception("Network error: ${response.code()}"))
            }

        } catch (e: Exception) {
            val errorMessage = "Error ${if (blockFlag) "blocking" else "reporting"} review"
            Result.failure(Exception("An error occurred while ${if (blockFlag) "blocking" else "reporting"}"))
        }
    }

    /**
     * Unlike blockOrReportUser, this treats any HTTP success code as success and does not read the
     * body. Every failure, thrown ones included, carries the same message.
     */
    suspend fun blockPsychic(userId: Long, teldetraId: Long, reviewId: Long, token: String, blockBy: Boolean, category: String, status: Int, score: Int): Result<String> {

        return try {
            val response = withContext(Dispatchers.IO) {
                ApiClient.mainService.blockUnBlockTeldetra(
                    userId,
                    teldetraId,
                    reviewId,
                    token,
                    blockBy,
                    category,
                    status,
                    score
                )
            }

            if (response.isSuccessful) {
                Result.success("success")
            } else {
                Result.failure(Exception("Failed to block psychic"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("Failed to block psychic"))
        }
    }

    /**
     * Uses the same condition as the guard in loadNextPage, so when this is false, loadNextPage
     * does nothing.
     */
    fun canLoadMore(): Boolean = hasMoreData && !isLoading

    /**
     * Publishes the result of repository.fetchProfileSlots into reportTeldetra, after first
     * setting the flow to Loading.
     */
    fun reportTeldetra(userId: Long, reviewId: Long, reason: Int, backFromCallState: Int, blockBy: String, appVersion: String) {
        viewModelScope.launch {
            _reportTeldetra.value = ApiResult.Loading()
            _reportTeldetra.value = repository.fetchProfileSlots(
                userId,
                reviewId,
                reason,
                backFromCallState,
                blockBy,
                appVersion
            )
        }
    }


    /**
     * Publishes the result of repository.checkPaidUser into blockAndReportFlow.
     */
    fun checkPaidUser(userId: Long, reviewId: Long) {
        viewModelScope.launch {
            _blockAndReportFlow.value = ApiResult.Loading()
            _blockAndReportFlow.value = repository.checkPaidUser(userId, reviewId)
        }
    }


    /**
     * Publishes the result of repository.fetchProfile into apiResult, after first setting the flow
     * to Loading.
     */
    fun loadBlockStatus(userId: Long, reviewId: Long) {
        viewModelScope.launch {
            _apiResult.value = ApiResult.Loading()
            val result = repository.fetchProfile(userId, reviewId)
            _apiResult.value = result
        }
    }
}
