/*
 * Draws the pieces of one rewards screen, each taking plain values and callbacks from its caller
 * and colouring itself from DralaVioColors. Server texts take precedence: wherever a string
 * parameter is blank, the piece falls back to a currency symbol joined with a number, a day
 * number, or empty space. ClaimFlyAnimation and BalanceChip share no state; they connect only
 * through the caller, which hears onEnd and can change refreshKey.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.deals.DayUiModel
import app.deals.DealStatus
import kotlinx.coroutines.launch
import typography.titleFontFamily
import ui.components.AtText
import ui.components.noRippleClickable
import ui.components.textSdp
import kotlin.math.roundToInt

/** The feature's name (first word plain, the rest in the accent colour) and its subtitle. */
@Composable
internal fun DralaVioTitleBlock(title: String, subtitle: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        // limit = 2 splits at the first space only, so "Daily Grace Rewards" gives "Daily" and
        // "Grace Rewards". A title without a space yields one part, and the accented second text
        // is skipped.
        val parts = title.split(" ", limit = 2)
        Row(verticalAlignment = Alignment.CenterVertically) {
            AtText(
                text = parts.getOrNull(0) ?: title,
                color = DralaVioColors.ColorText,
                fontSize = 28.textSdp(),
                fontFamily = titleFontFamily,
            )
            // The leading space puts back the gap the split removed.
            parts.getOrNull(1)?.let {
                AtText(
                    text = " $it",
                    color = DralaVioColors.ColorAccent,
                    fontSize = 28.textSdp(),
                    fontFamily = titleFontFamily,
                    style = androidx.compose.ui.text.TextStyle(fontStyle = FontStyle.Italic),
                )
            }
        }
        // isNotBlank also hides the subtitle and its spacer when the string holds only spaces.
        if (subtitle.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            AtText(text = subtitle, color = DralaVioColors.softText, fontSize = 13.textSdp())
        }
    }
}

/**
 * What the streak has earned so far out of its whole pool, with the filled share as a bar. The
 * server's texts win; without them the amounts are shown with the currency symbol.
 */
@Composable
internal fun HeroSection(
    earnedAmount: Int,
    earnedString: String,
    totalAmount: Int,
    totalPoolString: String,
    filledPercent: Int,
    currencySymbol: String,
    progressBarTitle: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(DralaVioColors.cardBackground)
            .border(1.dp, DralaVioColors.cardBorder, RoundedCornerShape(18.dp))
            .padding(18.dp),
    ) {
        // AnimatedContent animates between the old and the new label whenever this string changes.
        // A blank earnedString with symbol "$" and amount 120 shows "$120".
        AnimatedContent(
            targetState = earnedString.ifBlank { "$currencySymbol$earnedAmount" },
            label = "earned",
            content = DralaVioComposables.earnedLabelLambda,
        )
        AtText(
            text = "of " + totalPoolString.ifBlank { "$currencySymbol$totalAmount" },
            color = DralaVioColors.mutedText,
            fontSize = 12.textSdp(),
        )
        Spacer(Modifier.height(14.dp))
        if (progressBarTitle.isNotBlank()) {
            AtText(
                text = progressBarTitle,
                color = DralaVioColors.softText,
                fontSize = 11.textSdp(),
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(6.dp))
        }
        // coerceIn keeps the bar within 0..1: 130 draws full, -5 draws empty and 45 draws 0.45.
        // The lambda lets the indicator read progress when it draws.
        LinearProgressIndicator(
            progress = { filledPercent.coerceIn(0, 100) / 100f },
            modifier = Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(4.dp)),
            color = DralaVioColors.accent,
            trackColor = DralaVioColors.accent.copy(alpha = 0.15f),
        )
    }
}

/** One chip per day of the streak; a tap asks the screen to bring that day's card into view. */
@Composable
internal fun DayChipsRow(days: List<DayUiModel>, onDayClick: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        days.forEach { day ->
            val isToday = day.status == DealStatus.Today || day.status == DealStatus.TodayClaimed
            // Every status besides the three named here, Expired included, gets the plain card
            // background. Expired only changes the text colour below.
            val background = when (day.status) {
                DealStatus.Claimed, DealStatus.TodayClaimed -> DralaVioColors.claimedAccent.copy(alpha = 0.12f)
                DealStatus.Today -> DralaVioColors.todayHighlight.copy(alpha = 0.35f)
                else -> DralaVioColors.cardBackground
            }
            val textColor = if (day.status == DealStatus.Expired) DralaVioColors.mutedText else DralaVioColors.primaryText
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(background)
                    .border(
                        if (isToday) 1.5.dp else 1.dp,
                        if (isToday) DralaVioColors.accent else DralaVioColors.cardBorder,
                        RoundedCornerShape(12.dp),
                    )
                    .noRippleClickable { onDayClick(day.dayNumber) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AtText(
                    text = day.trackerLabel.ifBlank { day.dayNumber },
                    color = textColor,
                    fontSize = 12.textSdp(),
                    fontWeight = FontWeight.SemiBold,
                )
                if (day.trackerDateLabel.isNotBlank()) {
                    AtText(text = day.trackerDateLabel, color = DralaVioColors.mutedText, fontSize = 10.textSdp())
                }
            }
        }
    }
}

