/*
 * Builds a rewards screen from the view model's state and crossfades between a blank placeholder,
 * a shimmer loading view, an error view with retry, and the main content. The content is a
 * scrolling column with a title block, a hero section, a row of day chips, day cards and a footer,
 * with a gradient and a top bar laid over it. When a day is claimed, the card's position and the
 * current balance are saved first, the claim intent is sent, and a coin flight runs from the card
 * to the balance chip once the view model bumps its animation trigger. The top bar title fades in
 * as the title block scrolls under the bar, and choosing a day scrolls its card into view and
 * bumps that card's highlight key.
 */
package com.calritro.featureDralaVio.presentation

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calritro.featureDralaVio.presentation.viewmodel.DralaVioViewModel
import com.calritro.featureProfile.utils.ShimmerProvider
import com.calritro.featureProfile.utils.settingsShimmerTheme
import ui.components.AppText
import ui.components.noRippleClickable
import common.nonScaledSp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import typography.titleFontFamily

@Composable
fun DralaVioScreen(
    viewModel: DralaVioViewModel
) {

    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // A non-null pair of start and end points, both relative to the content box, makes
    // DralaVioContent draw ClaimFlyAnimation; setting it back to null removes the flight.
    var claimAnimation by remember { mutableStateOf<Pair<Offset, Offset>?>(null) }
    // Set by onClaimStart just before the claim intent is sent. It is then either turned into a
    // flight by the trigger effect or dropped by the isClaiming effect.
    var pendingClaimOrigin by remember { mutableStateOf<Offset?>(null) }
    // balanceTarget is the balance chip centre in root coordinates and rootOffset is the content
    // box's root position; the flight end is their difference.
    var balanceTarget by remember { mutableStateOf(Offset.Zero) }
    var rootOffset by remember { mutableStateOf(Offset.Zero) }
    // Becomes true only after loading has lasted 300 ms, so short loads never show the shimmer.
    var showLoading by remember { mutableStateOf(false) }
    // Incremented after every finished flight and passed down to BalanceChip.
    var balanceRefreshKey by remember { mutableIntStateOf(0) }
    // Balance shown while a claim animation is running
    var frozenBalance by remember { mutableStateOf<Double?>(null) }
    var frozenBalanceText by remember { mutableStateOf<String?>(null) }
    var isClaimAnimating by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // once a claim succeeds, fly from the claimed card to the balance chip
    LaunchedEffect(uiState.coinAnimationTrigger) {
        // The key's starting value of 0 never starts a flight. A trigger with no pending origin
        // does nothing, so only claims started through onClaimStart animate.
        if (uiState.coinAnimationTrigger > 0) {
            pendingClaimOrigin?.let { origin ->
                claimAnimation = origin to (balanceTarget - rootOffset)
                // Cleared so that a later trigger with no new claim start cannot replay this
                // flight.
                pendingClaimOrigin = null
            }
        }
    }
    // a claim that ends without starting a flight releases the frozen balance
    LaunchedEffect(uiState.isClaiming) {
        // Runs when claiming ends with an origin still pending and no flight running, meaning no
        // trigger consumed the origin. The frozen balance is then released at once instead of
        // waiting for a flight end that never comes.
        if (!uiState.isClaiming && pendingClaimOrigin != null && claimAnimation == null) {
            pendingClaimOrigin = null
            frozenBalance = null
            frozenBalanceText = null
        }
    }
    // show the loading screen only if loading lasts longer than 300 ms
    LaunchedEffect(uiState.isLoading) {
        if (uiState.isLoading) {
            delay(300)
            // Any change to isLoading restarts this effect and cancels the delay, so the re-check
            // only lets a continuous load of at least 300 ms show the shimmer. Example: a 200 ms
            // load shows the blank "idle" box and then content; a 500 ms load shows the shimmer
            // from 300 ms on.
            if (uiState.isLoading) showLoading = true
        } else {
            showLoading = false
        }
    }

    Crossfade(
        targetState = when {
            uiState.isLoading && showLoading -> "loading"
            uiState.isLoading -> "idle"
            uiState.error != null -> "error"
            else -> "content"
        },
        animationSpec = tween(300)
    ) { screen ->
        when (screen) {
            "idle" -> {
                // A plain box in the screen background colour, so a short load shows no shimmer.
                Box(modifier = Modifier.fillMaxSize().background(DralaVioColors.ColorSnow))
            }

            "loading" -> {
                DralaVioLoadingScreen(onBack = { viewModel.onIntent(DralaVioIntent.BackPressedIntent) })
            }

            "error" -> {
                DralaVioErrorScreen(
                    onBack = { viewModel.onIntent(DralaVioIntent.BackPressedIntent) },
                    onRetry = viewModel::loadConfig
                )
            }

            else -> {
                // While a frozen balance is set, the chip keeps showing the balance from before
                // the claim, even if the view model has already updated it. The new value appears
                // only when the flight ends.
                val displayState = uiState.copy(
                    isClaiming = uiState.isClaiming,
                    walletBalance = frozenBalance ?: uiState.walletBalance,
                    walletBalanceString = frozenBalanceText ?: uiState.walletBalanceString
                )
                // onClaimStart freezes the current balance and stores the card origin relative to
                // the content box. onClaimAnimationEnd clears the flight and the frozen values,
                // then bumps balanceRefreshKey so the chip shows the live balance.
                DralaVioContent(
                    state = displayState,
                    claimAnimation = claimAnimation,
                    balanceRefreshKey = balanceRefreshKey,
                    rootOffset = rootOffset,
                    onIntent = viewModel::onIntent,
                    onClaimStart = { origin ->
                        frozenBalance = uiState.walletBalance
                        frozenBalanceText = uiState.walletBalanceString
                        pendingClaimOrigin = origin - rootOffset
                    },
                    onBalancePositioned = { balanceTarget = it },
                    onRootPositioned = { rootOffset = it },
                    onClaimAnimationEnd = {
                        claimAnimation = null
                        frozenBalance = null
                        frozenBalanceText = null
                        balanceRefreshKey++
                    }
                )
            }
        }
    }
}

