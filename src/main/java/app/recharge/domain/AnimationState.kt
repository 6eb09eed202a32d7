package app.recharge.domain

/**
 * Where a checkout row is in its list animation: shown, coming in, or going out.
 */
enum class AnimationState {
    STABLE,
    ENTERING,
    EXITING
}
