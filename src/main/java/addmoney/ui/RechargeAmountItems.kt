/*
 * Draws single amount chips and their loading placeholders for the amount grid. A chip calls back
 * with its own data and leaves selection to the caller, which passes isSelected. Three
 * placeholders at 31% of the width each fit one row (93%), where four would need 124%. A small
 * setter writes a focus flag into a state the caller owns.
 */
package addmoney.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDataDomain
import ui.components.appClickable
import ui.components.shimmerLoadingAnimation

/**
 * One recharge amount as a chip: the amount, and under it the offer text (a popular or new-user
 * amount is marked). A selected chip is outlined in the brand colour; [textColor] draws the texts
 * in white for dark backgrounds. A disabled chip ignores taps.
 */
@Composable
fun rechargeAmountItem(
    modifier: Modifier = Modifier,
    amount: RechargeAmountDataDomain,
    onClick: (RechargeAmountDataDomain) -> Unit,
    isSelected: Boolean,
    textColor: Boolean,
    enabled: Boolean
) {
    val brand = colorResource(R.color.status_bar_purple)
    val mainText = if (textColor) Color.White else Color(0xFF181818)
    // The offer text prefers primaryDisplayText and falls back to discountDisplayText only when
    // the primary is empty. If both are empty, the offer line is left out.
    val offerText = amount.primaryDisplayText.ifEmpty { amount.discountDisplayText }
    Column(
        modifier = modifier
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(if (isSelected) 1.5.dp else 0.5.dp, if (isSelected) brand else Color(0xFFE4E4E4), RoundedCornerShape(10.dp))
            .background(if (isSelected) brand.copy(alpha = 0.08f) else Color.White)
            .then(if (enabled) Modifier.appClickable { onClick(amount) } else Modifier)
            .padding(vertical = 10.dp, horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // New user takes priority: a chip flagged both popular and new-user is labelled New user.
        if (amount.isPopularRecharge || amount.isNewUserOffer) {
            Text(
                text = if (amount.isNewUserOffer) "New user" else "Popular",
                color = Color.White,
                fontSize = 8.sp,
                modifier = Modifier
                    .background(brand, RoundedCornerShape(6.dp))
                    .padding(horizontal = 6.dp)
            )
        }
        Text(
            text = amount.amountDisplayText,
            color = mainText,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            textAlign = TextAlign.Center
        )
        if (offerText.isNotEmpty()) {
            Text(
                text = offerText,
                color = if (textColor) Color.White else Color(0xFF27AE60),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                textAlign = TextAlign.Center
            )
        }
    }
}

/** The grey placeholder of an amount chip while the amounts load. */
@Composable
fun rechargeAmountItemSkeleton() {
    Box(
        modifier = Modifier
            .fillMaxWidth(0.31f)
            .padding(vertical = 4.dp)
            .height(56.dp)
            .background(Color(0xFFEDEDED), RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .shimmerLoadingAnimation(500, 50f, 1000)
    )
}

/** Records whether the custom amount (or the menu that belongs to it) is in use. */
internal fun setCustomAmountFocused(state: MutableState<Boolean>, focused: Boolean) {
    state.value = focused
}
