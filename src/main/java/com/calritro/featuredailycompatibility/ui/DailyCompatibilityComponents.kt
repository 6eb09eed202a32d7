/*
 * Builds the daily compatibility screen in Jetpack Compose: a header over a square background
 * image, then a title, subtitle and round arrow button below it. DailyCompatibilityScreen unwraps
 * the nullable CompatibilityData and hands its user, partner and content parts to
 * HeaderDetailsSectionCompatibility and VerticalTexts. Both sections start hidden and slide in
 * once after the first composition, one from above and one from below. The showForm flag picks
 * what the header shows: a single user's name, details and glowing avatar, or CommonPairComposable
 * with the pair data and the text and form callbacks.
 */
package com.calritro.featuredailycompatibility.ui

import android.graphics.Paint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.beldatix.calritro.R
import com.calritro.featuredailycompatibility.data.CompatibilityData
import com.calritro.featuredailycompatibility.data.ContentData
import com.calritro.featuredailycompatibility.data.UserData
import com.calritro.featuredailyhoroscope.ui.TextRalewayItalic
import com.calritro.featuredailyhoroscope.ui.TextRalewayMedium
import ui.components.AppText
import ui.components.appClickable
import ui.components.textSdp
import app.astro.model.HeaderSectionConfig
import dimens.dimenSdp

/**
 * Entry composable for the screen. The back callback is passed down as the header's
 * onShowFormClick, and the arrow callback goes to the button in VerticalTexts.
 */
@Composable
fun DailyCompatibilityScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    compatibilityData: CompatibilityData?,
    onTextChange: (String) -> Unit = {},
    onArrowCircleButtonClick: () -> Unit,
    showForm: Boolean
) {
    // When compatibilityData is null nothing is emitted at all, so the caller sees a blank area
    // until data arrives.
    compatibilityData?.let { data ->
        val scrollState = rememberScrollState()
        
        // The gradient and verticalScroll sit on the same full-size column, so the dark background
        // scrolls together with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF1E152C),
                            Color(0xFF1E152C),
                            Color(0xFF0E041A)
                        )
                    )
                )
                .verticalScroll(scrollState)
        ) {
            // Starts false so that AnimatedVisibility has a hidden-to-visible change to animate;
            // if it started true, both sections would simply appear with no slide.
            val isVisible = remember { mutableStateOf(false) }
            // Keyed on Unit, so this runs once when the column enters composition and does not run
            // again on recomposition.
            LaunchedEffect(Unit) {
                isVisible.value = true
            }
            
            // initialOffsetY of -it starts the header one full height above its place, then slides
            // it down over 600 ms with no delay.
            AnimatedVisibility(
                visible = isVisible.value,
                enter = slideInVertically(
                    initialOffsetY = { -it },
                    animationSpec = tween(600, 0, FastOutSlowInEasing)
                )
            ) {
                // The back callback is wired to onShowFormClick here, while the header's own
                // onBackClick keeps its empty default.
                HeaderDetailsSectionCompatibility(
                    partnerData = data.partner,
                    userData = data.user,
                    contentData = data.content,
                    onShowFormClick = onBackClick,
                    onTextChange = onTextChange,
                    showForm = showForm
                )
            }
            
            // Combined with the -24 dp offset below, only about 1 dp of visible gap remains (25 -
            // 24). The offset moves drawing only, so the layout still reserves the full 25 dp.
            Spacer(Modifier.size(25.dp))
            
            // Slides up from one full height below and starts 100 ms after the header, which
            // staggers the two entrances.
            AnimatedVisibility(
                visible = isVisible.value,
                modifier = Modifier.offset(y = (-24).dp),
                enter = slideInVertically(
                    initialOffsetY = { it },
                    animationSpec = tween(600, 100, FastOutSlowInEasing)
                )
            ) {
                VerticalTexts(
                    onClick = onArrowCircleButtonClick,
                    contentData = data.content
                )
            }
        }
    }
}

/**
 * Stacks three layers in one Box, drawn in order: the background image, a translucent gradient
 * over it, and either the single-user details or the pair composable on top.
 */
