/*
 * Turns nullable compatibility-result DTOs into non-null domain models, top-down from response to
 * data, users, compatibility, vibe and breakdown items. Every null field becomes "", 0, false or
 * an empty list, and every null nested object becomes a default built by the private factories.
 * Each nested object is defaulted on its own, so partial DTOs keep whatever they carry.
 */
package compatibility

import com.calritro.featuredailycompatibility.data.BreakdownItemDto
import com.calritro.featuredailycompatibility.data.CompatibilityDto
import com.calritro.featuredailycompatibility.data.CompatibilityResultDataDto
import com.calritro.featuredailycompatibility.data.CompatibilityResultResponseDto
import com.calritro.featuredailycompatibility.data.ResultUserDto
import com.calritro.featuredailycompatibility.data.ResultUsersDto
import com.calritro.featuredailycompatibility.data.VibeDataDto

// Mapper с дефолтными значениями
object CompatibilityResultMapper {

    private fun defaultVibe(): Vibe {
        return Vibe(
            title = "",
            headline = "",
            description = ""
        )
    }

    /**
     * Uses an empty breakdown list, so code reading the result can iterate without a null check.
     */
    private fun defaultCompatibility(): Compatibility {
        return Compatibility(
            overallScore = 0,
            title = "",
            subtitle = "",
            vibe = defaultVibe(),
            breakdown = emptyList()
        )
    }

    private fun defaultResultUser(): ResultUser {
        return ResultUser(
            name = "",
            zodiac = "",
            avatarUrl = ""
        )
    }

    private fun defaultResultUsers(): ResultUsers {
        return ResultUsers(
            user1 = defaultResultUser(),
            user2 = defaultResultUser()
        )
    }

    /**
     * Sets id to 0 and shouldCollectReview to false, so a response without data never asks for a
     * review.
     */
    private fun defaultResultData(): CompatibilityResultData {
        return CompatibilityResultData(
            date = "",
            users = defaultResultUsers(),
            compatibility = defaultCompatibility(),
            shouldCollectReview = false,
            id = 0
        )
    }

    // Mapping functions
    fun CompatibilityResultResponseDto.toCompatibilityResultResponse(): CompatibilityResultResponse {
        // A null status becomes "", and a null data block becomes the all-default result.
        return CompatibilityResultResponse(
            data = data?.toCompatibilityResultData() ?: defaultResultData(),
            status = status ?: ""
        )
    }

    fun CompatibilityResultDataDto.toCompatibilityResultData(): CompatibilityResultData {
        // Each field falls back on its own. For example, a DTO with id 7 and users null keeps id 7
        // and gets two empty users.
        return CompatibilityResultData(
            date = date ?: "",
            users = users?.toResultUsers() ?: defaultResultUsers(),
            compatibility = compatibility?.toCompatibility() ?: defaultCompatibility(),
            shouldCollectReview = shouldCollectReview ?: false,
            id = id ?: 0
        )
    }

    /**
     * The two users are mapped independently. If user2 is null, user1 keeps its values and user2
     * gets empty name, zodiac and avatar.
     */
    fun ResultUsersDto.toResultUsers(): ResultUsers {
        return ResultUsers(
            user1 = user1?.toResultUser() ?: defaultResultUser(),
            user2 = user2?.toResultUser() ?: defaultResultUser()
        )
    }

    fun ResultUserDto.toResultUser(): ResultUser {
        return ResultUser(
            name = name ?: "",
            zodiac = zodiac ?: "",
            avatarUrl = avatarUrl ?: ""
        )
    }

    /**
     * Maps the breakdown items in their original order, so the output list has the same length as
     * the input list. A null list becomes an empty one, and a null vibe gets empty texts.
     */
    fun CompatibilityDto.toCompatibility(): Compatibility {
        return Compatibility(
            overallScore = overallScore ?: 0,
            title = title ?: "",
            subtitle = subtitle ?: "",
            vibe = vibe?.toVibe() ?: defaultVibe(),
            breakdown = breakdown?.map { it.toBreakdownItem() } ?: emptyList()
        )
    }

    fun VibeDataDto.toVibe(): Vibe {
        return Vibe(
            title = title ?: "",
            headline = headline ?: "",
            description = description ?: ""
        )
    }

    /**
     * A null score becomes 0, so a missing score looks the same as a real score of zero.
     */
    fun BreakdownItemDto.toBreakdownItem(): BreakdownItem {
        return BreakdownItem(
            category = category ?: "",
            score = score ?: 0,
            description = description ?: ""
        )
    }
}
