/*
 * Draws the moon-phase screen in Jetpack Compose from a single immutable MoonPhaseState.
 * MoonPhaseScreen collects the view model's state flow and hands each state, plus handleIntent as
 * the callback, to MoonPhaseContent. MoonPhaseContent overlays a shimmer placeholder and the real
 * page in one Box, and crossfades between them depending on whether any data has arrived. The page
 * is one vertically scrolling column of sections: top bar, calendar strip, greeting, animated
 * moon, HTML description, tip, category grid and consultant card. No section changes state itself;
 * each tap becomes a MoonPhaseIntent through a small private helper and goes up through onIntent,
 * so the view model decides what happens next.
 */
package com.calritro.featuremoonphase.presentation

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.beldatix.calritro.R
import com.calritro.featureProfile.utils.ShimmerProvider
import com.calritro.featureProfile.utils.shimmer
import com.calritro.featuremoonphase.presentation.viewmodel.MoonPhaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.components.AppText
import ui.components.AtTextAnnotated
import ui.components.appClickable
import ui.components.sdp
import ui.components.textSdp
import fonts.displayFontFamily

@Suppress("unused")
private val defaultState: MoonPhaseState = run {
    val days = listOf(
        CalendarDayUiModel("MON", 18, 0xFFD4EDDA, 0xFF2D7A45),
        CalendarDayUiModel("TUE", 19, 0xFFFFFDE6, 0xFF8B7ED8, isSelected = true),
        CalendarDayUiModel("WED", 20, 0xFFFFFDE7, 0xFF7B6A00),
        CalendarDayUiModel("THU", 21, 0xFFFFE8D9, 0xFFC85A00),
        CalendarDayUiModel("FRI", 22, 0xFFF0EEF8, 0xFFAAAAAA, isLocked = true),
        CalendarDayUiModel("SAT", 23, 0xFFF0EEF8, 0xFFAAAAAA, isLocked = true),
        CalendarDayUiModel("SUN", 24, 0xFFF0EEF8, 0xFFAAAAAA, isLocked = true)
    )
    val categories = listOf(
        CategoryUiModel("💼", "CAREER", "Focused", 0.75f, 0xFF4CAF50, "GOOD"),
        CategoryUiModel("🤍", "LOVE", "Practical", 0.45f, 0xFFFFBF00, "MINDFUL"),
        CategoryUiModel("⚡", "ENERGY", "Steady", 0.45f, 0xFFFFBF00, "MINDFUL"),
        CategoryUiModel("📈", "MONEY", "Tidy up", 0.45f, 0xFFFFBF00, "MINDFUL")
    )
    val consultant = ConsultantUiState(
        "Have more questions?",
        "Nova Reyes",
        "Nova Reyes · $1.49/min",
        "4.8",
        ctaText = "Ask Psychic",
        description = "Vedic · Career · Decision-making. Matched to today's chart."
    )
    val journal = JournalUiState(
        "<b>Tell us what's going on in </b><i><b><span style=\"color:#5B4AD4;\">your mind?</span></b></i>",
        "Open up, we'll match you with a psychic who can help.",
        "Begin here…",
        listOf("I had a hectic day at work today…", "I am feeling a bit low tonight.", "Something's sitting in my chest."),
        "Suggest Psychic",
        "Your chart updates every midnight, local time."
    )
    val chips = listOf(
        CategoryTabUiModel("career", "Career", "💼"),
        CategoryTabUiModel("love", "Love", "🤍"),
        CategoryTabUiModel("energy", "Energy", "⚡"),
        CategoryTabUiModel("money", "Money", "📈")
    )
    val stats = listOf(
        MonthStatUiModel("Bright", 9, 0xFFDCEFE0),
        MonthStatUiModel("Balanced", 14, 0xFFFFE89A),
        MonthStatUiModel("Dim", 8, 0xFFF5D0CB)
    )
    val monthDays = ArrayList<MonthDayUiModel>(31)
    for (day in 1..31) {
        val cell = when (day % 3) {
            0 -> MonthDayUiModel(day, 0xFFDCEFE0, 0xFF3B8463, day == 19)
            1 -> MonthDayUiModel(day, 0xFFFFE89A, 0xFF8A6608, day == 19)
            else -> if (day > 24) {
                MonthDayUiModel(day, null, 0xFF948FAE, isLocked = true)
            } else {
                MonthDayUiModel(day, 0xFFF5D0CB, 0xFFB85040)
            }
        }
        monthDays.add(cell)
    }
    MoonPhaseState(
        screenTitle = "Moon Phase",
        userName = "Maya",
        userDob = "Oct 30, 1993",
        calendarDays = days,
        selectedDateLabel = "TUE, MAY 19",
        greetingText = "Hi Maya!",
        dayTypeEmoji = "😐",
        dayTypeLabel = "BALANCED DAY",
        dayTypeBadgeColorHex = 0xFFF5C842,
        headlineHtml = "A <i>steady</i> working day.",
        descriptionHtml = "Mercury rules Virgo, and the Moon is moving through your 6th house of work — quiet, focused energy that suits small, written tasks. Aries rising will want speed; Virgo Moon will reward precision instead.",
        tipOfTheDay = "Pick one thing and finish it well.",
        categories = categories,
        consultant = consultant,
        journal = journal,
        monthSectionTitle = "<b>Your month, </b><i><b><span style=\"color:#5B4AD4;\">mapped</span></b></i>",
        monthSectionDescription = "See how the moon colours each day across the month — pick a focus to map it.",
        monthTitle = "May",
        monthYear = "2025",
        monthLockedFooter = "Unlock the full month with Lumus Plus.",
        categoryTabs = chips,
        selectedCategoryKey = "career",
        monthStats = stats,
        monthLeadingBlanks = 4,
        monthDays = monthDays,
        monthSummary = "A steady month for work — most days favour quiet, focused progress over big swings."
    )
}

