/*
 * Builds the Compose UI for an insights screen: a profile header, three content cards that may be
 * locked, a paywall bottom sheet and a success dialog. InsightsMainScreen collects the insights
 * result and the paywall offer from the view model. It switches on the insights ApiResult: a
 * delayed loader while loading, a message on failure, and InsightsMainScreenContent on success.
 * The content screen stacks HeaderSectionInsights over three CommonDynamicCard calls. Each card
 * either opens its own screen or, when locked, calls back with its index so the main screen opens
 * the sheet and sends analytics. PayWallNudgeBottomSheetInsights and AllSetInsightsPopUp both end
 * in PaywallBuyButton, and card analytics payloads come from buildCardEventJson.
 */
package com.calritro.featureinsights.ui

import analytics3.AnalyticsEvents
import analytics3.AnalyticsEvents2
import android.graphics.Paint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import blur.blurEffect
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import com.google.gson.Gson
import com.calritro.featuredailycompatibility.ui.AnimatedContentVisibility
import com.calritro.featuredailyhoroscope.ui.AnimatedCircularProgress
import com.calritro.featuredailyhoroscope.ui.TextRalewayMedium
import com.calritro.featuredailyhoroscope.ui.showVerticalImageAndText
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.featureinsights.ui.viewmodel.InsightsViewModel
import ui.components.scaledDp
import app.insights.mapper.HoroscopeResponse
import app.insights.mapper.LifeAspect
import app.insights.mapper.ZodiacSigns
import kotlinx.coroutines.delay
import loading.LoadingIndicator
import network.ApiResult
import uicommon.AppStyledText
import ui.components.AppText
import ui.components.hexToColor
import ui.components.noRippleClickable
import ui.components.scaledSp

/**
 * Header card that shows the avatar with a purple glow, the user name, and the sun, moon and
 * ascendant values from signs, each in its own column.
 */
@Composable
fun HeaderSectionInsights(
    modifier: Modifier = Modifier,
    avatarImg: String,
    userName: String,
    signs: ZodiacSigns
) {
    // The outer padding sets where the card sits: scaled 80 above, 16 below and 12 on each side.
    // wrapContentHeight lets the card grow to fit the column inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = scaledDp(80),
                bottom = scaledDp(16),
                start = scaledDp(12),
                end = scaledDp(12)
            )
            .wrapContentHeight()
    ) {
        // The gradient border is drawn with an 18dp rounded shape, so it frames the whole column.
        // Nothing is clipped here, because this column has no clip modifier.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    Brush.linearGradient(
                        listOf(Color(0xFF310737), Color(0xFF614B7C), Color(0xFF3F2852))
                    ),
                    RoundedCornerShape(18.dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Coil loads avatarImg as the model. In the modifier chain, drawBehind sits outside
            // clip(CircleShape), so the glow it paints is not clipped to the circle and can spread
            // past the 70 scaled dp image. Only the image itself is cropped round.
            AsyncImage(
                model = avatarImg,
                contentDescription = "backButton",
                modifier = Modifier
                    .padding(top = scaledDp(10))
                    .size(scaledDp(70))
                    // Soft glow behind the avatar
                    .drawBehind {
                        // A platform Paint is built here because the glow depends on
                        // setShadowLayer. That is a property of android.graphics.Paint, so the
                        // circle must be drawn through the native canvas. The fill is a
                        // half-transparent purple, and the shadow has a 70px radius with zero x
                        // and y offset, so the halo spreads evenly on all sides.
                        val paint = Paint()
                        paint.color = Color(0xFF6A0793).copy(alpha = 0.5f).toArgb()
                        paint.setShadowLayer(
                            70f,
                            0f,
                            0f,
                            Color(0xFFB52FE4).copy(alpha = 0.5f).toArgb()
                        )
                        // Centre and radius come from the layout size. For a square avatar the
                        // radius of width / 2 makes the circle exactly fill the image bounds
                        // before the shadow spreads outward.
                        drawContext.canvas.nativeCanvas.drawCircle(
                            size.width / 2,
                            size.height / 2,
                            size.width / 2,
                            paint
                        )
                    }
                    .border(
                        0.1.dp,
                        Brush.verticalGradient(
                            listOf(Color(0xFFC966FD), Color(0xFF0E041A).copy(alpha = 0.9f))
                        ),
                        CircleShape
                    )
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.size(10.dp))

            TextRalewayMedium(userName, Modifier, Color.White, 12)

            Spacer(modifier = Modifier.size(20.dp))

            // Each of the three items gets weight(1f), so each takes a third of the row width
            // however long its text is.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The three calls differ only in the icon URL, the label resource and the
                // ZodiacSigns field shown. The colours and the three trailing numbers are the same
                // for all three.
                showVerticalImageAndText(
                    Modifier.weight(1f),
                    "https://cdn.example/images/ea7d23c1-7d48-411b-a8f7-fc3f9bd3ab82.png",
                    "#FFFFFF",
                    "#FFFFFF",
                    stringResource(R.string.sun),
                    signs.sunSign,
                    9,
                    12,
                    24
                )
                showVerticalImageAndText(
                    Modifier.weight(1f),
                    "https://cdn.example/images/5438c3cb-2af9-4dcc-90d6-ca85d4d9cfc0.png",
                    "#FFFFFF",
                    "#FFFFFF",
                    stringResource(R.string.moon),
                    signs.moonSign,
                    9,
                    12,
                    24
                )
                showVerticalImageAndText(
                    Modifier.weight(1f),
                    "https://cdn.example/images/34755bd0-aa3c-4846-ae2e-57c560b75b10.png",
                    "#FFFFFF",
                    "#FFFFFF",
                    stringResource(R.string.ascendent),
                    signs.ascendant,
                    9,
                    12,
                    24
                )
            }

            Spacer(modifier = Modifier.size(20.dp))
        }
    }
}

