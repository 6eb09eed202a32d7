/*
 * Renders an expandable explanation of a calculation: an optional caption, a tappable toggle, and
 * an animated panel of numbered steps with an optional footer. CalcDisclosureSection owns the only
 * mutable state, a local expanded flag; each tap reports an intent through onIntent and then flips
 * that flag. When expanded, each step goes to CalcDisclosureStep, which hands any non-blank table
 * text to CategoryTable. CategoryTable splits that HTML into rows on <br> and into cells on a
 * "&nbsp;·&nbsp;" separator. The file-level colours are shared by the panel and the tables.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import com.beldatix.calritro.R
import ui.components.AppText
import ui.components.AtTextAnnotated
import ui.components.appClickable
import ui.components.sdp
import ui.components.textSdp

/**
 * Expandable "See calculation" band.
 *
 * The expanded/collapsed state is local to this composable. It shows:
 *  - an italic caption line (HTML) when the caption is not blank
 *  - a clickable toggle with a rotating chevron
 *  - a tinted panel listing one step per entry, optionally ending with a
 *    horizontal rule and a footer line with an info glyph.
 */
@Composable
internal fun CalcDisclosureSection(
    disclosure: CalcDisclosureUiModel,
    onIntent: (MoonPhaseIntent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Kept with remember, not rememberSaveable, so the panel starts collapsed on first composition
    // and returns to collapsed if the host is recreated; the parent only hears about changes
    // through onIntent and never drives this flag.
    var expanded by remember { mutableStateOf(false) }
    // Animates between 0 and 180 degrees over 250 ms, so the chevron points down while collapsed
    // and has turned upward once expanded.
    val chevronRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 250),
        label = "calc_chevron",
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A caption that is empty or only whitespace drops both the text and its 10 sdp spacer, so
        // the toggle row becomes the first thing in the column.
        if (disclosure.caption.isNotBlank()) {
            AtTextAnnotated(
                text = AnnotatedString.fromHtml(disclosure.caption),
                fontSize = textSdp(12),
                color = colorResource(R.color.color_2e2a55),
                fontStyle = FontStyle.Italic,
                lineHeight = textSdp(17),
            )
            Spacer(Modifier.height(sdp(10)))
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clip(RoundedCornerShape(sdp(8)))
                .appClickable {
                    // The intent is picked from the value before the flip on the next line: a tap
                    // while collapsed sends ShowChartCalculation and then sets expanded to true.
                    // Swapping these two steps would send the opposite intent on every tap.
                    onIntent(
                        if (expanded) MoonPhaseIntent.HideChartCalculation
                        else MoonPhaseIntent.ShowChartCalculation
                    )
                    expanded = !expanded
                }
                .padding(vertical = sdp(4)),
        ) {
            // Decorative only, with a null contentDescription, so accessibility services read just
            // the label text beside it.
            Icon(
                painter = painterResource(R.drawable.ic_show),
                contentDescription = null,
                tint = colorResource(R.color.color_4e348f),
                modifier = Modifier.size(sdp(16)),
            )
            Spacer(Modifier.width(sdp(6)))
            // The label follows expanded. It shows expandLabel while collapsed and collapseLabel
            // while open, and both are parsed as HTML.
            AtTextAnnotated(
                text = AnnotatedString.fromHtml(
                    if (expanded) disclosure.collapseLabel else disclosure.expandLabel
                ),
                fontSize = textSdp(12),
                color = colorResource(R.color.color_4e348f),
                fontWeight = FontWeight.Medium,
            )
            Spacer(Modifier.width(sdp(4)))
            // rotate is applied after size, so the 16 sdp arrow turns in place around its own
            // centre.
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                tint = colorResource(R.color.color_4e348f),
                modifier = Modifier
                    .size(sdp(16))
                    .rotate(chevronRotation),
            )
        }

        // Enter and exit are both anchored at the top, so the panel grows down from the toggle and
        // shrinks back up into it. When collapsed, the panel leaves composition once the exit
        // animation finishes.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
            exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut(),
        ) {
            // The top padding comes before clip and background, so the 10 sdp gap stays outside
            // the tinted rounded area. The border reuses the same 20 sdp corner radius so its
            // outline matches the clipped shape.
            Column(
                modifier = Modifier
                    .padding(top = sdp(10))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(sdp(20)))
                    .background(panelBackground)
                    .border(
                        width = 1.dp,
                        color = colorResource(R.color.color_6e4fbf).copy(alpha = 0.25f),
                        shape = RoundedCornerShape(sdp(20))
                    )
                    .padding(horizontal = sdp(14), vertical = sdp(16)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A spacer is added only before steps after the first, so n steps give n−1 gaps of
                // 14 sdp. An empty list leaves just the padded panel, plus the footer if there is
                // one.
                disclosure.steps.forEachIndexed { index, step ->
                    if (index > 0) Spacer(Modifier.height(sdp(14)))
                    CalcDisclosureStep(step)
                }

                // The footer is skipped when blank. When shown, its 14 sdp spacer is emitted even
                // with no steps above it, so the divider then sits below the panel's top padding
                // plus that gap.
                if (disclosure.footerHtml.isNotBlank()) {
                    Spacer(Modifier.height(sdp(14)))
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = colorResource(R.color.color_948fae).copy(alpha = 0.35f),
                    )
                    Spacer(Modifier.height(sdp(10)))
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The Row is top-aligned, so the 13 sdp glyph lines up with the first line
                        // of a footer that wraps.
                        Icon(
                            imageVector = Icons.Filled.Info,
                            contentDescription = null,
                            tint = colorResource(R.color.color_2e2a55),
                            modifier = Modifier.size(sdp(13)),
                        )
                        Spacer(Modifier.width(sdp(6)))
                        AtTextAnnotated(
                            text = AnnotatedString.fromHtml(disclosure.footerHtml),
                            fontSize = textSdp(11),
                            color = colorResource(R.color.color_2e2a55),
                            lineHeight = textSdp(15),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one step as a circular badge beside a heading and body. step.number is shown unchanged in
 * white bold text inside a fixed 22 sdp circle, so longer values are not resized to fit.
 */
@Composable
private fun CalcDisclosureStep(step: CalcDisclosureStepUiModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(sdp(22))
                .clip(CircleShape)
                .background(colorResource(R.color.color_6e4fbf)),
            contentAlignment = Alignment.Center,
        ) {
            AppText(
                text = step.number,
                color = Color.White,
                fontSize = textSdp(11),
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.width(sdp(10)))
        // weight(1f) gives the text column all width left after the badge and the 10 sdp spacer,
        // so long heading or body HTML wraps instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AtTextAnnotated(
                text = AnnotatedString.fromHtml(step.headingHtml),
                fontSize = textSdp(13),
                color = colorResource(R.color.color_1b1838),
            )
            Spacer(Modifier.height(sdp(3)))
            AtTextAnnotated(
                text = AnnotatedString.fromHtml(step.bodyHtml),
                fontSize = textSdp(12),
                color = colorResource(R.color.color_2e2a55),
                lineHeight = textSdp(17),
            )
        }
    }

    // The category table is emitted below the step row, not inside it.
    step.categoryTableHtml?.takeIf { it.isNotBlank() }?.let { tableHtml ->
        Spacer(Modifier.height(sdp(12)))
        // Because the table sits outside the Row, it spans the full panel width, including the
        // area under the badge. A value such as "<br>" passes the blank check, so the 12 sdp
        // spacer appears even though CategoryTable then draws nothing.
        CategoryTable(tableHtml)
    }
}