/**
 * Defined as a composable getter, so it is recomputed through sdp() on every read and can only be
 * read from composable code; every section uses it for the same side inset.
 */
val screenHorizontalPadding: Dp
    @Composable get() = 18.sdp()

/**
 * The tap on the consultant card's body sends the profile intent, while the pill button inside the
 * card sends the chat intent through onAskPsychicClick.
 */
private fun onTeldetraClick(onIntent: (MoonPhaseIntent) -> Unit) {
    onIntent(MoonPhaseIntent.SuggestedPsychicProfileClick)
}

private fun onAskPsychicClick(onIntent: (MoonPhaseIntent) -> Unit) {
    onIntent(MoonPhaseIntent.SuggestedPsychicChatClick)
}

/**
 * Consultant card with two tap targets: the whole rounded box sends SuggestedPsychicProfileClick
 * and the pill on the right sends SuggestedPsychicChatClick. The rating badge and the description
 * line under the card are each left out when their text is blank.
 */
@Composable
private fun TeldetraCard(consultant: ConsultantUiState, onIntent: (MoonPhaseIntent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 6.sdp())
    ) {
        // background and border are drawn with the same 18.sdp() shape, and clip comes before
        // appClickable, so anything the click modifier draws stays inside the rounded corners.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(colorResource(R.color.color_ebe3fa), RoundedCornerShape(18.sdp()))
                .border(0.5.dp, colorResource(R.color.color_a689e5), RoundedCornerShape(18.sdp()))
                .clip(RoundedCornerShape(18.sdp()))
                .appClickable(onClick = { onTeldetraClick(onIntent) })
        ) {
            Row(
                modifier = Modifier.padding(10.sdp()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // BottomCenter alignment places the rating badge over the lower edge of the avatar
                // instead of beside it.
                Box(contentAlignment = Alignment.BottomCenter) {
                    // The tinted circular background shows behind the image, so the slot stays
                    // visible while the image loads or when it cannot be shown.
                    AsyncImage(
                        model = consultant.imageUrl,
                        contentDescription = consultant.name,
                        modifier = Modifier.size(40.sdp()).clip(CircleShape).background(
                            colorResource(R.color.color_948fae).copy(alpha = 0.25f)
                        )
                    )
                    // A blank rating drops the whole badge; otherwise the text is the star prefix
                    // plus the rating, for example "4.8" becomes "★ 4.8".
                    if (consultant.rating.isNotBlank()) {
                        Box(
                            modifier = Modifier.background(colorResource(R.color.color_6e4fbf), RoundedCornerShape(50))
                                .padding(horizontal = 3.sdp(), vertical = 1.sdp())
                        ) {
                            AppText(
                                text = "★ " + consultant.rating,
                                color = Color.White,
                                fontSize = 6.textSdp(),
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.width(4.sdp()))
                // weight(1f) gives the title and rate column all the width left over, which keeps
                // the call-to-action pill pinned to the right edge however long the texts are.
                Column(modifier = Modifier.weight(1f)) {
                    AppText(
                        text = consultant.title,
                        color = colorResource(R.color.color_1b1838),
                        fontSize = 10.textSdp(),
                        fontWeight = FontWeight.SemiBold
                    )
                    AppText(
                        text = consultant.rate,
                        color = colorResource(R.color.color_948fae),
                        fontSize = 9.textSdp()
                    )
                }
                // padding comes after appClickable, so the padded area around the label is part of
                // the tap target; clip comes first so the tap feedback keeps the pill shape.
                Box(
                    modifier = Modifier.background(colorResource(R.color.color_4e348f), RoundedCornerShape(50))
                        .clip(RoundedCornerShape(50))
                        .appClickable(onClick = { onAskPsychicClick(onIntent) })
                        .padding(horizontal = 10.sdp(), vertical = 5.sdp())
                ) {
                    AppText(
                        text = consultant.ctaText,
                        color = Color.White,
                        fontSize = 9.textSdp(),
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
        // The spacer sits inside the check together with the text, so a blank description leaves
        // no extra gap under the card.
        if (consultant.description.isNotBlank()) {
            Spacer(modifier = Modifier.height(4.sdp()))
            AppText(
                text = consultant.description,
                modifier = Modifier.padding(start = 4.sdp()),
                color = colorResource(R.color.color_948fae),
                fontSize = 9.textSdp()
            )
        }
    }
}

/**
 * Placeholder shown while state.consultant is null. It keeps the card's outer padding so the
 * layout does not jump when the real card replaces it. A 60.sdp() block stands in for the card and
 * a bar at 60% width stands in for the description line. Both take their look from the
 * ShimmerProvider set up in MoonPhaseContent.
 */
@Composable
private fun TeldetraCardShimmer() {
    val shape = RoundedCornerShape(18.sdp())
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 6.sdp())
    ) {
        Box(modifier = Modifier.fillMaxWidth().height(60.sdp()).shimmer(true, shape))
        Spacer(modifier = Modifier.height(6.sdp()))
        Box(
            modifier = Modifier.padding(start = 4.sdp()).fillMaxWidth(0.6f).height(10.sdp())
                .shimmer(true, RoundedCornerShape(4.sdp()))
        )
    }
}

/**
 * Centred greeting block. The badge joins headline and description with two spaces, so an emoji
 * "😐" and a label "BALANCED DAY" read "😐  BALANCED DAY". badgeColor fills the pill, and
 * badgeTextColor colours its text.
 */
@Composable
private fun GreetingSection(
    greeting: String,
    name: String,
    headline: String,
    description: String,
    badgeColor: Color,
    badgeTextColor: Color,
    onIntent: (MoonPhaseIntent) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 6.sdp()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText(
            text = greeting,
            color = colorResource(R.color.color_948fae),
            fontSize = 11.textSdp(),
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.5.sp
        )
        Spacer(modifier = Modifier.height(4.sdp()))
        Text(
            text = name,
            color = colorResource(R.color.color_1b1838),
            fontSize = 28.textSdp(),
            fontFamily = FontFamily.Serif,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.sdp()))
        Box(
            modifier = Modifier.background(badgeColor, RoundedCornerShape(50))
                .padding(horizontal = 12.sdp(), vertical = 8.sdp())
        ) {
            // The click modifier is on the text, not the Box, so taps on the badge's padding do
            // not send DayClick.
            AppText(
                text = "$headline  $description",
                modifier = Modifier.appClickable(onClick = { onGreetingClick(onIntent) }),
                color = badgeTextColor,
                fontSize = 10.textSdp(),
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.5.sp
            )
        }
        Spacer(modifier = Modifier.height(12.sdp()))
        // The outlined button's border uses the text colour at 30% alpha, and a click sends
        // KnowMoreClick through onGreetingPrimaryClick.
        OutlinedButton(
            onClick = { onGreetingPrimaryClick(onIntent) },
            shape = RoundedCornerShape(12.sdp()),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.color_1b1838)),
            border = BorderStroke(1.5.dp, colorResource(R.color.color_1b1838).copy(alpha = 0.3f)),
            contentPadding = PaddingValues(horizontal = 12.sdp(), vertical = 8.sdp())
        ) {
            Text(text = "Read more")
        }
        Spacer(modifier = Modifier.height(2.sdp()))
    }
}