/**
 * Top-level insights screen. It shows the state of viewModel.insights and owns two pieces of local
 * UI state: whether the paywall sheet is open and whether the success dialog is visible.
 * Navigation, purchases and analytics all go out through the callback parameters; this composable
 * only decides when to call them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsightsMainScreen(
    viewModel: InsightsViewModel,
    source: String,
    onBackPress: () -> Unit,
    onOpenHoroScopeScreen: () -> Unit,
    onOpenTarotScreen: () -> Unit,
    onOpenCompatibiltyScreen: () -> Unit,
    showAllSetPopUp: Boolean,
    buyNow: (Double, Long) -> Unit = { _, _ -> },
    onPayWallScreenSeen: (Int, String, String?) -> Unit,
    onCheckNowEventsClick: (String, Boolean) -> Unit
) {
    // Both flows are collected with collectAsStateWithLifecycle, so collection pauses while the
    // lifecycle is below STARTED. Every new emission recomposes the screen and restarts the effect
    // keyed on insights below.
    val insights by viewModel.insights.collectAsStateWithLifecycle()
    val payWallOffers by viewModel.payWallOffers.collectAsStateWithLifecycle()
    // This flag is kept apart from ApiResult.Loading so the spinner can be held back. A Loading
    // state that lasts less than the delay never shows a loader at all.
    var showLoading by remember {
        mutableStateOf(false)
    }

    // The effect is keyed on the insights value, so every new result cancels the previous run. For
    // example, if Loading is followed by Success after 300ms, the 500ms delay is cancelled before
    // showLoading is set, and the loader never appears.
    LaunchedEffect(insights) {
        when (insights) {
            is ApiResult.Loading -> {
                // The loader only appears when loading takes a while
                delay(500)
                showLoading = true
            }

            is ApiResult.Success -> {
                showLoading = false
                // json stays empty if Gson throws, so the screen-view event is still sent, only
                // without a payload. It fires once for every new Success value that the flow
                // emits.
                var json = ""
                try {
                    json = Gson().toJson(insights.data)
                } catch (e: Exception) {
                }
                AnalyticsEvents2.trackInsightsScreenView(source, json)
            }

            is ApiResult.Failure -> {
                // Clearing the flag on failure matters when a failure follows a loading phase
                // longer than 500ms. Otherwise showLoading would stay true into any later Loading
                // state.
                showLoading = false
            }
        }
    }

    // System back goes through the same onBackPress callback as the on-screen back button drawn at
    // the end of this Box.
    BackHandler {
        onBackPress()
    }

    // Children are drawn in order, each above the ones before it: the solid colour, the
    // full-screen image, the state-specific content, the sheet and dialog, then the back button.
    // So the back button stays on top of everything in this Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF251838))
    ) {
        // The sheet flag is local and remembered, so only the callback passed to
        // InsightsMainScreenContent opens the sheet, and only onDismissRequest closes it.
        var showPaywallSheet by remember {
            mutableStateOf(false)
        }
        // skipPartiallyExpanded = false allows the sheet to rest half open as well as fully
        // expanded.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
        var showSuccessPopup by remember {
            mutableStateOf(false)
        }
        // The parameter is copied into local state so the dialog can close itself. The copy
        // happens only when showAllSetPopUp changes value. If the caller keeps passing true after
        // a dismiss, the dialog does not reopen; it reopens only after a change to false and back
        // to true.
        LaunchedEffect(showAllSetPopUp) {
            showSuccessPopup = showAllSetPopUp
        }

        // FillBounds stretches the image to the screen size on both axes, ignoring its aspect
        // ratio.
        AsyncImage(
            model = "https://cdn.example/images/36770ba3-2315-4beb-9fef-e4548889a039.png",
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        when (insights) {
            is ApiResult.Failure -> {
                // This column paints the same solid colour as the outer Box, so in the failure
                // state it covers the full-screen image behind it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF251838)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = "",
                        modifier = Modifier.size(scaledDp(40)),
                        tint = Color.White.copy(alpha = 0.6f)
                    )
                    Spacer(modifier = Modifier.size(scaledDp(10)))
                    // The server message is shown when it is present. When it is null, the
                    // localized generic error string is used instead.
                    Text(
                        text = insights.message ?: stringResource(R.string.some_thing_went_wrong),
                        color = Color.White.copy(alpha = 0.6f),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = scaledSp(16),
                            fontFamily = FontFamily(Font(R.font.poppins_regular)),
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            }

            is ApiResult.Loading -> {
                // The loading box is opaque too. During the first 500ms, while showLoading is
                // false, it shows only the plain background colour.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF251838)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(scaledDp(20)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The spinner and the text appear together, and only after the delayed
                        // flag from the effect above is set.
                        if (showLoading) {
                            LoadingIndicator(color = Color.White, size = 150)
                            AppText(
                                text = stringResource(R.string.please_wait_1),
                                modifier = Modifier.padding(horizontal = scaledDp(40)),
                                color = Color.White.copy(alpha = 0.6f),
                                fontSize = scaledSp(14),
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }

            is ApiResult.Success -> {
                // The card callback gets 1, 2 or 3 from the three cards. It opens the sheet,
                // reports a paywall view, then reports a check-now click with true. Index 1 is
                // reported as horoscope, 2 as compatibility, and any other value as reading.
                InsightsMainScreenContent(
                    modifier = Modifier,
                    showPayWallBottomSheet = { cardIndex ->
                        showPaywallSheet = true
                        onPayWallScreenSeen(3, "view", null)
                        when (cardIndex) {
                            // The branch order matters only for the analytics name; all three
                            // indexes open the same sheet.
                            1 -> onCheckNowEventsClick("horoscope", true)
                            2 -> onCheckNowEventsClick("compatibility", true)
                            else -> onCheckNowEventsClick("reading", true)
                        }
                    },
                    insightsData = insights,
                    onOpenHoroScopeScreen = onOpenHoroScopeScreen,
                    onOpenTarotScreen = onOpenTarotScreen,
                    onOpenCompatibiltyScreen = onOpenCompatibiltyScreen
                )
            }
        }

        // The sheet is composed only while the flag is true. Every dismissal, whether by swipe or
        // a tap on the scrim, goes through onDismissRequest, which clears the flag and reports a
        // close click. A purchase tap inside the sheet does not close it from here.
        if (showPaywallSheet) {
            // With sheetMaxWidth set to Dp.Unspecified, the sheet can use the full width on wide
            // screens. With dragHandle set to null, the sheet shows no handle on top.
            ModalBottomSheet(
                onDismissRequest = {
                    showPaywallSheet = false
                    onPayWallScreenSeen(3, "click", "close_button")
                },
                sheetState = sheetState,
                sheetMaxWidth = Dp.Unspecified,
                scrimColor = Color.Black.copy(alpha = 0.32f),
                dragHandle = null
            ) {
                // fillMaxHeight(0.6f) takes 60% of the height the sheet offers. The clip rounds
                // only the top corners, to match the sheet's top edge.
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxWidth()
                        .fillMaxHeight(0.6f)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                ) {
                    // The sheet always reads from payWallOffers, so its content depends on the
                    // offer request reaching Success.
                    PayWallNudgeBottomSheetInsights(
                        payWallConfig = payWallOffers,
                        buyNow = buyNow
                    )
                }
            }
        }

        if (showSuccessPopup) {
            // dismissOnBackPress and dismissOnClickOutside both go through onDismissRequest, which
            // clears the same flag that hideDialog clears.
            Dialog(
                onDismissRequest = { showSuccessPopup = false },
                properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
            ) {
                AllSetInsightsPopUp(
                    payWallConfig = payWallOffers,
                    hideDialog = { showSuccessPopup = false }
                )
            }
        }

        // In this chain the background is outside size and padding: the circle fills the full
        // 40dp, and the inner 10dp padding shrinks the icon to 20dp in the middle. Because of the
        // top-start alignment and outer padding, the button sits 10dp from the left and 45dp from
        // the top.
        Image(
            painter = painterResource(R.drawable.tarot_reading_ic_back),
            contentDescription = "backButton",
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 10.dp, top = 45.dp)
                .background(Color(0xFF1F162D), CircleShape)
                .clip(CircleShape)
                .noRippleClickable {
                    onBackPress()
                }
                .size(40.dp)
                .padding(10.dp)
        )
    }
}

/**
 * Draws the successful insights payload as a header and three cards in a scrolling column that
 * fades in. Any card that needs the paywall calls showPayWallBottomSheet with its own index.
 */
