package rituals

/**
 * Which platforms a rituals banner is meant for.
 */
data class RitualsPlatformSupport(
    val isForAndroid: Boolean,
    val isForIos: Boolean,
    val isForWeb: Boolean
)