/**
 * An opaque ARGB literal at 10% alpha, used only as the expanded panel's fill.
 */
private val panelBackground = Color(0xFF6E4FBF).copy(alpha = 0.1f)

/**
 * Shared by the table's outer border, its row dividers and its column divider, so all table lines
 * have the same colour and 1 dp thickness.
 */
private val dividerColor = Color(0xFFC9C2DC)

@Composable
private fun CategoryTable(
    tableHtml: String
) {
    // Rows are split on any <br> form (<br>, <br/>, <BR />) regardless of case. Each piece is
    // trimmed and empty pieces are dropped. For example, "A &nbsp;·&nbsp; x<br><br>B" gives two
    // rows, not three. The result is cached until tableHtml changes.
    val rows = remember(tableHtml) {
        tableHtml.split(Regex("<br\\s*/?>",
            RegexOption.IGNORE_CASE
        )).map { it.trim() }.filter { it.isNotEmpty() }
    }
    // When every piece is blank, nothing is emitted, not even the bordered frame, so an empty
    // table leaves no outline.
    if (rows.isEmpty()) return
    val shape = RoundedCornerShape(sdp(10))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .border(width = 1.dp, color = dividerColor, shape = shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        rows.forEachIndexed { index, row ->
            if (index > 0) {
                // Dividers go only between rows, so the outer border alone frames the first and
                // last rows.
                HorizontalDivider(thickness = 1.dp, color = dividerColor)
            }
            // Each row is "label &nbsp;·&nbsp; value &nbsp;·&nbsp; ..."
            val cells = remember(row) {
                // Splits on the literal entity text around a middle dot, not on decoded spaces.
                // For example, "Fire &nbsp;·&nbsp; Aries &nbsp;·&nbsp; Leo" gives ["Fire",
                // "Aries", "Leo"]. A row without that exact separator stays one cell.
                row.split("&nbsp;\u00b7&nbsp;").map { it.trim() }
            }
            // Two or more cells give a label column and a value column. A single cell means the
            // separator was not found, and the whole row is drawn as one full-width line.
            if (cells.size >= 2) {
                // IntrinsicSize.Min sets the row height to the taller of its two columns. This
                // lets the fillMaxHeight label box and the VerticalDivider stretch to the full row
                // height.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The fixed 70 sdp width includes 10 sdp of padding on each side, leaving 50
                    // sdp for the label text. Long labels wrap inside that width and the box
                    // centres them vertically.
                    Box(
                        modifier = Modifier
                            .width(sdp(70))
                            .fillMaxHeight()
                            .padding(horizontal = sdp(10), vertical = sdp(8)),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        AtTextAnnotated(
                            text = AnnotatedString.fromHtml(cells[0]),
                            fontSize = textSdp(12),
                            color = colorResource(R.color.color_1b1838),
                        )
                    }
                    // Takes the row height fixed by IntrinsicSize.Min, so the divider runs the
                    // full height of the row between the two columns.
                    VerticalDivider(thickness = 1.dp, color = dividerColor)
                    // All cells after the first are joined with "<br>", so each value goes on its
                    // own line. For example, ["Fire", "Aries", "Leo"] becomes "Aries<br>Leo",
                    // shown as two lines beside the "Fire" label.
                    AtTextAnnotated(
                        text = AnnotatedString.fromHtml(cells.drop(1).joinToString("<br>")),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = sdp(10), vertical = sdp(8)),
                        fontSize = textSdp(11),
                        color = colorResource(R.color.color_2e2a55),
                        lineHeight = textSdp(16),
                    )
                }
            } else {
                // The untouched row string, not a trimmed cell, is parsed as HTML here. Any
                // entities or markup in it are therefore decoded by fromHtml rather than split.
                AtTextAnnotated(
                    text = AnnotatedString.fromHtml(row),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = sdp(10), vertical = sdp(8)),
                    fontSize = textSdp(11),
                    color = colorResource(R.color.color_2e2a55),
                    lineHeight = textSdp(16),
                )
            }
        }
    }
}