@Composable
fun InsightsMainScreenContent(
    modifier: Modifier = Modifier,
    showPayWallBottomSheet: (Int) -> Unit,
    insightsData: ApiResult<HoroscopeResponse>,
    onOpenHoroScopeScreen: () -> Unit,
    onOpenTarotScreen: () -> Unit,
    onOpenCompatibiltyScreen: () -> Unit
) {
    // showContent starts false and is set true after the first composition. That gives
    // AnimatedContentVisibility a change from hidden to visible, which it animates over 700ms.
    var showContent by remember { mutableStateOf(false) }
    // The effect is keyed on insightsData, but showContent is never set back to false. So a later
    // Success value changes the content in place without playing the fade again.
    LaunchedEffect(insightsData) {
        showContent = true
    }

    // When the payload has no inner data, nothing is drawn here. The screen then shows only the
    // background image and the back button from InsightsMainScreen.
    val horoscopeData = insightsData.data?.data
    if (horoscopeData != null) {
        AnimatedContentVisibility(visible = showContent, durationMillis = 700) {
            // statusBarsPadding moves the scrolling column below the status bar. The column's
            // spacing puts 20 scaled dp between each header, card and trailing spacer.
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(scaledDp(20)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val details = horoscopeData.dailyHoroscope

                HeaderSectionInsights(
                    avatarImg = details.user.avatarUrl,
                    userName = details.user.name,
                    signs = horoscopeData.zodiacSigns
                )

                // This is the only card with showLifeAspects true. It passes details.lifeAspects
                // so its aspect rings can be drawn, and it reports index 1 when locked.
                CommonDynamicCard(
                    cardType = "daily_horoscope",
                    showLifeAspects = true,
                    isLocked = details.dailyHoroscopeContent.isToShowBlur,
                    showPayWallBottomSheet = {
                        showPayWallBottomSheet(1)
                    },
                    title = details.dailyHoroscopeContent.title,
                    description = details.dailyHoroscopeContent.description,
                    ctaText = details.dailyHoroscopeContent.ctaText,
                    imageUrl = "https://cdn.example/images/17e711ab-9de7-4c7a-947c-fe991abe326a.png",
                    lifeAspects = details.lifeAspects,
                    openScreen = onOpenHoroScopeScreen
                )

                // Compatibility card: no aspect rings, and lifeAspects stays at its null default.
                // It reports index 2 when locked.
                CommonDynamicCard(
                    cardType = "daily_compatibilty",
                    showLifeAspects = false,
                    isLocked = details.dailyCompatibility.isToShowBlur,
                    showPayWallBottomSheet = {
                        showPayWallBottomSheet(2)
                    },
                    title = details.dailyCompatibility.title,
                    description = details.dailyCompatibility.description,
                    ctaText = details.dailyCompatibility.ctaText,
                    imageUrl = "https://cdn.example/images/e22aece8-6b34-48e9-b0e3-9fe315e73f6d.png",
                    openScreen = onOpenCompatibiltyScreen
                )

                // Reading card: it opens the tarot screen when unlocked and reports index 3 when
                // locked. The main screen files index 3 under the reading analytics name.
                CommonDynamicCard(
                    cardType = "tarot",
                    showLifeAspects = false,
                    isLocked = details.dailyReading.isToShowBlur,
                    showPayWallBottomSheet = {
                        showPayWallBottomSheet(3)
                    },
                    title = details.dailyReading.title,
                    description = details.dailyReading.description,
                    ctaText = details.dailyReading.ctaText,
                    imageUrl = "https://cdn.example/images/04ac4e4b-dacd-4971-83e3-7a31ca767046.png",
                    openScreen = onOpenTarotScreen
                )

                // Because of spacedBy, this 1 scaled dp spacer adds another 20-unit gap after the
                // last card. The bottom of the scroll then ends about 21 scaled dp below the tarot
                // card.
                Spacer(modifier = Modifier.size(scaledDp(1)))
            }
        }
    }
}

