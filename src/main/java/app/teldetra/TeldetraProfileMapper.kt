/*
 * Maps a raw TeldetraProfileDTO into the TeldetraProfile model and replaces nullable DTO fields
 * with non-null defaults. The public method wraps the converted data and status. Private
 * extensions then convert the data block, its language list, membership, rating breakdown and
 * per-star figures. Text mostly defaults to an empty string and numbers to zero. A missing data
 * block or membership stays null. Online state is derived from the raw call and chat status
 * strings.
 */
package app.teldetra

import com.calritro.data.model.TeldetraProfileDTO
import com.calritro.data.model.Star

import app.teldetra.model.TeldetraData
import app.teldetra.model.TeldetraProfile
import app.teldetra.model.LanguageInfo
import app.teldetra.model.MembershipInfo
import app.teldetra.model.RatingBreakdown
import app.teldetra.model.RatingStar

class TeldetraProfileMapper {

    /**
     * A response without data gives a profile whose data is null; a missing status becomes an
     * empty string.
     */
    fun toProfileResult(dto: TeldetraProfileDTO): TeldetraProfile {
        return TeldetraProfile(
            data = dto.data?.toProfile(),
            status = dto.status.orEmpty(),
        )
    }

    private fun TeldetraProfileDTO.Data.toProfile(): TeldetraData {
        // The status strings are read once with empty defaults; isOnline still checks the raw
        // values on the DTO.
        val callStatus = callStatus.orEmpty()
        val chatStatus = chatStatus.orEmpty()

        // A missing id becomes -1 rather than 0, unlike the other numeric fields; price, rating
        // and currency amounts default to 0.0.
        return TeldetraData(
            id = id ?: -1,
            name = name.orEmpty(),
            realName = realName.orEmpty(),
            pic = pic.orEmpty(),
            picId = picId.orEmpty(),
            shortBio = shortBio.orEmpty(),
            order = order ?: 0,
            longBio = longBio.orEmpty(),
            skill = skill.orEmpty(),
            labelId = labelId ?: 0,
            label = label.orEmpty(),
            experience = exp.orEmpty(),
            rating = rating ?: 0.0,
            totalCall = totalCall ?: 0,
            totalChat = totalChat ?: 0,
            totalReport = totalReport ?: 0,
            totalQuery = totalQuery ?: 0,
            price = price ?: 0.0,
            priceInCurrency = priceNewInCurrency ?: 0.0,
            netPriceInCurrency = netPriceInCurrency ?: 0.0,
            currencySymbol = currencySymbol.orEmpty(),
            countryCode = countryCode.orEmpty(),
            callStatus = callStatus,
            chatStatus = chatStatus,
            videoCallStatus = videoCallStatus.orEmpty(),
            reportStatus = reportStatus.orEmpty(),
            isOnline = isOnline(this),
            isFavourite = isFavourite ?: false,
            isVerified = verified ?: false,
            isCelebrity = isCelebrity ?: false,
            isBlocked = isBlock ?: false,
            languages = languages.mapLanguages(),
            ratings = ratings.toRatingBreakdown(),
            membership = membership?.toMembershipInfo(),
            nextOnlineTimeChat = nextOnlineTimeChat,
            nextOnlineTimeCall = nextOnlineTimeCall,
            totalCallDurationInMin = totalCallDurationInMin.orEmpty(),
            totalChatDurationInMin = totalChatDurationInMin.orEmpty(),
            introVideo = introVideo,
            url = url.orEmpty(),
            slug = slug.orEmpty(),
            problemArea = problemArea.orEmpty(),
            waitTime = wt ?: 0,
            isBoostActive = isBoostActive ?: false,
            topRated = topRated ?: 0,
        )
    }

    /**
     * A null list gives an empty list and null entries are dropped; a present entry with missing
     * fields gets an empty name and id 0.
     */
    private fun List<TeldetraProfileDTO.Data.Language?>?.mapLanguages(): List<LanguageInfo> {
        return this.orEmpty().mapNotNull { language ->
            language?.let {
                LanguageInfo(
                    language = it.language.orEmpty(),
                    languageId = it.languageId ?: 0,
                )
            }
        }
    }

    /**
     * Runs only when membership is present; null items in its bio list are removed.
     */
    private fun TeldetraProfileDTO.Data.Membership.toMembershipInfo(): MembershipInfo {
        return MembershipInfo(
            id = id ?: 0,
            membershipType = membershipType.orEmpty(),
            cost = cost ?: 0.0,
            costInCurrency = costInCurrency ?: 0.0,
            mrp = mrp ?: 0.0,
            mrpInCurrency = mrpInCurrency ?: 0.0,
            percentageOff = percentageOff ?: 0,
            isActive = isActive ?: false,
            profileText = profileText.orEmpty(),
            totalAvailableSubscriptions = totalAvailableSubscriptions ?: 0,
            totalRemainingSubscriptions = totalRemainingSubscriptions ?: 0,
            totalSoldSubscriptions = totalSoldSubscriptions ?: 0,
            currencySymbol = currencySymbol.orEmpty(),
            bio = bio.orEmpty().filterNotNull(),
        )
    }

    /**
     * The ratings block may be null; when it or any star is missing, that star gets 0.0 percent
     * and a total of 0.
     */
    private fun TeldetraProfileDTO.Data.Ratings?.toRatingBreakdown(): RatingBreakdown {
        return RatingBreakdown(
            oneStar = this?.star1.toRatingStar(),
            twoStar = this?.star2.toRatingStar(),
            threeStar = this?.star3.toRatingStar(),
            fourStar = this?.star4.toRatingStar(),
            fiveStar = this?.star5.toRatingStar(),
        )
    }

    private fun Star?.toRatingStar(): RatingStar {
        return RatingStar(
            percent = this?.percent ?: 0.0,
            total = this?.total ?: 0,
        )
    }

    // Only an "online" call or chat status counts; busy, random-busy and training states do not.
    private fun isOnline(data: TeldetraProfileDTO.Data): Boolean {
        // The online check runs first, so a call status "online" with a chat status "busy" still
        // counts as online. Comparisons are exact, so "Online" does not match, and every case
        // other than the first returns false.
        return when {
            data.callStatus == "online" || data.chatStatus == "online" -> true
            data.callStatus == "busy" ||
                data.chatStatus == "busy" ||
                data.isRandomBusy == true ||
                data.isOnTraining == true -> false
            else -> false
        }
    }
}
