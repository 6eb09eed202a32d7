/*
 * Turns nullable compatibility DTOs into domain models whose fields are all non-null, putting an
 * empty string, zero or a freshly built default object wherever the DTO has a null. Mapping runs
 * top-down: the response mapper calls the data mapper, which calls the content, feature-config and
 * user mappers on each nested object. A null nested object gets its default while its siblings are
 * still mapped. The mappers are extension functions declared inside the object, so callers need
 * them in scope, through an import of the member or a with(CompatibilityMapper) block.
 */
package compatibility

import com.calritro.featuredailycompatibility.data.CompatibilityData
import com.calritro.featuredailycompatibility.data.CompatibilityDataDto
import com.calritro.featuredailycompatibility.data.CompatibilityResponse
import com.calritro.featuredailycompatibility.data.CompatibilityResponseDto
import com.calritro.featuredailycompatibility.data.ContentData
import com.calritro.featuredailycompatibility.data.ContentDataDto
import com.calritro.featuredailycompatibility.data.FeatureConfig
import com.calritro.featuredailycompatibility.data.FeatureConfigDto
import com.calritro.featuredailycompatibility.data.UserData
import com.calritro.featuredailycompatibility.data.UserDataDto

object CompatibilityMapper {

    // Возвращает дефолтный FeatureConfig со всеми полями пустыми строками
    private fun defaultFeatureConfig(): FeatureConfig {
        // Builds a new instance on every call. It is used both when only featureConfig is null and
        // inside the fallback for a null data block.
        return FeatureConfig(
            partnerDateOfBirthIntakeDescription = "",
            partnerDateOfBirthIntakeTitle = "",
            partnerGenderIntakeDescription = "",
            partnerGenderIntakeTitle = "",
            partnerNameIntakeDescription = "",
            partnerNameIntakeTitle = "",
            partnerPlaceOfBirthIntakeDescription = "",
            partnerPlaceOfBirthIntakeTitle = "",
            userDateOfBirthIntakeDescription = "",
            userDateOfBirthIntakeTitle = "",
            userGenderIntakeDescription = "",
            userGenderIntakeTitle = "",
            userNameIntakeDescription = "",
            userNameIntakeTitle = "",
            userPlaceOfBirthIntakeDescription = "",
            userPlaceOfBirthIntakeTitle = ""
        )
    }

    // Возвращает дефолтный UserData с пустыми строками и 0 для age
    private fun defaultUserData(): UserData {
        // A missing user and a user whose DTO fields are all null map to equal values, so callers
        // cannot tell them apart.
        return UserData(
            avatarUrl = "",
            age = 0,
            dob = "",
            gender = "",
            name = "",
            pob = "",
            tob = "",
            zodiac = ""
        )
    }

    // Базовый маппинг see CompatibilityData
    fun CompatibilityDataDto.toCompatibilityData(): CompatibilityData {
        // Each nested object falls back on its own. For example, a DTO with content null and user
        // present yields ContentData("", "") next to a fully mapped user.
        return CompatibilityData(
            content = content?.toContentData() ?: ContentData(title = "", subtitle = ""),
            featureConfig = featureConfig?.toFeatureConfig() ?: defaultFeatureConfig(),
            partner = partner?.toUserData() ?: defaultUserData(),
            user = user?.toUserData() ?: defaultUserData()
        )
    }

    /**
     * When data is null, the inline fallback equals what toCompatibilityData would return for a
     * DTO whose four fields are all null. A null status becomes "", so status is never null after
     * mapping.
     */
    fun CompatibilityResponseDto.toCompatibilityResponse(): CompatibilityResponse {
        return CompatibilityResponse(
            data = data?.toCompatibilityData() ?: CompatibilityData(
                content = ContentData("", ""),
                featureConfig = defaultFeatureConfig(),
                partner = defaultUserData(),
                user = defaultUserData()
            ),
            status = status ?: ""
        )
    }

    // Остальные маппинги с дефолтными значениями
    fun ContentDataDto.toContentData(): ContentData {
        // Each of title and subtitle defaults to "" on its own, so a DTO with only a title still
        // keeps it.
        return ContentData(
            title = title ?: "",
            subtitle = subtitle ?: ""
        )
    }

    /**
     * Copies the sixteen fields one by one and turns each null into "". A field added to
     * FeatureConfig must also be added here and in defaultFeatureConfig, or the constructor calls
     * will not compile.
     */
    fun FeatureConfigDto.toFeatureConfig(): FeatureConfig {
        return FeatureConfig(
            partnerDateOfBirthIntakeDescription = partnerDateOfBirthIntakeDescription ?: "",
            partnerDateOfBirthIntakeTitle = partnerDateOfBirthIntakeTitle ?: "",
            partnerGenderIntakeDescription = partnerGenderIntakeDescription ?: "",
            partnerGenderIntakeTitle = partnerGenderIntakeTitle ?: "",
            partnerNameIntakeDescription = partnerNameIntakeDescription ?: "",
            partnerNameIntakeTitle = partnerNameIntakeTitle ?: "",
            partnerPlaceOfBirthIntakeDescription = partnerPlaceOfBirthIntakeDescription ?: "",
            partnerPlaceOfBirthIntakeTitle = partnerPlaceOfBirthIntakeTitle ?: "",
            userDateOfBirthIntakeDescription = userDateOfBirthIntakeDescription ?: "",
            userDateOfBirthIntakeTitle = userDateOfBirthIntakeTitle ?: "",
            userGenderIntakeDescription = userGenderIntakeDescription ?: "",
            userGenderIntakeTitle = userGenderIntakeTitle ?: "",
            userNameIntakeDescription = userNameIntakeDescription ?: "",
            userNameIntakeTitle = userNameIntakeTitle ?: "",
            userPlaceOfBirthIntakeDescription = userPlaceOfBirthIntakeDescription ?: "",
            userPlaceOfBirthIntakeTitle = userPlaceOfBirthIntakeTitle ?: ""
        )
    }

    /**
     * A null age becomes 0, the same value defaultUserData uses. After mapping, a missing age
     * cannot be told apart from a real age of 0.
     */
    fun UserDataDto.toUserData(): UserData {
        return UserData(
            avatarUrl = avatarUrl ?: "",
            age = age ?: 0,
            dob = dob ?: "",
            gender = gender ?: "",
            name = name ?: "",
            pob = pob ?: "",
            tob = tob ?: "",
            zodiac = zodiac ?: ""
        )
    }
}
