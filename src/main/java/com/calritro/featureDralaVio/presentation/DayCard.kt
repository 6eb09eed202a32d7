/*
 * Renders one day of a daily-deal carousel from a DayUiModel, picking the layout from the day's
 * status. DayCard passes its index and modifier to ScrollHighlightContainer and sends both today
 * statuses to TodayCard and every other status to CompactCard. CompactCard builds a row from three
 * pieces, each switching on status again: the medallion, the label and date column, and the
 * right-hand amount column. The amount string is built the same way in every place it appears. A
 * claim tap flows upward: ClaimButton records its own center in root coordinates on every layout
 * pass, TodayCard adds dayNumber and redeemId, and then the caller's onClaim runs.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.AtText
import ui.components.textSdp
import fonts.displayFontFamily
import app.deals.DealStatus as DayDealStatus
import app.deals.DayUiModel

/**
 * Single carousel card: the expanded [TodayCard] for today's deal, a compact
 * row for every other day. While [showClaim] is true the claim button shows a
 * spinner and ignores taps.
 */
@Composable
fun DayCard(
    day: DayUiModel,
    currencySymbol: String,
    showClaim: Boolean,
    onClaim: (dayNumber: String, redeemId: Long, originInGlobalPx: Offset) -> Unit,
    onStartChat: () -> Unit,
    modifier: Modifier = Modifier,
    index: Int = 0
) {
    // The modifier and index go only to ScrollHighlightContainer; the card bodies below start from
    // a fresh Modifier, so a caller's modifier does not reach the inner Row or Column.
    ScrollHighlightContainer(index, modifier) {
        // Both today statuses use the expanded layout; inside TodayCard, TodayClaimed swaps the
        // medallion and replaces the claim button with the start-chat button.
        val isToday =
            day.status == DayDealStatus.Today || day.status == DayDealStatus.TodayClaimed
        if (isToday) {
            TodayCard(
                day = day,
                currencySymbol = currencySymbol,
                showClaim = showClaim,
                onClaim = onClaim,
                onStartChat = onStartChat
            )
        } else {
            // CompactCard gets neither showClaim nor the callbacks, so compact rows have no tap
            // handling here.
            CompactCard(day, currencySymbol)
        }
    }
}

/** Compact row for non-today days; expired days are dimmed and struck through. */
@Composable
private fun CompactCard(day: DayUiModel, currencySymbol: String) {
    // Only Expired is muted; Claimed and Upcoming keep full alpha and no strike-through.
    val muted = day.status == DayDealStatus.Expired
    // graphicsLayer comes after clip, background and border in the chain, so this 0.85 alpha dims
    // only the padded content (medallion, texts, amount) and not the card's fill or border.
    val bodyAlpha = if (muted) 0.85f else 1f
    val compactHorizontalPadding = 18
    val compactTopPadding = 16
    // Despite its name, this value spaces all three row children, so it also sets the gap between
    // the text column and the amount column.
    val compactBelowMedallionGap = 15

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(DralaVioColors.cardBackground)
            .border(1.dp, DralaVioColors.cardBorder, RoundedCornerShape(14.dp))
            .graphicsLayer { alpha = bodyAlpha }
            .padding(horizontal = compactHorizontalPadding.dp, vertical = compactTopPadding.dp),
        horizontalArrangement = Arrangement.spacedBy(compactBelowMedallionGap.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CompactMedallion(day)
        // weight(1f) gives the text column all leftover width, which pushes CompactRightCol to the
        // end edge whatever the label length.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            AtText(
                text = day.dayLabel,
                color = if (muted) DralaVioColors.mutedText else DralaVioColors.primaryText,
                fontSize = 13.textSdp(),
                fontWeight = FontWeight.SemiBold,
                textDecoration = if (muted) TextDecoration.LineThrough else TextDecoration.None
            )
            CardSubLine(day)
        }
        CompactRightCol(day, currencySymbol)
    }
}

