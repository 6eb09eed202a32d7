/*
 * Renders a month calendar card for the moon-phase feature from one MoonPhaseState and reports
 * chip taps back through onCategorySelected, keeping no state of its own beyond animations.
 * MonthCalendarSection lays out a title block, a scrollable row of CategoryChip tabs, stat
 * counters animated by monthTransform, a weekday header and a seven-column grid of DayCell items
 * padded with blanks. Below the grid, TypewriterText reveals an optional summary character by
 * character by clipping the laid-out text on each frame. The caller owns selection: a chip is
 * highlighted only when its key equals state.selectedCategoryKey, so a tap changes nothing visible
 * until new state arrives.
 */
package com.calritro.featuremoonphase.presentation

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beldatix.calritro.R
import ui.components.AtTextAnnotated
import ui.components.appClickable
import ui.components.sdp
import ui.components.ssp
import ui.fonts.AppFonts

/**
 * Stateless: every value shown comes from state, and the only output is onCategorySelected with
 * the tapped chip's key.
 */
@Composable
fun MonthCalendarSection(
    state: MoonPhaseState,
    onCategorySelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // With no category tabs the whole section is skipped, including the title and the grid, not
    // just the chip row.
    if (state.categoryTabs.isEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(
                vertical = 6.sdp
            )
        ) {
            // The section title is parsed as HTML, so markup in monthSectionTitle becomes styling
            // rather than literal text.
            AtTextAnnotated(
                text = AnnotatedString.fromHtml(state.monthSectionTitle),
                color = colorResource(R.color.color_1b1838),
                fontSize = 24.ssp,
                fontFamily = AppFonts.Syne,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.sdp))
            Text(
                text = state.monthSectionDescription,
                color = colorResource(R.color.color_635e84),
                fontSize = 12.ssp,
                lineHeight = 16.ssp
            )
        }
        Spacer(modifier = Modifier.height(10.sdp))
        // The shadow comes before clip so it is drawn outside the rounded card, where clipping
        // first would cut it off; the background after clip fills only the rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 14.sdp,
                    shape = RoundedCornerShape(26.sdp),
                    ambientColor = colorResource(R.color.color_4e348f).copy(alpha = 0.5f),
                    spotColor = colorResource(R.color.color_4e348f).copy(alpha = 0.8f)
                )
                .clip(RoundedCornerShape(26.sdp))
                .background(colorResource(R.color.color_ffffff))
                .padding(horizontal = screenHorizontalPadding, vertical = 20.sdp)
        ) {
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = state.monthTitle,
                    color = colorResource(R.color.color_4e348f),
                    fontSize = 28.ssp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.Syne
                )
                Spacer(modifier = Modifier.width(6.sdp))
                Text(
                    text = state.monthYear,
                    modifier = Modifier.padding(bottom = 3.sdp),
                    color = colorResource(R.color.color_948fae),
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.5.sp
                )
            }
            Spacer(modifier = Modifier.height(14.sdp))
            // Chips scroll sideways rather than wrap, so any number of tabs fits on one line.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.sdp)
            ) {
                // The click lambda is remembered per callback and chip, so the same instance
                // reaches CategoryChip across recompositions until either of them changes.
                state.categoryTabs.forEach { chip ->
                    val onClick =
                        remember(onCategorySelected, chip) { { onCategorySelected(chip.key) } }
                    CategoryChip(
                        chip = chip,
                        selected = chip.key == state.selectedCategoryKey,
                        onClick = onClick
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.sdp))
            Row(horizontalArrangement = Arrangement.spacedBy(18.sdp)) {
                state.monthStats.forEach { stat ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(11.sdp)
                                .clip(CircleShape)
                                .background(Color(stat.dotColorHex))
                        )
                        Spacer(modifier = Modifier.width(5.sdp))
                        // Keying the animation on stat.count means a changed count slides the new
                        // number in while the old one slides out; monthTransform picks the
                        // direction.
                        AnimatedContent(
                            targetState = stat.count,
                            transitionSpec = { monthTransform() },
                            label = "stat_count"
                        ) { count ->
                            Text(text = count.toString())
                        }
                        Spacer(modifier = Modifier.width(2.sdp))
                        Text(
                            text = stat.label,
                            color = colorResource(R.color.color_635e84),
                            fontSize = 11.ssp
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.sdp))
            // Header labels and day cells both use weight(1f) with 4.sdp spacing, so each label
            // sits over its grid column.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.sdp)
            ) {
                weekdayLabels.forEach { label ->
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.color_948fae),
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.ExtraLight,
                        letterSpacing = 0.5.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(modifier = Modifier.height(6.sdp))
            // Leading blanks align the first day to its weekday; trailing blanks fill the last week
            val weeks = remember(state.monthLeadingBlanks, state.monthDays) {
                // Example: 3 leading blanks and 30 days give 33 entries, which are padded with 2
                // nulls to 35 and then chunked into 5 weeks of 7. Every chunk therefore has
                // exactly 7 entries.
                buildList<MonthDayUiModel?> {
                    repeat(state.monthLeadingBlanks) { add(null) }
                    addAll(state.monthDays)
                    while (size % 7 != 0) add(null)
                }.chunked(7)
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(4.sdp)
            ) {
                weeks.forEach { week ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.sdp)
                    ) {
                        week.forEach { day ->
                            Box(
                                modifier = Modifier.weight(1f)
                            ) {
                                // Null entries still get an empty weighted Box, so blank slots
                                // keep a column's width.
                                if (day != null) {
                                    DayCell(day)
                                }
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.sdp))
            // The summary and its spacer appear only when monthSummary has non-whitespace text, so
            // an empty or blank summary leaves no gap.
            state.let {
                if (it.monthSummary.isNotBlank()) {
                    TypewriterText(
                        text = it.monthSummary,
                        fontSize = 12.ssp,
                        color = colorResource(R.color.color_2e2a55)
                    )
                    Spacer(modifier = Modifier.height(10.sdp))
                }
            }
            // The footer follows the same rule and is shown only when it is not blank.
            state.let {
                if (it.monthLockedFooter.isNotBlank()) {
                    Text(
                        text = it.monthLockedFooter,
                        color = colorResource(R.color.color_635e84),
                        fontSize = 10.ssp
                    )
                }
            }
        }
    }
}

