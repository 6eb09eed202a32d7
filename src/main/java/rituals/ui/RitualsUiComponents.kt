/*
 * Builds the Compose pieces of the rituals listing: a pulsing loader, a tab row whose thin strip
 * becomes a progress bar during a request, a centred message when there are no results, and the
 * grid card for one RitualContent. The card holds no state of its own. It reports taps only
 * through onItemClick and formats its prices with the private formatPrice. The search panel's flag
 * lives in a MutableState that the caller owns and that changes through setSearchFocused.
 */
package rituals.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rituals.RitualContent
import coil.compose.AsyncImage
import com.calritro.controller.AppController
import com.calritro.utils.Utilities

/** Sets the panel's expanded flag. */
internal fun setSearchFocused(state: MutableState<Boolean>, focused: Boolean) {
    // Writing to the MutableState makes every composable that reads it recompose, so the panel
    // reacts without any further call.
    state.value = focused
}

/** Click with a white ripple, for controls drawn on dark backgrounds. */
@Composable
fun Modifier.whiteClickable(onClick: () -> Unit): Modifier = this.clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = ripple(color = Color.White),
    onClick = onClick,
)

/** A message in the middle of the list, in place of results. */
@Composable
internal fun NoDataFound(message: String) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 48.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = message, color = Color(0xFF6B6B6B), fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}

/**
 * A circle that grows and shrinks while the list loads; [minScale] is its smallest size in
 * percent of half the full one (100 pulses between half and full size).
 */
@Composable
internal fun PulseAnimation(minScale: Int) {
    val transition = rememberInfiniteTransition(label = "pulse")
    // The minimum is clamped to 1..100 and then halved: 100 gives 0.5, 40 gives 0.2, and 0 or any
    // negative value becomes 1, which gives 0.005. Each grow or shrink takes 700 ms, so one full
    // pulse lasts 1.4 s.
    val scale by transition.animateFloat(
        initialValue = minScale.coerceIn(1, 100) / 100f * 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(700), RepeatMode.Reverse),
        label = "pulseScale",
    )
    // scale only changes how the box is drawn, so it still takes the full 48dp in the layout and
    // nothing around it moves while it pulses.
    Box(
        modifier = Modifier
            .size(48.dp)
            .scale(scale)
            .clip(CircleShape)
            .background(Color(0xFFFFC107)),
    )
}

/**
 * The tab row over the rituals: the titles, with a thin progress bar under them while a request
 * runs.
 */
@Composable
internal fun RitualsTabLayout(tabTitles: @Composable () -> Unit, isProcessing: Boolean) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabTitles()
        }
        // Both branches are 2dp tall, so the tabs keep the same height whether or not a request is
        // running.
        if (isProcessing) {
            // With no progress value given, the indicator runs indeterminately.
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().height(2.dp), color = Color(0xFFFFC107))
        } else {
            Box(modifier = Modifier.fillMaxWidth().height(2.dp))
        }
    }
}

/** One ritual in the grid: its picture, name, price and rating; a tap opens it. */
@Composable
internal fun RitualItemComposable(
    item: RitualContent,
    onItemClick: (RitualContent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(12.dp)
    // Order matters here. The 6dp padding comes first so it stays outside the card, and clip comes
    // before border, background and clickable, so the white fill and the ripple both follow the
    // 12dp rounded corners.
    Column(
        modifier = modifier
            .padding(6.dp)
            .clip(shape)
            .border(0.5.dp, Color(0xFFE4E4E4), shape)
            .background(Color.White)
            .clickable { onItemClick(item) },
    ) {
        // ifEmpty falls back to defaultImage only when latestImage is the empty string; a blank
        // one is still passed on. The 1:1 aspect ratio keeps every card's picture square.
        AsyncImage(
            model = item.latestImage.ifEmpty { item.defaultImage },
            contentDescription = item.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        )
        Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = item.name,
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // The symbol is looked up again for each card every time its row recomposes.
                val symbol = Utilities.getCurrencySymbol(AppController.getPreferences())
                // The offer price is shown when there is one, with the full price struck through.
                if (item.offerPrice > 0 && item.offerPrice < item.price) {
                    // An offer of 499.0 on a price of 799.0 shows the symbol with 499, then the
                    // symbol with 799 struck through. An offer of 0, or one not below the price,
                    // takes the else branch.
                    Text(text = symbol + formatPrice(item.offerPrice), color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    Text(
                        text = symbol + formatPrice(item.price),
                        color = Color(0xFF9E9E9E),
                        fontSize = 11.sp,
                        textDecoration = TextDecoration.LineThrough,
                    )
                } else {
                    Text(text = symbol + formatPrice(item.price), color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }
            }
            // A rating of 0 or below hides the line. Otherwise one decimal is shown, so 3.0 reads
            // as a star followed by 3.0, with the decimal separator of the default locale.
            if (item.rating > 0) {
                Text(text = "\u2605 " + String.format("%.1f", item.rating), color = Color(0xFFFFA000), fontSize = 11.sp)
            }
        }
    }
}

/**
 * A whole amount loses its decimals and anything else gets two: 499.0 gives 499 and 499.5 gives
 * 499.50, with the default locale's separator.
 */
private fun formatPrice(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else String.format("%.2f", value)
