/*
 * Renders a journal block: an HTML-styled heading, a description, then either an editable entry or
 * a read-only submitted entry, and a footer line. All data comes in through MoonPhaseState, and
 * every user action goes out as a MoonPhaseIntent through onIntent, so the caller owns the text
 * and the flags. The only local state is the character-reveal animation in JournalInputView. A
 * tapped suggestion is sent as an intent, and the text the state hands back is then uncovered left
 * to right with a clip path. While a consultant is loading, or after submission, the submitted
 * view shows the entry, an Edit button and a pulsing placeholder that later gives way to the
 * consultant card.
 */
package com.calritro.featuremoonphase.presentation

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.beldatix.calritro.R
import com.calritro.utils.removeBackslashes
import ui.components.AtText
import ui.components.AtTextAnnotated
import ui.components.customClickable
import ui.components.sdp
import ui.components.textSdp

/**
 * Sample content, passed by position. Its heading mixes bold, italic and an inline colour span as
 * HTML, with a backslash before the apostrophe, which is the kind of input JournalHeading runs
 * through removeBackslashes and fromHtml.
 */
private val sampleJournal = JournalUiState(
    "<b>Tell us what\\\u2019s going on in </b><i><b><span style=\"color:#5B4AD4;\">your mind?</span></b></i>",
    "Leo Moon days are where the Mercury-in-3rd season gets a voice. Today's entry will be the loud one.",
    "Begin here\u2026",
    listOf(
        "I had a hectic day at work today\u2026",
        "I am feeling a bit low tonight.",
        "Something's sitting in my chest."
    ),
    "Suggest Psychic",
    "Your chart updates every midnight, local time."
)

/**
 * selectedDateLabel is the label shown above the entry in the submitted view.
 */
private val sampleState = MoonPhaseState(
    selectedDateLabel = "MON, MAY 18, 2026",
    journal = sampleJournal
)

/**
 * Top-level entry for the journal block. It only lays out its children and forwards onIntent
 * unchanged, so every change to what it shows has to arrive through a new MoonPhaseState.
 */
