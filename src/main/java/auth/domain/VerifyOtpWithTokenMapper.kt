/*
 * Maps the token-based OTP verification DTOs onto VerifyOtpWithTokenDomain, copying each field as
 * it is with no defaults, so nullability follows whatever the DTO types declare.
 */
package auth.domain

import com.calritro.authPackage.data.dto.VerifyOtpWithTokenDataDto
import com.calritro.authPackage.data.dto.VerifyOtpWithTokenResponseDto

/**
 * Shares its name with the Firebase mapper's dataToDomain; Kotlin picks between them by receiver
 * type, so each DTO's data block reaches the matching domain Data.
 */
fun VerifyOtpWithTokenDataDto.dataToDomain(): VerifyOtpWithTokenDomain.Data =
        VerifyOtpWithTokenDomain.Data(
        id = this.id,
        country = this.country,
        city = this.city,
        state = this.state,
        isToShowMembership = this.isToShowMembership,
        isToShowLoyalClubMembership = this.isToShowLoyalClubMembership,
        poChatScreenIconUrl = this.poChatScreenIconUrl,
        isToShowDailyPassMembership = this.isToShowDailyPassMembership,
        timeSinceRegistration = this.timeSinceRegistration,
        recentWalletActivity = this.recentWalletActivity,
        isToShowBuyNowLoyalClub = this.isToShowBuyNowLoyalClub,
        isToShowBuyNowDailyPass = this.isToShowBuyNowDailyPass
    )

/**
 * A null data block maps to null; the top-level values are assigned to the domain fields directly,
 * including the non-null ones.
 */
fun VerifyOtpWithTokenResponseDto.toDomain(): VerifyOtpWithTokenDomain =
    VerifyOtpWithTokenDomain(
        status = status,
        reason = reason,
        redirectionV2 = redirectionV2,
        directPoDesignNumber = directPoDesignNumber,
        isToShowPip = isToShowPip,
        liveEvent = liveEvent,
        isRegistered = isRegistered,
        poChatPopUpImage = poChatPopUpImage,
        removeNameDobInIntake = removeNameDobInIntake,
        isToShowPoScreen = isToShowPoScreen,
        isFirstLogin = isFirstLogin,
        data = data?.dataToDomain()
    )