/**
 * Small centred footer text. A blank text is replaced by a 24 dp spacer, so the screen keeps some
 * space at its end.
 */
@Composable
internal fun DralaVioFooter(text: String, modifier: Modifier = Modifier) {
    if (text.isBlank()) {
        Spacer(modifier.height(24.dp))
        return
    }
    AtText(
        text = text,
        modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 24.dp),
        color = DralaVioColors.mutedText,
        fontSize = 11.textSdp(),
        textAlign = TextAlign.Center,
    )
}

/**
 * The wallet pill of the top bar. A new [refreshKey] (one per finished claim flight) pops the
 * pill once, so the new balance is noticed.
 */
@Composable
internal fun BalanceChip(
    balance: Double,
    balanceText: String,
    currency: String,
    onClick: () -> Unit,
    refreshKey: Int,
    modifier: Modifier = Modifier,
) {
    val scale = remember { Animatable(1f) }
    // Keyed on refreshKey, the effect restarts on every change and cancels a pop still running. A
    // key of 0 or below does nothing, so the first composition at 0 does not pop.
    LaunchedEffect(refreshKey) {
        if (refreshKey > 0) {
            // Snapping to 1 first clears any scale left mid-way by a cancelled run.
            scale.snapTo(1f)
            // The two animations run one after the other on the same Animatable, the second with
            // 220.
            OvershootAnimation(scale).animate()
            ScaleInAnimation(scale, 220).animate()
        }
    }
    Box(
        modifier = modifier
            .graphicsLayer {
                // The overshoot runs to 1.55; the pill itself grows a quarter of that.
                val s = 1f + (scale.value - 1f) * 0.25f
                // At a scale of 1.55, s = 1 + 0.55 × 0.25 ≈ 1.14, so the pill grows about 14%.
                // Scaling in graphicsLayer leaves the layout size unchanged.
                scaleX = s
                scaleY = s
            }
            .clip(RoundedCornerShape(50))
            .background(DralaVioColors.ColorIconBackground)
            .border(1.dp, DralaVioColors.ColorBorder, RoundedCornerShape(50))
            .noRippleClickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        AtText(
            text = balanceText.ifBlank { currency + String.format("%.0f", balance) },
            color = DralaVioColors.ColorText,
            fontSize = 13.textSdp(),
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * A coin flying from the claimed card ([start]) to the balance pill ([end]), both relative to the
 * screen's content box. It fades near the end and reports [onEnd] once it has landed.
 */
@Composable
internal fun ClaimFlyAnimation(start: Offset, end: Offset, onEnd: () -> Unit) {
    val durationMillis = 900
    // Keyed on start and end, so a new flight gets fresh animatables at 0 and 1 instead of
    // continuing the old ones.
    val progress = remember(start, end) { Animatable(0f) }
    val alpha = remember(start, end) { Animatable(1f) }
    // The fade runs in a child coroutine beside the movement, and onEnd fires only after the 900
    // ms movement completes. If start or end changes first, or the coin leaves composition, the
    // effect is cancelled and onEnd for that flight never runs.
    LaunchedEffect(start, end) {
        launch { FadeOutAnimation(alpha, durationMillis).animate() }
        progress.animateTo(1f, tween(durationMillis))
        onEnd()
    }
    val coinSizePx = with(LocalDensity.current) { 28.dp.toPx() }
    // The path is a straight line per axis: at progress 0.5 from (0, 0) to (200, 400) the coin
    // sits at (100, 200). Progress follows tween's default easing, so the speed varies along the
    // way.
    val position = lerp(start, end, progress.value)
    Box(
        modifier = Modifier
            .offset {
                // Subtracting half the 28 dp coin size centres the coin on the position instead of
                // placing its top-left corner there.
                IntOffset(
                    (position.x - coinSizePx / 2).roundToInt(),
                    (position.y - coinSizePx / 2).roundToInt(),
                )
            }
            .size(28.dp)
            .graphicsLayer { this.alpha = alpha.value }
            .clip(CircleShape)
            .background(DralaVioColors.todayHighlight)
            .border(1.5.dp, DralaVioColors.accent, CircleShape),
    )
}
