/*
 * Draws the daily compatibility flow from the view model's shared state: the `compatibility` load
 * result decides whether any step appears at all, and the integer `_step` picks which part is
 * drawn. The steps move forward and back through the view model's onNextTap, onBackTap and
 * calculateCompatibility, plus one direct write of `_step`. The intake step reads and writes the
 * view model's `currentForm` through onFieldChanged. The result step adds its own `calculation`
 * and paywall state. The paywall bottom sheet is opened and closed by a flag kept only inside that
 * composable.
 */
package com.calritro.featuredailycompatibility.ui

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.calritro.featuredailycompatibility.data.UserData
import com.calritro.featuredailycompatibility.ui.viewmodel.DailyCompatibilityViewModel
import com.calritro.featuredailyhoroscope.ui.AnimatedCircularProgress
import com.calritro.featuredailyhoroscope.ui.TextRalewayItalic
import com.calritro.featuredailyhoroscope.ui.TextRalewayMedium
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.featureinsights.ui.PayWallNudgeBottomSheetInsights
import compatibility.CompatibilityResultResponse
import loading.LoadingIndicator
import network.ApiResult
import ui.components.AppText
import ui.components.noRippleClickable

/**
 * The screen background also serves as the text colour on accent-filled buttons and selected
 * chips. Accent is used for loaders, borders and highlights, and Muted for secondary text and
 * input borders.
 */
private val ScreenBackground = Color(0xFF1E152C)
private val Accent = Color(0xFFFFECB9)
private val Muted = Color(0xFFC9C8C9)

/**
 * The daily compatibility screen as its activity shows it, one part per step of the view model:
 * step 0 the user's card, step 1 the pair with the partner's name to type, steps 2 to 6 the
 * intake of name, gender, date, time and place of birth (of the partner, or of the user when the
 * user's side is edited), step 7 the result of the calculation. While the insights paywall is on,
 * the result's breakdown stays locked behind the paywall sheet. Back goes one step back, and from
 * the first step closes the screen.
 */
