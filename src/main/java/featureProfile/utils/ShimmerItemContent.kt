/*
 * Draws one placeholder tile for a lazy list while content loads: a box sized through imageSizeDp,
 * clipped to 12 dp rounded corners, filled with shimmerColor and animated by
 * shimmerLoadingAnimation with the constructor's repeat, alpha and duration.
 */
package featureProfile.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.components.shimmerLoadingAnimation

class ShimmerItemContent(
    private val shimmerColor: Color,
    private val repeat: Int,
    private val alpha: Float,
    private val duration: Int
) {
    @Composable
    fun LazyItemScope.renderShimmerItem(index: Int) {
        // Clip comes before background so the fill is cut to the rounded shape, and the shimmer
        // modifier is applied last, on top of the clipped box.
        Box(
            modifier = Modifier
                .width(imageSizeDp(135))
                .height(imageSizeDp(180))
                .clip(RoundedCornerShape(12.dp))
                .background(shimmerColor)
                .shimmerLoadingAnimation(repeat, alpha, duration)
        )
    }
}
