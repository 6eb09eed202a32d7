/*
 * Backs the astrologer home screen and its view-all list: the load methods call repositories in
 * viewModelScope and publish results in separate StateFlows. The home path,
 * loadAstrologersAndExperiments, fetches the filtered astrologer list and the home detail config
 * at the same time. updateGroups, buildBannerPositions and insertBanners then merge them into one
 * list of group cards, with banner cards at the configured positions. The view-all path keeps one
 * cancellable job and remembers its last query, so loadAstrologers can rerun it from another page.
 * SharedPreferences supplies the week-phase flag and the user id, and stores the insights SKU
 * type.
 */
package com.calritro.presentation.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.teldetra.model.Teldetra
import app.teldetra.model.AstrologersHomeList
import app.home.model.Banner
import app.home.model.BannerWithIndex
import app.home.model.Group
import app.home.model.GroupWithAstrologers
import app.home.model.UserExperimentDomainModel
import app.home.model.ViewAllTeldetraData
import app.home.model.ViewAllSortFilterConfig
import com.google.gson.Gson
import com.calritro.data.repository.TeldetraHomeListRepository
import com.calritro.featureinsights.data.repository.PayWallRepository
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekResponseDto
import com.calritro.featuremoonphase.data.repository.MoonPhaseRepository
import com.calritro.utils.AppConstants
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiResult
import com.calritro.data.model.UserBioDetailsModel
import com.calritro.data.model.UserWalletBalanceDTO

/**
 * Hilt supplies the three repositories and the SharedPreferences instance; every coroutine here
 * runs in viewModelScope, so pending work stops when the ViewModel is cleared.
 */
