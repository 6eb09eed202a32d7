package blur

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Blurs the element by [radius]; a zero radius leaves it sharp. */
fun Modifier.blurEffect(radius: Dp): Modifier = if (radius > 0.dp) this.blur(radius) else this
