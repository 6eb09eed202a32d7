/*
 * Maps each ReadingType to a route string; the when has no else, so an unmapped type fails to
 * compile.
 */
@file:JvmName("NavItemRoutes")

package bottomnav

fun ReadingType.toRoute(): String = when (this) {
    ReadingType.Chat -> "home"
    ReadingType.Free -> "chatroom"
    ReadingType.Spell -> "rituals"
    ReadingType.Tarot -> "tarot"
    ReadingType.Horoscope -> "horoscope"
    ReadingType.Insights -> "insights"
    ReadingType.MoonPhase -> "moonphase"
}
