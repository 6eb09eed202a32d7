/*
 * Provides the horoscope styles shared with the compatibility screen: the two text styles, the
 * animated percentage ring and the icon-over-text item. DailyHoroScopeScreen collects the
 * horoscope and paywall states from HoroScopeViewModel. From the paywall state it derives whether
 * the reading is locked, and from the horoscope state it picks a loader, a message or
 * HoroscopeContent. HoroscopeContent always shows the signs, the life-aspect rings and the tarot
 * button. Between them it shows either the lock panel or the reading cards.
 */
package com.calritro.featuredailyhoroscope.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.astro.model.HoroscopeData
import app.astro.model.HoroscopeResponse
import coil3.compose.AsyncImage
import com.calritro.featureinsights.data.model.PaywallOffer
import network.ApiResult
import ui.components.hexToColor

/**
 * These colours are private to this file. The compatibility screen uses the same accent value
 * under its own name.
 */
private val HoroscopeBackground = Color(0xFF1B1838)
private val HoroscopeAccent = Color(0xFFFFECB9)

/** Text in the horoscope screens' medium weight. */
@Composable
fun TextRalewayMedium(text: String, modifier: Modifier = Modifier, color: Color = Color.White, fontSize: Int = 14) {
    // Only size, colour and weight are set here. The font family comes from the surrounding text
    // style.
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize.sp, fontWeight = FontWeight.Medium)
}

/** Text in the horoscope screens' italic style. */
@Composable
fun TextRalewayItalic(text: String, modifier: Modifier = Modifier, color: Color = Color.White, fontSize: Int = 14) {
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize.sp, fontStyle = FontStyle.Italic)
}

/**
 * A ring filled to [progress] percent (0..100), animated from empty over [durationMillis], with
 * [percentText] inside and [label] below.
 */
@Composable
fun AnimatedCircularProgress(
    progress: Int,
    brush: Brush,
    percentText: String,
    label: String,
    size: Dp = 50.dp,
    strokeWidth: Dp = 5.dp,
    textSize: Int = 10,
    durationMillis: Int = 1000,
) {
    // Remembered once per ring and starting at 0. Only the first display animates from empty, and
    // a later progress value animates from the current sweep.
    val sweep = remember { Animatable(0f) }
    LaunchedEffect(progress) {
        // Percent is clamped, then mapped to degrees. For example, 75 gives 270°, 130 gives 360°
        // and -5 gives 0°.
        sweep.animateTo(progress.coerceIn(0, 100) / 100f * 360f, tween(durationMillis))
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.size(size)) {
                val stroke = strokeWidth.toPx()
                // The arc is inset by half the stroke so the stroke stays inside the canvas. For
                // example, a 50dp ring with a 5dp stroke gets a 45dp arc offset by 2.5dp.
                val arcSize = Size(this.size.width - stroke, this.size.height - stroke)
                val topLeft = Offset(stroke / 2, stroke / 2)
                // A faint full circle is drawn first as the track, so the coloured sweep paints
                // over it.
                drawArc(
                    color = Color.White.copy(alpha = 0.14f), startAngle = -90f, sweepAngle = 360f,
                    useCenter = false, topLeft = topLeft, size = arcSize, style = Stroke(stroke)
                )
                // Starting at -90° puts zero at twelve o'clock, and the arc grows clockwise with
                // rounded ends.
                drawArc(
                    brush = brush, startAngle = -90f, sweepAngle = sweep.value, useCenter = false,
                    topLeft = topLeft, size = arcSize, style = Stroke(stroke, cap = StrokeCap.Round)
                )
            }
            Text(text = percentText, color = Color.White, fontSize = textSize.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(4.dp))
        // The label row and the spacer are always laid out, even for an empty label such as the
        // one the compatibility result passes.
        Text(text = label, color = Color.White, fontSize = textSize.sp, textAlign = TextAlign.Center)
    }
}

/** An icon with a small title and a value below it, such as "Sun" and the sun sign. */
@Composable
fun showVerticalImageAndText(
    modifier: Modifier,
    imageUrl: String,
    titleColorCode: String,
    valueColorCode: String,
    title: String,
    value: String,
    titleSize: Int,
    valueSize: Int,
    imageSize: Int,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The image is loaded from the URL and sized square to imageSize dp.
        AsyncImage(model = imageUrl, contentDescription = title, modifier = Modifier.size(imageSize.dp))
        Spacer(Modifier.height(4.dp))
        // Both colours come from hex strings converted by hexToColor, for example "#E4D4FF" for
        // titles.
        Text(text = title, color = hexToColor(titleColorCode), fontSize = titleSize.sp)
        Text(text = value, color = hexToColor(valueColorCode), fontSize = valueSize.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The daily horoscope: the user's signs, the life aspects of the day, the horoscope text, the tip
 * and the do's and don'ts. While the insights paywall is on, the reading is locked behind the
 * subscribe button.
 */
@Composable
fun DailyHoroScopeScreen(
    viewModel: HoroScopeViewModel,
    onBackClick: () -> Unit,
    onTarotClick: () -> Unit,
    onSubscribeClick: (Double, Long) -> Unit,
    onLockTapped: () -> Unit,
    onLockViewed: () -> Unit,
    onSubscriptionClickFromSection: (String) -> Unit,
) {
    val horoscope by viewModel.horoScopeState.collectAsStateWithLifecycle()
    val payWall by viewModel.payWallState.collectAsStateWithLifecycle()
    // The offer exists only when the paywall state is a Success carrying a PaywallOffer. Loading
    // or failure leaves the reading unlocked.
    val offer = (payWall as? ApiResult.Success<*>)?.data as? PaywallOffer
    val locked = offer?.isEnabled == true

    // Keyed by `locked`, so the event fires each time it turns true, including the first
    // composition. It does not fire again on recomposition.
    LaunchedEffect(locked) { if (locked) onLockViewed() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(HoroscopeBackground)
            .statusBarsPadding()
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            TextRalewayMedium(text = "Daily Horoscope", color = Color.White, fontSize = 18)
        }
        when (val result = horoscope) {
            is ApiResult.Success<*> -> {
                // A failed cast or a null inner payload both end in the generic message rather
                // than a crash.
                val data = (result.data as? HoroscopeResponse)?.data
                if (data == null) {
                    HoroscopeMessage("Something went wrong")
                } else {
                    HoroscopeContent(data, locked, offer, onTarotClick, onSubscribeClick, onLockTapped, onSubscriptionClickFromSection)
                }
            }
            is ApiResult.Failure<*> -> HoroscopeMessage(result.message ?: "Something went wrong")
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = HoroscopeAccent)
            }
        }
    }
}