/**
 * One insight card: title with a round action icon, optional life-aspect rings, the description,
 * and a CTA button, with a decorative image at the bottom-right. When isLocked is true, the
 * description blurs in and both tappable parts open the paywall instead of the screen. A view
 * event is sent once the card is at least half visible.
 */
@Composable
fun CommonDynamicCard(
    modifier: Modifier = Modifier,
    cardType: String,
    showLifeAspects: Boolean = false,
    isLocked: Boolean = false,
    showPayWallBottomSheet: () -> Unit,
    title: String = "",
    description: String = "",
    ctaText: String = "",
    imageUrl: String = "",
    lifeAspects: List<LifeAspect>? = null,
    openScreen: () -> Unit
) {
    // The blur starts off and is enabled by the effect below, so even a locked card shows its text
    // sharp for the first half-second.
    var blurEnabled by remember {
        mutableStateOf(false)
    }
    // This flag limits the view event to one per time the card enters composition. It is
    // remembered state, so it resets only if the card leaves composition and comes back.
    var viewLogged by remember {
        mutableStateOf(false)
    }

    // The effect is keyed on Unit, so it runs once when the card enters composition and reads
    // isLocked only then. Later changes to isLocked do not start or stop this step; the
    // description modifier still checks isLocked on each recomposition.
    LaunchedEffect(Unit) {
        delay(500)
        if (isLocked) {
            blurEnabled = true
        }
    }

    // The radius moves from 0dp to 5dp over 1000ms once blurEnabled turns true. For a locked card
    // the blur is fully in about 1.5 seconds after the card appears.
    val blurRadius = animateDpAsState(
        targetValue = if (blurEnabled) 5.dp else 0.dp,
        animationSpec = tween(1000),
        label = "blurAnimation"
    )

    // This Box clips to the 18dp rounded shape after its horizontal padding. That also clips the
    // rotated image at the bottom-right where it would stick out past the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = scaledDp(12), end = scaledDp(12))
            .wrapContentHeight()
            .clip(RoundedCornerShape(18.dp))
            // Logs a view once at least half of the card is visible
            .onGloballyPositioned { coordinates ->
                if (!viewLogged) {
                    // boundsInWindow is clipped to the window, so its height is the part of the
                    // card actually on screen. coordinates.size.height is the card's full height.
                    val bounds = coordinates.boundsInWindow()
                    // For a card 400px tall with 250px on screen, 250 / 400 = 0.625, so the event
                    // is sent. With 150px showing, 0.375 is too small and the check runs again on
                    // the next layout pass, such as after a scroll. A zero-height card gives 0 / 0
                    // = NaN, and the comparison is false.
                    if ((bounds.bottom - bounds.top) / coordinates.size.height >= 0.5f) {
                        viewLogged = true
                        // viewLogged is set before the event is sent, so layout passes in the same
                        // frame cannot log the card twice.
                        AnalyticsEvents2.trackCardView(cardType, "insights", buildCardEventJson(cardType, isLocked))
                    }
                }
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF140120), Color(0xFF09000E), Color(0xFF160021))
                    )
                )
                .border(
                    1.dp,
                    Brush.linearGradient(
                        listOf(
                            Color(0xFF0D0016),
                            Color(0xFF29133D).copy(alpha = 0.8f),
                            Color(0xFF330252)
                        )
                    ),
                    RoundedCornerShape(18.dp)
                )
                .padding(horizontal = scaledDp(12), vertical = scaledDp(10)),
            verticalArrangement = Arrangement.spacedBy(scaledDp(16)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title takes all width left over by weight(1f), which keeps the 25 scaled dp icon
            // pinned to the row's right end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppStyledText(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontSize = scaledSp(18),
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 1.sp,
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        brush = Brush.linearGradient(
                            listOf(Color(0xFFDAD7C6), Color(0xFFABA06B))
                        )
                    )
                )

                // The local drawable matches the lock state and shows while the remote icon loads,
                // so a locked card shows the heart and an unlocked one the arrow.
                val placeholder = if (isLocked) {
                    painterResource(R.drawable.dummy_glowing_heart)
                } else {
                    painterResource(R.drawable.dummy_arrow)
                }
                // The icon tap does the same thing as the CTA below: it logs a click, then routes
                // by isLocked. Only the action name in the event differs.
                AsyncImage(
                    model = if (isLocked) {
                        "https://cdn.example/images/ef0ca202-1d98-452b-bfa5-477f3111fbb7.png"
                    } else {
                        "https://cdn.example/images/fce32ade-e434-43c5-a4a8-029e87d1007a.png"
                    },
                    contentDescription = "arrow",
                    modifier = Modifier
                        .clip(CircleShape)
                        .noRippleClickable {
                            // The event name is lock_click whatever the state. The status field in
                            // the JSON payload is what tells a locked tap from an unlocked one.
                            AnalyticsEvents.trackCardClick(cardType, "insights", "lock_click", buildCardEventJson(cardType, isLocked))
                            if (isLocked) {
                                showPayWallBottomSheet()
                            } else {
                                openScreen()
                            }
                        }
                        .size(scaledDp(25))
                        .padding(2.dp),
                    placeholder = placeholder,
                    contentScale = ContentScale.FillWidth
                )
            }

            // Rings appear only when the caller asks for them and also supplies a list. An empty
            // list leaves an empty row.
            if (showLifeAspects) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (lifeAspects != null) {
                        // Each branch keeps its remember and LaunchedEffect(Unit) at its own place
                        // in the loop. The ring starts at 0 and is set to the percentage once,
                        // which gives AnimatedCircularProgress a change from 0 to animate over
                        // durationMillis. The percent text reads the list directly, so it updates
                        // on recomposition while the ring value does not.
                        lifeAspects.forEachIndexed { index, aspect ->
                            when (aspect.type) {
                                "career" -> {
                                    // The type strings career, family, health and love each choose
                                    // their own gradient, and all four share the same size,
                                    // stroke, text size and duration. Any other type goes to the
                                    // else branch.
                                    var careerProgress by remember { mutableIntStateOf(0) }
                                    AnimatedCircularProgress(
                                        progress = careerProgress,
                                        brush = Brush.linearGradient(
                                            listOf(hexToColor("#C7F6FF"), hexToColor("#ACFFF8"))
                                        ),
                                        percentText = "${lifeAspects[index].percentage}%",
                                        label = lifeAspects[index].label,
                                        size = scaledDp(38),
                                        strokeWidth = 5.dp,
                                        textSize = 8,
                                        durationMillis = 1300
                                    )
                                    // This runs after the first composition, so the ring is first
                                    // drawn at 0 and then receives, for example, 72 for a 72%
                                    // aspect, setting off its animation.
                                    LaunchedEffect(Unit) {
                                        careerProgress = lifeAspects[index].percentage
                                    }
                                }

                                "family" -> {
                                    // Same pattern as career, with a pale yellow gradient.
                                    var familyProgress by remember { mutableIntStateOf(0) }
                                    AnimatedCircularProgress(
                                        progress = familyProgress,
                                        brush = Brush.linearGradient(
                                            listOf(hexToColor("#FEFFB5"), hexToColor("#FFF9D9"))
                                        ),
                                        percentText = "${lifeAspects[index].percentage}%",
                                        label = lifeAspects[index].label,
                                        size = scaledDp(38),
                                        strokeWidth = 5.dp,
                                        textSize = 8,
                                        durationMillis = 1300
                                    )
                                    LaunchedEffect(Unit) {
                                        familyProgress = lifeAspects[index].percentage
                                    }
                                }

                                "health" -> {
                                    // Same pattern as career, with a green gradient.
                                    var healthProgress by remember { mutableIntStateOf(0) }
                                    AnimatedCircularProgress(
                                        progress = healthProgress,
                                        brush = Brush.linearGradient(
                                            listOf(hexToColor("#DDFFCA"), hexToColor("#C6FF90"))
                                        ),
                                        percentText = "${lifeAspects[index].percentage}%",
                                        label = lifeAspects[index].label,
                                        size = scaledDp(38),
                                        strokeWidth = 5.dp,
                                        textSize = 8,
                                        durationMillis = 1300
                                    )
                                    LaunchedEffect(Unit) {
                                        healthProgress = lifeAspects[index].percentage
                                    }
                                }

                                "love" -> {
                                    // Same pattern as career, with a pink gradient.
                                    var loveProgress by remember { mutableIntStateOf(0) }
                                    AnimatedCircularProgress(
                                        progress = loveProgress,
                                        brush = Brush.linearGradient(
                                            listOf(hexToColor("#FFC5FA"), hexToColor("#FFF4FB"))
                                        ),
                                        percentText = "${lifeAspects[index].percentage}%",
                                        label = lifeAspects[index].label,
                                        size = scaledDp(38),
                                        strokeWidth = 5.dp,
                                        textSize = 8,
                                        durationMillis = 1300
                                    )
                                    LaunchedEffect(Unit) {
                                        loveProgress = lifeAspects[index].percentage
                                    }
                                }

                                else -> {
                                    // Unknown types still get a ring. It uses the same colour pair
                                    // as family, written as Color literals, and leaves size,
                                    // stroke width, text size and duration at
                                    // AnimatedCircularProgress's defaults.
                                    var otherProgress by remember { mutableIntStateOf(0) }
                                    AnimatedCircularProgress(
                                        progress = otherProgress,
                                        brush = Brush.linearGradient(
                                            listOf(Color(0xFFFEFFB5), Color(0xFFFFF9D9))
                                        ),
                                        percentText = "${lifeAspects[index].percentage}%",
                                        label = lifeAspects[index].label
                                    )
                                    LaunchedEffect(Unit) {
                                        otherProgress = lifeAspects[index].percentage
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The blur is applied only while isLocked holds. An unlocked card gets 0dp even if
            // blurEnabled was set earlier.
            AppText(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .blurEffect(if (isLocked) blurRadius.value else 0.dp),
                color = Color(0xFF9C9C9C),
                fontSize = scaledSp(10),
                fontWeight = FontWeight.Normal,
                letterSpacing = 1.sp,
                textAlign = TextAlign.Justify,
                lineHeight = 20.sp
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The clip comes before noRippleClickable, so the rounded 12dp shape also bounds
                // the tap area. Padding sits inside the border, so the text stays inside the
                // outline.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .noRippleClickable {
                            // The routing is the same as the header icon's; only the
                            // cta_button_click action name tells the two taps apart in analytics.
                            AnalyticsEvents.trackCardClick(cardType, "insights", "cta_button_click", buildCardEventJson(cardType, isLocked))
                            if (isLocked) {
                                showPayWallBottomSheet()
                            } else {
                                openScreen()
                            }
                        }
                        .border(
                            1.dp,
                            Brush.linearGradient(
                                listOf(
                                    Color(0xFF0C0223),
                                    Color(0xFFFFFFFF).copy(alpha = 0.72f),
                                    Color(0xFF080011)
                                )
                            ),
                            RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = scaledDp(20), vertical = scaledDp(8)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppText(
                        text = ctaText,
                        color = Color(0xFFE4D4FF),
                        fontSize = scaledSp(10),
                        fontWeight = FontWeight.Medium
                    )
                    // Locked cards add a small heart icon after the CTA text, 3 scaled dp away.
                    // The icon itself is not separately clickable, because the whole row handles
                    // taps.
                    if (isLocked) {
                        Spacer(modifier = Modifier.size(scaledDp(3)))
                        AsyncImage(
                            model = "https://cdn.example/images/ef0ca202-1d98-452b-bfa5-477f3111fbb7.png",
                            contentDescription = "arrow",
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(scaledDp(15)),
                            placeholder = painterResource(R.drawable.dummy_glowing_heart),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
            }
        }

        // The image is aligned to the Box's bottom-end corner, so it overlaps the column rather
        // than taking up layout space.
        AsyncImage(
            model = imageUrl,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(scaledDp(85))
                .graphicsLayer {
                    // graphicsLayer changes only drawing, not layout. The 40-degree turn and the
                    // 55px shift to the right push part of the image past the card edge, where the
                    // outer clip cuts it off.
                    rotationZ = 40f
                    translationX = 55f
                },
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Turns a card type and lock state into the analytics payload. For ("tarot", true) Gson gives
 * {"type":"tarot","status":"LOCKED"}. If serialization throws, an empty string is returned.
 */
private fun buildCardEventJson(cardType: String, isLocked: Boolean): String {
    var json = ""
    try {
        json = Gson().toJson(
            mapOf(
                "type" to cardType,
                "status" to if (isLocked) "LOCKED" else "UNLOCKED"
            )
        )
    } catch (e: Exception) {
    }
    return json
}

/**
 * Paywall sheet body. It takes the offer either as an ApiResult or as a plain PaywallOffer and
 * shows it only when the offer has button text. The buy button passes the final price and the SKU
 * id to buyNow.
 */
@Composable
fun PayWallNudgeBottomSheetInsights(
    modifier: Modifier = Modifier,
    payWallConfig: ApiResult<PaywallOffer>?,
    paywallOffer: PaywallOffer? = null,
    buyNow: (Double, Long) -> Unit = { _, _ -> }
) {
    // A single flag is shared by both offer sources, so whichever branch is composed sets it after
    // its 200ms delay.
    var showContent by remember {
        mutableStateOf(false)
    }

    // The layers are the solid colour, the background image, a gradient scrim, then the offer
    // content. Each is clipped to the same top-rounded shape as the sheet.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color(0xFF251838))
    ) {
        AsyncImage(
            model = "https://cdn.example/images/c3a79cd7-146f-4cb0-90b5-d5c9fa748456.png",
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            contentScale = ContentScale.FillBounds
        )
        // The overlay fades from a 40%-alpha purple at the top to an opaque dark colour at the
        // bottom. That darkens the image behind the text lower down.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF43335B).copy(alpha = 0.4f), Color(0xFF0F041C))
                    )
                )
        )

        // The ApiResult source wins whenever it is non-null, even while it is Loading or Failure.
        // paywallOffer is used only when payWallConfig is null.
        if (payWallConfig != null) {
            // Loading and Failure draw nothing over the background, so the sheet shows only the
            // image and scrim until a Success arrives.
            when (payWallConfig) {
                is ApiResult.Failure -> {}
                is ApiResult.Loading -> {}
                is ApiResult.Success -> {
                    // The effect is keyed on Unit and sits inside the Success branch. It starts
                    // the first time that branch composes, then waits 200ms before letting the
                    // 400ms fade begin.
                    LaunchedEffect(Unit) {
                        delay(200)
                        showContent = true
                    }
                    // isNullOrEmpty is true when any link in the chain is null. So the content
                    // appears only when data, actions and buttonText are all present and the text
                    // is non-empty.
                    if (!payWallConfig.data?.actions?.buttonText.isNullOrEmpty()) {
                        AnimatedContentVisibility(visible = showContent, durationMillis = 400) {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = scaledDp(20))
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.spacedBy(5.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                AsyncImage(
                                    model = "https://cdn.example/images/ef0ca202-1d98-452b-bfa5-477f3111fbb7.png",
                                    contentDescription = "backButton",
                                    modifier = Modifier
                                        .padding(top = scaledDp(20))
                                        .size(scaledDp(50)),
                                    placeholder = painterResource(R.drawable.dummy_glowing_heart),
                                    contentScale = ContentScale.FillWidth
                                )
                                // The check above already proved data non-null, so this assertion
                                // cannot throw here.
                                val offer = payWallConfig.data!!
                                FourElementsVertical(
                                    Modifier.padding(top = scaledDp(6)),
                                    offer.content.subtitle,
                                    offer.content.title,
                                    offer.content.description,
                                    12
                                )
                                // The final price becomes amount and the original price becomes
                                // mrp. A tap therefore calls buyNow with (finalPrice, sku id), and
                                // the struck-through price appears only when the original is
                                // higher.
                                PaywallBuyButton(
                                    modifier = Modifier.padding(top = scaledDp(25)),
                                    buttonText = offer.actions.buttonText,
                                    offerTag = offer.trial.displayText,
                                    onBuyClick = buyNow,
                                    mrp = offer.pricing.originalPrice,
                                    amount = offer.pricing.finalPrice,
                                    skuId = offer.sku.id
                                )
                            }
                        }
                    }
                }
            }
        } else if (paywallOffer != null) {
            // Same timing as the ApiResult path: 200ms, then a 400ms fade.
            LaunchedEffect(Unit) {
                delay(200)
                showContent = true
            }
            // The plain-offer path uses isNotEmpty directly, because the non-null check above
            // already covers paywallOffer itself.
            if (paywallOffer.actions.buttonText.isNotEmpty()) {
                AnimatedContentVisibility(visible = showContent, durationMillis = 400) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = scaledDp(20))
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AsyncImage(
                            model = "https://cdn.example/images/ef0ca202-1d98-452b-bfa5-477f3111fbb7.png",
                            contentDescription = "backButton",
                            modifier = Modifier
                                .padding(top = scaledDp(20))
                                .size(scaledDp(50)),
                            placeholder = painterResource(R.drawable.dummy_glowing_heart),
                            contentScale = ContentScale.FillWidth
                        )
                        FourElementsVertical(
                            Modifier.padding(top = scaledDp(6)),
                            paywallOffer.content.subtitle,
                            paywallOffer.content.title,
                            paywallOffer.content.description,
                            12
                        )
                        PaywallBuyButton(
                            modifier = Modifier.padding(top = scaledDp(25)),
                            buttonText = paywallOffer.actions.buttonText,
                            offerTag = paywallOffer.trial.displayText,
                            onBuyClick = buyNow,
                            mrp = paywallOffer.pricing.originalPrice,
                            amount = paywallOffer.pricing.finalPrice,
                            skuId = paywallOffer.sku.id
                        )
                    }
                }
            }
        }
    }
}

