/*
 * Converts the phone-verification response DTO and its nested data DTO into the domain model,
 * copying each field under the same name. The outer mapper calls the inner one only when data is
 * present, so a missing data block stays null in the domain object and no other field is altered.
 */
package auth.domain

import com.calritro.authPackage.data.dto.VerifyPhoneNumberTruCallerDataDto
import com.calritro.authPackage.data.dto.VerifyPhoneNumberTruCallerResponseDto

/**
 * Copies all thirteen fields one to one, with no defaults, renaming or type changes.
 */
fun VerifyPhoneNumberTruCallerDataDto.toDomain(): VerifyPhoneNumberTruCallerResponseDomain.Data =
    VerifyPhoneNumberTruCallerResponseDomain.Data(
        id = id,
        country = country,
        city = city,
        state = state,
        isToShowMembership = isToShowMembership,
        isToShowLoyalClubMembership = isToShowLoyalClubMembership,
        poChatPopUpImage = poChatPopUpImage,
        isToShowDailyPassMembership = isToShowDailyPassMembership,
        timeSinceRegistration = timeSinceRegistration,
        poChatScreenIconUrl = poChatScreenIconUrl,
        recentWalletActivity = recentWalletActivity,
        isToShowBuyNowLoyalClub = isToShowBuyNowLoyalClub,
        isToShowBuyNowDailyPass = isToShowBuyNowDailyPass
    )

/**
 * Every field but data passes straight through; data goes through the mapper above.
 */
fun VerifyPhoneNumberTruCallerResponseDto.toDomain(): VerifyPhoneNumberTruCallerResponseDomain =
    VerifyPhoneNumberTruCallerResponseDomain(
        status = status,
        reason = reason,
        redirectionV2 = redirectionV2,
        isToShowPip = isToShowPip,
        liveEvent = liveEvent,
        isToShowPoScreen = isToShowPoScreen,
        data = data?.toDomain()
    )
