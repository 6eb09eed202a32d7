/*
 * Describes one shake request; shakeAnimator reads iterations, intensity and shouldHaptic.
 */
package ui.components

/**
 * trigger defaults to the creation time. As a result, otherwise equal configs made in different
 * milliseconds compare unequal.
 */
data class ShakeConfig(
    val iterations: Int,
    val intensity: Float = 100_000f,

    val rotate: Float = 0f,
    val rotateX: Float = 0f,
    val rotateY: Float = 0f,

    val scaleX: Float = 0f,
    val scaleY: Float = 0f,

    val translateX: Float = 0f,
    val translateY: Float = 0f,

    val trigger: Long = System.currentTimeMillis(),
    val shouldHaptic: Boolean = false,
)