@HiltViewModel
class AstrologersHomeListViewModel @Inject constructor(
    private val repository: TeldetraHomeListRepository,
    private val payWallRepository: PayWallRepository,
    private val sharesPref : SharedPreferences,
    private val moonPhaseRepository: MoonPhaseRepository
) : ViewModel() {

    /**
     * Each ApiResult flow starts as Loading, so a screen that collects before its first fetch sees
     * a loading state; only this class writes the private mutable side.
     */
    private val _astrologers = MutableStateFlow<ApiResult<AstrologersHomeList>>(ApiResult.Loading())
    val astrologers: StateFlow<ApiResult<AstrologersHomeList>> = _astrologers
    private val _experiments = MutableStateFlow<ApiResult<UserExperimentDomainModel>>(ApiResult.Loading())
    val experiments: StateFlow<ApiResult<UserExperimentDomainModel>> = _experiments
    private val _viewAllAstrologers = MutableStateFlow<ApiResult<ViewAllTeldetraData>>(ApiResult.Loading())
    val viewAllAstrologers: StateFlow<ApiResult<ViewAllTeldetraData>> = _viewAllAstrologers
    private val _searchResult = MutableStateFlow<ApiResult<UserWalletBalanceDTO>>(ApiResult.Loading())
    val searchResult: StateFlow<ApiResult<UserWalletBalanceDTO>> = _searchResult
    private val _homeBanners = MutableStateFlow<ApiResult<UserBioDetailsModel>>(ApiResult.Loading())
    val homeBanners: StateFlow<ApiResult<UserBioDetailsModel>> = _homeBanners
    private val _groups = MutableStateFlow<ApiResult<List<GroupWithAstrologers>>>(ApiResult.Loading())
    val groups: StateFlow<ApiResult<List<GroupWithAstrologers>>> = _groups
    /**
     * payWall is typed Any and receives whatever getPayWallConfigs returns, after a Loading
     * placeholder.
     */
    private val _payWall = MutableStateFlow<Any>(ApiResult.Loading<Nothing>())
    val payWall: StateFlow<Any> = _payWall

    /**
     * Both week-phase flows stay null until loadWeekPhase gets a Success with a non-null body;
     * later failures leave the last values in place.
     */
    private val _weekPhase = MutableStateFlow<MoonPhaseWeekResponseDto?>(null)
    val weekPhase: StateFlow<MoonPhaseWeekResponseDto?> = _weekPhase

    private val _weekPhaseJson = MutableStateFlow<String?>(null)
    val weekPhaseJson: StateFlow<String?> = _weekPhaseJson


    /**
     * Only loadTeldetraPage sets or cancels this job.
     */
    private var astrologersJob: Job? = null

    /**
     * Walks result slots from 0, putting a banner card in each slot that has a banner index and
     * the next group in every other slot, so banner indexes count positions in the merged list,
     * not in groups. Example: groups A, B, C with banners at 1 and 3 give A, banner, B, banner, C.
     * After the groups run out the loop continues only while the next slot has a banner, so groups
     * A, B with banners at 2 and 7 give A, B, banner, and the banner at 7 is dropped.
     */
    private fun insertBanners(
        groups: List<GroupWithAstrologers>, times: List<BannerWithIndex>
    ): List<GroupWithAstrologers> {
        val result = mutableListOf<GroupWithAstrologers>()

        // associateBy keeps the last entry for a repeated index, so when two banners share a slot
        // only the later one in times is shown; indexes are narrowed to Int, and negative ones
        // never match a slot.
        val bannerByIndex = times.associateBy { it.index.toInt() }

        var teldetraIndex = 0 // pointer into groups list
        var currentIndex = 0 // current index in result

        while (teldetraIndex < groups.size || bannerByIndex.containsKey(currentIndex)) {
            // A banner card is a GroupWithAstrologers with id -1, its slot number as order, empty
            // texts and astrologers, and hasBanner true, which is how updateGroups later tells
            // banners from groups.
            if (bannerByIndex.containsKey(currentIndex)) {
                // Insert banner
                result.add(
                    GroupWithAstrologers(
                        -1L,currentIndex.toLong(),"","","",null,
                        emptyList(),
                        true,
                        bannerByIndex[currentIndex]?.banner,

                    )
                )
            } else {
                // Insert group card
                if (teldetraIndex < groups.size) {
                    // Group cards are copied with hasBanner false and banner null, so any banner
                    // data they arrived with is cleared.
                    result.add(groups[teldetraIndex].copy(hasBanner = false,
                        banner = null))
                    teldetraIndex++
                } else {
                    break
                }
            }
            // The slot counter advances for both kinds of card, which is what lets a banner index
            // name a final position.
            currentIndex++
        }

        return result
    }

    /**
     * Pairs each position in spell, tarot and weekly with a banner of the matching bannerType,
     * compared ignoring case, where weekly uses "horoscope", cycling through that type's banners.
     * Example: spell positions 2, 5, 8 with spell banners S1, S2 give (S1, 2), (S2, 5), (S1, 8). A
     * type with no banners has its positions skipped.
     */
    private fun buildBannerPositions(
        banners: List<Banner>, spell: List<Long>, tarot: List<Long>, weekly: List<Long>
    ): List<BannerWithIndex> {
        val spellBanners = banners.filter { it.bannerType.equals("spell", ignoreCase = true) }
        val tarotBanners = banners.filter { it.bannerType.equals("tarot", ignoreCase = true) }
        val weeklyBanners = banners.filter { it.bannerType.equals("horoscope", ignoreCase = true) }

        // Entries are appended spell, then tarot, then weekly; the stable sort below keeps that
        // order for equal indexes, so insertBanners, which keeps the last per index, shows weekly
        // over tarot over spell in a shared slot.
        val bannerWithTimes = mutableListOf<BannerWithIndex>()

        // Add spell positions
        if (spellBanners.isNotEmpty()) {
            // The index modulo a non-zero size always lands in range, so getOrNull here never
            // yields null.
            spell.forEachIndexed { index, time ->
                spellBanners.getOrNull(index % spellBanners.size)?.let {
                    bannerWithTimes.add(BannerWithIndex(it, time))
                }
            }
        }

        // Add tarot positions
        if (tarotBanners.isNotEmpty()) {
            tarot.forEachIndexed { index, time ->
                tarotBanners.getOrNull(index % tarotBanners.size)?.let {
                    bannerWithTimes.add(BannerWithIndex(it, time))
                }
            }
        }

        // Add weekly horoscope positions
        if (weeklyBanners.isNotEmpty()) {
            weekly.forEachIndexed { index, time ->
                weeklyBanners.getOrNull(index % weeklyBanners.size)?.let {
                    bannerWithTimes.add(BannerWithIndex(it, time))
                }
            }
        }

        // Sort by position
        return bannerWithTimes.sortedWith(TeldetraTimeComparator())
    }

    /**
     * Publishes the merged home card list to groups; if either groups or astrologers is empty it
     * publishes an empty Success rather than banners alone. horoscopeShow receives orderCount from
     * the caller: when it is 0, horoscope banner cards are removed after insertion, so the cards
     * after them move up a slot and the other banners are not re-placed.
     */
    private fun updateGroups(
        groups: List<Group>,
        astrologers: List<Teldetra>,
        banners: List<Banner>,
        spell: List<Long>,
        tarot: List<Long>,
        weekly: List<Long>,
        horoscopeShow: Int,
    ) {
        if (groups.isNotEmpty() && astrologers.isNotEmpty()) {
            // An teldetra joins every group whose id, taken as Int, is in its preference ids, so
            // it can appear in several groups. Groups are sorted by order before merging, so
            // banner positions count against that order.
            val list = groups.map { group ->
                val myAstrologers = astrologers.filter { teldetra ->
                    teldetra.preferences.groupId.contains(group.id.toInt())
                }
                // A group with no matching astrologers is still kept, with an empty list.
                GroupWithAstrologers(
                    group.id,
                    group.order,
                    group.title,
                    group.icon,
                    group.subtitle,
                    group.sectionConfig,
                    myAstrologers,
                    false,
                    null,
                    )
            }.sortedWith(
                TeldetraOrderComparator()
            )
            val customList = buildBannerPositions(banners, spell, tarot, weekly)
            val card = insertBanners(list, customList)
                .let {
                    // The filter runs on the merged list; group cards have hasBanner false, so
                    // they always pass.
                    if (horoscopeShow == 0) {
                        it.filter {
                            !(it.hasBanner && it.banner?.bannerType.equals(
                                "horoscope", ignoreCase = true
                            ))
                        }
                    } else {
                        it
                    }
                }

            _groups.value = ApiResult.Success(card)
        } else {
            _groups.value = ApiResult.Success(emptyList())
        }
    }

    /** Puts the home lists back to Loading, so a fresh (non-forced) fetch starts from empty. */
    fun resetLists() {
        // Only these three flows are reset; the view-all, search, banner, paywall and week-phase
        // flows keep their last values.
        _astrologers.value = ApiResult.Loading()
        _experiments.value = ApiResult.Loading()
        _groups.value = ApiResult.Loading()
    }

    /**
     * Fetches one page through fetchTeldetraList and publishes the repository result unchanged.
     * With swipeRefresh true the Loading step is skipped, so the current result stays visible
     * until the new one replaces it.
     */
    fun searchAstrologers(
        userId: Long, pageSize : String, pageNo : String, swipeRefresh : Boolean
    ) {
        viewModelScope.launch {
            if(!swipeRefresh) {
                _searchResult.value = ApiResult.Loading()
            }
            val result = repository.fetchTeldetraList(
                userId, pageSize, pageNo
            )
            _searchResult.value = result
        }
    }

    /**
     * Loads one day of moon-phase data (dayRange 1) for the stored user and publishes both the raw
     * JSON string and its Gson-parsed DTO.
     */
    fun loadWeekPhase() {
        // Requires the preference flag and a stored user id
        if (!sharesPref.getBoolean(AppConstants.WEEK_PHASE_ENABLED, false)) {
            return
        }

        // -1 is the default returned when no id is stored, and it ends the load before any
        // request.
        val userId = sharesPref.getLong("id", -1L)
        if (userId == -1L) {
            return
        }

        viewModelScope.launch {
            val request = MoonPhaseWeekRequest(
                userId = userId.toString(),
                dayRange = 1
            )
            when (val result = moonPhaseRepository.fetchWeekPhases(request)) {
                is ApiResult.Success -> {
                    val rawJson = result.data
                    if (rawJson != null) {
                        // The raw string is set first, then the parsed DTO; a null body changes
                        // neither.
                        _weekPhaseJson.value = rawJson
                        val parsed = Gson().fromJson(rawJson, MoonPhaseWeekResponseDto::class.java)
                        _weekPhase.value = parsed
                    }
                }
                else -> {
                    // Errors are ignored
                }
            }
        }
    }

    /**
     * Runs the filtered astrologer query and the home detail fetch in parallel, publishes both
     * results, then builds groups from them. All filter parameters go to submitHomeFilter, and
     * userId also goes with frontendFlow to fetchHomeTeldetraDetail. With swipeRefresh true the
     * Loading reset is skipped, so existing lists stay on screen during the refresh.
     */
    fun loadAstrologersAndExperiments(
        page: Int,
        pageSize: Int,
        consultantTypeId: Long,
        timezone: String,
        userId: Long,
        sortBy: Int,
        fromAge: Int,
        version: String,
        serviceId: Long,
        isDesc: Boolean,
        sortByExperience: Boolean,
        sortByPrice: Boolean,
        languageId: Long,
        sortByRating: Boolean,
        hardwareId: String,
        countryCode: String,
        sortByOrder: Boolean,
        isOfferV3: Boolean,
        isPoTeldetra: Boolean,
        categoryId: String,
        groupId: Int?,
        swipeRefresh: Boolean,
        frontendFlow: String,
    ) {
        viewModelScope.launch {
            if(!swipeRefresh) {
                _astrologers.value = ApiResult.Loading()
                _experiments.value = ApiResult.Loading()
            }

            // Launch both calls concurrently
            val astrologersDeferred = async {
                repository.submitHomeFilter(
                    page,
                    pageSize,
                    consultantTypeId,
                    timezone,
                    userId,
                    sortBy,
                    fromAge,
                    version,
                    serviceId,
                    isDesc,
                    sortByExperience,
                    sortByPrice,
                    languageId,
                    sortByRating,
                    hardwareId,
                    countryCode,
                    sortByOrder,
                    isOfferV3,
                    isPoTeldetra,
                    categoryId,
                    groupId
                )
            }

            // Both async children start before either await, so the two requests overlap and the
            // awaits below wait only as long as the slower one.
            val experimentsDeferred = async {
                repository.fetchHomeTeldetraDetail(
                    userId,
                    frontendFlow
                )
            }

            // Await results
            val astrologersResult = astrologersDeferred.await()
            val experimentsResult = experimentsDeferred.await()

            // Update state flows
            _astrologers.value = astrologersResult
            // Both flows are updated before groups, so observers see the raw results even when
            // groups ends up as Failure.
            _experiments.value = experimentsResult
            withContext(Dispatchers.IO) {
                // The insights SKU type from the detail config is saved on the IO dispatcher; when
                // the result has no data or no skuType, putString with null removes the key.
                sharesPref.edit().apply {
                    putString(
                        "skuTypeInsights", experimentsResult.data?.dailyInsightsConfig?.skuType
                    )
                }.apply()
            }

            // Update groups if both are successful
            if (astrologersResult is ApiResult.Success && experimentsResult is ApiResult.Success) {
                // Null data or missing grouping-banner fields fall back to empty lists; with no
                // groups or no astrologers, updateGroups publishes an empty list.
                val astrologers = astrologersResult.data?.astrologers ?: emptyList()
                val groups = experimentsResult.data?.lumusGroupingBanner?.groups ?: emptyList()
                val banners = experimentsResult.data?.lumusGroupingBanner?.banners ?: emptyList()
                val spell = experimentsResult.data?.lumusGroupingBanner?.spellPosition ?: emptyList()
                val tarot = experimentsResult.data?.lumusGroupingBanner?.tarotPosition ?: emptyList()
                val weekly = experimentsResult.data?.lumusGroupingBanner?.horoscopePosition ?: emptyList()

                updateGroups(
                    groups, astrologers, banners, spell, tarot, weekly, experimentsResult.data?.orderCount ?: 0
                )

            } else if (astrologersResult is ApiResult.Failure || experimentsResult is ApiResult.Failure) {
                // When both calls fail the message names both without any server text; otherwise
                // it includes the failing call's message.
                val error = when {
                    astrologersResult is ApiResult.Failure && experimentsResult is ApiResult.Failure -> {
                        "Failed to load astrologers and experiments"
                    }
                    astrologersResult is ApiResult.Failure -> "Failed to load astrologers: ${astrologersResult.message}"
                    else -> "Failed to load experiments: ${(experimentsResult as ApiResult.Failure).message}"
                }
                _groups.value = ApiResult.Failure(error)
            } else {
                // Handle loading state
                _groups.value = ApiResult.Loading()
            }
        }
    }

    /**
     * Loads one page of the view-all list together with its sort and filter config, and publishes
     * them as one ViewAllTeldetraData. Unlike the home load, it always resets to Loading first and
     * has no swipeRefresh flag.
     */
    fun loadTeldetraPage(
        page: Int,
        pageSize: Int,
        consultantTypeId: Long,
        timezone: String,
        userId: Long,
        sortBy: Int,
        fromAge: Int,
        version: String,
        serviceId: Long,
        isDesc: Boolean,
        sortByExperience: Boolean,
        sortByPrice: Boolean,
        languageId: Long,
        sortByRating: Boolean,
        hardwareId: String,
        countryCode: String,
        sortByOrder: Boolean,
        isOfferV3: Boolean,
        isPoTeldetra: Boolean,
        categoryId: String,
        groupId: Int?
    ) {
        // Every parameter except page is captured so loadAstrologers can repeat this exact query
        // from another page; each call replaces the previous capture.
        lastPageRequest = { from ->
            loadTeldetraPage(from, pageSize, consultantTypeId, timezone, userId, sortBy, fromAge, version, serviceId, isDesc,
                sortByExperience, sortByPrice, languageId, sortByRating, hardwareId, countryCode, sortByOrder, isOfferV3,
                isPoTeldetra, categoryId, groupId)
        }
        // Cancel any existing astrologers fetching job
        astrologersJob?.cancel()

        // Start new astrologers fetching job
        astrologersJob = viewModelScope.launch {
            // Because the previous job was cancelled above, an older, slower page cannot overwrite
            // viewAllAstrologers after this point; only the next call's cancel stops this one.
            _viewAllAstrologers.value = ApiResult.Loading()
            val astrologersDeferred = async {
                repository.submitHomeFilter(
                    page,
                    pageSize,
                    consultantTypeId,
                    timezone,
                    userId,
                    sortBy,
                    fromAge,
                    version,
                    serviceId,
                    isDesc,
                    sortByExperience,
                    sortByPrice,
                    languageId,
                    sortByRating,
                    hardwareId,
                    countryCode,
                    sortByOrder,
                    isOfferV3,
                    isPoTeldetra,
                    categoryId,
                    groupId
                )
            }
            // The sort and filter config is requested with the LUMUS_VIEW_ALL_SORT_FILTER key
            // alongside the list query.
            val sortFilterDeferred = async {
                repository.saveHomeList(listOf("LUMUS_VIEW_ALL_SORT_FILTER"))
            }
            val astrologersResult = astrologersDeferred.await()
            val sortFilterResult = sortFilterDeferred.await()
            // Any non-Success config result, or a Success with null data, falls back to an empty
            // config with the flag false, so a config problem never fails the page.
            val sortFilter = (sortFilterResult as? ApiResult.Success)?.data
                ?: ViewAllSortFilterConfig(emptyList(), false)
            // A Success with null data becomes Failure "Response body is null"; a Failure without
            // a message gets a default text.
            _viewAllAstrologers.value = when (astrologersResult) {
                is ApiResult.Success -> {
                    astrologersResult.data?.let {
                        ApiResult.Success(ViewAllTeldetraData(it, sortFilter))
                    } ?: ApiResult.Failure("Response body is null")
                }
                is ApiResult.Failure -> {
                    ApiResult.Failure(astrologersResult.message ?: "Failed to load astrologers")
                }
                is ApiResult.Loading -> ApiResult.Loading()
            }
        }
    }

    /** The last view-all page request, to load it again from another page. */
    private var lastPageRequest: ((Int) -> Unit)? = null

    /** Loads the last requested view-all list again from the given page; nothing before a first request. */
    fun loadAstrologers(page: Int) {
        // The stored lambda re-enters loadTeldetraPage, which cancels any page still loading and
        // stores a new lambda with the same query.
        lastPageRequest?.invoke(page)
    }

    /**
     * Fetch paywall configurations
     */
    fun fetchPayWallConfigs(
        teldetraId: Long,
        subscriptionType: Int,
        skuType: String,
        apiSource: String
    ) {
        // teldetraId is this method's first parameter but the third argument to getPayWallConfigs;
        // payWall receives the result as returned.
        viewModelScope.launch {
            _payWall.value = ApiResult.Loading<Nothing>()
            val result = payWallRepository.getPayWallConfigs(
                subscriptionType,
                skuType,
                teldetraId,
                apiSource
            )
            _payWall.value = result
        }
    }

    fun loadHomeBanners(teldetraId: Long, subscriptionType: Int) {
        // Sets homeBanners to Loading on every call, then to the repository result unchanged.
        viewModelScope.launch {
            _homeBanners.value = ApiResult.Loading()
            val result = repository.fetchHomeBanners(teldetraId, subscriptionType)
            _homeBanners.value = result
        }
    }
}
