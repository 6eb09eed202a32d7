package app.auth3

/**
 * A login channel. [channelTypeName] is the name sent to the auth server as "channel"; the SDK
 * variants carry the "_SDK" suffix that the channel lists strip before comparing.
 */
enum class ChannelType(val channelTypeName: String) {
    WHATSAPP("WHATSAPP"),
    TRUECALLER("TRUECALLER"),
    GMAIL("GMAIL"),
    GOOGLE_SDK("GOOGLE_SDK"),
    FACEBOOK("FACEBOOK"),
    FACEBOOK_SDK("FACEBOOK_SDK");

    companion object {
        /**
         * The channel whose name or channel name equals [value], ignoring case; any other value
         * throws IllegalArgumentException, as valueOf does.
         */
        fun fromString(value: String): ChannelType =
            entries.firstOrNull { it.name.equals(value, true) || it.channelTypeName.equals(value, true) }
                ?: throw IllegalArgumentException("Unknown channel: $value")
    }
}

/** The channel a headless sign-in runs on: the same [ChannelType], under the name the SDK uses. */
typealias HeadlessSessionKey = ChannelType