@Composable
fun HeaderDetailsSectionCompatibility(
    modifier: Modifier = Modifier,
    config: HeaderSectionConfig = HeaderSectionConfig(),
    onBackClick: () -> Unit = {},
    partnerData: UserData,
    userData: UserData,
    contentData: ContentData,
    onShowFormClick: () -> Unit,
    onTextChange: (String) -> Unit = {},
    showForm: Boolean
) {
    // A ratio of 1 makes every layer square, so its height equals the screen width. On a 360 dp
    // wide screen, for example, each layer is 360 x 360 dp. All three layers use this same value
    // so they cover the same area.
    val imageRatio = remember { 1f }
    
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
    ) {
        // Background Image
        AsyncImage(
            model = "https://cdn.example/images/615d4226-8c79-4c5c-8a15-3f74dc56ede2.png",
            contentDescription = "backButton",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(imageRatio)
                .align(Alignment.Center)
        )
        
        // Gradient Background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(imageRatio)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF160B22).copy(alpha = 0.7f),
                            Color(0xFF1E152C).copy(alpha = 0.6f)
                        ),
                    )
                )
        )
        
        // With showForm false the header shows one user; with true it hands off to
        // CommonPairComposable with both users' data.
        if (!showForm) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(imageRatio)
                    .statusBarsPadding()
                    .padding(vertical = 30.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // statusBarsPadding keeps this column's content below the status bar inside the
                // square area.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }
                // The -10 dp offset lifts the name block closer to the row above without changing
                // its measured size.
                Column(
                    modifier = Modifier
                        .offset(y = (-10).dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextRalewayMedium(
                        text = userData.name,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = Color(0xFFE4D4FF),
                        fontSize = 16
                    )
                    AppText(
                        text = "${userData.age}, ${userData.gender}, ${userData.zodiac}",
                        modifier = Modifier,
                        color = Color(0xFFC9C8C9),
                        fontSize = 14.textSdp(),
                        fontWeight = FontWeight.Medium
                    )
                }
                
                // Avatar sized with dimenSdp, cropped to fill and clipped to a circle with a thin
                // gradient border.
                AsyncImage(
                    model = userData.avatarUrl,
                    contentDescription = "backButton",
                    modifier = Modifier
                        .size(140.dimenSdp())
                        .drawBehind {
                            // Soft glow drawn behind the circular avatar
                            val paint = Paint()
                            // The circle itself is filled in a translucent purple, and the shadow
                            // layer below adds the blurred glow around it.
                            paint.color = Color(0xFF6A0793).copy(alpha = 0.5f).toArgb()
                            // Shadow radius 70 with zero x and y offset spreads the glow evenly on
                            // all sides of the circle.
                            paint.setShadowLayer(70f, 0f, 0f, Color(0xFFB52FE4).copy(alpha = 0.5f).toArgb())
                            val canvas = drawContext.canvas.nativeCanvas
                            // The circle is centered with radius width / 2, so it matches the
                            // clipped avatar. Because drawBehind comes before clip in the chain,
                            // the glow is not clipped and can extend past the avatar's bounds.
                            canvas.drawCircle(size.width / 2, size.height / 2, size.width / 2, paint)
                        }
                        .border(
                            0.7.dp,
                            Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFF1B162D),
                                    Color(0xFFCCC5AD),
                                    Color(0xFF1C172E)
                                )
                            ),
                            CircleShape
                        )
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
        } else {
            // Centered over the square layers; the positional true is passed as the second
            // argument of CommonPairComposable.
            CommonPairComposable(
                Modifier.align(Alignment.Center),
                true,
                partnerData = partnerData,
                userData = userData,
                onTextChange = onTextChange,
                onShowFormClick = onShowFormClick
            )
        }
    }
}

/**
 * Shows the content title and subtitle above a circular arrow button that calls onClick.
 */
@Composable
fun VerticalTexts(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
    contentData: ContentData
) {
    // navigationBarsPadding keeps the button clear of the system navigation bar at the bottom of
    // the scroll.
    Column(
        Modifier
            .navigationBarsPadding()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextRalewayMedium(
            text = contentData.title,
            modifier = Modifier.padding(bottom = 4.dp),
            color = Color(0xFFFFECB9),
            fontSize = 18
        )
        TextRalewayItalic(
            text = contentData.subtitle,
            modifier = Modifier,
            color = Color(0xFFF1F1F1),
            fontSize = 14
        )
        // Modifier order matters here. The 60 dp top padding comes before clip and border, so it
        // stays outside the ring. The 18 dp padding comes after them, so it sits inside the ring:
        // a 55 dp icon gives a ring about 91 dp across (55 + 2 * 18).
        Box(
            modifier = Modifier
                .padding(top = 60.dp)
                .clip(CircleShape)
                .border(2.5.dp, Color(0xFFFFD575), CircleShape)
                .padding(18.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The same drawable is used as both model and placeholder, so the icon shows while
            // loading. Only the 55 dp icon is clickable, not the padded ring around it.
            AsyncImage(
                model = R.drawable.iv_arrow_rounded_button,
                contentDescription = "backButton",
                modifier = Modifier
                    .size(55.dp)
                    .appClickable(onClick = { onClick() }),
                placeholder = painterResource(R.drawable.iv_arrow_rounded_button),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