@Composable
private fun CompactMedallion(day: DayUiModel) {
    // The numbers are dp sizes: a 46 dp circle and a 21 dp check icon; the Upcoming lock uses
    // checkdot - 4, so it is 17 dp; outlineDay is a font size passed to textSdp.
    val medallion = 46
    val checkdot = 21
    val outlineDay = 14
    val medallionModifier = Modifier
        .size(medallion.dp)
        .clip(CircleShape)
    // The Today and TodayClaimed branch is only reached if CompactMedallion is called with a today
    // status, which DayCard never does, because it routes those statuses to TodayCard.
    when (day.status) {
        // This looks the same as ClaimedMedallion: the same 46 dp circle, the same 0.12 alpha tint
        // and the same 21 dp check, so the two should change together.
        DayDealStatus.Claimed -> Box(
            modifier = medallionModifier
                .background(DralaVioColors.claimedAccent.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(checkdot.dp),
                tint = DralaVioColors.claimedAccent
            )
        }
        // Worked numbers for the dashed ring: a 46 dp circle gives radius 23 - 0.75 = 22.25 dp,
        // and the 1.5 dp stroke is centered on that path, so it spans 21.5 to 23 dp and stays
        // inside the clip; dashes are 4 dp on and 3 dp off.
        DayDealStatus.Expired -> Box(
            modifier = medallionModifier
                .background(DralaVioColors.softText.copy(alpha = 0.045f))
                .drawBehind {
                    // Dashed ring drawn just inside the medallion edge.
                    drawCircle(
                        color = DralaVioColors.dashedOutline,
                        radius = size.minDimension / 2 - .75.dp.toPx(),
                        style = Stroke(
                            width = 1.5.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(4.dp.toPx(), 3.dp.toPx()),
                                0f
                            )
                        )
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            AtText(
                day.dayNumber,
                color = DralaVioColors.mutedText,
                fontSize = outlineDay.textSdp(),
                fontWeight = FontWeight.SemiBold,
                textDecoration = TextDecoration.LineThrough
            )
        }
        // No fill tint here; the 1.5 dp border is drawn after clip, so the outline follows the
        // circle.
        DayDealStatus.Upcoming -> Box(
            modifier = medallionModifier
                .background(DralaVioColors.cardBackground)
                .border(1.5.dp, DralaVioColors.cardBorder, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = null,
                modifier = Modifier.size((checkdot - 4).dp),
                tint = DralaVioColors.mutedText
            )
        }
        // Reuses the today medallion, so a today status reaching this path shows the same filled
        // day-number circle as the expanded card.
        DayDealStatus.Today, DayDealStatus.TodayClaimed -> TodayMedallion(day.dayNumber)
    }
}

@Composable
private fun CompactRightCol(day: DayUiModel, currencySymbol: String) {
    val headline = 16
    // A blank or whitespace-only rewardAmountString falls back to the symbol followed by the raw
    // amount: symbol "$" and rewardAmount 5 give "$5". TodayCard builds the same string twice, so
    // any change to the fallback has to be made in all three places.
    val amountText = day.rewardAmountString.ifBlank { "$currencySymbol${day.rewardAmount}" }
    Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.End,
    ){
        // Font sizes differ by status: 18 for Claimed, 16 for Expired and 19 for Upcoming, each
        // with its own line height.
        when (day.status) {
            DayDealStatus.Claimed -> {
                AtText(

                    text = amountText,

                    fontSize = 18.textSdp(),

                    fontWeight = FontWeight.Bold,
                    fontFamily = displayFontFamily,
                    color = DralaVioColors.claimedAmount,
                    lineHeight = 21.textSdp()
                )
                // The check and the "Claimed" word sit under the amount, right-aligned because the
                // column uses Alignment.End.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = DralaVioColors.claimedAccent
                    )
                    AtText(text ="Claimed", color =DralaVioColors.claimedAccent, fontSize = 10.textSdp(), fontWeight = FontWeight.Bold)
                }
            }


            // Expired strikes through the amount and shows a muted "Expired" tag instead of a
            // check.
            DayDealStatus.Expired -> {
                AtText(
                    amountText,
                    fontSize = headline.textSdp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = displayFontFamily,
                    color = DralaVioColors.mutedText,
                    textDecoration = TextDecoration.LineThrough,
                    lineHeight = 19.textSdp())
                AtText(text ="Expired", fontSize = 10.textSdp(), fontWeight = FontWeight.Bold, color =  DralaVioColors.mutedText)
            }

            // Upcoming shows only the amount; the lock icon for this status comes from
            // CompactMedallion and CardSubLine instead.
            DayDealStatus.Upcoming -> {
                AtText(

                    text = amountText,

                    fontSize = 19.textSdp(),

                    fontWeight = FontWeight.Bold,
                    fontFamily = displayFontFamily,
                    color = DralaVioColors.primaryText,
                    lineHeight = 22.textSdp(),

                )
            }
            // Today statuses emit nothing, which leaves the column empty if CompactRightCol is
            // ever called with them.
            DayDealStatus.Today, DayDealStatus.TodayClaimed -> Unit
        }
    }
}