/**
 * A shimmer layer over an empty box, with the minimal top bar so that back still works while
 * loading.
 */
@Composable
private fun DralaVioLoadingScreen(onBack: () -> Unit) {
    val shimmerTheme = settingsShimmerTheme()
    Box(modifier = Modifier.fillMaxSize().background(DralaVioColors.ColorSnow).statusBarsPadding()) {
        ShimmerProvider(shimmerTheme) {
            Box(modifier = Modifier.fillMaxSize())
        }
        // Declared after the shimmer so it is drawn on top of it.
        DralaVioMinimalTopBar(onBack = onBack, modifier = Modifier.align(Alignment.TopStart).fillMaxWidth())
    }
}

@Composable
private fun DralaVioErrorScreen(onBack: () -> Unit, onRetry: () -> Unit) {
    // Retry calls viewModel.loadConfig directly instead of sending an intent.
    Box(modifier = Modifier.fillMaxSize().background(DralaVioColors.ColorSnow).statusBarsPadding()) {
        DralaVioMinimalTopBar(onBack = onBack, modifier = Modifier.align(Alignment.TopStart).fillMaxWidth())
        Column(
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            AppText(
                "Something went wrong !!",
                color = DralaVioColors.ColorText,
                fontSize = 13.nonScaledSp,
                fontWeight = FontWeight.Normal
            )
            Button(
                onClick = onRetry,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = DralaVioColors.ColorButton)
            ) {
                AppText(text = "Retry")
            }
        }
    }
}

// Minimal top bar used on the loading and error screens (simple arrow)
@Composable
private fun DralaVioMinimalTopBar(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Unlike the content top bar, this back button has no border, no title and no balance chip.
    Box(
        modifier = modifier.padding(horizontal = 18.dp, vertical = 8.dp)
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(DralaVioColors.ColorIconBackground)
                .noRippleClickable { onBack() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = DralaVioColors.ColorText
            )
        }
    }
}

