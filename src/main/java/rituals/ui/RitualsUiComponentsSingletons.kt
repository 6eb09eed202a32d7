/*
 * Holds fixed composable lambdas used as lazy grid items on rituals screens: spacers of 2 and 40
 * scaled dp and a pulse loading indicator. Because they are vals on an object, each lambda is
 * created once and the same instance is passed on every use.
 */
package rituals.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.components.scaledDp

internal object RitualsUiComponentsSingletons {
  val thinSpacerItem: @Composable LazyGridItemScope.() -> Unit = {

      Spacer(Modifier.height(
          scaledDp(2)
      ))
    }


  val spacerItem: @Composable LazyGridItemScope.() -> Unit = {

    Spacer(Modifier.height(
        scaledDp(40)
    ))
  }

  /**
   * The top padding of 120 scaled dp moves the pulse down from the grid's start, and the box
   * centers it within its bounds.
   */
  val pulseLoadingItem: @Composable LazyGridItemScope.() -> Unit = {

    Box(
        modifier = Modifier.padding(
            top = scaledDp(120)
        ),
        contentAlignment = Alignment.Center
    ) {
      PulseAnimation(
          minScale = 100
      )
    }
  }

  /**
   * This has the same height as spacerItem but is kept as a separate instance.
   */
  val trailingSpacerItem: @Composable LazyGridItemScope.() -> Unit = {

    Spacer(Modifier.height(
        scaledDp(40)
    ))
  }
}