/** Expanded "today" card — claim or start-chat CTA. */
@Composable
private fun TodayCard(
    day: DayUiModel,
    currencySymbol: String,
    showClaim: Boolean,
    onClaim: (dayNumber: String, redeemId: Long, originInGlobalPx: Offset) -> Unit,
    onStartChat: () -> Unit
) {
    // Padding of 18 by 16 dp and the 15 dp gaps match CompactCard, so the expanded card lines up
    // with the compact rows in the list.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(
                Brush.horizontalGradient(
                    listOf(DralaVioColors.todayGradientStart, DralaVioColors.todayGradientEnd)
                )
            )
            .border(1.5.dp, DralaVioColors.accent, RoundedCornerShape(14.dp))
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // TodayClaimed shows the check medallion; Today shows the filled day number.
            if (day.status == DayDealStatus.TodayClaimed) {
                ClaimedMedallion()
            } else {
                TodayMedallion(day.dayNumber)
            }
            // weight(1f) lets the label column take spare width, so the large amount stays at the
            // end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AtText(day.dayLabel, color = DralaVioColors.softText, fontSize = 13.textSdp(), fontWeight = FontWeight.SemiBold)
                    TodayPill()
                }
                AtText(day.dateLabel, color = DralaVioColors.mutedText, fontSize = 11.textSdp())
            }


            // The same fallback rule as in CompactRightCol, here shown at 26 sp.
            val amountText = day.rewardAmountString.ifBlank { "$currencySymbol${day.rewardAmount}" }
            AtText(
                amountText,
                color = DralaVioColors.todayAmount,
                fontSize = 26.textSdp(),
                fontWeight = FontWeight.Bold,
                fontFamily = displayFontFamily,
                lineHeight = 32.textSdp()
            )
        }
        if (day.status == DayDealStatus.TodayClaimed) {
             // A blank ctaClaimedText falls back to "Start chat"; onStartChat is handed to the
             // button directly, with no redeemId check and no spinner state.
             StartChatButton(day.ctaClaimedText.ifBlank { "Start chat" }, onStartChat)
        } else {
            val amountText = day.rewardAmountString.ifBlank { "$currencySymbol${day.rewardAmount}" }
            // A blank ctaLabel falls back to "Claim " followed by the amount text. The tap
            // reaches onClaim only when the day's redeemId is non-null.
            // When it is null the tap does nothing.
            ClaimButton(
                day.ctaLabel.ifBlank { "Claim $amountText" },
                showClaim
            ) { originInRootPx ->
                day.redeemId?.let { onClaim(day.dayNumber, it, originInRootPx) }
            }
        }
    }
}

@Composable
private fun TodayMedallion(dayNumber: String) {
    // The 46 dp size matches CompactMedallion and ClaimedMedallion, so swapping between the Today
    // and TodayClaimed medallions does not shift the row.
    val todayMedallion = 46
    val todayDay = 14
    Box(
        modifier = Modifier
            .size(todayMedallion.dp)
            .clip(CircleShape)
            .background(DralaVioColors.todayHighlight),
        contentAlignment = Alignment.Center
    ) {
        AtText(
            dayNumber,
            color = DralaVioColors.onAccent,
            fontSize = todayDay.textSdp(),
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun TodayPill() {
    val todayPillHorizontalPadding = 8
    val todayPillVerticalPadding = 2
    // The letter spacing is 0.4 sp and the text 9 scaled through textSdp; the padding is 8 by 2
    // dp.
    val todayPillTracking = 0.4
    val todayPillText = 9
    // RoundedCornerShape(50) means 50 percent corners, so both ends of the pill are fully round at
    // any text width.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(DralaVioColors.todayHighlight)
            .padding(
                horizontal = todayPillHorizontalPadding.dp,
                vertical = todayPillVerticalPadding.dp
            ),
        contentAlignment = Alignment.CenterEnd
    ){
        AtText(
            "TODAY",
            color = DralaVioColors.accent,
            fontSize = todayPillText.textSdp(),
            fontWeight = FontWeight.SemiBold,
            letterSpacing = todayPillTracking.sp
        )
    }

}

@Composable
private fun CardSubLine(day: DayUiModel) {
    val subLineText = 11
    val textColor =
        if (day.status == DayDealStatus.Upcoming) DralaVioColors.mutedText else DralaVioColors.mutedText
    // Only Upcoming puts a 12 dp lock icon before the date; every other status shows the date
    // alone.
    if (day.status == DayDealStatus.Upcoming) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = DralaVioColors.mutedText
            )
            AtText(
                day.dateLabel,
                color = textColor,
                fontSize = subLineText.textSdp()
            )
        }
    } else {
        AtText(
            day.dateLabel,
            color = textColor, fontSize = subLineText.textSdp()
        )
    }
}