/**
 * Sets the column order for the grid, so monthLeadingBlanks has to be counted with the first "S"
 * as column zero.
 */
private val weekdayLabels = listOf("S", "M", "T", "W", "T", "F", "S")

/**
 * Reveals text from left to right over time by animating a character index and clipping the drawn
 * text to the characters before it. The layout it needs comes from the Text's own onTextLayout
 * callback.
 */
@Composable
private fun TypewriterText(
    text: String,
    fontSize: TextUnit,
    color: Color
) {
    // Ordinal tokens such as "21st" or "3RD" (case is ignored) get a bold span in a fixed color.
    // range.last is inclusive, so end is last + 1 to cover the whole match.
    val annotatedText = remember(text) {
        buildAnnotatedString {
            append(text)
            Regex("\\d+(?:st|nd|rd|th)", RegexOption.IGNORE_CASE).findAll(text).forEach { matchResult ->
                addStyle(
                    style = SpanStyle(
                        color = Color(0xFF3D2B8A),
                        fontWeight = FontWeight.Bold
                    ),
                    start = matchResult.range.first,
                    end = matchResult.range.last + 1
                )
            }
        }
    }
    // Both the progress and the stored layout are keyed on text, so new text starts from a fresh
    // Animatable at 0 and a null layout.
    val progress = remember(text) { Animatable(0f) }
    var layoutResult by remember(text) { mutableStateOf<TextLayoutResult?>(null) }
    LaunchedEffect(text) {
        progress.snapTo(0f)
        // The target is the character count. The duration is 10 ms per character, clamped to
        // 200..2500: 80 characters take 800 ms, 10 take 200 ms and 300 take 2500 ms. The easing
        // starts fast and slows toward the end.
        progress.animateTo(
            targetValue = text.length.toFloat(),
            animationSpec = tween(
                durationMillis = (text.length * 10).coerceIn(200, 2500),
                easing = LinearOutSlowInEasing
            )
        )
    }
    // Clip the drawn text so only the characters revealed so far are visible
    val textModifier = Modifier.drawWithContent {
        // Reading progress.value inside the draw lambda means each animation frame triggers a
        // redraw, not a recomposition of the Text.
        val layout = layoutResult
        val charIdx = progress.value.toInt()
        // Before the first layout, or once every character is revealed, the text draws unclipped.
        // Empty text hits this at once, because index 0 is not below length 0.
        if (layout == null || charIdx >= text.length) {
            drawContent()
            return@drawWithContent
        }
        // Example: if charIdx falls on the third line, the path is a full-width block covering
        // lines one and two plus a strip of the third line up to charIdx's horizontal position.
        val lineIdx = layout.getLineForOffset(charIdx)
        // The cursor x position just before charIdx marks where the revealed strip on the current
        // line ends.
        val charRight = layout.getHorizontalPosition(charIdx, usePrimaryDirection = true)
        val revealPath = Path().apply {
            // On the first line there are no finished lines above, so only the partial strip is
            // added.
            if (lineIdx > 0) {
                addRect(Rect(
                    0f, 0f, size.width, layout.getLineTop(lineIdx)
                ))
            }
            addRect(Rect(
                0f, layout.getLineTop(lineIdx), charRight, layout.getLineBottom(lineIdx)
            ))
        }
        // drawContent is called on the outer draw scope inside clipPath, so the Text draws through
        // the clip.
        clipPath(revealPath) {
            this@drawWithContent.drawContent()
        }
    }
    // onTextLayout stores the layout that the draw step uses for line and offset lookups, and it
    // updates again on each re-layout.
    Text(
        text = annotatedText,
        modifier = textModifier,
        color = color,
        fontSize = fontSize,
        onTextLayout = { layoutResult = it }
    )
}

