package app.rituals

/**
 * The platforms a rituals banner is shown on.
 */
data class PlatformSupport(
    val isForAndroid: Boolean,
    val isForIos: Boolean,
    val isForWeb: Boolean
)
