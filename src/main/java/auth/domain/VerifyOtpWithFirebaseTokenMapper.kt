/*
 * Turns the Firebase-token OTP verification response DTO into its domain model. Top-level fields
 * are copied as they are, while missing nested Data values get fixed defaults, so only id can stay
 * null.
 */
package auth.domain

import com.calritro.authPackage.data.dto.VerifyOtpWithFirebaseTokenResponseDto

/**
 * A null data block stays null; otherwise dataToDomain builds the nested domain object.
 */
fun VerifyOtpWithFirebaseTokenResponseDto.toDomain(): VerifyOtpWithFirebaseTokenResponseDomain =
    VerifyOtpWithFirebaseTokenResponseDomain(
        status = status,
        reason = reason,
        redirectionV2 = redirectionV2,
        isToShowPip = isToShowPip,
        directPoDesignNumber = directPoDesignNumber,
        liveEvent = liveEvent,
        removeNameDobInIntake = removeNameDobInIntake,
        isFirstLogin = isFirstLogin,
        data = data?.dataToDomain()
    )



/**
 * Defaults: location fields become "Not found", flags false except recentWalletActivity which
 * becomes true, timeSinceRegistration 0, image URLs empty; e.g. null city with state "X" gives
 * city "Not found", state "X".
 */
fun VerifyOtpWithFirebaseTokenResponseDto.Data.dataToDomain(): VerifyOtpWithFirebaseTokenResponseDomain.Data =
    VerifyOtpWithFirebaseTokenResponseDomain.Data(
        id = this.id,
        country = country ?: "Not found",
        city = this.city ?: "Not found",
        state = this.state ?: "Not found",
        isToShowMembership = isToShowMembership ?: false,
        isToShowLoyalClubMembership = isToShowLoyalClubMembership ?: false,
        isToShowDailyPassMembership = isToShowDailyPassMembership ?: false,
        isToShowBuyNowLoyalClub = isToShowBuyNowLoyalClub ?: false,
        isToShowBuyNowDailyPass = isToShowBuyNowDailyPass ?: false,
        recentWalletActivity = recentWalletActivity ?: true,
        timeSinceRegistration = timeSinceRegistration ?: 0L,
        poChatScreenIconUrl = poChatScreenIconUrl ?: "",
        poChatPopUpImage = poChatPopUpImage ?: "",
        isToShowPoScreen = isToShowPoScreen ?: false
    )