/**
 * Badge taps in GreetingSection send DayClick.
 */
private fun onGreetingClick(onIntent: (MoonPhaseIntent) -> Unit) {
    onIntent(MoonPhaseIntent.DayClick)
}

/**
 * The "Read more" button sends KnowMoreClick.
 */
private fun onGreetingPrimaryClick(onIntent: (MoonPhaseIntent) -> Unit) {
    onIntent(MoonPhaseIntent.KnowMoreClick)
}

/**
 * The lock glyph is decorative, so contentDescription is null and screen readers skip it. The
 * caller's modifier comes first and the fixed 14.sdp() size is appended after it.
 */
@Composable
private fun LockIcon(tint: Color, modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_lock),
        contentDescription = null,
        modifier = modifier.size(14.sdp()),
        tint = tint
    )
}

/**
 * GifDecoder.Factory is set on the request so Coil decodes every frame of the drawable and plays
 * the animation instead of showing a still. ContentScale.Crop fills the square, and the clip makes
 * it a circle.
 */
@Composable
private fun MoonGif(size: Dp) {
    val context = LocalContext.current
    val request = ImageRequest.Builder(context).data(R.drawable.moon_anim)
        .decoderFactory(GifDecoder.Factory())
        .build()
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = Modifier.size(size).clip(CircleShape),
        contentScale = ContentScale.Crop
    )
}

