package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.foundation.shape.RoundedCornerShape
import com.beldatix.calritro.R
import coil.compose.AsyncImage
import app.wallet.items.CustomCheckoutCardDomain
import ui.components.AppText
import ui.components.appClickable
import ui.components.sdp
import ui.components.textSdp

@Composable
fun PhonePeBoltNotOnboardedCard(modifier: Modifier = Modifier, cardDetails: CustomCheckoutCardDomain) {
    // Three stacked sections: a header with title, badge, subtitle and image, then a half-dp
    // separator, then an action row on a plain card background.
    Column(
        modifier = modifier
            .border(1.dp.div(2), colorResource(R.color.checkout_divider), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        colorResource(R.color.checkout_phonePe_gradient_start),
                        colorResource(R.color.checkout_phonePe_gradient_start),
                        colorResource(R.color.checkout_phonePe_gradient_end)
                    )
                )
            )
            .appClickable { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppText(
                        text = cardDetails.content.title,
                        color = colorResource(R.color.checkout_phonePe_heading),
                        fontSize = textSdp(12),
                        fontWeight = FontWeight.Bold,
                    )

                    Row(
                        modifier = Modifier
                            .background(Color(0xFFEC6B41), RoundedCornerShape(20.dp))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                    ) {
                        AppText(
                            text = "NEW",
                            color = Color.White,
                            fontSize = textSdp(8),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                AppText(
                    text = cardDetails.content.subtitle,
                    color = colorResource(R.color.checkout_secondary_text),
                    fontSize = textSdp(8),
                    fontWeight = FontWeight.Medium,
                )
            }

            AsyncImage(
                model = cardDetails.content.imageUrl,
                contentDescription = "",
                modifier = Modifier.size(sdp(30))
            )
        }

        // Separator reuses the caller's modifier as its base
        Spacer(
            modifier = modifier
                .fillMaxWidth()
                .size(1.dp.div(2))
                .background(colorResource(R.color.checkout_phonePe_separator))
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.checkout_card_bg))
                .padding(horizontal =  12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppText(
                text = cardDetails.content.actionText,
                color = colorResource(R.color.checkout_phonePe_sub),
                fontSize = textSdp(10),
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.4.em
            )

            Icon(
                painter = painterResource(R.drawable.arrow_right),
                contentDescription = "",
                tint = colorResource(R.color.checkout_phonePe_arrow)
            )
        }
    }
}
