/*
 * Draws a banner card in a grid cell that fades and slides in and out with the shared expanded
 * flag. On a successful banner result it loads the first entry's image with crossfade and disk and
 * memory caching, and a click hands that entry's deep link to the caller. A black-to-transparent
 * gradient covers the card in every state, so it keeps its black rounded background while loading
 * or after failure.
 */
package rituals.ui

import ui.components.appClickable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.rituals.RitualsBanner
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import network.ApiResult

@Composable
internal fun LazyGridItemScope.RitualGridItem(
    extendablePanelExpandedState: MutableState<Boolean>,
    staticBanner: ApiResult<*>,
    onItemClick: (String) -> Unit,
) {
    // Square top with 18 dp rounded bottom corners; the same shape backs the background and clips
    // both the image and the gradient so their corners line up.
    val shape =
        RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 18.dp,
            bottomStart = 18.dp,
        )

    // Opaque black fading to 10% and then transparent; as a vertical gradient this darkens the top
    // of the card and leaves the bottom clear.
    val gradientColors =
        listOf(
            Color.Black.copy(alpha = 1f),
            Color.Black.copy(alpha = 0.1f),
            Color.Transparent,
        )
    // Content is composed only while the expanded flag is true, so image and gradient appear and
    // leave together.
    AnimatedVisibility(
        visible = extendablePanelExpandedState.value,
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutVertically(),
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.Black, shape),
        ) {
            // Failure and Loading draw no image, leaving just the black background and the
            // gradient.
            when (staticBanner) {
                is ApiResult.Failure, is ApiResult.Loading -> Unit
                is ApiResult.Success<*> -> {
                    val context = LocalContext.current
                    // An empty or null banner list yields a null url, so the request has nothing
                    // to load.
                    val imageRequest =
                        ImageRequest
                            .Builder(context)
                            .data(
                                (staticBanner.data as RitualsBanner?)?.data?.let { it.firstOrNull() }?.url,
                            ).crossfade(true)
                            .diskCachePolicy(CachePolicy.ENABLED)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .build()
                    // FillWidth scales the image to the card width, and since the Box wraps its
                    // content, the image's height sets the card's height.
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = "Image",
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .clip(shape)
                                .appClickable {
                                    // Passes the first item's deep link, if it has one, read again at click
                                    // time rather than captured at composition.
                                    (staticBanner.data as RitualsBanner?)
                                        ?.data
                                        ?.let { it.firstOrNull() }
                                        ?.deepLinkUrl
                                        ?.let { onItemClick(it) }
                                }
                                .align(Alignment.BottomCenter),
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }
            // matchParentSize sizes this Box to the parent after the image is measured, so it adds
            // no height and covers the image exactly; drawn last, it sits on top.
            Box(modifier = Modifier.fillMaxWidth().matchParentSize().clip(shape).background(brush = Brush
                .verticalGradient(
                    colors = gradientColors,
                )).align(alignment = Alignment.BottomCenter))
        }
    }
}
