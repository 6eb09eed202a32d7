/*
 * Drives the daily reward screen: it loads the reward config from the repository into a
 * `StateFlow` and turns UI intents into one-off effects sent on a `SharedFlow`. A config result,
 * whether from the first load or from the reload after a claim, goes through applyConfig, which
 * copies it into state. The view analytics event needs both the user id from `ScreenViewed` and
 * the serialized config, which can arrive in either order, so whichever path sees both first sends
 * it once. A claim posts the redemption, reloads the status on success, then patches the wallet
 * balance and bumps the coin animation counter.
 */
package com.calritro.featureDralaVio.presentation.viewmodel

import analytics3.AnalyticsEvents
import analytics3.AnalyticsEvents2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deals.DayUiModel
import app.deals.DealStatus
import app.deals.RewardConfigDomain
import app.deals.RewardRedeemDomain
import com.google.gson.Gson
import com.calritro.featureDralaVio.data.repository.DralaVioRepository
import com.calritro.featureDralaVio.presentation.DralaVioEffect
import com.calritro.featureDralaVio.presentation.DralaVioIntent
import com.calritro.featureDralaVio.presentation.DralaVioState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import network.ApiResult

@HiltViewModel
class DralaVioViewModel @Inject constructor(
    private val repository: DralaVioRepository
) : ViewModel() {

    /**
     * Stays null until the first `ScreenViewed` intent, and is overwritten by each later one.
     */
    private var userId: String? = null
    /**
     * Holds the config JSON only when the config arrived before a user id was known; setUserId
     * reads it later.
     */
    private var pendingMetaData: String? = null
    /**
     * Makes sure the view event is sent at most once for this ViewModel, even though applyConfig
     * runs again after every successful claim.
     */
    private var analyticsLogged = false
    private val mutableState = MutableStateFlow(DralaVioState())
    private val gson = Gson()
    val state: StateFlow<DralaVioState> = mutableState.asStateFlow()

    /**
     * With no replay, effects emitted while nobody collects are dropped; the one-slot buffer lets
     * an emit finish without waiting on a slow collector.
     */
    private val mutableEffects = MutableSharedFlow<DralaVioEffect>(extraBufferCapacity = 1)
    val effects: SharedFlow<DralaVioEffect> = mutableEffects.asSharedFlow()

    /**
     * Loading starts when the ViewModel is created, so the screen shows the loading state before
     * any intent arrives.
     */
    init {
        loadConfig()
    }

    /**
     * The three navigation intents track a click label and then emit their effect from a
     * coroutine, because emit is a suspending call.
     */
    fun onIntent(intent: DralaVioIntent) {
        when (intent) {
            DralaVioIntent.RefreshIntent -> {
                AnalyticsEvents.trackDailyStreakClick("wallet")
                viewModelScope.launch { mutableEffects.emit(DralaVioEffect.OpenWalletEffect) }
            }

            DralaVioIntent.BackPressedIntent -> {
                AnalyticsEvents.trackDailyStreakClick("back")
                viewModelScope.launch { mutableEffects.emit(DralaVioEffect.NavigateBackEffect) }
            }

            DralaVioIntent.WalletClickedIntent -> {
                AnalyticsEvents.trackDailyStreakClick("start_chat")
                viewModelScope.launch { mutableEffects.emit(DralaVioEffect.FinishEffect) }
            }

            is DralaVioIntent.ClaimToday -> claimReward(
                dayNumber = intent.dayNumber,
                redeemId = intent.redeemId
            )

            is DralaVioIntent.ScreenViewed -> setUserId(intent.source)
        }
    }

    /**
     * Covers the case where the config came first. If it did not, pendingMetaData is still null,
     * the method returns early, and applyConfig sends the event later once the config loads.
     */
    private fun setUserId(userId: String) {
        this.userId = userId
        val metaData = pendingMetaData ?: return
        if (!analyticsLogged) {
            analyticsLogged = true
            AnalyticsEvents2.trackDailyStreakView(userId, metaData)
        }
    }

    /**
     * Runs for both the first load and the reload after a claim, and serializes the whole config
     * each time. Only the first result with a known user id is logged.
     */
    private fun applyConfig(config: RewardConfigDomain) {
        val metaData = serializeMetaData(config)
        if (!analyticsLogged && metaData != null) {
            val uid = userId
            if (uid != null) {
                analyticsLogged = true
                AnalyticsEvents2.trackDailyStreakView(uid, metaData)
            } else {
                pendingMetaData = metaData
            }
        }
        // For example, days with dayNumbers "1", "2", "3", where only "2" is flagged isToday, give
        // "2". If no day is flagged, todayDay is empty.
        val todayString = config.days.firstOrNull { it.isToday }?.dayNumber ?: ""
        // This update leaves `error` as it is. loadConfig clears it before each request.
        mutableState.update { current ->
            current.copy(
                isLoading = false,
                days = config.days,
                todayDay = todayString,
                walletBalance = config.walletBalance,
                walletBalanceString = config.walletBalanceString,
                currencySymbol = config.currencySymbol,
                featureName = config.featureName,
                subtitle = config.subtitle,
                earnedString = config.earnedString,
                totalPoolString = config.totalPoolString,
                footerText = config.footerText,
                progressBarTitle = config.progressBarTitle,
                filledPercent = config.filledPercent,
                earnedAmount = config.earnedAmount,
                totalAmount = config.totalAmount
            )
        }
    }

    /**
     * Public so the UI can retry. A `Loading` result leaves isLoading true, because no later
     * branch resets it.
     */
    fun loadConfig() {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true, error = null) }
            when (val result = repository.loadStatus()) {
                is ApiResult.Loading -> Unit // Keep loading state
                is ApiResult.Failure -> mutableState.update {
                    it.copy(isLoading = false, error = result.message)
                }

                is ApiResult.Success -> {
                    val config = result.data
                    // A `Success` that carries no data is shown as an error, not as an empty
                    // screen.
                    if (config != null) {
                        applyConfig(config)
                    } else {
                        mutableState.update {
                            it.copy(isLoading = false, error = "Invalid config response from server.")
                        }
                    }
                }
            }
        }
    }

    private fun claimReward(dayNumber: String, redeemId: Long) {
        // Drops the request while a claim is already in flight. The flag is set inside the
        // coroutine below.
        if (mutableState.value.isClaiming) return

        // The click event is sent only if a card with this redeemId is in the current state.
        val dayCard = mutableState.value.days.find { it.redeemId == redeemId }
        if (dayCard != null) {
            AnalyticsEvents.trackDailyStreakClick(
                action = "claim_reward",
                metaData = buildClaimAnalytics(dayCard)
            )
        }

        viewModelScope.launch {
            mutableState.update { it.copy( isClaiming = true) }

            val claimResult = repository.claimReward(redeemId = redeemId)
            // Any result other than `Success`, such as `Failure` or `Loading`, gives null here and
            // goes to the error branch.
            val claimData = (claimResult as? ApiResult.Success<RewardRedeemDomain?>)?.data

            // A confirmed redemption triggers a fresh status load, so the day statuses and totals
            // reflect the claim.
            if (claimData?.redeemed == true) {
                when (val configResult = repository.loadStatus()) {
                    is ApiResult.Success<RewardConfigDomain?> -> {
                        val config = configResult.data
                        if (config != null) {
                            applyConfig(config)

                            // The claim's string is used only if it is non-blank and differs from
                            // the reloaded one. For example, config "10.00" and claim "15.00" give
                            // "15.00", while a claim of "" or "10.00" keeps "10.00".
                            val balanceFromClaim = claimData.updatedWalletBalanceString
                                ?.takeIf { it.isNotBlank() && it != config.walletBalanceString }
                                ?: config.walletBalanceString

                            // The number follows the same choice as the string: the claim's value
                            // is used only when the claim's string was picked, so both values come
                            // from one source.
                            val finalDoubleBalance = claimData.updatedWalletBalance
                                ?.takeIf { balanceFromClaim != config.walletBalanceString }
                                ?: config.walletBalance

                            mutableState.update { current ->
                                current.copy(
                                    isClaiming = false,
                                    coinAnimationTrigger = current.coinAnimationTrigger + 1,
                                    walletBalanceString = balanceFromClaim,
                                    walletBalance = finalDoubleBalance
                                )
                            }
                        } else {
                            // The claim went through but the refreshed config came back empty, so
                            // the message confirms the claim instead of reporting a failure.
                            mutableState.update { it.copy( isClaiming = false) }
                            mutableEffects.emit(
                                DralaVioEffect.ShowError(
                                    "Reward claimed! Reopen the screen to see your updated balance."
                                )
                            )
                        }
                    }
                    else -> {
                        mutableState.update { it.copy( isClaiming = false) }
                        mutableEffects.emit(
                            DralaVioEffect.ShowError(
                                "Reward claimed! Reopen the screen to see your updated balance."
                            )
                        )
                    }
                }
            } else {
                // Uses the server message for a `Failure`. A `Success` with redeemed false or null
                // data gets the generic text.
                val failMsg = (claimResult as? ApiResult.Failure)?.message
                    ?: "Could not claim reward. Please try again."

                mutableState.update { current ->
                    current.copy(
                        isClaiming = false,
                    )
                }
                mutableEffects.emit(DralaVioEffect.ShowError(failMsg))
            }
        }
    }


    /**
     * The `when` is used as an expression, so the compiler makes it cover every `DealStatus`. A
     * null redeemId is sent as 0.
     */
    private fun buildClaimAnalytics(dayCard: DayUiModel): String? {
        val state = when (dayCard.status) {
            DealStatus.Today -> "CLAIMABLE"
            DealStatus.TodayClaimed, DealStatus.Claimed -> "CLAIMED"
            DealStatus.Expired -> "EXPIRED"
            DealStatus.Upcoming -> "UPCOMING"
        }
        return serializeMetaData(
            mapOf(
                "ctaButton" to mapOf(
                    "claimedText" to dayCard.ctaClaimedText,
                    "redeemId" to (dayCard.redeemId ?: 0L),
                    "label" to dayCard.ctaLabel,
                ),
                "timeLineConfig" to mapOf(
                    "mainText" to dayCard.dayNumber,
                    "dayText" to dayCard.trackerDateLabel,
                ),
                "dayInfo" to mapOf(
                    "dateText" to dayCard.dateLabel,
                    "isToday" to dayCard.isToday,
                    "label" to dayCard.dayLabel,
                ),
                "rewardAmount" to mapOf(
                    "amount" to dayCard.rewardAmount,
                    "amountString" to dayCard.rewardAmountString,
                ),
                "state" to state,
            )
        )
    }

    /**
     * Returns null on any exception, so claim events then carry null metadata and applyConfig
     * skips the view event.
     */
    private fun serializeMetaData(metaData: Any): String? = try {
        gson.toJson(metaData)
    } catch (e: Exception) {
        Logger.d(e, "DralaVio: failed to serialize analytics metaData")
        null
    }
}
