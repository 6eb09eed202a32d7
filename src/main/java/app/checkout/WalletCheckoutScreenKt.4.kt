package app.checkout

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.customClickEvent
import ui.components.sdp
import ui.components.ssp
import com.beldatix.calritro.R
import io.WebViewFactory
import kotlinx.coroutines.launch

/**
 * Popup card showing web content and a bottom "Okay" row that dismisses it.
 *
 * The card fades in and scales up from 0.88 once the web view reports its content height.
 */
@Composable
private fun CategoryInfoPopupContent(
    modifier: Modifier = Modifier,
    text: String,
    onDismiss: () -> Unit
) {
    // ── Animated state ────────────────────────────────────────────────────────────────────────────
    var contentVisible by remember { mutableStateOf(false) }
    var contentHeight by remember { mutableStateOf(0.dp) }
    val coroutineScope = rememberCoroutineScope()

    // Fades from 0 to 1 with the same 220 ms tween as the scale, so both finish together.
    val alpha by animateFloatAsState(
        targetValue = if (contentVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 220),
        label = "popup_alpha"
    )
    // Grows from 0.88 to full size while fading in.
    val scale by animateFloatAsState(
        targetValue = if (contentVisible) 1f else 0.88f,
        animationSpec = tween(durationMillis = 220),
        label = "popup_scale"
    )

    Box(
        modifier = modifier
            .graphicsLayer {
                // The qualifier is needed because the local animated alpha shadows the layer's own
                // property.
                this.alpha = alpha
                scaleX = scale
                scaleY = scale
                // Pivot at the top-right corner, so the card grows out from that corner instead of
                // from its centre.
                transformOrigin = TransformOrigin(1f, 0f)
            }
            .fillMaxWidth(0.7f)
            .shadow(
                elevation = 8.sdp(),
                shape = RoundedCornerShape(14.sdp())
            )
            .background(
                color = colorResource(R.color.checkout_card_bg),
                shape = RoundedCornerShape(14.sdp())
            )
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.sdp()),
        ) {
            // The factory runs once per view, so the text passed in at first composition is the
            // text that gets loaded.
            AndroidView(
                factory = { ctx ->
                    WebViewFactory.create(ctx, text) { h ->
                        contentHeight = h
                        // The card is revealed only after the web view reports its height, so the
                        // fade and scale run with the card already at full size.
                        contentVisible = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.sdp(), end = 12.sdp(), top = 12.sdp())
                    .height(
                        when {
                            // contentHeight stays at 0.dp until the callback fires, so this branch
                            // means the height has been measured.
                            contentHeight > 0.dp -> contentHeight
                            else -> 1.dp // Minimal height until the content height is known
                        }
                    )
            )

            // The whole row, including the divider, is the tap target for dismissing.
            Column(
                modifier = Modifier
                    .customClickEvent { coroutineScope.launch { onDismiss() } }
            ) {
                // Divider
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 5.sdp())
                        .height(0.7.dp)
                        .background(Color.Black.copy(alpha = 0.1f))
                )

                val okayText = stringResource(R.string.okay)
                Text(
                    text = okayText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.sdp(), end = 8.sdp(), bottom = 7.sdp()),
                    fontSize = 12.ssp(),
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.color_ff461566),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