/**
 * Dialog body shown after a purchase. It reads successPopup from the offer and shows a pulsing
 * header image, text and a single button that only closes the dialog.
 */
@Composable
fun AllSetInsightsPopUp(
    modifier: Modifier = Modifier,
    payWallConfig: ApiResult<PaywallOffer>,
    hideDialog: () -> Unit
) {
    var showContent by remember {
        mutableStateOf(false)
    }
    var imageLoaded by remember {
        mutableStateOf(false)
    }

    // The scale runs from 1.0 to 1.25 over 1200ms with linear easing, then reverses. One full
    // grow-and-shrink cycle takes 2400ms and repeats while the dialog is open.
    val pulseScale by rememberInfiniteTransition(label = "pulseScale").animateFloat(
        initialValue = 1f,
        targetValue = 1.25f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulseScale"
    )

    // This Box has no fixed height, so its height comes from the content column. The image and
    // scrim below follow it through matchParentSize.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(scaledDp(16)))
            .background(Color(0xFF251838))
            .border(
                0.7.dp,
                Brush.linearGradient(
                    listOf(Color(0xFF5C0681), Color(0xFFE3E3E3).copy(alpha = 0.44f))
                ),
                RoundedCornerShape(scaledDp(16))
            )
    ) {
        // matchParentSize sizes the image to the Box after the Column is measured, so the image
        // never makes the dialog taller.
        AsyncImage(
            model = "https://cdn.example/images/c3a79cd7-146f-4cb0-90b5-d5c9fa748456.png",
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .matchParentSize()
                .clip(RoundedCornerShape(scaledDp(16))),
            contentScale = ContentScale.FillBounds
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF43335B).copy(alpha = 0.3f), Color(0xFF0F041C))
                    )
                )
        )

        // Loading and Failure draw no content. The dialog is then just the framed background sized
        // by an empty box.
        when (payWallConfig) {
            is ApiResult.Failure -> {}
            is ApiResult.Loading -> {}
            is ApiResult.Success -> {
                // The content waits 400ms after this branch first composes, then fades in over
                // 600ms.
                LaunchedEffect(Unit) {
                    delay(400)
                    showContent = true
                }
                AnimatedContentVisibility(visible = showContent, durationMillis = 600) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = scaledDp(20))
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Without a successPopup the column stays empty, so the dialog shows no
                        // text or button to close it. Only a back press or a tap outside closes it
                        // then.
                        val successPopup = payWallConfig.data?.successPopup
                        if (successPopup != null) {
                            // Scaling is applied after size, so the pulse grows the 35 scaled dp
                            // image visually without moving the text below.
                            AsyncImage(
                                model = successPopup.headerImage,
                                contentDescription = "backButton",
                                modifier = Modifier
                                    .padding(top = scaledDp(20))
                                    .size(scaledDp(35))
                                    .scale(pulseScale)
                                    // Hidden until the image has loaded
                                    .alpha(if (imageLoaded) 1f else 0f),
                                onSuccess = {
                                    imageLoaded = true
                                },
                                contentScale = ContentScale.FillWidth
                            )
                            FourElementsVertical(
                                Modifier.padding(top = scaledDp(6)),
                                successPopup.title,
                                successPopup.subtitle,
                                successPopup.description,
                                11
                            )
                            // showLoader is false, so tapping does not switch to a spinner. No
                            // amount or offerTag is passed, so the defaults hide the tag and the
                            // price row, leaving a plain button that calls hideDialog.
                            PaywallBuyButton(
                                modifier = Modifier.padding(top = scaledDp(25)),
                                showLoader = false,
                                buttonText = successPopup.ctaText,
                                onBuyClick = { _, _ ->
                                    hideDialog()
                                }
                            )
                            Spacer(modifier = Modifier.size(scaledDp(20)))
                        }
                    }
                }
            }
        }
    }
}