/**
 * Stateless renderer for one MoonPhaseState; every user action leaves through onIntent. The
 * default empty lambda lets it be called without a handler, and then every tap is dropped. A
 * shimmer and the page share one Box and crossfade, and the birth-details sheet is composed after
 * that Box whenever the state asks for it.
 */
@Composable
fun MoonPhaseContent(state: MoonPhaseState, onIntent: (MoonPhaseIntent) -> Unit = {}) {
    // One scroll state for the whole page, remembered across recompositions; the calendar's day
    // tap animates it back to the top.
    val scrollState = rememberScrollState()
    // The scope is tied to this composable, so a running scroll animation is cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val statusBarHeight = WindowInsets.statusBars.getTop(LocalDensity.current)
    val firstAnchor = remember { LayoutOffsetTracker() }
    val secondAnchor = remember { LayoutOffsetTracker() }
    val thirdAnchor = remember { LayoutOffsetTracker() }
    var containerHeight by remember { mutableIntStateOf(0) }
    // Holds the running scroll-to-top animation so the next day tap can cancel it before starting
    // a new one.
    var scrollJob by remember { mutableStateOf<Job?>(null) }
    // Nothing loaded yet: the shimmer is shown instead of the content
    val isByDefaultUser = state.selectedPlace == null &&
        state.categoryTabs.isEmpty() &&
        state.monthDays.isEmpty()
    // Gives every shimmer modifier below it the theme from moonPhaseShimmerTheme(), both the
    // full-page placeholder and TeldetraCardShimmer.
    ShimmerProvider(theme = moonPhaseShimmerTheme()) {
        // imePadding shrinks the box by the keyboard's height while it is open, so content is not
        // drawn under it.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(colorResource(R.color.color_f7f0ff))
                .imePadding()
                .onGloballyPositioned { containerHeight = it.size.height }
        ) {
            // The placeholder appears at once with no enter animation and fades out over 300 ms.
            // The page fades in and grows from 96% scale over 500 ms, so the two overlap in this
            // Box for a short crossfade. If isByDefaultUser turns true again, the page vanishes at
            // once (ExitTransition.None) and the shimmer appears without a transition.
            AnimatedVisibility(
                visible = isByDefaultUser,
                enter = EnterTransition.None,
                exit = fadeOut(tween(300))
            ) {
                MoonPhaseShimmer()
            }
            AnimatedVisibility(
                visible = !isByDefaultUser,
                enter = fadeIn(tween(500, easing = FastOutSlowInEasing)) +
                    scaleIn(tween(500, easing = FastOutSlowInEasing), initialScale = 0.96f),
                exit = ExitTransition.None
            ) {
                // verticalScroll makes the whole page one scrolling column; every section is
                // composed at once, not lazily.
                Column(
                    modifier = Modifier.fillMaxSize()
                        .verticalScroll(state = scrollState)
                ) {
                    TopBar(
                        title = state.screenTitle,
                        subtitle = state.userName,
                        dateText = state.userDob,
                        imageUrl = state.userProfileUrl,
                        showBack = true,
                        onIntent = onIntent
                    )
                    // The intent is sent first, then any running scroll is cancelled and a new one
                    // starts, so rapid taps never leave two animations pulling against each other.
                    // Locked days never reach this lambda because CalendarStrip filters them out.
                    CalendarStrip(
                        days = state.calendarDays,
                        onDayTapped = { index ->
                            onIntent(MoonPhaseIntent.SelectDay(index))
                            scrollJob?.cancel()
                            scrollJob = coroutineScope.launch { scrollState.animateScrollTo(0) }
                        }
                    )
                    // The fields are mapped by role rather than by name: selectedDateLabel is the
                    // small line above, greetingText is the large serif line, and the emoji and
                    // label make up the badge text. Color(Long) reads dayTypeBadgeColorHex as a
                    // packed ARGB value.
                    GreetingSection(
                        greeting = state.selectedDateLabel,
                        name = state.greetingText,
                        headline = state.dayTypeEmoji,
                        description = state.dayTypeLabel,
                        badgeColor = Color(state.dayTypeBadgeColorHex),
                        badgeTextColor = colorResource(R.color.color_1b1838),
                        onIntent = onIntent
                    )
                    MoonSection(moon = null, size = 0f)
                    DescriptionSection(
                        headline = state.headlineHtml,
                        description = state.descriptionHtml
                    )
                    TipCard(text = state.tipOfTheDay)
                    CategoriesGrid(categories = state.categories)
                    // Copied to a local val so the null check smart-casts; while it is null, the
                    // shimmer card holds its place.
                    val consultant = state.consultant
                    if (consultant != null) {
                        TeldetraCard(consultant = consultant, onIntent = onIntent)
                    } else {
                        TeldetraCardShimmer()
                    }
                }
            }
        }
    }

    // Composed outside the Box and the ShimmerProvider, so the sheet appears on top no matter
    // which of the two layers is showing.
    if (state.showBirthDetailsSheet) {
        BirthDetailsSheet(state, onIntent)
    }
}