/**
 * Pill-shaped tab whose look depends only on selected; it plays a keyboard-tap haptic on the
 * current view before calling onClick.
 */
@Composable
private fun CategoryChip(
    chip: CategoryTabUiModel,
    selected: Boolean,
    onClick: () -> Unit
) {
    // RoundedCornerShape(50) is a percentage, which gives fully rounded ends at any chip size.
    val shape = RoundedCornerShape(50)
    val view = LocalView.current
    // Unselected chips get a thin translucent border in the same shape, while selected chips have
    // only the filled background.
    Row(
        modifier = Modifier
            .clip(shape)
            .background(
                if (selected) colorResource(R.color.color_6e4fbf)
                else colorResource(R.color.color_ffffff)
            )
            .then(
                if (selected) Modifier
                else Modifier.border(0.5.dp, colorResource(R.color.color_948fae).copy(alpha = 0.5f), shape)
            )
            .appClickable(onClick = {
                view.performHapticFeedback(
                    HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                onClick()
            })
            .padding(horizontal = 10.sdp, vertical = 6.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // chip.icon is shown as plain text ahead of the label.
        Text(
            text = chip.icon,
            fontSize = 9.ssp
        )
        Spacer(modifier = Modifier.width(4.sdp))
        Text(
            text = chip.label,
            color = if (selected) Color.White else colorResource(R.color.color_1b1838),
            fontSize = 10.ssp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * A single grid cell, kept square by aspectRatio, whose background and text colors animate over
 * 400 ms when the day's data changes.
 */
@Composable
private fun DayCell(day: MonthDayUiModel) {
    val cellShape = RoundedCornerShape(10.sdp)

    val badgeColor = colorResource(R.color.color_6e4fbf)
    val lockedBorderColor = colorResource(R.color.color_948fae).copy(alpha = 0.5f)

    // A null cellColorHex means no fill, so the animation fades to or from transparent.
    val targetBgColor = day.cellColorHex?.let { Color(it) } ?: Color.Transparent
    val animatedBgColor by animateColorAsState(targetValue = targetBgColor, animationSpec = tween(400), label = "cell_bg")
    // Today always uses a fixed text color and ignores textColorHex.
    val textColor = Color(if (day.isToday) 0xFF3D2B8A else day.textColorHex)
    val animatedTextColor = animateColorAsState(targetValue = textColor, animationSpec = tween(400), label = "cell_text")
    // The background is drawn in drawBehind, where the animated value is read, so each color frame
    // redraws the cell. clip comes first so the fill takes the rounded shape.
    val baseModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .clip(cellShape)
        .drawBehind { drawRect(animatedBgColor) }

    // isToday is checked first, so a day that is both today and locked gets the solid border, not
    // the dashed one. The same priority sets the font weight below.
    val borderModifier = when {
        day.isToday  -> Modifier.border(1.5.dp, badgeColor, cellShape)
        day.isLocked -> Modifier.dashedBorder(lockedBorderColor, 12)
        else         -> Modifier
    }

    Box(
        modifier = baseModifier.then(borderModifier),
        contentAlignment = Alignment.Center
    ) {
        // The color is passed as a lambda, so text color changes are read at draw time.
        BasicText(
            text = day.day.toString(),
            style = LocalTextStyle.current.copy(
                fontSize = 10.ssp,
                fontWeight = if (day.isToday) FontWeight.Bold
                else if (day.isLocked) FontWeight.Light
                else FontWeight.Medium
            ),
            color = { animatedTextColor.value }
        )
    }
}

/**
 * Draws a dashed rounded-rectangle outline behind the content, sized to the whole element;
 * cornerRadius is given in dp and converted to pixels here.
 */
private fun Modifier.dashedBorder(color: Color, cornerRadius: Int): Modifier {
    return drawBehind {
        val radius = cornerRadius.dp.toPx()
        // The dash intervals are in pixels, 8 px drawn then a 6 px gap, so they do not scale with
        // screen density the way the dp-based width and radius do.
        drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(radius, radius),
            style = Stroke(
                width = 1.5.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 6f))
            )
        )
    }
}

/**
 * The slide direction follows the change in count. A larger value enters from the right while the
 * old one leaves to the left, and an equal or smaller value does the reverse. Both halves also
 * fade over the same 250 ms.
 */
private fun AnimatedContentTransitionScope<Int>.monthTransform(): ContentTransform {
    val direction = if (targetState > initialState) 1 else -1
    return if (direction > 0) {
        slideInHorizontally(tween(durationMillis = 250)) { fullWidth -> fullWidth } +
                fadeIn(tween(250)) togetherWith
                slideOutHorizontally(tween(durationMillis = 250)) { fullWidth -> -fullWidth } +
                fadeOut(tween(250))
    } else {
        slideInHorizontally(tween(durationMillis = 250)) { fullWidth -> -fullWidth } +
                fadeIn(tween(250)) togetherWith
                slideOutHorizontally(tween(durationMillis = 250)) { fullWidth -> fullWidth } +
                fadeOut(tween(250))
    }
}
