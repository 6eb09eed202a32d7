/*
 * Converts an email-verification DTO and its nested user data into the domain
 * EmailVerificationResponse. The outer mapper calls the nested one only when data is present, so a
 * missing user block stays null.
 */
package auth.domain

import com.calritro.authPackage.data.dto.EmailVerificationResponseDto

/**
 * Arguments are passed by position, so their order must match UserData's constructor. Swapping two
 * Boolean flags would still compile but change their meaning.
 */
fun EmailVerificationResponseDto.UserDataDto.toUserData() =
    EmailVerificationResponse.UserData(
        id,
        isToShowMembership,
        isToShowLoyalClubMembership,
        isToShowDailyPassMembership,
        isToShowBuyNowLoyalClub,
        isToShowBuyNowDailyPass,
        timeSinceRegistration,
        recentWalletActivity
    )

fun EmailVerificationResponseDto.toEmailVerificationResponse() =
    EmailVerificationResponse(
        status,
        redirectionV2,
        isToShowPip,
        isRegistered,
        liveEvent,
        data?.toUserData(),
        isToShowPoScreen,
        isMobileRequired,
        reason,
        userLoginMode,
        vendor,
        token,
        country,
        city,
        state,
        isOtpRequired
    )