/**
 * The paywall's buy button: the offer tag above it when there is one, the button text, and below
 * it the price, with the price before the discount struck through when it is higher. A tap hands
 * the price and the SKU to onBuyClick; with showLoader the button then shows a progress ring and
 * takes no further taps.
 */
@Composable
fun PaywallBuyButton(
    modifier: Modifier = Modifier,
    showLoader: Boolean = true,
    buttonText: String,
    offerTag: String = "",
    onBuyClick: (Double, Long) -> Unit,
    mrp: Double = 0.0,
    amount: Double = 0.0,
    skuId: Long = -1
) {
    // Once set, loading is never cleared inside this composable. It goes back to false only when
    // the button leaves composition and is created again.
    var loading by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(scaledDp(8)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tag row is left out entirely when the text is empty, which is the default.
        if (offerTag.isNotEmpty()) {
            AppText(
                text = offerTag,
                modifier = Modifier
                    .clip(RoundedCornerShape(scaledDp(10)))
                    .background(Color(0xFFFFE58C))
                    .padding(horizontal = scaledDp(10), vertical = scaledDp(2)),
                color = Color(0xFF251838),
                fontSize = scaledSp(10),
                fontWeight = FontWeight.SemiBold
            )
        }
        // The clip comes before noRippleClickable, so taps on the 32dp corners outside the pill
        // shape are not handled.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(32.dp))
                .background(Brush.linearGradient(listOf(Color(0xFF6C2976), Color(0xFF8055A3), Color(0xFF6C2976))))
                .noRippleClickable {
                    // A second tap while loading does nothing. With showLoader false, loading
                    // stays false, so every tap calls onBuyClick again.
                    if (!loading) {
                        // The flag is set before the callback, so the spinner replaces the text on
                        // the next recomposition even if onBuyClick returns at once.
                        if (showLoader) loading = true
                        onBuyClick(amount, skuId)
                    }
                }
                .padding(vertical = scaledDp(13)),
            contentAlignment = Alignment.Center
        ) {
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(scaledDp(18)), color = Color.White, strokeWidth = 2.dp)
            } else {
                AppText(text = buttonText, color = Color.White, fontSize = scaledSp(12), fontWeight = FontWeight.Bold)
            }
        }
        // A price of 0.0, the default, hides the whole price row.
        if (amount > 0.0) {
            Row(horizontalArrangement = Arrangement.spacedBy(scaledDp(6)), verticalAlignment = Alignment.CenterVertically) {
                // The original price is shown only when it is higher. With mrp 999.0 and amount
                // 499.0 the row reads a struck-through "999" followed by "499"; when mrp equals
                // amount only "499" shows.
                if (mrp > amount) {
                    Text(
                        text = formatPaywallPrice(mrp),
                        color = Color(0xFFBDADD2),
                        fontSize = scaledSp(11),
                        textDecoration = TextDecoration.LineThrough
                    )
                }
                // The final price is always shown when positive. For example, 499.5 is written as
                // "499.50" with a dot, whatever the device locale.
                Text(text = formatPaywallPrice(amount), color = Color.White, fontSize = scaledSp(12), fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/** 499.0 as "499", 499.5 as "499.50". */
private fun formatPaywallPrice(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else String.format(java.util.Locale.US, "%.2f", value)