@Composable
fun ParentScreen(
    onClose: () -> Unit,
    viewModel: DailyCompatibilityViewModel,
    onSearchClick: () -> Unit,
    onPremiumPurchase: (Double, Long) -> Unit,
    trackLockTapEvents: () -> Unit,
    trackLockViewed: () -> Unit,
    trackSubscriptionEvent: (String) -> Unit,
) {
    // Until this is a Success, no step is drawn at all. The screen shows only the loader or the
    // failure message, and on step 0 the close button as well.
    val compatibility by viewModel.compatibility.collectAsStateWithLifecycle()
    // Reading `intValue` during composition subscribes this composable to the step. Every write,
    // whether from onNextTap, onBackTap or the direct assignment below, therefore recomposes into
    // the matching branch.
    val step = viewModel._step.intValue

    // The handler is rebuilt on each recomposition, so it always sees the current step. For
    // example, at step 3 system back calls onBackTap, and at step 0 it closes the screen.
    BackHandler {
        if (step > 0) viewModel.onBackTap() else onClose()
    }

    // A Box is used so the close button drawn after the `when` lies on top of whatever the step
    // draws.
    Box(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        when (val result = compatibility) {
            is ApiResult.Loading -> LoadingIndicator(color = Accent, size = 40, modifier = Modifier.align(Alignment.Center))
            is ApiResult.Failure -> AppText(
                text = result.message ?: "Something went wrong",
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
                color = Muted
            )
            is ApiResult.Success -> {
                // This can be null, and it is passed on as is. IntakeStep then receives a null
                // feature config.
                val data = result.data?.data
                when {
                    // Steps 0 and 1 share one screen, and only step 1 shows the form. onBackClick
                    // selects the "female" form type and writes step 2 directly, bypassing
                    // onNextTap. The arrow skips the intake when possible. At step 1 with a
                    // non-blank partner name such as "Asha", it calculates at once. With a blank
                    // name, or at step 0, it advances through onNextTap.
                    step <= 1 -> DailyCompatibilityScreen(
                        onBackClick = {
                            viewModel.onFormTypeSelected("female")
                            viewModel._step.intValue = 2
                        },
                        compatibilityData = data,
                        onTextChange = { viewModel.onFieldChanged(it) },
                        onArrowCircleButtonClick = {
                            if (step == 1 && viewModel.getPartner().value.isNameNotBlank()) viewModel.calculateCompatibility()
                            else viewModel.onNextTap()
                        },
                        showForm = step == 1
                    )
                    // Only steps 2 to 6 reach IntakeStep, so its `else` branches always mean step
                    // 6. Anything from 7 up falls through to ResultStep.
                    step in 2..6 -> IntakeStep(viewModel, step, data?.featureConfig, onSearchClick)
                    else -> ResultStep(viewModel, onPremiumPurchase, trackLockTapEvents, trackLockViewed, trackSubscriptionEvent)
                }
            }
        }
        // Only step 0 gets a close control. Later steps go back through their arrows or system
        // back.
        if (step == 0) {
            AppText(
                text = "✕",
                modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(16.dp).noRippleClickable { onClose() },
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }
}

/** One intake step: its question, the current form's value for it, and the button to go on. */
@Composable
private fun IntakeStep(
    viewModel: DailyCompatibilityViewModel,
    step: Int,
    config: com.calritro.featuredailycompatibility.data.FeatureConfig?,
    onSearchClick: () -> Unit
) {
    // Each step has its own question getter, fed the config that may be null. Step 6 is reached
    // through `else`.
    val question = when (step) {
        2 -> viewModel.getNameIntake(config)
        3 -> viewModel.getGenderIntake(config)
        4 -> viewModel.getDateOfBirthIntake(config)
        5 -> viewModel.getBirthTimeIntake(config)
        else -> viewModel.getPlaceOfBirthIntake(config)
    }
    // Whether this form belongs to the partner or to the user is decided inside the view model.
    // This code only reads the field matching the step.
    val form = viewModel.currentForm
    // The step-to-field mapping must stay aligned with the question mapping above. For example,
    // step 4 shows the date-of-birth question with `form.dob`.
    val value = when (step) {
        2 -> form.name
        3 -> form.gender
        4 -> form.dob
        5 -> form.tob
        else -> form.pob
    }
    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The arrow goes back through the same onBackTap as system back.
        AppText(text = "←", color = Color.White, fontSize = 20.sp, modifier = Modifier.noRippleClickable { viewModel.onBackTap() })
        TextRalewayMedium(text = question.title, color = Accent, fontSize = 20)
        // An empty description is skipped entirely, leaving no blank line.
        if (question.description.isNotEmpty()) TextRalewayItalic(text = question.description, color = Muted)
        when (step) {
            // The comparison ignores case, so a stored "female" still highlights the "Female"
            // chip. A tap stores the label exactly as written, for example "Female".
            3 -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                listOf("Male", "Female", "Other").forEach { gender ->
                    val selected = value.equals(gender, ignoreCase = true)
                    // Padding comes after the click modifier, so the whole padded chip is tappable
                    // and the padding sits inside the border.
                    AppText(
                        text = gender,
                        color = if (selected) ScreenBackground else Color.White,
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (selected) Accent else Color.Transparent)
                            .border(1.dp, Accent, RoundedCornerShape(20.dp))
                            .noRippleClickable { viewModel.onFieldChanged(gender) }
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    )
                }
            }
            // The place of birth is never typed here. Tapping only calls onSearchClick, so
            // `form.pob` must be filled elsewhere. While it is empty, a muted placeholder is
            // shown.
            6 -> AppText(
                text = value.ifEmpty { "Search place of birth" },
                color = if (value.isEmpty()) Muted else Color.White,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Muted, RoundedCornerShape(10.dp))
                    .noRippleClickable { onSearchClick() }
                    .padding(14.dp)
            )
            else -> BasicTextField(
                value = value,
                onValueChange = { viewModel.onFieldChanged(it) },
                singleLine = true,
                textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
                cursorBrush = SolidColor(Accent),
                modifier = Modifier.fillMaxWidth().border(1.dp, Muted, RoundedCornerShape(10.dp)).padding(14.dp)
            )
        }
        Spacer(Modifier.height(8.dp))
        // At step 6 this button starts the calculation instead of advancing. No field is checked
        // here before moving on.
        AppText(
            text = if (step == 6) "Calculate" else "Next",
            color = ScreenBackground,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(Accent)
                .noRippleClickable { if (step == 6) viewModel.calculateCompatibility() else viewModel.onNextTap() }
                .padding(vertical = 14.dp),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
    }
}