// Top bar for actual content
@Composable
private fun DralaVioTopBar(
    balance: Double,
    balanceText: String,
    currency: String,
    onBack: () -> Unit,
    onBalanceClick: () -> Unit,
    onBalancePositioned: (Offset) -> Unit,
    title: String = "",
    titleAlpha: Float = 0f,
    balanceRefreshKey: Int = 0,
    modifier: Modifier = Modifier
) {
    // The title row takes weight 1f when present. With an empty title there is no weighted child,
    // so under Arrangement.Start the balance chip sits right after the back button.
    Row(
        modifier = modifier
            .background(DralaVioColors.ColorSnow)
            .padding(horizontal = 18.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(DralaVioColors.ColorIconBackground)
                .border(1.dp, DralaVioColors.ColorBorder, CircleShape)
                .noRippleClickable { onBack() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = DralaVioColors.ColorText
            )
        }
        // Example: "Daily Rewards Club" splits into "Daily" and "Rewards Club" because of limit 2;
        // "Rewards" gives an empty second part, so only the first word is drawn.
        if (title.isNotEmpty()) {
            // first word plain, the rest in the accent colour
            val parts = title.split(" ", limit = 2)
            val first = parts.getOrNull(0) ?: title
            val second = parts.getOrNull(1) ?: ""
            // The title slides up by this distance as it fades in.
            val titleOffsetPx = with(LocalDensity.current) { 10.dp.toPx() }

            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .graphicsLayer {
                        alpha = titleAlpha
                        // At alpha 0 the title sits 10 dp lower, at alpha 0.5 it sits 5 dp lower,
                        // and at alpha 1 it is in place.
                        translationY = (1f - titleAlpha) * titleOffsetPx
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = "$first ",
                    color = DralaVioColors.ColorText,
                    fontSize = 17.nonScaledSp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = titleFontFamily
                )
                if (second.isNotEmpty()) {
                    AppText(
                        text = second,
                        color = DralaVioColors.ColorAccent,
                        fontSize = 17.nonScaledSp,
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.Normal,
                        fontFamily = titleFontFamily
                    )
                }
            }
        }
        // The arguments are positional, so their order must follow BalanceChip's parameter list.
        BalanceChip(
            balance,
            balanceText,
            currency,
            onBalanceClick,
            balanceRefreshKey,
            Modifier.onGloballyPositioned { coords ->
                // report the centre of the chip as the claim animation target
                val position = coords.positionInRoot()
                // Example: a chip at root (300, 20) with a size of 80x32 reports (340, 36). This
                // value is re-sent on every layout pass.
                onBalancePositioned(
                    Offset(
                        position.x + coords.size.width / 2f,
                        position.y + coords.size.height / 2f
                    )
                )
            }
        )
    }
}