@Composable
fun JournalSection(state: MoonPhaseState, onIntent: (MoonPhaseIntent) -> Unit) {
    val journal = state.journal

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = screenHorizontalPadding, vertical = sdp(10)),
        verticalArrangement=Arrangement.Top,
        horizontalAlignment=Alignment.Start) {

        JournalHeading(journal.heading)

        Spacer(modifier = Modifier.height(sdp(10)))

        AtText(
            text = journal.description,
            color = colorResource(id = R.color.color_948fae),
            fontSize = textSdp(12),
            lineHeight = textSdp(20)
        )

        Spacer(modifier = Modifier.height(sdp(20)))

        // The target is true when the entry is submitted or a consultant is loading, so starting a
        // consultant request also swaps to the submitted view, where the loading placeholder
        // lives. The content and the size change both take 400 ms. SizeTransform with clip = false
        // lets the outgoing content draw outside the bounds while the height animates.
        AnimatedContent(
            targetState = journal.submitted || journal.isLoadingConsultant,
            transitionSpec = {
                (fadeIn(animationSpec = tween(400)) togetherWith fadeOut(animationSpec = tween(400))).using(SizeTransform(clip = false) { _, _ -> tween(400) })
            },
            label = "journal_content"
        ) { isSubmitted ->
            if (isSubmitted) {
                JournalSubmittedView(state.selectedDateLabel, journal, onIntent)
            } else {
                JournalInputView(journal, onIntent)
            }
        }

        Spacer(modifier = Modifier.height(sdp(24)))

        AtText(
            text = journal.chartFooter,
            color = colorResource(id = R.color.color_948fae),
            fontSize = textSdp(11),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}

@Composable
private fun JournalHeading(heading: String) {
    // fromHtml turns the tags into styled spans of an AnnotatedString, so weight and colour inside
    // the heading come from the markup. FontWeight.Normal and the serif family apply only where
    // the markup sets nothing.
    AtTextAnnotated(
        text = AnnotatedString.fromHtml(heading.removeBackslashes()),
        color = colorResource(id = R.color.color_1b1838),
        fontSize = textSdp(24),
        lineHeight = textSdp(36),
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Serif
    )

}

/**
 * Editable entry card with a 100-character counter, suggestion chips and the call-to-action pill.
 * revealProgress counts revealed characters as a float, textLayout holds the last text layout for
 * the clip math, and pendingText plus pendingTextTrigger start a reveal.
 */
@Composable
private fun JournalInputView(journal: JournalUiState, onIntent: (MoonPhaseIntent) -> Unit) {
    val revealProgress = remember { Animatable(0f) }
    var isAnimating by remember { mutableStateOf(false) }
    var textLayout = remember { mutableStateOf<TextLayoutResult?>(null) }
    var pendingText by remember { mutableStateOf("") }
    var pendingTextTrigger by remember { mutableIntStateOf(0) }
    
    // Keyed on the trigger counter, so each suggestion tap cancels any running reveal and starts a
    // fresh one. On first composition the counter is 0, so nothing animates.
    LaunchedEffect(pendingTextTrigger) {
        if (pendingTextTrigger != 0) {
            isAnimating = true
            // Resets to zero so the new text starts hidden even if a previous reveal was cut off
            // partway.
            revealProgress.snapTo(0f)
            
            // Animate character reveal based on text length
            val charCount = pendingText.length
            // 10 ms per character, kept between 200 and 2500 ms
            val duration = (charCount * 10).coerceIn(200, 2500)
            
            // Animates to the character count itself, so revealProgress.value.toInt() is the
            // number of characters to show. For 30 characters the duration is 300 ms, while 15
            // characters gives 150, raised to 200. pendingText is capped at 100 characters, which
            // gives at most 1000 ms.
            revealProgress.animateTo(
                charCount.toFloat(),
                animationSpec = tween(
                    durationMillis = duration,
                    easing = LinearEasing
                )
            )
            // Clearing the flag makes drawWithContent fall through to the unclipped draw.
            isAnimating = false
        }
    }
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(sdp(160))
                .background(Color.White, RoundedCornerShape(sdp(16)))
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.color_948fae).copy(alpha = 0.3f),
                    shape = RoundedCornerShape(sdp(16))
                )
                .padding(sdp(14))
        ) {
            // Drawn behind the text field in the same Box and only while the text is empty, so it
            // disappears with the first typed character.
            if (journal.text.isEmpty()) {
                AtText(
                    text = journal.placeholder,
                    color = colorResource(id = R.color.color_948fae),
                    fontSize = textSdp(15)
                )
            }
            
            // The value always comes from journal.text. The field shows a change only after the
            // intent updates the state and this recomposes.
            BasicTextField(
                value = journal.text,
                onValueChange = { newText ->
                    isAnimating = false
                    onIntent(MoonPhaseIntent.UpdateJournalText(newText.take(100)))
                },
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithContent {
                        // onTextLayout fills the layout after the first layout pass. Until then it
                        // is null and the content is drawn unclipped.
                        val layout = textLayout.value
                        val visibleChars = revealProgress.value.toInt()
                        
                        // Clipping happens only during a reveal and only while fewer characters
                        // are shown than the current text holds. Once visibleChars reaches the
                        // length, the full text draws normally.
                        if (isAnimating && layout != null && visibleChars < journal.text.length) {
                            // Clip the text to only show the revealed portion
                            val lineIndex = layout.getLineForOffset(visibleChars)
                            val lineRight = layout.getHorizontalPosition(visibleChars, usePrimaryDirection = true)
                            
                            // Create a path that covers the visible area
                            val clipPath = Path().apply {
                                // Add full rectangular area from top to before current line
                                if (lineIndex > 0) {
                                    addRect(Rect(0f, 0f, size.width, layout.getLineTop(lineIndex)))
                                }
                                // Add partial rectangular area for the current line
                                addRect(Rect(0f, layout.getLineTop(lineIndex), lineRight, layout.getLineBottom(lineIndex)))
                            }
                            
                            // Saves the canvas and records the draw context size before clipping,
                            // so both can be put back after drawing.
                            val canvas = drawContext.canvas
                            val ctx = drawContext
                            val savedState = ctx.size
                            
                            // Draw only the clipped part of the content
                            canvas.save()
                            // The save and restore sit around try/finally, so the clip is removed
                            // even if drawContent throws. Without the restore, later drawing in
                            // the same pass would stay clipped.
                            try {
                                drawContext.canvas.clipPath(clipPath, ClipOp.Intersect)
                                drawContent()
                            } finally {
                                canvas.restore()
                                ctx.size = savedState
                            }
                        } else {
                            drawContent()
                        }
                    },
                textStyle = TextStyle(
                    color = colorResource(id = R.color.color_1b1838),
                    fontSize = textSdp(15)
                ),
                onTextLayout = { layoutResult ->
                    textLayout.value = layoutResult
                }
            )

            // The counter matches the 100-character cap applied in onValueChange and on
            // suggestions. It is aligned to the bottom end of the card over the field.
            AtText(
                text = "${journal.text.length}/100",
                color = colorResource(id = R.color.color_948fae),
                fontSize = textSdp(10),
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }

        Spacer(modifier = Modifier.height(sdp(12)))
        // Suggestions and the pill are hidden while a consultant is loading. On exit they fade in
        // 200 ms and shrink in 300 ms, so the space collapses after the content has faded out.
        AnimatedVisibility(
            visible = !journal.isLoadingConsultant,
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(200)) + shrinkVertically(animationSpec = tween(300))) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // Each chip is followed by an 8-unit spacer, the last one included; the extra
                // 4-unit spacer below adds to it.
                journal.suggestions.forEach { suggestion ->
                    SuggestionChip(
                        text = suggestion,
                        onClick = {
                            pendingText = suggestion.take(100)
                            pendingTextTrigger++  // Trigger effect
                            onIntent(MoonPhaseIntent.SelectJournalSuggestion(suggestion.take(100)))
                        }
                    )
                    Spacer(modifier = Modifier.height(sdp(8)))
                }

                Spacer(modifier = Modifier.height(sdp(4)))
                // The pill is active only when the text holds a non-whitespace character. An entry
                // of spaces keeps it disabled and unclickable.
                val isEnabled = journal.text.isNotBlank()
                // The outer full-width Box pushes the pill to the end edge.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                    // RoundedCornerShape(50) is 50 percent corners, which makes a pill. When
                    // enabled, the fill is solid and the border transparent. When disabled, the
                    // fill is transparent and the border faint, so the outline alone marks the
                    // shape.
                    Box(
                        modifier = Modifier
                            .background(
                                color = if (isEnabled) colorResource(id = R.color.color_4e348f) else Color.Transparent,
                                shape = RoundedCornerShape(50)
                            )
                            .clip(RoundedCornerShape(50))
                            .border(
                                width = 1.5.dp,
                                color = if (isEnabled) Color.Transparent else colorResource(id = R.color.color_1b1838).copy(alpha = 0.3f),
                                shape = RoundedCornerShape(50)
                            )
                            .then(
                                if (isEnabled) {
                                    // The click modifier is attached only when enabled. When
                                    // disabled, an empty Modifier goes in its place, so taps do
                                    // nothing.
                                    Modifier.customClickable {
                                        onIntent(MoonPhaseIntent.SuggestPsychicClick)
                                    }
                                } else {
                                    Modifier
                                }
                            )
                            .padding(horizontal = sdp(16), vertical = sdp(8))
                    ) {
                        AtText(
                            text = journal.cta,
                            color = if (isEnabled) Color.White else colorResource(id = R.color.color_1b1838).copy(alpha = 0.3f),
                            fontSize = textSdp(11),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Read-only entry card. The text parameter is the date label shown small and bold above the entry.
 * Below the card sit an Edit pill and the consultant area.
 */
@Composable
private fun JournalSubmittedView(
    text: String,
    journal: JournalUiState,
    onIntent: (MoonPhaseIntent) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(Color.White, RoundedCornerShape(sdp(16)))
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.color_948fae).copy(alpha = 0.2f),
                    shape = RoundedCornerShape(sdp(16))
                )
                .padding(sdp(16))
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AtText(
                    text = text,
                    color = colorResource(id = R.color.color_4e348f),
                    fontSize = textSdp(9),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.5.sp
                )

                Spacer(modifier = Modifier.height(sdp(10)))

                AtText(
                    text = journal.text,
                    color = colorResource(id = R.color.color_1b1838),
                    fontSize = textSdp(14),
                )
            }
        }

        Spacer(modifier = Modifier.height(sdp(8)))

        // Edit sends EditQuestionClick. Going back to the input view depends on the state clearing
        // both submitted and isLoadingConsultant, since JournalSection checks both.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            Box(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.color_948fae).copy(alpha = 0.3f),
                        shape = RoundedCornerShape(50)
                    )
                    .customClickable {
                        onIntent(MoonPhaseIntent.EditQuestionClick)
                    }
                    .padding(horizontal = sdp(18), vertical = sdp(9))
            ) {
                AtText(
                    text = "✎  Edit",
                    color = colorResource(id = R.color.color_1b1838),
                    fontSize = textSdp(12),
                    fontWeight = FontWeight.Medium
                )
            }
        }

        Spacer(modifier = Modifier.height(sdp(16)))

            // Fades the placeholder and the consultant card into each other as isLoadingConsultant
            // flips: 500 ms in and 400 ms out.
            AnimatedContent(
                targetState = journal.isLoadingConsultant,
                transitionSpec = {
                    fadeIn(animationSpec = tween(500)) togetherWith
                            fadeOut(animationSpec = tween(400))
                },
                label = "consultant_shimmer"
            ) { loading ->
                if (loading) {
                    ConsultantCardShimmer()
                } else {
                    // When loading has finished but there is no consultant, this branch renders
                    // nothing.
                    journal.questionConsultant?.let { card ->
                        Column (
                            horizontalAlignment = Alignment.Start
                        ){
                            QuestionConsultantCard(card, onIntent)
                            // The rate line and its spacer appear only for a non-blank rate. A
                            // blank rate leaves no gap under the card.
                            if (card.rate.isNotBlank()) {
                                Spacer(modifier = Modifier.height(sdp(4)))
                                AtText(
                                    text = card.rate,
                                    modifier = Modifier.padding(start = sdp(4)),
                                    color = colorResource(id = R.color.color_948fae),
                                    fontSize = textSdp(9),
                                )
                            }
                        }
                    }
                }
            }
    }
}