/**
 * Entry point: collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
 * and each new state recomposes MoonPhaseContent with the view model's handleIntent as the intent
 * sink.
 */
@Composable
fun MoonPhaseScreen(viewModel: MoonPhaseViewModel) {
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    MoonPhaseContent(state, viewModel::handleIntent)
}

/**
 * Shows the animated moon as a 230.sdp() circle centred across the full width, with 30.sdp() of
 * space above and below.
 */
@Composable
private fun MoonSection(moon: Float?, size: Float) {
    val moonSize = 230.sdp()
    val moonColor = colorResource(R.color.color_8267d0)
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 30.sdp()),
        contentAlignment = Alignment.Center
    ) {
        MoonGif(moonSize)
    }
}

/**
 * Flat card (zero elevation) with a heading taken from the moon_phase_tip_of_the_day string
 * resource and the day's tip below it in italic. The fixed 28.sp line height keeps multi-line tips
 * evenly spaced.
 */
@Composable
private fun TipCard(text: String) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 6.sdp()),
        shape = RoundedCornerShape(14.sdp()),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_fffdf7)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 18.sdp(), vertical = 16.sdp())
        ) {
            AppText(
                text = stringResource(R.string.moon_phase_tip_of_the_day),
                color = colorResource(R.color.color_8267d0),
                fontSize = 12.textSdp(),
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.5.sp
            )
            Spacer(modifier = Modifier.height(6.sdp()))
            AppText(
                text = text,
                color = colorResource(R.color.color_1b1838),
                fontSize = 15.textSdp(),
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Medium,
                letterSpacing = 1.5.sp,
                lineHeight = 28.sp
            )
        }
    }
}

/**
 * Header row. A back arrow appears only when showBack is true and sends BackClick. The title's
 * weight(1f) pushes the user block and avatar to the right edge. The small pencil badge on the
 * avatar sends EditProfileClick; the avatar image itself has no click handler.
 */