/**
 * The calculated compatibility: both people, the overall score, the title and the vibe, and the
 * breakdown by category. With the insights paywall on, the vibe and breakdown are locked: the lock
 * card opens the paywall sheet, whose buy button starts the purchase.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ResultStep(
    viewModel: DailyCompatibilityViewModel,
    onPremiumPurchase: (Double, Long) -> Unit,
    trackLockTapEvents: () -> Unit,
    trackLockViewed: () -> Unit,
    trackSubscriptionEvent: (String) -> Unit
) {
    // This is a separate load from `compatibility`. The parent only gets here once that one has
    // succeeded, but this one can still be loading or failed.
    val calculation by viewModel.calculation.collectAsStateWithLifecycle()
    val payWall by viewModel.payWallConfig.collectAsStateWithLifecycle()
    // The flag is plain remember state. It survives recompositions but is lost when ResultStep
    // leaves composition, for example when the step changes.
    var showPaywall by remember { mutableStateOf(false) }

    when (val result = calculation) {
        is ApiResult.Loading -> Box(Modifier.fillMaxSize()) {
            LoadingIndicator(color = Accent, size = 40, modifier = Modifier.align(Alignment.Center))
        }
        is ApiResult.Failure -> Box(Modifier.fillMaxSize()) {
            AppText(text = result.message ?: "Something went wrong", color = Muted, modifier = Modifier.align(Alignment.Center))
        }
        is ApiResult.Success -> {
            // If the payload is not a CompatibilityResultResponse or holds no data, the composable
            // returns early and draws nothing for this result.
            val data = (result.data as? CompatibilityResultResponse)?.data ?: return
            // The offer is null while the paywall is not loaded or holds another type. In that
            // case nothing is locked and the full breakdown shows.
            val offer = payWall.data as? PaywallOffer
            val locked = offer?.isEnabled == true
            // Keyed by the result id, so the "viewed" event fires once per calculated result while
            // locked, not on every recomposition. A new result id fires it again.
            if (locked) LaunchedEffect(data.id) { trackLockViewed() }
            // The scroll modifier comes before the insets and padding, so the padding scrolls with
            // the content.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).statusBarsPadding().navigationBarsPadding().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The column centres its children, so the back arrow is explicitly aligned to the
                // start.
                AppText(text = "←", color = Color.White, fontSize = 20.sp, modifier = Modifier.align(Alignment.Start).noRippleClickable { viewModel.onBackTap() })
                Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
                    ResultPerson(data.users.user1.name, data.users.user1.zodiac, data.users.user1.avatarUrl)
                    // The raw overall score drives the ring, which clamps it to 0..100. The
                    // percent text shows the unclamped number.
                    AnimatedCircularProgress(
                        progress = data.compatibility.overallScore,
                        brush = androidx.compose.ui.graphics.Brush.linearGradient(listOf(Color(0xFFFFC5FA), Accent)),
                        percentText = "${data.compatibility.overallScore}%",
                        label = "",
                        size = 70.dp,
                        textSize = 14
                    )
                    ResultPerson(data.users.user2.name, data.users.user2.zodiac, data.users.user2.avatarUrl)
                }
                TextRalewayMedium(text = data.compatibility.title, color = Accent, fontSize = 20)
                TextRalewayItalic(text = data.compatibility.subtitle, color = Muted)
                // When locked, the vibe and the whole breakdown are replaced by one card. The
                // title, subtitle and score stay visible either way.
                if (locked) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color.White.copy(alpha = 0.08f))
                            .noRippleClickable {
                                // The tap is tracked before the sheet is requested. The sheet
                                // appears only if the offer is still non-null.
                                trackLockTapEvents()
                                showPaywall = true
                            }
                            .padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        AppText(text = "\uD83D\uDD12", fontSize = 24.sp)
                        // The safe calls plus orEmpty turn a missing action or button text into
                        // "". ifEmpty then falls back to the vibe title, so the card is never
                        // blank.
                        TextRalewayMedium(text = offer?.actions?.buttonText.orEmpty().ifEmpty { data.compatibility.vibe.title }, color = Accent)
                    }
                } else {
                    TextRalewayMedium(text = data.compatibility.vibe.title, color = Accent, fontSize = 16)
                    TextRalewayMedium(text = data.compatibility.vibe.headline, color = Color.White)
                    TextRalewayItalic(text = data.compatibility.vibe.description, color = Muted)
                    // Each breakdown item gets a row with the category name and score, followed by
                    // its description. An empty breakdown draws nothing.
                    data.compatibility.breakdown.forEach { item ->
                        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                TextRalewayMedium(text = item.category, color = Color.White)
                                TextRalewayMedium(text = "${item.score}%", color = Accent)
                            }
                            TextRalewayItalic(text = item.description, color = Muted, fontSize = 12)
                        }
                    }
                }
            }
            // Both the flag and a non-null offer are required, because the offer is passed to the
            // sheet as non-null.
            if (showPaywall && offer != null) {
                // Any dismissal, whether swipe, scrim tap or back, goes through onDismissRequest.
                // It is always reported as "close_button".
                ModalBottomSheet(
                    onDismissRequest = {
                        showPaywall = false
                        trackSubscriptionEvent("close_button")
                    },
                    sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                    dragHandle = null
                ) {
                    // The sheet content is capped at 60% of the available height. With
                    // skipPartiallyExpanded, the sheet opens straight to that height.
                    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.6f)) {
                        // Only the offer is given, and the config is passed as null. The buy
                        // callback goes through unchanged to the activity's purchase handler.
                        PayWallNudgeBottomSheetInsights(payWallConfig = null, paywallOffer = offer, buyNow = onPremiumPurchase)
                    }
                }
            }
        }
    }
}

/**
 * Draws the avatar, name and zodiac sign used by both the result row and the pair header for the
 * user side.
 */
