package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.recharge.domain.RechargeCheckoutItemDomain
import com.beldatix.calritro.R
import ui.components.AtText
import ui.components.AtTextAnnotated
import ui.components.AtSpacer
import ui.components.appClickable
import ui.components.shimmerLoadingAnimation
import ui.components.sdp
import ui.components.textSdp
import ui.theme.highlightBackground

/**
 * One line of the recharge bill: the item's name (with an optional info icon and
 * sub text) on the left and its value on the right.
 */
@Composable
private fun RechargeCheckoutBillItem(
    modifier: Modifier = Modifier,
    item: RechargeCheckoutItemDomain,
    isNetAmount: Boolean,
    onInfoClick: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name is parsed as HTML, so markup in keyName shows styled and plain text
                // shows as is.
                AtTextAnnotated(
                    AnnotatedString.fromHtml(item.keyName),
                    color = colorResource(R.color.checkout_secondary_text),
                    fontSize = 10.textSdp,
                    fontWeight = FontWeight.Normal,
                )
                if (item.metadata.showInfo) {
                    AtSpacer(5.sdp)
                    // The circle clip comes before appClickable, so anything that modifier draws
                    // is cut to the icon's circle. The icon has no content description.
                    Image(
                        painter = painterResource(R.drawable.ic_information),
                        contentDescription = null,
                        modifier = Modifier
                            .size(10.sdp)
                            .clip(CircleShape)
                            .appClickable {
                                onInfoClick()
                            }
                    )
                }
            }
            // Both the gap and the sub text appear only for non-empty text, so an empty value
            // leaves no blank space under the name.
            if (item.metadata.subText.isNotEmpty()) {
                AtSpacer(3.sdp)
                AtTextAnnotated(
                    AnnotatedString.fromHtml(item.metadata.subText),
                    color = colorResource(R.color.checkout_secondary_text),
                    fontSize = 8.textSdp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }

        // Top alignment overrides the row's vertical centring, so when sub text makes the left
        // column taller, the value stays level with the name line.
        AtTextAnnotated(
            AnnotatedString.fromHtml(item.keyValue),
            Modifier
                .align(Alignment.Top)
                .then(
                    // The net amount is shown on a highlighted, shimmering background
                    if (isNetAmount) {
                        // The background is painted in its own rounded shape first; the clip that
                        // follows then keeps whatever the shimmer draws inside those same 8.dp
                        // corners, so the effect does not show square edges.
                        Modifier
                            .background(highlightBackground, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .shimmerLoadingAnimation(500, 50f, 1000)
                    } else {
                        Modifier
                    }
                ),
            color = if (isNetAmount) Color.White else colorResource(R.color.checkout_secondary_text),
            fontSize = 10.textSdp,
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * A shield icon and one line of text, centred in a row. The icon has no content description.
 */
@Composable
fun SafeAndSecureText(
    modifier: Modifier = Modifier,
    text: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_secure_sheild),
            contentDescription = null,
            modifier = Modifier.size(17.sdp)
        )
        AtSpacer(2.sdp)
        AtText(
            text,
            color = colorResource(R.color.checkout_secondary_text),
            fontSize = 10.textSdp,
            fontWeight = FontWeight.Normal,
        )
    }
}
