package ui.components

import nu.b0_2
import p.b_2
import p.h0_2
import p.j_2

suspend fun delayedShakeAnimator(delayMillis: Long, animatable: b_2<Float, *>, iterations: Int) {
    b0_2.b(delayMillis)
    // iterations is passed as durationMillis, so it times the move to 1200.
    animatable.f(1200f, animationSpec = j_2.e(
        animation = j_2.n(
        durationMillis = iterations,
        easing = h0_2.d()
    )))
}
