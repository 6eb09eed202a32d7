package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.recharge.domain.PaymentCheckoutDataDomain
import com.beldatix.calritro.R
import ui.components.AppSpacer
import ui.components.AppText
import ui.components.appClickable
import ui.components.dashedBorder
import ui.components.sdp
import ui.components.textSdp

// Dashed cashback coupon card: header with title and dismiss icon, body text and an optional note row.
@Composable
fun CashbackCouponColumn(
    modifier: Modifier = Modifier,
    title: String = "",
    secondaryText: String = "",
    onCloseClick: () -> Unit = {},
    paymentCheckoutDomain: PaymentCheckoutDataDomain,
    couponText: String
) {
    // Padding comes after the dashed border so the header and body backgrounds stop short of the
    // stroke instead of painting over it. Clipping comes after the padding so those backgrounds
    // take the same 12-unit corner radius as the border.
    Column(
        modifier = modifier
            .dashedBorder(
                stroke = 0.8f.dp,
                color = colorResource(R.color.checkout_cashback_border),
                shape = RoundedCornerShape(sdp(12)),
                gapLengthDp = sdp(4)
            )
            .padding(sdp(1))
            .clip(RoundedCornerShape(sdp(12))),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween keeps the title block at the start and the dismiss icon at the end of the
        // header.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.checkout_cashback_bg))
                .padding(sdp(10)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    text = title,
                    color = colorResource(R.color.checkout_cashback_title),
                    fontSize = textSdp(11),
                    fontWeight = FontWeight.ExtraBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The cashback subtitle is only shown while a coupon is applied.
                if (paymentCheckoutDomain.cashbackInfo.subtitle.isNotEmpty() && couponText.isNotEmpty()) {
                    AppSpacer(sdp(2))
                    AppText(
                        text = paymentCheckoutDomain.cashbackInfo.subtitle,
                        color = colorResource(R.color.checkout_cashback_sub),
                        fontSize = textSdp(8),
                        fontWeight = FontWeight.ExtraLight,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // The clip is applied before the click modifier, so anything that modifier draws stays
            // inside the circle.
            Image(
                painter = painterResource(R.drawable.ic_cross_gray),
                contentDescription = null,
                modifier = Modifier
                    .size(sdp(12))
                    .clip(CircleShape)
                    .appClickable { onCloseClick() }
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.checkout_cashback_body_bg))
                .padding(sdp(12)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This icon overrides the row's centred alignment with Top plus a 4-unit offset. It
            // stays beside the first line when the text wraps to its second line.
            Image(
                painter = painterResource(R.drawable.ic_green_tick),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = sdp(4))
                    .size(sdp(10))
                    .align(Alignment.Top)
            )

            AppSpacer(sdp(5))

            AppText(
                text = secondaryText,
                color = colorResource(R.color.checkout_secondary_text),
                fontSize = textSdp(10),
                fontWeight = FontWeight.ExtraBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        // The note row is added only for a non-empty footer message. Otherwise the card ends at
        // the body row.
        if (paymentCheckoutDomain.footerInfo.message.isNotEmpty()) {
            // Only bottom padding is applied here, so the message sits directly under the body
            // row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Red)
                    .padding(bottom = sdp(4)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = paymentCheckoutDomain.footerInfo.message,
                    color = Color(0xFF868485),
                    fontSize = textSdp(10),
                    fontWeight = FontWeight.ExtraLight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
