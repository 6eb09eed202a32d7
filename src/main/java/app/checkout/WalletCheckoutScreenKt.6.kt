package app.checkout

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import components.Gap
import components.Text
import ui.components.appClickable
import components.buttonEffect
import ui.components.sdp
import components.sdpText

// The single payment method row: its branding, text, arrow or selection
// indicator, and the CTA shown when the method is selected and available.
@Composable
fun SinglePaymentMethod(
    modifier: Modifier = Modifier,
    text: String,
    subText: String,
    brandingLogo: String,
    imageUrl: Any,
    isSelected: Boolean,
    isAvailable: Boolean,
    onProceedToPayClick: () -> Unit,
    showArrow: Boolean = false,
    ctaText: String
) {
    // Animates height changes over 200 ms, so the CTA row below expands and collapses instead of
    // jumping when selection or availability changes.
    Column(
        modifier = modifier
            .animateContentSize(animationSpec = tween(200))
            .padding(vertical = 12.sdp(), horizontal = 12.sdp()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes 88% of the row width, leaving the remaining 12% at the end for the arrow or
            // selection indicator.
            Row(
                modifier = Modifier.fillMaxWidth(0.88f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 40 dp width at aspect ratio 1.3 gives a height of about 30.8 dp (40 / 1.3).
                AsyncImage(
                    model = imageUrl, contentDescription = null,
                    modifier = Modifier
                        .width(40.dp)
                        .aspectRatio(1.3f)
                )
                Gap(8.sdp())
                Column(verticalArrangement = Arrangement.Center) {
                    Text(
                        text = text, fontSize = 11.sdpText(),
                        fontWeight = FontWeight.Medium,
                        color = colorResource(id = R.color.checkout_primary_text)
                    )
                    // With an empty subText, neither the gap nor the second line is added, so the
                    // title sits alone.
                    if (subText.isNotEmpty()) {
                        Gap(2.sdp())
                        Text(
                            text = subText, fontSize = 8.sdpText(),
                            fontWeight = FontWeight.Normal,
                            color = colorResource(id = R.color.checkout_secondary_text)
                        )
                    }
                }
                // The branding logo and its gap are only added when a logo is given.
                if (brandingLogo.isNotEmpty()) {
                    Gap(3.sdp())
                    AsyncImage(
                        model = brandingLogo, contentDescription = "",
                        modifier = Modifier.width(48.sdp()).height(14.sdp())
                    )
                }
            }
            // Selection outranks the arrow: a selected method always shows the filled indicator,
            // even when showArrow is true.
            if (showArrow && !isSelected) {
                AsyncImage(
                    model = R.drawable.ic_checkout_revamp_arrow, contentDescription = null,
                    modifier = Modifier.width(12.dp)
                )
            } else if (isSelected) {
                // Selected state: a 12-unit ring with a 6-unit dot centred inside it.
                Box(
                    modifier = Modifier
                        .size(12.sdp())
                        .border(
                            width = 1.sdp(),
                            color = colorResource(id = R.color.color_ff461566),
                            shape = CircleShape
                        )
                ) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(6.sdp())
                            .background(
                                shape = CircleShape,
                                color = colorResource(id = R.color.color_ff461566)
                            )
                    )
                }
            } else {
                // Unselected state without an arrow: an empty ring in the hint colour.
                Box(
                    modifier = Modifier
                        .size(12.sdp())
                        .border(
                            width = 1.sdp(),
                            color = colorResource(id = R.color.checkout_hint_text),
                            shape = CircleShape
                        )
                ) {}
            }
        }
        // Keyed on both inputs, so the value is rebuilt whenever either changes. It is true only
        // when the method is both available and selected, and the CTA row appears only then.
        val isTransactionProcessing by remember(isAvailable, isSelected) {
            derivedStateOf { isAvailable && isSelected }
        }
        if (isTransactionProcessing) {
            Gap(12.sdp())
            // The padding is applied after appClickable, so the tap target includes the vertical
            // padding. The 0.86 width is aligned to the end of the column.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .fillMaxWidth(0.86f)
                    .background(
                        color = colorResource(id = R.color.color_ff461566),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .buttonEffect()
                    .clip(shape = RoundedCornerShape(12.dp))
                    .appClickable {
                        onProceedToPayClick()
                    }
                    .padding(vertical = 10.sdp()),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Kept to one ellipsized line so a long CTA label cannot grow the button's height.
                Text(
                    text = ctaText,
                    modifier = Modifier,
                    fontSize = 10.sdpText(),
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = com.paytm.pgsdk.R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