@Composable
private fun TopBar(
    title: String,
    subtitle: String,
    dateText: String,
    imageUrl: String?,
    showBack: Boolean = false,
    onIntent: (MoonPhaseIntent) -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 12.sdp()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showBack) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back_black_24dp),
                contentDescription = "Back",
                modifier = Modifier.size(20.sdp()).appClickable(onClick = {
                    onBackClick(onIntent)
                }),
                tint = colorResource(R.color.color_1b1838)
            )
            Spacer(modifier = Modifier.width(8.sdp()))
        }
        // weight(1f) lets a long title take the free space, rather than push the name, the date or
        // the avatar off screen.
        AppText(
            text = title,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.color_1b1838),
            fontSize = 15.textSdp(),
            fontWeight = FontWeight.Medium
        )
        Column(horizontalAlignment = Alignment.End) {
            AppText(
                text = subtitle.uppercase(),
                color = colorResource(R.color.color_1b1838),
                fontSize = 9.textSdp(),
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.5.sp
            )
            AppText(
                text = dateText,
                color = colorResource(R.color.color_1b1838),
                fontSize = 10.textSdp(),
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(modifier = Modifier.width(8.sdp()))
        Box(contentAlignment = Alignment.BottomEnd) {
            // user_icon serves both as the loading placeholder and as the error image, so a
            // missing or failing URL still shows the default avatar rather than only the tinted
            // circle.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.size(32.sdp()).clip(CircleShape).background(
                    colorResource(R.color.color_948fae).copy(alpha = 0.25f)
                ),
                placeholder = painterResource(R.drawable.user_icon),
                error = painterResource(R.drawable.user_icon),
                contentScale = ContentScale.Crop
            )
            // Placed last in a BottomEnd-aligned Box, so the badge is drawn over the avatar's
            // lower-right corner, and only this small circle is clickable.
            Box(
                modifier = Modifier.size(13.sdp()).clip(CircleShape).background(
                    colorResource(R.color.color_6e4fbf)
                ).appClickable(onClick = { onTopBarProfileClick(onIntent) }),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_edit_icon_pencil),
                    contentDescription = "Edit birth details",
                    modifier = Modifier.size(7.sdp()),
                    tint = Color.White
                )
            }
        }
    }
}

private fun onTopBarProfileClick(onIntent: (MoonPhaseIntent) -> Unit) {
    onIntent(MoonPhaseIntent.EditProfileClick)
}

private fun onBackClick(onIntent: (MoonPhaseIntent) -> Unit) {
    onIntent(MoonPhaseIntent.BackClick)
}

/**
 * Week strip where each day gets an equal share of the width through weight(1f). The lock check
 * lives here, so CalendarDayItem runs its haptic tap for every day, but only unlocked days pass
 * their index to onDayTapped.
 */