/** Start-chat CTA shown once today's reward has been claimed. */
@Composable
private fun StartChatButton(text: String, onStartChat: () -> Unit) {

    // The first positional argument of buttonColors is the container color, a 10 percent accent
    // tint, and elevation is zero in all three states so the button draws flat.
    Button(
        onClick = onStartChat, modifier = Modifier
            .fillMaxWidth()
            .height(50.dp), shape = RoundedCornerShape(12.dp),colors = ButtonDefaults.buttonColors(DralaVioColors.accent.copy(alpha = 0.1f),
            contentColor = DralaVioColors.onAccent
        ),
        elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp),
        border = BorderStroke(1.dp, DralaVioColors.accent.copy(alpha = 0.3f)),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Because contentPadding is zero, this fillMaxSize Box centers the label across the full
        // 50 dp button.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AtText(text, fontSize = 13.textSdp(), fontWeight = FontWeight.SemiBold)
        }
    }
}

/** Claim CTA; while [isClaiming] it shows a spinner and ignores taps. */
@Composable
private fun ClaimButton(text: String, isClaiming: Boolean, onClaim: (originInGlobalPx: Offset) -> Unit) {
    // Holds the button's center in root pixels; it starts at Offset.Zero and is overwritten on
    // every layout pass.
    var buttonCenter by remember { mutableStateOf(Offset.Zero) }

    // The disabled colors equal the enabled ones, so the button does not grey out while claiming;
    // onClick also checks isClaiming, on top of enabled = !isClaiming.
    Button(colors = ButtonDefaults.buttonColors(
        containerColor = DralaVioColors.accent.copy(alpha = 0.1f),
        contentColor = DralaVioColors.onAccent,
        disabledContainerColor = DralaVioColors.accent.copy(alpha = 0.1f),
        disabledContentColor = DralaVioColors.onAccent
    ),onClick = { if (!isClaiming) onClaim(buttonCenter) }, modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)
        .onGloballyPositioned { coords ->
            val pos = coords.positionInRoot()
            // The center is the root position plus half the size: a button at (20, 600) px
            // measuring 320 by 50 px reports (180, 625). The value is root-relative, even though
            // the parameter is named originInGlobalPx.
            buttonCenter = Offset(pos.x + coords.size.width / 2f, pos.y + coords.size.height / 2f)
        }, enabled = !isClaiming, shape = RoundedCornerShape(12.dp),
        elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp),
        border = BorderStroke(1.dp, DralaVioColors.accent.copy(alpha = 0.3f)),
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            // The 25 dp spinner replaces the text inside the same fixed-height Box, so the button
            // keeps its size while claiming.
            if (isClaiming) {
                CircularProgressIndicator(
                    modifier = Modifier.size(25.dp),
                    color =  DralaVioColors.onAccent,
                    strokeWidth = 2.5.dp,
                    trackColor = DralaVioColors.onAccent.copy(alpha = 0.15f)
                )
            } else {
                AtText(text, fontSize = 13.textSdp(), fontWeight = FontWeight.SemiBold, letterSpacing = 0.sp)
            }
        }
    }
}

@Composable
private fun ClaimedMedallion() {
    // These sizes match the Claimed branch of CompactMedallion: a 46 dp circle and a 21 dp check.
    val claimedMedallion = 46
    val claimedCheck = 21
    Box(
        modifier = Modifier
            .size(claimedMedallion.dp)
            .clip(CircleShape)
            .background(DralaVioColors.claimedAccent.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier = Modifier.size(claimedCheck.dp),
            tint = DralaVioColors.claimedAccent
        )
    }
}