@Composable
private fun HoroscopeMessage(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        TextRalewayMedium(text = text, color = Color.White, fontSize = 14)
    }
}

@Composable
private fun HoroscopeContent(
    data: HoroscopeData,
    locked: Boolean,
    offer: PaywallOffer?,
    onTarotClick: () -> Unit,
    onSubscribeClick: (Double, Long) -> Unit,
    onLockTapped: () -> Unit,
    onSubscriptionClickFromSection: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        TextRalewayMedium(text = "Hi ${data.user.name}", color = HoroscopeAccent, fontSize = 20)
        Row(modifier = Modifier.fillMaxWidth()) {
            // The arguments follow the signature order: title colour, value colour, title, value,
            // then sizes 11, 14 and 28.
            showVerticalImageAndText(Modifier.weight(1f), data.zodiacSigns.sun.icon, "#E4D4FF", "#FFECB9", "Sun", data.zodiacSigns.sun.sign, 11, 14, 28)
            showVerticalImageAndText(Modifier.weight(1f), data.zodiacSigns.moon.icon, "#E4D4FF", "#FFECB9", "Moon", data.zodiacSigns.moon.sign, 11, 14, 28)
            showVerticalImageAndText(Modifier.weight(1f), data.zodiacSigns.ascendant.icon, "#E4D4FF", "#FFECB9", "Ascendant", data.zodiacSigns.ascendant.sign, 11, 14, 28)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Each aspect gets a ring. A blank label falls back to the aspect's type, and these
            // rings animate over 1300 ms.
            data.lifeAspects.forEach { aspect ->
                AnimatedCircularProgress(
                    progress = aspect.percentage,
                    brush = Brush.linearGradient(listOf(Color(0xFFFFC5FA), Color(0xFFC7F6FF))),
                    percentText = "${aspect.percentage}%",
                    label = aspect.label.ifBlank { aspect.type },
                    size = 56.dp,
                    strokeWidth = 5.dp,
                    textSize = 11,
                    durationMillis = 1300
                )
            }
        }
        // Locking hides only the horoscope text, the tip and the do's and don'ts. The signs and
        // aspect rings stay visible.
        if (locked && offer != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White.copy(alpha = 0.08f))
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The lock icon only reports the tap. Buying happens through the button below.
                IconButton(onClick = onLockTapped) {
                    Icon(Icons.Filled.Lock, contentDescription = "Locked", tint = HoroscopeAccent)
                }
                TextRalewayMedium(text = offer.content.title, color = Color.White, fontSize = 16)
                TextRalewayItalic(text = offer.content.description, color = Color(0xFFE4D4FF), fontSize = 12)
                Spacer(Modifier.height(10.dp))
                // The section is reported before the purchase callback, which receives the offer's
                // final price and its SKU id.
                Button(onClick = {
                    onSubscriptionClickFromSection("horoscope_section")
                    onSubscribeClick(offer.pricing.finalPrice, offer.sku.id)
                }) {
                    // A blank button text falls back to symbol plus price. For example, "$" and
                    // 99.0 give "$99.0", since the Double is printed as is.
                    Text(offer.actions.buttonText.ifBlank { "${offer.pricing.currencySymbol}${offer.pricing.finalPrice}" })
                }
            }
        } else {
            HoroscopeCard(data.dailyHoroscope.title, data.dailyHoroscope.content)
            HoroscopeCard(data.tipOfDay.title, data.tipOfDay.message)
            // Items are joined one per line with a prefix. An empty list gives an empty body under
            // the title.
            HoroscopeCard(data.recommendations.positive.title, data.recommendations.positive.items.joinToString("\n") { "✓ $it" })
            HoroscopeCard(data.recommendations.negative.title, data.recommendations.negative.items.joinToString("\n") { "✗ $it" })
        }
        // The tarot entry is shown whether or not the reading is locked.
        Button(onClick = onTarotClick, modifier = Modifier.fillMaxWidth()) {
            Text("Pick a tarot card")
        }
    }
}

@Composable
private fun HoroscopeCard(title: String, body: String) {
    // This is the shared translucent card used for each unlocked reading section.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .padding(16.dp)
    ) {
        TextRalewayMedium(text = title, color = HoroscopeAccent, fontSize = 16)
        Spacer(Modifier.height(6.dp))
        Text(text = body, color = Color.White, fontSize = 13.sp)
    }
}
