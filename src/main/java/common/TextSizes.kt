package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A text size in sp that ignores the user's font scale, so the layout keeps its proportions. */
@Composable
fun nonScaledSp(value: Int): TextUnit = (value / LocalDensity.current.fontScale).sp

val Int.nonScaledSp: TextUnit
    @Composable get() = nonScaledSp(this)
