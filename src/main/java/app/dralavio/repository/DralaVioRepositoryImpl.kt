/*
 * Fetches the daily streak reward configuration and submits reward claims through DralaVioService,
 * turning each response into an ApiResult. loadStatus maps the config payload, including each day
 * entry, into domain models with fixed fallbacks for missing fields, and reads the currency symbol
 * from SharedPreferences. claimReward sends a redeem id and reports the redeem outcome. Both calls
 * switch to Dispatchers.IO and convert unsuccessful responses and caught exceptions into Failure
 * results with user-facing messages instead of throwing.
 */
package app.dralavio.repository

import android.content.SharedPreferences
import app.deals.DayUiModel
import app.deals.DealStatus
import app.deals.RewardConfigDomain
import app.deals.RewardRedeemDomain
import com.calritro.featureDralaVio.data.api.DralaVioService
import com.calritro.featureDralaVio.data.model.DayConfigDto
import com.calritro.featureDralaVio.data.repository.DralaVioRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import network.ApiResult
import retrofit2.HttpException

/**
 * Holds no mutable state; sharedPreferences is read only for the currency symbol.
 */
internal class DralaVioRepositoryImpl(
    private val service: DralaVioService,
    private val sharedPreferences: SharedPreferences,
) : DralaVioRepository {

    /**
     * dayNumber and dateLabel both come from timeLineConfig.mainText. redeemId stays null when there is
     * no CTA button.
     */
    private fun DayConfigDto.toDomain(): DayUiModel = DayUiModel(
        dayNumber = timeLineConfig?.mainText ?: "",
        rewardAmount = rewardAmount?.amount?.toInt() ?: 0,
        rewardAmountString = rewardAmount?.amountString ?: "",
        status = state.parseDealStatus(),
        dayLabel = timeLineConfig?.dayText ?: "",
        dateLabel = timeLineConfig?.mainText ?: "",
        trackerLabel = dayInfo?.label ?: "",
        trackerDateLabel = dayInfo?.dateText ?: "",
        redeemId = ctaButton?.redeemId,
        ctaLabel = ctaButton?.label ?: "",
        ctaClaimedText = ctaButton?.claimedText ?: "",
        isToday = dayInfo?.isToday ?: false,
    )

    /**
     * Server states match case-sensitively; "CLAIMABLE" becomes Today, and null or any
     * unrecognised string, such as lowercase "claimed", falls back to Upcoming rather than
     * failing.
     */
    private fun String?.parseDealStatus(): DealStatus = when (this) {
        "CLAIMED"       -> DealStatus.Claimed
        "CLAIMABLE"     -> DealStatus.Today
        "TODAY_CLAIMED" -> DealStatus.TodayClaimed
        "EXPIRED"       -> DealStatus.Expired
        else            -> DealStatus.Upcoming
    }

    override suspend fun claimReward(redeemId: Long): ApiResult<RewardRedeemDomain> = withContext(Dispatchers.IO) {
        try {
            val response = service.redeemReward(id = redeemId)
            if (response.isSuccessful) {
                // A 2xx reply with an empty body cannot be mapped, so it leaves the block early
                // with a Failure.
                val body = response.body() ?: return@withContext ApiResult.Failure("Invalid response from server.")
                val data = body.data
                // Success needs both status "success" and a data block. redeemed defaults to
                // false, so a Success can still carry redeemed=false with a reason.
                if (body.status == "success" && data != null) {
                    ApiResult.Success(
                        RewardRedeemDomain(
                            redeemed = data.redeemed ?: false,
                            updatedWalletBalance = data.updatedWalletBalanceConfig?.walletBalance,
                            updatedWalletBalanceString = data.updatedWalletBalanceConfig?.walletBalanceString,
                            reason = data.reason,
                        )
                    )
                } else {
                    // Prefers the server's reason when a data block exists, e.g. status "failed"
                    // with reason "Already claimed" yields Failure("Already claimed"); without
                    // data the generic retry text is used.
                    ApiResult.Failure(data?.reason ?: "Could not claim reward. Please try again.")
                }
            } else {
                // Non-2xx replies are not read for a reason; every HTTP error status gets the same
                // message.
                ApiResult.Failure("Request failed. Please try again.")
            }
        } catch (e: IOException) {
            // The catches run from most to least specific, so connection problems get the network
            // message and everything else reaches the generic Exception branch.
            Logger.log(e)
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (e: HttpException) {
            Logger.log(e)
            ApiResult.Failure("Something went wrong. Please try again.")
        } catch (e: Exception) {
            Logger.log(e)
            ApiResult.Failure("Something went wrong. Please try again.")
        }
    }

    /**
     * Every absent field has a default, so a success with a sparse payload still yields a complete
     * RewardConfigDomain.
     */
    override suspend fun loadStatus(): ApiResult<RewardConfigDomain> = withContext(Dispatchers.IO) {
        try {
            val response = service.getRewardConfig()
            if (response.isSuccessful) {
                val body = response.body()
                val data = body?.data
                if (body?.status == "success" && data != null) {
                    // A missing "symbol" key returns "₹" from getString, and a stored blank value
                    // such as "" or " " is replaced by ifBlank, so currencySymbol is never empty.
                    val currencySymbol = sharedPreferences.getString("symbol", "₹").orEmpty().ifBlank { "₹" }
                    // days keeps the server's order; a missing rewardConfig list gives an empty
                    // list, and featureName falls back to "Daily Streak".
                    ApiResult.Success(
                        RewardConfigDomain(
                            featureName   = data.dashboardConfig?.headerConfig?.title    ?: "Daily Streak",
                            subtitle      = data.dashboardConfig?.headerConfig?.subtitle ?: "",
                            walletBalance = data.walletConfig?.walletBalance ?: 0.0,
                            walletBalanceString = data.walletConfig?.walletBalanceString ?: "",
                            currencySymbol = currencySymbol,
                            days          = data.rewardConfig?.map { it.toDomain() } ?: emptyList(),
                            earnedAmount  = data.progressBarConfig?.earnedAmount?.toInt()     ?: 0,
                            earnedString  = data.progressBarConfig?.earnedString              ?: "",
                            totalAmount   = data.progressBarConfig?.totalPoolAmount?.toInt()   ?: 0,
                            totalPoolString = data.progressBarConfig?.totalPoolString            ?: "",
                            filledPercent = data.progressBarConfig?.filledPercent              ?: 0,
                            footerText    = data.dashboardConfig?.footerConfig?.title          ?: "",
                            progressBarTitle = data.dashboardConfig?.progressBarCard?.title       ?: "",
                        )
                    )
                } else {
                    // Any 2xx reply whose status is not "success" or that lacks data, including an
                    // empty body, is reported as ineligibility.
                    ApiResult.Failure("You are not eligible for this reward.")
                }
            } else {
                ApiResult.Failure("Request failed. Please try again.")
            }
        } catch (e: IOException) {
            Logger.log(e)
            ApiResult.Failure("Network error. Please check your connection.")
        } catch (e: HttpException) {
            Logger.log(e)
            ApiResult.Failure("Something went wrong. Please try again.")
        } catch (e: Exception) {
            Logger.log(e)
            ApiResult.Failure("Something went wrong. Please try again.")
        }
    }
}