@Composable
private fun CalendarStrip(days: List<CalendarDayUiModel>, onDayTapped: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = screenHorizontalPadding, vertical = 10.sdp()),
        horizontalArrangement = Arrangement.spacedBy(6.sdp())
    ) {
        // The index is the day's position in the list, so tapping the third cell sends
        // SelectDay(2) upstream.
        days.forEachIndexed { index, day ->
            CalendarDayItem(
                day = day,
                onClick = { if (!day.isLocked) onDayTapped(index) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * One day cell. A locked day ignores its own colours and uses a transparent background, muted text
 * and a lock icon; a selected day gets a 1.5 dp border in the same rounded shape. Inside the Row
 * the caller's weight fixes the width, so size(46.sdp()) in practice sets only the height. padding
 * comes last, so it insets only the text, not the background or the tap area.
 */
@Composable
private fun CalendarDayItem(day: CalendarDayUiModel, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val bg = if (day.isLocked) Color.Transparent else Color(day.containerColorHex)
    val textColor = if (day.isLocked) colorResource(R.color.color_948fae) else Color(day.textColorHex)
    val view = LocalView.current
    Box(
        modifier = modifier.size(46.sdp()).clip(
            RoundedCornerShape(10.sdp())
        ).background(bg).then(
            if (day.isSelected) Modifier.border(
                1.5.dp,
                colorResource(R.color.color_6e4fbf),
                RoundedCornerShape(10.sdp())
            ) else Modifier
        ).appClickable(onClick = { performHapticTap(view, onClick) }).padding(vertical = 5.sdp()),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppText(
                text = day.dayName,
                color = textColor,
                fontSize = 7.textSdp(),
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.5.sp
            )
            AppText(
                text = day.date.toString(),
                color = textColor,
                fontSize = 12.textSdp(),
                fontWeight = FontWeight.Medium
            )
            if (day.isLocked) {
                LockIcon(textColor)
            }
        }
    }
}

/**
 * The haptic pulse runs before the callback, so feedback is immediate even if the callback does
 * more work. FLAG_IGNORE_GLOBAL_SETTING asks the view to perform the feedback even when touch
 * feedback is turned off in the system settings.
 */
private fun performHapticTap(view: View, onTap: () -> Unit) {
    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    onTap()
}

/**
 * Lays the categories out two per row with chunked(2); for example, three categories give rows [a,
 * b] and [c]. An empty list draws no rows.
 */
@Composable
private fun CategoriesGrid(categories: List<CategoryUiModel>) {
    val rows = categories.chunked(2)
    Column(
        modifier = Modifier.padding(horizontal = screenHorizontalPadding, vertical = 6.sdp()),
        verticalArrangement = Arrangement.spacedBy(10.sdp())
    ) {
        rows.forEach { rowItems ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.sdp())
            ) {
                rowItems.forEach { category ->
                    CategoryCard(category, Modifier.weight(1f))
                }
                // A lone item in the last row is matched by a weighted Spacer, so it keeps half
                // the width instead of stretching across the whole row.
                if (rowItems.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Category tile with a thin progress bar. The track is the progress colour at 20% alpha, the fill
 * is the same colour at full strength, and the value text uses that colour too.
 */
@Composable
private fun CategoryCard(category: CategoryUiModel, modifier: Modifier = Modifier) {
    val progressColor = Color(category.progressColorHex)
    Box(
        modifier = modifier.clip(RoundedCornerShape(12.sdp())).background(colorResource(R.color.color_ebe3fa))
    ) {
        Column(modifier = Modifier.padding(14.sdp())) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(text = category.iconEmoji, fontSize = 11.textSdp())
                Spacer(Modifier.width(3.sdp()))
                AppText(
                    text = category.categoryName,
                    color = colorResource(R.color.color_948fae),
                    fontSize = 8.textSdp(),
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.5.sp
                )
            }
            Spacer(Modifier.height(4.sdp()))
            Text(
                text = category.progressLabel,
                color = colorResource(R.color.color_1b1838),
                fontSize = 18.textSdp(),
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Serif
            )
            Spacer(Modifier.height(6.sdp()))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.weight(1f).height(2.sdp()).clip(RoundedCornerShape(1.sdp()))
                        .background(progressColor.copy(alpha = 0.2f))
                ) {
                    // The fill width is a fraction of the weighted track. coerceIn clamps the
                    // fraction, so 1.3 draws a full bar, -0.2 draws nothing, and 0.45 fills 45%.
                    Box(
                        modifier = Modifier.fillMaxHeight().fillMaxWidth(category.progressFraction.coerceIn(0f, 1f))
                            .clip(RoundedCornerShape(1.sdp())).background(progressColor)
                    )
                }
                Spacer(Modifier.width(5.sdp()))
                AppText(
                    text = category.valueText,
                    color = progressColor,
                    fontSize = 7.textSdp(),
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.5.sp
                )
            }
        }
    }
}

/**
 * Text block under the moon. Both strings are parsed with AnnotatedString.fromHtml, so tags such
 * as <i> and <b> become styled spans, and plain text without tags shows unchanged. A short
 * 58.sdp() divider sits above the headline, and the 22.sdp() spacer at the end separates the block
 * from the tip card.
 */
@Composable
private fun DescriptionSection(headline: String, description: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            start = screenHorizontalPadding,
            top = 6.sdp(),
            end = screenHorizontalPadding,
            bottom = 6.sdp()
        )
    ) {
        Box(modifier = Modifier.padding(bottom = 18.sdp())) {
            HorizontalDivider(
                modifier = Modifier.width(58.sdp()),
                thickness = 0.5.dp,
                color = colorResource(R.color.color_948fae).copy(alpha = 0.5f)
            )
        }
        // The headline uses displayFontFamily at 24 while the description below keeps the default
        // family at 15, so any inline HTML styling is applied on top of these base styles.
        AtTextAnnotated(
            text = AnnotatedString.fromHtml(headline),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.color_1b1838),
            fontSize = 24.textSdp(),
            fontFamily = displayFontFamily
        )
        Spacer(Modifier.height(14.sdp()))
        AtTextAnnotated(
            text = AnnotatedString.fromHtml(description),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.color_1b1838),
            fontSize = 15.textSdp()
        )
        Spacer(Modifier.height(22.sdp()))
    }
}