/**
 * Consultant card with two targets. Tapping the card anywhere sends QuestionPsychicProfileClick,
 * while the inner pill sends QuestionPsychicChatClick.
 */
@Composable
private fun QuestionConsultantCard(
    card: QuestionConsultantUiState,
    onIntent: (MoonPhaseIntent) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(colorResource(R.color.color_7F6E4FBF), RoundedCornerShape(sdp(18)))
            .border(0.5.dp, colorResource(R.color.color_a689e5), RoundedCornerShape(sdp(18)))
            .clip(RoundedCornerShape(sdp(18)))
            .customClickable {
                onIntent(MoonPhaseIntent.QuestionPsychicProfileClick)
            }
    ) {
        Row(
            modifier = Modifier.padding(sdp(10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // BottomCenter alignment lays the rating badge over the lower edge of the 40-unit
            // circular avatar. The tinted background shows while the image loads or if it is
            // missing.
            Box(contentAlignment = Alignment.BottomCenter) {
                AsyncImage(
                    model = card.imageUrl,
                    contentDescription = card.name,
                    modifier = Modifier
                        .size(sdp(40))
                        .clip(CircleShape)
                        .background(colorResource(R.color.color_948fae).copy(alpha = 0.25f))
                )
                // The badge is drawn only for a non-blank rating string.
                if (card.rating.isNotBlank()) {
                    Box(
                        modifier = Modifier
                            .background(colorResource(R.color.color_6e4fbf), RoundedCornerShape(50))
                            .padding(horizontal = sdp(3), vertical = sdp(1))
                    ) {
                        AtText(
                            text = "★ ${card.rating}",
                            color = Color.White,
                            fontSize = textSdp(6),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(sdp(4)))

            // A weight of 1 gives the title and description all the width the avatar and pill
            // leave, which keeps the pill at the end of the row.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                AtText(
                    text = card.title,
                    color = colorResource(id = R.color.color_1b1838),
                    fontSize = textSdp(10),
                    fontWeight = FontWeight.Bold
                )

                AtText(
                    text = card.description,
                    color = colorResource(id = R.color.color_948fae),
                    fontSize = textSdp(9),
                )
            }

            Box(
                modifier = Modifier
                    .background(colorResource(R.color.color_4e348f), RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .customClickable {
                        onIntent(MoonPhaseIntent.QuestionPsychicChatClick)
                    }
                    .padding(horizontal = sdp(10), vertical = sdp(5))
            ) {
                AtText(
                    text = card.ctaText,
                    color = Color.White,
                    fontSize = textSdp(9),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * A full-width tappable row made of a plus mark and the suggestion text.
 */
@Composable
private fun SuggestionChip(text: String, onClick: () -> Unit) {
    val view = LocalView.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.color_efe4fe), RoundedCornerShape(sdp(12)))
            .clip(RoundedCornerShape(sdp(12)))
            .border(
                width = 0.5.dp,
                color = colorResource(id = R.color.color_321B1838),
                shape = RoundedCornerShape(sdp(12))
            )
            .customClickable {
                // Plays a key-press haptic before calling onClick. FLAG_IGNORE_GLOBAL_SETTING asks
                // the view to play it even when the global haptic setting would suppress it.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                onClick()
            }
            .padding(horizontal = sdp(12), vertical = sdp(12)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AtText(
            text = "+",
            color = colorResource(id = R.color.color_4e348f),
            fontSize = textSdp(12),
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.width(sdp(6)))
        AtText(
            text = text,
            color = colorResource(id = R.color.color_1b1838),
            fontSize = textSdp(12)
        )
    }
}

/**
 * Placeholder laid out like QuestionConsultantCard, with a 40-unit circle, a 4-unit gap, a
 * weighted text column and an end pill. Swapping between the two then barely shifts the layout.
 */
@Composable
private fun ConsultantCardShimmer() {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Alpha runs linearly from 0.25 to 0.6 in 800 ms and back in reverse, so one full pulse takes
    // 1600 ms.
    val shimmerAlpha by transition.animateFloat(
        initialValue = 0.25f,
        targetValue = 0.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shimmer_alpha"
    )
    // Every placeholder shape shares this one colour, so they all pulse together.
    val shimmerColor = colorResource(R.color.color_948fae).copy(alpha = shimmerAlpha)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(colorResource(R.color.color_1A6E4FBF), RoundedCornerShape(sdp(18)))
                .border(0.5.dp, colorResource(R.color.color_a689e5), RoundedCornerShape(sdp(18)))
        ) {
            Row(
                modifier = Modifier.padding(sdp(10)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(contentAlignment = Alignment.BottomCenter) {
                    Box(
                        modifier = Modifier
                            .size(sdp(40))
                            .clip(CircleShape)
                            .background(shimmerColor)
                    )
                }
                Spacer(Modifier.width(sdp(4)))
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                    // Transparent text sets the bar's size. matchParentSize then paints the
                    // pulsing block over exactly that area, so the bar is as tall and wide as a
                    // real title.
                    Box {
                        AtText(
                            text = "Consultant title",
                            color = Color.Transparent,
                            fontSize = textSdp(8),
                            fontWeight = FontWeight.Bold,
                        )
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(shimmerColor, RoundedCornerShape(sdp(4)))
                        )
                    }

                    Spacer(modifier = Modifier.height(sdp(4)))

                    Box {
                        AtText(
                            text = "Rate · /min",
                            color = Color.Transparent,
                            fontSize = textSdp(6),
                        )
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(shimmerColor, RoundedCornerShape(sdp(4)))
                        )
                    }
                }
                // The pill is sized by invisible text inside, so it matches the width of a real
                // call-to-action.
                Box(
                    modifier = Modifier
                        .background(shimmerColor, RoundedCornerShape(50))
                        .clip(RoundedCornerShape(50))
                        .padding(horizontal = sdp(10), vertical = sdp(5))
                ) {
                    AtText(
                        text = "Connect",
                        color = Color.Transparent,
                        fontSize = textSdp(9),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
