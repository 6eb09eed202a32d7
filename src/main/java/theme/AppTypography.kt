package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import ui.components.textSdp

/**
 * Text sizes of the design system: a size given in design points scales with the screen like
 * the rest of the layout.
 */
object AppTypography {

    @Composable
    fun fontSize(size: Int): TextUnit = size.textSdp()
}
