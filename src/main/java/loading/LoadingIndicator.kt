/*
 * Draws a material circular spinner whose stroke width grows with its size.
 */
package loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A spinning loader [size] dp across, drawn in [color]. */
@Composable
fun LoadingIndicator(color: Color, size: Int, modifier: Modifier = Modifier) {
    // The stroke uses integer division: size 100 gives 4 dp, while size 48 gives 1 and is raised
    // to the 2 dp minimum.
    CircularProgressIndicator(
        modifier = modifier.size(size.dp),
        color = color,
        strokeWidth = (size / 25).coerceAtLeast(2).dp
    )
}
