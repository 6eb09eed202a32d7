package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import ui.components.scaledSp
import ui.components.sdp

/** A size that scales with the screen; the same as sdp. */
@Composable
fun Int.dimenSdp(): Dp = sdp()

/** A text size that scales with the screen width; the same as scaledSp. */
@Composable
fun responsiveSp(value: Int): TextUnit = value.scaledSp()
