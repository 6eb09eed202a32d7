package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.i3_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import ui.components.AppText
import ui.components.appClickable
import ui.fonts.AppFonts

@Composable
fun CheckoutScreenTopBar(modifier: Modifier = Modifier, onNavBackClick: () -> Unit, text: String) {
    Row(
        modifier = i3_2.c(
            modifier
                .fillMaxWidth()
                .background(colorResource(R.color.checkout_card_bg))
        ).padding(vertical = 12.dp, horizontal = 12.dp),
        verticalAlignment = Alignment.i(),
        horizontalArrangement = Arrangement.g()
    ) {
        Row(verticalAlignment = Alignment.i(), horizontalArrangement = Arrangement.d()) {
            // The circle clip comes before the click handling, so the touch feedback stays round.
            // The 5dp padding sits inside the clickable area, giving a 30dp target around the 20dp
            // icon (20 + 5 + 5).
            Box(
                modifier = Modifier.clip(CircleShape).appClickable(
                    onClick = onNavBackClick
                ).padding(5.dp),
                contentAlignment = Alignment.o()
            ) {
                // The icon takes the primary text color, so it follows the title color.
                Image(
                    painter = painterResource(id = R.drawable.ic_back_sv),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.checkout_primary_text))
                )
            }
            Spacer(modifier = Modifier.size(6.dp))
            Text(
                text = text,
                fontFamily = AppFonts.appFontFamily(),
                fontSize = 14.sp,
                color = colorResource(R.color.checkout_primary_text)
            )
        }
    }
}

/**
 * The shadow, background and border all use the same top-rounded 12dp shape so their edges line
 * up. Change all three together, or the shadow and border will show past the card.
 */
@Composable
private fun WalletCheckoutMainProceedButton(modifier: Modifier, onClick: () -> Unit, text: String) {
    // Card with rounded top corners holding the full-width proceed button
    Column(
        modifier = modifier
            .shadow(
                12.dp,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .background(
                colorResource(R.color.checkout_card_bg),
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .border(
                0.5.dp,
                colorResource(R.color.checkout_divider),
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        verticalArrangement = Arrangement.j(),
        horizontalAlignment = Alignment.g()
    ) {
        // The padding comes before the background, so the colored pill is inset from the card by
        // 12dp at the sides and top and 22dp at the bottom. The inner 10dp vertical padding sets
        // the pill's height around the label.
        Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 12.dp,
                        end = 12.dp,
                        top = 12.dp,
                        bottom = 22.dp
                    )
                    .background(
                        colorResource(R.color.color_ff461566),
                        RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .appClickable(onClick = { onClick() })
                    .padding(vertical = 10.dp),
            verticalAlignment = Alignment.i(),
            horizontalArrangement = Arrangement.d()
        ) {
            // The label is kept to one line, so longer button text is cut rather than making the
            // bar taller.
            AppText(
                text = text,
                modifier = Modifier,
                fontSize = 16.sp,
                fontWeight = FontWeight.d(),
                color = colorResource(com.paytm.pgsdk.R.color.white),
                overflow = TextOverflow.b(),
                maxLines = 1
            )
        }
    }
}
