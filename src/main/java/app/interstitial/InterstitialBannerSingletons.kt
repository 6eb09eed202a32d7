/*
 * Holds six composable lambdas, each drawing the same cross drawable as an Image with the content
 * description "Close". Because they are properties of a Kotlin object, each lambda is created once
 * and can be reused wherever a @Composable () -> Unit slot is expected. They share no state and
 * need no call order.
 */
package app.interstitial

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.beldatix.calritro.R

/**
 * Kotlin creates this object lazily on first access, so every lambda here exists from then until
 * the process ends.
 */
object InterstitialBannerSingletons {
    /**
     * The "Close" description is a fixed literal rather than a string resource, so screen readers
     * announce it untranslated.
     */
    val closeIconLambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.cross_icon_interstitial),
            contentDescription = "Close"
        )
    }

    val closeIconLambda2: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.cross_icon_interstitial),
            contentDescription = "Close"
        )
    }

    val closeIconLambda3: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.cross_icon_interstitial),
            contentDescription = "Close"
        )
    }

    val closeIconLambda4: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.cross_icon_interstitial),
            contentDescription = "Close"
        )
    }

    val closeIconLambda5: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.cross_icon_interstitial),
            contentDescription = "Close"
        )
    }

    /**
     * Same body as the other five, so changing the drawable or description here changes only this
     * lambda.
     */
    val closeIconLambda6: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.cross_icon_interstitial),
            contentDescription = "Close"
        )
    }
}
