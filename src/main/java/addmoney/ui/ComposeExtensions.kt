/*
 * Small Compose and text helpers: a wrapper that fades content in and out, a modifier that
 * animates rotation toward a target angle, and a string helper that rewrites any Unicode digit as
 * its plain numeric value.
 */
package addmoney.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate

@Composable
fun AnimatedVisibilityBlock(
    visible: Boolean,
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Only the enter fade gets delayMillis, so showing waits for the delay while hiding starts at
    // once; both fades last durationMillis.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(durationMillis, delayMillis)),
        exit = fadeOut(animationSpec = tween(durationMillis))
    ) {
        content()
    }
}

fun Modifier.animatedRotate(
    targetAngle: Float,
    durationMillis: Int = 300
): Modifier = composed {
    // Each time targetAngle changes, the angle animates from its current value rather than
    // jumping; composed keeps this state separately for each element that uses the modifier.
    val angle by animateFloatAsState(
        targetValue = targetAngle,
        animationSpec = tween(durationMillis),
        label = "Rotation Animation"
    )

    this.rotate(angle)
}


/** Replaces every Unicode digit with its plain numeric value, keeping other characters. */
fun String.normalizeDigits(): String = this.map { char ->
    if (char.isDigit()) {
        // For example, an Arabic-Indic three becomes "3", while letters and punctuation pass
        // through unchanged.
        Character.getNumericValue(char).toString()
    } else {
        char.toString()
    }
}.joinToString("")