@Composable
private fun ResultPerson(name: String, zodiac: String, avatarUrl: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The border is applied after the circular clip, so it traces the circle.
        AsyncImage(
            model = avatarUrl,
            contentDescription = name,
            modifier = Modifier.size(64.dp).clip(CircleShape).border(0.7.dp, Accent, CircleShape)
        )
        TextRalewayMedium(text = name, color = Color.White, fontSize = 13)
        TextRalewayItalic(text = zodiac, color = Muted, fontSize = 11)
    }
}

/**
 * The pair over the compatibility header: the user and the partner side by side. When
 * [editable], the partner's name is typed here (each change goes to onTextChange) and tapping
 * either person opens the intake form through onShowFormClick.
 */
@Composable
fun CommonPairComposable(
    modifier: Modifier = Modifier,
    editable: Boolean,
    partnerData: UserData,
    userData: UserData,
    onTextChange: (String) -> Unit,
    onShowFormClick: () -> Unit
) {
    // A local copy lets typing show at once. It is keyed by the incoming name, so any change to
    // partnerData.name resets the field to that value. If the view model stores something other
    // than what was typed, its value replaces the typed text.
    var partnerName by remember(partnerData.name) { mutableStateOf(partnerData.name) }
    Row(
        modifier = modifier.statusBarsPadding().padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(32.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The user side is tappable only when editable. Otherwise the click modifier does nothing.
        Column(
            modifier = Modifier.noRippleClickable { if (editable) onShowFormClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResultPerson(userData.name, userData.zodiac, userData.avatarUrl)
        }
        AppText(text = "♥", color = Accent, fontSize = 24.sp)
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // The partner's avatar opens the form under the same editable rule as the user's
            // column.
            AsyncImage(
                model = partnerData.avatarUrl,
                contentDescription = partnerData.name,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .border(0.7.dp, Accent, CircleShape)
                    .noRippleClickable { if (editable) onShowFormClick() }
            )
            if (editable) {
                // Each change updates the local copy first and then reports it. The placeholder
                // decoration is built from the local text, not from partnerData.
                BasicTextField(
                    value = partnerName,
                    onValueChange = {
                        partnerName = it
                        onTextChange(it)
                    },
                    singleLine = true,
                    textStyle = TextStyle(color = Color.White, fontSize = 13.sp),
                    cursorBrush = SolidColor(Accent),
                    modifier = Modifier.size(width = 110.dp, height = 32.dp).border(0.5.dp, Muted, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 6.dp),
                    decorationBox = { inner -> InputPlaceholderContent(partnerName).renderPlaceholder(inner) }
                )
            } else {
                // Read-only mode shows the name from partnerData, not the local copy.
                TextRalewayMedium(text = partnerData.name, color = Color.White, fontSize = 13)
            }
        }
    }
}
