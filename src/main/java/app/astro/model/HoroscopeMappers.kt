/*
 * Extension functions turn the network DTOs into the app's model classes. Conversion runs
 * top-down: toHoroscopeResponse calls toHoroscopeData, which calls one mapper per part, and those
 * delegate to leaf mappers for each zodiac sign and recommendation item. Fields are copied across
 * unchanged except the life-aspect percentage, which goes through toInt(). No mapper keeps state,
 * so any of them can be called on its own for a sub-object.
 */
package app.astro.model

import com.calritro.featuredailyhoroscope.data.DailyHoroscopeDto
import com.calritro.featuredailyhoroscope.data.HoroscopeDataDto
import com.calritro.featuredailyhoroscope.data.HoroscopeResponseDto
import com.calritro.featuredailyhoroscope.data.LifeAspectDto
import com.calritro.featuredailyhoroscope.data.RecommendationItemDto
import com.calritro.featuredailyhoroscope.data.RecommendationsDto
import com.calritro.featuredailyhoroscope.data.TipOfDayDto
import com.calritro.featuredailyhoroscope.data.UserDto
import com.calritro.featuredailyhoroscope.data.ZodiacSignDto
import com.calritro.featuredailyhoroscope.data.ZodiacSignsDto

fun ZodiacSignDto.toZodiacSign(): ZodiacSign {
    // Arguments are positional, so sign then icon must stay in ZodiacSign's parameter order.
    return ZodiacSign(sign, icon)
}

fun ZodiacSignsDto.toZodiacSigns(): ZodiacSigns {
    return ZodiacSigns(
        sun = sun.toZodiacSign(),
        moon = moon.toZodiacSign(),
        ascendant = ascendant.toZodiacSign()
    )
}

fun LifeAspectDto.toLifeAspect(): LifeAspect {
    return LifeAspect(
        type = type,
        percentage = percentage.toInt(),
        label = label
    )
}

fun DailyHoroscopeDto.toDailyHoroscope(): DailyHoroScope {
    // Arguments are positional, so date, title, content and icon must keep DailyHoroScope's
    // parameter order.
    return DailyHoroScope(date, title, content, icon)
}

fun TipOfDayDto.toTipOfDay(): TipOfDay {
    return TipOfDay(title, message)
}

fun RecommendationItemDto.toRecommendationItem(): RecommendationItem {
    return RecommendationItem(title, items)
}

fun RecommendationsDto.toRecommendations(): Recommendations {
    return Recommendations(
        positive = positive.toRecommendationItem(),
        negative = negative.toRecommendationItem()
    )
}

fun UserDto.toUser(): User {
    return User(name, avatarUrl)
}

fun HoroscopeDataDto.toHoroscopeData(): HoroscopeData {
    return HoroscopeData(
        user = user.toUser(),
        zodiacSigns = zodiacSigns.toZodiacSigns(),
        lifeAspects = lifeAspects.map { it.toLifeAspect() },
        dailyHoroscope = dailyHoroscope.toDailyHoroscope(),
        tipOfDay = tipOfDay.toTipOfDay(),
        recommendations = recommendations.toRecommendations()
    )
}

fun HoroscopeResponseDto.toHoroscopeResponse(): HoroscopeResponse {
    return HoroscopeResponse(
        data = data.toHoroscopeData(),
        success = success
    )
}
