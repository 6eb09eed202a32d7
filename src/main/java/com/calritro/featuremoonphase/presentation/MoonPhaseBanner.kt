/*
 * Renders a home banner card showing three consecutive moon-phase days beside a title and a
 * call-to-action pill, plus a tooltip shown once. MoonPhaseBanner checks the response, picks the
 * first three events and passes the shared state-color map to BannerDayItem. BannerDayItem uses
 * parseHexColor to turn the map's hex strings into fill and title colors. A stored preference flag
 * and a LaunchedEffect decide whether the tooltip appears. The effect then drives a
 * MutableTransitionState that AnimatedVisibility uses to fade BannerTooltip in and out over the
 * content below.
 */
package com.calritro.featuremoonphase.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.beldatix.calritro.R
import com.calritro.controller.AppController
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekEventDto
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekResponseDto
import com.calritro.featuremoonphase.data.model.StateColorDto
import com.calritro.utils.AppConstants
import ui.components.textSdp
import ui.components.AtText
import ui.components.AtTextAnnotated
import ui.components.sdp
import analytics3.AnalyticsEvents2
import ui.components.appClickable
import kotlinx.coroutines.delay

/**
 * Palette shared by the day items, the tooltip and the card; accentColor fills both the tooltip
 * arrow and its bubble so they read as one shape.
 */
private val surfaceColor = Color(0xFFF2ECF8)
private val lockedColor = Color(0xFFDDD6ED)
private val accentColor = Color(0xFF1B1838)
private val highlightColor = Color(0xFF5B4AD4)

// Accepts "RRGGBB" (opaque) or "AARRGGBB", with an optional leading '#'.
private fun parseHexColor(hex: String): Long? {
    val cleaned = hex.trim().removePrefix("#")
    // Parsing in radix 16 gives null for any non-hex character, so a bad server value makes
    // callers fall back to a default color.
    val value = cleaned.toLongOrNull(16) ?: return null
    return when (cleaned.length) {
        // Six digits carry no alpha, so the top byte is forced opaque: "#1A2B3C" becomes
        // 0xFF1A2B3C, the ARGB form Color(Long) expects.
        6 -> 0xFF000000 or value
        // Eight digits already include alpha and pass through unchanged; any other length, such as
        // "FFF", returns null.
        8 -> value
        else -> null
    }
}

/**
 * Draws one day as a circle holding the phase emoji or a lock, with a date label below. dto.color
 * is a key into stateColors, whose bg and titleColor hex strings become the circle fill and the
 * highlight color.
 */