// Main content
@Composable
fun DralaVioContent(
    state: DralaVioState,
    claimAnimation: Pair<Offset, Offset>? = null,
    balanceRefreshKey: Int = 0,
    rootOffset: Offset = Offset.Zero,
    onIntent: (DralaVioIntent) -> Unit = {},
    onClaimStart: (Offset) -> Unit = {},
    onBalancePositioned: (Offset) -> Unit = {},
    onRootPositioned: (Offset) -> Unit = {},
    onClaimAnimationEnd: () -> Unit = {}
) {
    val listState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val days = state.days
    // top offset and height of every day card inside the scrolling column
    val dayTops = remember(state.days.size) { Array(state.days.size) { 0f } }
    val dayHeights = remember(state.days.size) { Array(state.days.size) { 0 } }
    var viewportHeight by remember { mutableIntStateOf(0) }
    // A state list, so bumping one entry recomposes only the card that reads it with a new
    // highlight key.
    val dayHighlightKeys = remember(state.days.size) { mutableStateListOf(*Array(state.days.size) { 0 }) }
    // Holds the bottom edge of the title block in root coordinates. Float.MAX_VALUE keeps the
    // title alpha at 0 until the block is first positioned.
    var scrollTo by remember { mutableStateOf(Float.MAX_VALUE) }

    // fade the top bar title in once the title block scrolls under the top bar
    val topBarHeight = 56
    val topBarHeightPx = with(density) { topBarHeight.dp.toPx() }
    val fadeDistance = with(density) { 24.dp.toPx() }
    // The fade ends at 56 + 24 + 40 dp and starts 24 dp lower.
    val fadeStart = topBarHeightPx + fadeDistance + with(density) { 40.dp.toPx() }
    // With a density of 1, fadeStart is 120. When the title block's bottom is 130 px below the
    // content box top, alpha is 0 after clamping; at 110 it is about 0.42; at 96 or above it is 1.
    val titleAlpha by animateFloatAsState(
        targetValue = ((fadeStart - (scrollTo - rootOffset.y)) / fadeDistance).coerceIn(0f, 1f),
        animationSpec = tween(180),
        label = "top_bar_title_alpha"
    )

    // auto-scroll to today's item when todayDay changes
    LaunchedEffect(state.todayDay) {
        // The delay gives the day cards' position callbacks time to fill dayTops before they are
        // read.
        delay(600)
        val index = days.indexOfFirst { it.dayNumber == state.todayDay }
        if (index < 0) return@LaunchedEffect
        val top = dayTops[index]
        val height = dayHeights[index]
        // A top of 0 is the array's default value and is treated as "not yet measured", so nothing
        // scrolls.
        if (top <= 0f) return@LaunchedEffect
        val topInset = with(density) { 88.dp.roundToPx() }
        val bottomInset = with(density) { 88.dp.roundToPx() }
        val bottom = height + top
        val visibleTop = top - listState.value
        val visibleBottom = bottom - listState.value
        // The visible band leaves 88 dp at the top and bottom, the same height as the gradient
        // overlay. A card already inside the band is neither scrolled to nor highlighted.
        if (visibleTop >= topInset && visibleBottom <= viewportHeight - bottomInset) return@LaunchedEffect
        // Example: viewport 800, insets 88, card top 1000, height 200 and scroll 0 give
        // visibleBottom 1200 > 712, so the target is 488 and the card's bottom lands at 712. A
        // card top of 300 with scroll 400 gives visibleTop -100, so the target is 212.
        val target = if (visibleBottom > viewportHeight - bottomInset) {
            (bottom - viewportHeight + bottomInset).toInt().coerceAtLeast(0)
        } else {
            (top - topInset).toInt().coerceAtLeast(0)
        }
        // A damping ratio of 1 means the scroll stops without overshooting.
        listState.animateScrollTo(target, spring(dampingRatio = 1f, stiffness = 200f, visibilityThreshold = 1f))
        // The highlight is bumped only after the scroll animation has finished.
        if (index in dayHighlightKeys.indices) {
            dayHighlightKeys[index] = dayHighlightKeys[index] + 1
        }
    }

    // The viewport height used by the scroll maths and the root offset sent to the screen both
    // come from this box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DralaVioColors.ColorSnow)
            .statusBarsPadding()
            .onSizeChanged { viewportHeight = it.height }
            .onGloballyPositioned { coords -> onRootPositioned(coords.positionInRoot()) }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(listState)
        ) {
            // Matches topBarHeight so the title block starts below the overlaid bar.
            Spacer(modifier = Modifier.height(topBarHeight.dp)) // space for top bar
            // Its position is re-reported on every scroll, which drives the top bar title alpha.
            DralaVioTitleBlock(
                title = state.featureName,
                subtitle = state.subtitle,
                modifier = Modifier.onGloballyPositioned { coords ->
                    scrollTo = coords.positionInRoot().y + coords.size.height
                }
            )

            HeroSection(
                state.earnedAmount,
                state.earnedString,
                state.totalAmount,
                state.totalPoolString,
                state.filledPercent,
                state.currencySymbol,
                state.progressBarTitle
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Uses the same visibility test as the auto-scroll, but the chosen card is highlighted
            // even when it is already visible.
            DayChipsRow(state.days) { dayNumber ->
                // scroll the chosen day into view and highlight it
                scope.launch {
                    val index = state.days.indexOfFirst { it.dayNumber == dayNumber }
                    if (index < 0) return@launch
                    val top = dayTops[index]
                    val height = dayHeights[index]
                    if (top <= 0f) return@launch
                    val topInset = with(density) { 88.dp.roundToPx() }
                    val bottomInset = with(density) { 88.dp.roundToPx() }
                    val bottom = height + top
                    val visibleTop = top - listState.value
                    val visibleBottom = bottom - listState.value
                    if (!(visibleTop >= topInset && visibleBottom <= viewportHeight - bottomInset)) {
                        val target = if (visibleBottom > viewportHeight - bottomInset) {
                            (bottom - viewportHeight + bottomInset).toInt().coerceAtLeast(0)
                        } else {
                            (top - topInset).toInt().coerceAtLeast(0)
                        }
                        listState.animateScrollTo(
                            target,
                            spring(dampingRatio = 1f, stiffness = 200f, visibilityThreshold = 1f)
                        )
                    }
                    if (index in dayHighlightKeys.indices) {
                        dayHighlightKeys[index] = dayHighlightKeys[index] + 1
                    }
                }
            }
            Spacer(Modifier.height(22.dp))

            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each card's claim callback calls onClaimStart before sending ClaimToday, so the
                // origin and the frozen balance exist before the view model reacts.
                state.days.forEachIndexed { index, day ->
                    DayCard(
                        day,
                        state.currencySymbol,
                        state.isClaiming,
                        { dayNumber, amount, origin ->
                            onClaimStart(origin)
                            onIntent(DralaVioIntent.ClaimToday(dayNumber, amount))
                        },
                        { onIntent(DralaVioIntent.WalletClickedIntent) },
                        Modifier.onGloballyPositioned { coords ->
                            val slot = index.coerceIn(0, dayTops.lastIndex)
                            // Converts root position to content position. Example: a root y of
                            // 500, a rootOffset.y of 24 and a scroll of 300 store 776, which stays
                            // the same as the list scrolls.
                            dayTops[slot] = coords.positionInRoot().y - rootOffset.y + listState.value
                            dayHeights[slot] = coords.size.height
                        },
                        dayHighlightKeys.getOrNull(index) ?: 0
                    )
                }
            }

            // Navigation bar padding keeps the footer above the system bar at the end of the
            // scroll.
            DralaVioFooter(text = state.footerText, modifier = Modifier.navigationBarsPadding())
        }

        // fade out content scrolling under the top bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(88.dp)
                .align(Alignment.TopStart)
                .background(
                    Brush.verticalGradient(
                        0f to DralaVioColors.ColorSnow,
                        0.64f to DralaVioColors.ColorSnow,
                        1f to Color.Transparent
                    )
                )
        )

        // top bar overlay at top
        DralaVioTopBar(
            balance = state.walletBalance,
            balanceText = state.walletBalanceString,
            currency = state.currencySymbol,
            onBack = { onIntent(DralaVioIntent.BackPressedIntent) },
            onBalanceClick = { onIntent(DralaVioIntent.RefreshIntent) },
            onBalancePositioned = onBalancePositioned,
            title = state.featureName,
            titleAlpha = titleAlpha,
            balanceRefreshKey = balanceRefreshKey,
            modifier = Modifier.align(Alignment.TopStart).fillMaxWidth()
        )

        // Declared last in the box, so the flight is drawn above the top bar and the gradient.
        claimAnimation?.let { (start, end) ->
            ClaimFlyAnimation(start, end, onClaimAnimationEnd)
        }
    }
}