@Composable
private fun BannerDayItem(dto: MoonPhaseWeekEventDto, highlighted: Boolean, stateColors: Map<String, StateColorDto>) {
    // A null isLocked counts as unlocked.
    val isLocked = dto.isLocked == true
    // Locked days ignore the server color. Otherwise a missing key, a missing map entry or
    // unparseable hex falls back to the fixed default. The remember keys recompute the color when
    // the key, the lock state or the map change.
    val bg = remember(dto.color, isLocked, stateColors) {
        if (isLocked) lockedColor
        else Color(dto.color?.let { stateColors[it]?.bg }?.let { parseHexColor(it) } ?: 0xFFEDE7F6)
    }
    // titleColor colors both the ring and the label of the highlighted day, whatever its lock
    // state.
    val titleColor = remember(dto.color, stateColors) {
        Color(dto.color?.let { stateColors[it]?.titleColor }?.let { parseHexColor(it) } ?: 0xFF8B6914)
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The border comes before clip so the ring is drawn around the full 28.sdp circle; days
        // that are not highlighted get an empty Modifier.
        Box(
            modifier = Modifier
                .size(28.sdp)
                .then(
                    if (highlighted) Modifier.border(
                        width = 1.5.dp,
                        color = titleColor,
                        shape = CircleShape
                    ) else Modifier
                )
                .clip(CircleShape)
                .background(color = bg),
            contentAlignment = Alignment.Center
        ) {
            if (isLocked) {
                Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = "Locked",
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFF948FAE)
                )
            } else {
                // A fixed emoji is shown when dayEmoji is null.
                AtText(
                    text = dto.dayEmoji ?: "\ud83c\udf19",
                    fontSize = 12.textSdp()
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // Caps the label width at 70.dp so long labels wrap instead of widening the row of days.
        Box(
            modifier = Modifier.widthIn(max = 70.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // A null or blank dateLabel is rebuilt from date and month: date "12" and month "Mar"
            // give "12 Mar". With both null the label is empty.
            val label = dto.dateLabel?.takeIf { it.isNotBlank() }
                ?: "${dto.date ?: ""}${dto.month?.let { " $it" } ?: ""}"
            if (highlighted) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AtText(
                        text = label,
                        fontSize = 10.textSdp(),
                        color = titleColor,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                // Locked days use the same muted tint as the lock icon.
                AtText(
                    text = label,
                    fontSize = 10.textSdp(),
                    color = if (isLocked) Color(0xFF948FAE) else accentColor,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Draws a dark bubble with an arrow pointing up toward the banner. The pill button appears only
 * when cta is not blank, and it calls onDismiss; the bubble itself has no click handler.
 */
@Composable
private fun BannerTooltip(
    text: String,
    cta: String,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.sdp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Arrow pointing up at the banner
        Canvas(
            modifier = Modifier
                .padding(start = 16.sdp)
                .size(14.sdp, 8.sdp)
        ) {
            // The triangle runs from bottom-left to top-centre to bottom-right, so its tip points
            // up. The 16.sdp start padding offsets it from the start edge.
            val path = Path().apply {
                moveTo(0f, size.height)
                lineTo(size.width / 2f, 0f)
                lineTo(size.width, size.height)
                close()
            }
            drawPath(path = path, color = accentColor)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = accentColor,
                    shape = RoundedCornerShape(12.sdp)
                )
                .padding(horizontal = 14.sdp, vertical = 10.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the message take the remaining width and wrap, leaving room for the
            // button.
            AtText(
                text = text,
                color = Color.White,
                fontSize = 11.textSdp(),
                modifier = Modifier.weight(1f)
            )
            if (cta.isNotBlank()) {
                Spacer(Modifier.width(10.sdp))
                AtText(
                    text = cta,
                    color = Color.White,
                    fontSize = 10.textSdp(),
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .background(colorResource(R.color.color_6e4fbf), RoundedCornerShape(50))
                        .clip(RoundedCornerShape(50))
                        .appClickable { onDismiss() }
                        .padding(horizontal = 10.sdp, vertical = 4.sdp)
                )
            }
        }
    }
}

/**
 * Renders nothing when data or events are null or fewer than three events exist. Only the first
 * three events are shown, with the middle one highlighted. onClick fires from both the card and
 * its CTA pill.
 */
@Composable
fun MoonPhaseBanner(weekData: MoonPhaseWeekResponseDto, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val data = weekData.data ?: return
    val week = data.events ?: return
    if (week.size < 3) return

    // Missing state colors give an empty map, so every day uses the default colors.
    val stateColors = weekData.data.static?.stateColors ?: emptyMap()
    val day1 = week[0]
    val day2 = week[1]
    val day3 = week[2]
    // A null title selects the built-in annotated text further down; a non-null title is parsed as
    // HTML.
    val title = weekData.data.homeBannerTitle
    val cta = weekData.data?.homeBannerCta ?: "Check now"
    // Empty tooltip text means the tooltip is never shown.
    val tooltipText: String = weekData.data.static?.homeBannerTooltip ?: ""
    val tooltipCta: String = weekData.data.static?.homeBannerTooltipCta ?: ""

    // Read once, with no remember key, so the flag written later in this composition does not
    // change it; whether to show is decided at first composition.
    val tooltipSeen = remember { AppController.preferences.getBoolean(AppConstants.MOON_PHASE_TOOLTIP_SHOWN, false) }
    // Starts hidden; a new tooltipText creates a fresh state, which resets visibility.
    val tooltipVisible = remember(tooltipText) { MutableTransitionState(false) }

    // Keyed on tooltipText, so it restarts when the text changes and is cancelled when the banner
    // leaves composition.
    LaunchedEffect(tooltipText) {
        if (tooltipText.isNotBlank() && !tooltipSeen) {
            // Waits 600 ms, then shows the tooltip, logs the view and stores the flag so later
            // compositions skip it. If cancelled during this first delay, nothing is shown or
            // stored.
            delay(600)
            tooltipVisible.targetState = true
            AnalyticsEvents2.trackTooltipView("moon_phase", "home")
            AppController.preferences.edit().putBoolean(AppConstants.MOON_PHASE_TOOLTIP_SHOWN, true).apply()
            // Auto-hides after 4000 ms unless the button already hid it.
            delay(4000)
            tooltipVisible.targetState = false
        }
    }

    // zIndex(1f) draws this column above its siblings so the zero-height tooltip can overlap the
    // content that follows.
    Column(
        modifier = modifier.fillMaxWidth().zIndex(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The shadow comes before background and clip so it is drawn outside the clipped rounded
        // card; the whole card is clickable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 2.sdp)
                .shadow(4.sdp, RoundedCornerShape(16.dp))
                .background(
                    color = surfaceColor,
                    shape = RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp))
                .border(width = 1.dp, color = colorResource(R.color.color_6e4fbf), shape = RoundedCornerShape(16.dp))
                .appClickable { onClick() }
        ) {
            // IntrinsicSize.Max gives the row a definite height so the divider's fillMaxHeight
            // spans the tallest child.
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    BannerDayItem(day1, false, stateColors)
                    // Only the middle day is highlighted.
                    BannerDayItem(day2, true, stateColors)
                    BannerDayItem(day3, false, stateColors)
                }

                // Thin vertical divider; its vertical padding with fillMaxHeight leaves a gap at
                // the top and bottom.
                Spacer(
                    Modifier
                        .padding(horizontal = 16.dp, vertical = 8.sdp)
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(colorResource(R.color.color_1b1838).copy(alpha = 0.12f))
                )

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (title != null) {
                        // fromHtml turns the server markup into styled spans.
                        AtTextAnnotated(
                            AnnotatedString.fromHtml(title),
                            fontSize = 11.textSdp(),
                            color = accentColor
                        )
                    } else {
                        // Default title with "moon phase" emphasised; the newline splits it across
                        // two lines.
                        AtTextAnnotated(
                            buildAnnotatedString {
                                append("Check today's ")
                                withStyle(
                                    style = SpanStyle(
                                        color = highlightColor,
                                        fontWeight = FontWeight.Bold,
                                        fontStyle = FontStyle.Italic
                                    )
                                ) {
                                    append("moon\nphase")
                                }
                            },
                            fontSize = 11.textSdp(),
                            color = accentColor
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    // The pill centres itself in the column and calls the same onClick as the
                    // card.
                    AtText(
                        text = cta,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .background(color = colorResource(id = R.color.color_4e348f), RoundedCornerShape(50))
                            .clip(RoundedCornerShape(50))
                            .appClickable { onClick() }
                            .padding(horizontal = 12.sdp, vertical = 4.sdp),
                        color = Color.White,
                        fontSize = 10.textSdp()
                    )
                }
            }
        }

        // Visibility comes from tooltipVisible: it fades in over 250 ms and out over 200 ms.
        AnimatedVisibility(
            visibleState = tooltipVisible,
            // Reports zero height so the tooltip overlays the content below instead of pushing it down
            modifier = Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // The width is kept, so horizontal placement in the column is unchanged; only the
                // reported height is zero, and content placed at 0,0 draws below the card.
                layout(placeable.width, 0) {
                    placeable.place(0, 0)
                }
            },
            enter = fadeIn(tween(250)),
            exit = fadeOut(tween(200))
        ) {
            // The button only hides the tooltip; the shown flag was already stored when it
            // appeared.
            BannerTooltip(
                text = tooltipText,
                cta = tooltipCta,
                onDismiss = { tooltipVisible.targetState = false }
            )
        }
    }
}
