/*
 * Shows a strip of consultant cards in a chat screen, driven by the ApiResult state that a
 * ChatScreenViewModel exposes. setContinueChatComposeView puts ContinueChatMultipleReferral into a
 * view-based ComposeView. That composable collects the view model state and fades between an error
 * panel, a shimmer placeholder and the loaded list. On success, ActualDataComposable lays out one
 * SinglePsychicCard per consultant, picks the premium or normal card config, and logs a card-view
 * event for each index the row reports as visible. ProfileImage draws each card's round avatar and
 * rating badge, and the click callbacks are handed down unchanged so the host decides what a tap
 * does.
 */
package com.calritro.chatModule

import analytics3.AnalyticsEvents
import analytics3.trackLazyRowImpressions
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.beldatix.calritro.R
import com.calritro.chatModule.viewmodel.ChatScreenViewModel
import com.calritro.data.model.AbcAlterConsultant
import com.calritro.models.Consultant
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import com.calritro.utils.createCardBrush
import featureProfile.utils.ThreeVerticalTexts
import network.ApiResult
import ui.components.AtText
import ui.components.AtTextAnnotated
import ui.components.noRippleClickable
import ui.components.parseHexColor
import ui.components.sdp
import ui.components.shimmerLoadingAnimation
import ui.components.textSdp

/**
 * Entry composable for the strip: it turns the view model's list state into one of three panels
 * and passes both click callbacks down to the cards untouched.
 */
@Composable
fun ContinueChatMultipleReferral(
    modifier: Modifier = Modifier,
    chatScreenViewModel: ChatScreenViewModel,
    onContinueChatClick : (Consultant) -> Unit = {},
    abcAlterConsultantDetails: AbcAlterConsultant.AbcAlterConsultantDetails,
    isReferralEnabled : Boolean,
    isPremiumCard: Boolean = false,
    onOpenPsychicProfile : (Consultant) -> Unit
) {
    // Collected with lifecycle awareness, so the flow is read only while the host lifecycle is at
    // least STARTED; the last value stays on screen while it is paused.
    val state by chatScreenViewModel.state.collectAsStateWithLifecycle()

    // Each change of the ApiResult value fades over 600 ms. The lambda parameter shadows the outer
    // state, so the outgoing panel keeps rendering the value it was built for during the fade, and
    // each branch can smart-cast its own state.
    Crossfade(
        targetState = state,
        animationSpec = tween(600),
        label = "continue_chat_crossfade"
    ) { state ->
        when (state) {
            is ApiResult.Failure -> {
                // Uses the same two-colour gradient and top-rounded shape as the shimmer panel, so
                // moving from loading to failure keeps the same frame. An infinite end offset
                // makes the gradient run from the top-left corner to the bottom-right corner of
                // the drawn area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFFFDFCFF),
                                    Color(0xFFF6F4FC)
                                ),
                                start = Offset(0f, 0f),
                                end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                            ),
                            shape = RoundedCornerShape(topStart = 12.sdp, topEnd = 12.sdp)
                        )
                        .padding(8.sdp)
                        .clip(RoundedCornerShape(topStart = 12.sdp, topEnd = 12.sdp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // A null failure message falls back to a fixed text, so the panel is never
                    // blank.
                    AtText(
                        state.message ?: "Something went wrong !!",
                        fontSize = 11.textSdp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            is ApiResult.Loading -> {
                // While loading, the placeholder shows one title bar and two boxes, matching the
                // two-card layout of the loaded row.
                ShimmerLoadingCalritro()
            }

            is ApiResult.Success -> {
                // Keyed on state.data, so the list is rebuilt only when the data changes. A
                // Success with null data becomes an empty list, which still draws the title and
                // background but no cards.
                val itemList = remember(state.data) { state.data ?: emptyList() }
                // onContinueChatClick becomes the cards' CTA handler, and onOpenPsychicProfile
                // handles taps on the card body.
                ActualDataComposable(
                    itemList = itemList,
                    abcAlterConsultantDetails = abcAlterConsultantDetails,
                    onCardClick = onContinueChatClick, isReferralEnabled = isReferralEnabled,
                    isPremiumCard = isPremiumCard,
                    onOpenPsychicProfile = onOpenPsychicProfile
                )
            }
        }
    }
}


/**
 * Round avatar with an overlapping rating pill. ringWidth sets the box that holds both: the image
 * box asks for 78.dp, but size() is bounded by the incoming constraints, so the avatar is drawn at
 * ringWidth. ratingColor only switches the pill on or off, and size is the height in dp of the gap
 * left below.
 */
@Composable
fun ProfileImage(
    imageUrl: String = "",
    ringColor: Color = Color(0xFF2D9B5B),
    rating: String = "4.5",
    ratingColor: Long = 1L,
    modifier: Modifier = Modifier,
    ringWidth: Dp = 48.dp,
    gradient: Brush = Brush.verticalGradient(listOf(Color(0xFF936EB1), Color(0xFF2D9B5B))),
    backgroundColor: Color,
    borderColor: Color,
    size: Int = 16,
) {
    // The outer Box only centres the column inside whatever modifier the caller passes, such as
    // the top padding used by the stacked card layout.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // BottomCenter alignment puts the rating pill at the avatar's lower edge, and its
            // 3.sdp y-offset pushes it partly below the circle.
            Box(
                modifier = Modifier.size(ringWidth),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Profile Image
                Box(
                    modifier = Modifier
                        .size(78.dp)
                        .border(0.6.dp, gradient, CircleShape)
                        .clip(CircleShape)
                        .background(backgroundColor, CircleShape)
                ) {
                    // The URL is AppConstants.imageBase followed directly by imageUrl, so callers
                    // pass a relative path. With the default empty imageUrl, only the base is
                    // requested.
                    AsyncImage(
                        model = AppConstants.imageBase + imageUrl,
                        contentDescription = "Teldetra Profile Picture",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // A ratingColor of 0 hides the pill. Both calls in SinglePsychicCard leave it at
                // the default 1L, so cards in this code always show the rating.
                if(ratingColor != 0L) {
                    // The pill is filled with borderColor and outlined in ringColor, the same
                    // colour used for the star and the rating text.
                    Box(
                        modifier = Modifier
                            .offset(y = 3.sdp)
                            .background(borderColor, RoundedCornerShape(12.dp))
                            .border(0.1.dp, ringColor, RoundedCornerShape(12.dp))
                            .padding(horizontal = 7.dp, vertical = 0.5.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The star drawable is tinted with ringColor, so its own colours are
                            // replaced and it matches the rating text.
                            Image(
                                painter = painterResource(id = R.drawable.ic_star_gradient_yellow),
                                contentDescription = null,
                                modifier = Modifier.size(5.sdp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(ringColor)
                            )
                            // Padding of 1.dp on every side gives this empty Spacer a 2dp width,
                            // which becomes the gap between the star and the number.
                            Spacer(modifier = Modifier.padding(1.dp))
                            AtText(
                                rating,
                                color = ringColor,
                                fontSize = 5.textSdp
                            )

                        }
                    }
                }
            }
            // Adds size dp below the avatar. For example, the default 16 with the default 48.dp
            // ring gives a column 64dp tall, and the stacked card's size = 10 gives 58dp.
            Spacer(modifier = Modifier.height(size.dp))
        }
    }
}


/**
 * Loading placeholder drawn in the same frame as the loaded strip: a title-sized bar and a row of
 * two 120dp boxes, each with the shimmer modifier.
 */
@Preview
@Composable
fun ShimmerLoadingCalritro(modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFFDFCFF),
                        Color(0xFFF6F4FC)
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                ),
                shape = RoundedCornerShape(topStart = 12.sdp, topEnd = 12.sdp)
            )
            .padding(vertical = 8.sdp, horizontal = 6.sdp)
            .clip(RoundedCornerShape(topStart = 12.sdp, topEnd = 12.sdp)),
        verticalArrangement = Arrangement.spacedBy(12.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // These values are remembered once, and the same ones are passed to every shimmer call
        // below, so all three placeholders use the same duration, width and delay.
        val durationMillis = remember { 800 }
        val shimmerWidth = remember { 120f }
        val delayMillis = remember { 1500 }
        val shimmerColor = remember { Color(0xFFF5F3F3) }
        // Two fixed entries set how many placeholder boxes the row draws; the entry values
        // themselves are never read.
        val shimmerItems = remember { listOf(1, 2) }

        // Text is kept transparent so only the shimmer placeholder is visible
        AtText(
            "Free Chat Offer Ended!",
            fontSize = 11.textSdp,
            fontWeight = FontWeight.SemiBold,
            color = Color.Transparent,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(shimmerColor, RoundedCornerShape(8.dp))
                .shimmerLoadingAnimation(durationMillis, shimmerWidth, delayMillis)
        )

        // SpaceEvenly with two items matches how ActualDataComposable spaces a list of exactly two
        // cards.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            contentPadding = PaddingValues(horizontal = 0.dp)
        ) {
            items(shimmerItems) {
                // Each box is clipped and filled before the shimmer modifier is applied, so the
                // shimmer stays within the rounded 8.dp corners.
                Box(
                    modifier = Modifier
                        .size(120.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(shimmerColor, RoundedCornerShape(8.dp))
                        .shimmerLoadingAnimation(durationMillis, shimmerWidth, delayMillis)
                )
            }
        }
    }
}


/**
 * One consultant card. Tapping the body calls onOpenPsychicProfile, and tapping the CTA pill calls
 * onCardClick. isTransparent chooses a stacked layout with the avatar above centred texts;
 * otherwise the avatar sits beside start-aligned texts. The corner badge appears only for a
 * non-empty description, and imageRes is drawn only inside that badge.
 */
@Preview
@Composable
fun SinglePsychicCard(
    modifier: Modifier  = Modifier,
    imageRes: Painter = painterResource(id = R.drawable.ic_star_premium),
    description: String = "Premium",
    onCardClick : (Consultant) -> Unit = {},
    currentItemData: Consultant,
    ctaText: String,
    cardConfig: AbcAlterConsultant.CardConfig,
    onOpenPsychicProfile : (Consultant) -> Unit,
    isPremiumCard: Boolean,
    isTransparent : Boolean = false
) {
    // Recomputed only when one of its two keys changes. The text is the formatted priceNew with
    // "/min" added to the end.
    val price by remember(currentItemData.membershipBadge, currentItemData.priceNew) {
        mutableStateOf(
            Utilities.formatCurrency(currentItemData.priceNew) + "/min"
        )
    }
    // A netPrice of exactly 0.0 gives an empty strike text; any other value is formatted without
    // the "/min" suffix.
    val strikePrice by remember(currentItemData.membershipBadge, currentItemData.netPrice) {
        mutableStateOf(
            if(currentItemData.netPrice == 0.0) "" else
            Utilities.formatCurrency(currentItemData.netPrice)
        )
    }
    // The brushes are built from cardConfig and rebuilt whenever cardConfig changes.
    val background by remember(cardConfig) {
        // Wrapping createCardBrush in derivedStateOf inside remember means the brush object is
        // reused across recompositions until cardConfig is no longer equal to the remembered key.
        derivedStateOf { createCardBrush(cardConfig.backgroundGradient) }
    }
    // priceBg holds the profile ring gradient, which ProfileImage uses for its border. priceColor
    // holds the CTA gradient for the CTA background, and nameColor holds the badge background.
    val priceBg by remember(cardConfig) {
        derivedStateOf { createCardBrush(cardConfig.profile.borderGradient) }
    }
    val priceColor by remember(cardConfig) {
        derivedStateOf { createCardBrush(cardConfig.ctaGradient) }
    }
    val nameColor by remember(cardConfig) {
        derivedStateOf { createCardBrush(cardConfig.tag.backgroundGradient) }
    }
    // Background and border are drawn with the same 12.sdp rounded shape before the clip, so the
    // border follows the rounded corners. The click handler on this Box covers the whole card.
    Box(
        modifier = modifier
            .background(brush = background, shape = RoundedCornerShape(12.sdp))
            .border(1.dp, parseHexColor(cardConfig.borderColorCode), RoundedCornerShape(12.sdp))
            .clip(RoundedCornerShape(12.sdp))
            .noRippleClickable {
                onOpenPsychicProfile(currentItemData)
            }
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(8.sdp),
            verticalArrangement = Arrangement.spacedBy(2.sdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The stacked branch adds 10.dp above the avatar and shrinks the gap under it to 10dp.
            // The row branch keeps ProfileImage's defaults of a 48.dp ring and a 16dp gap.
            if(isTransparent) {
                ProfileImage(
                    imageUrl = currentItemData.picId,
                    ringColor = parseHexColor(cardConfig.profile.badgeTintColorCode),
                    rating = currentItemData.rating.toString(),
                    modifier = Modifier.padding(top = 10.dp),
                    gradient = priceBg,
                    backgroundColor = parseHexColor(cardConfig.profile.backgroundColorCode),
                    borderColor = parseHexColor(cardConfig.profile.badgeBackgroundColorCode),
                    size = 10
                )
                // The price, strike price and name are passed in that order, and the
                // current-price, crossed-price and title colour codes from cardConfig are passed
                // in the same order.
                ThreeVerticalTexts(
                    price,
                    strikePrice,
                    currentItemData.name,
                    modifier = Modifier,
                    firstTextSize = 10.textSdp,
                    secondTextSize = 9.textSdp,
                    thirdTextSize = 9.textSdp,
                    firstTextColor = parseHexColor(cardConfig.currentPriceColorCode),
                    secondTextColor = parseHexColor(cardConfig.crossedPriceColorCode),
                    thirdTextColor = parseHexColor(cardConfig.titleColorCode),
                    firstTextFont = R.font.poppins_medium,
                    secondTextFont = R.font.poppins_regular,
                    thirdTextFont = R.font.poppins_medium,
                    isStrikeThrough = true,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    isPremiumCard = isPremiumCard
                )
            } else {
                // In the row layout, the avatar and the texts are spaced 8.sdp apart and centred
                // vertically against each other.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.sdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ProfileImage(
                        imageUrl = currentItemData.picId,
                        ringColor = parseHexColor(cardConfig.profile.badgeTintColorCode),
                        rating = currentItemData.rating.toString(),
                        gradient = priceBg,
                        backgroundColor = parseHexColor(cardConfig.profile.backgroundColorCode),
                        borderColor = parseHexColor(cardConfig.profile.badgeBackgroundColorCode)
                    )
                    ThreeVerticalTexts(
                        price,
                        strikePrice,
                        currentItemData.name,
                        modifier = Modifier,
                        firstTextSize = 10.textSdp,
                        secondTextSize = 9.textSdp,
                        thirdTextSize = 9.textSdp,
                        firstTextColor = parseHexColor(cardConfig.currentPriceColorCode),
                        secondTextColor = parseHexColor(cardConfig.crossedPriceColorCode),
                        thirdTextColor = parseHexColor(cardConfig.titleColorCode),
                        firstTextFont = R.font.poppins_medium,
                        secondTextFont = R.font.poppins_regular,
                        thirdTextFont = R.font.poppins_medium,
                        isStrikeThrough = true,
                        horizontalAlignment = Alignment.Start,
                        isPremiumCard = isPremiumCard
                    )
                }
            }
            // CTA pill. The click is attached after the clip and before the padding, so the tap
            // area covers the whole padded pill. The stacked layout uses 12.sdp corners and 10.sdp
            // vertical padding; the row layout uses 8.sdp and 7.sdp.
            Row(
                modifier = Modifier
                    .background(priceColor, RoundedCornerShape(if (isTransparent) 12.sdp else 8.sdp))
                    .clip(RoundedCornerShape(if (isTransparent) 12.sdp else 8.sdp))
                    .noRippleClickable {
                        onCardClick(currentItemData)
                    }
                    .padding(horizontal = 26.sdp, vertical = if (isTransparent) 10.sdp else 7.sdp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The CTA label colour comes from cardConfig.ctaTextColorCode, so the label's
                // contrast depends only on the config.
                AtText(
                    ctaText,
                    fontSize = 10.textSdp,
                    fontWeight = FontWeight.SemiBold,
                    color = parseHexColor(cardConfig.ctaTextColorCode),
                    textAlign = TextAlign.Center
                )
            }
        }
        // An empty description draws no badge at all. ActualDataComposable always passes "", so
        // list cards never show it.
        if (description.isNotEmpty()) {
            // Badge in the top end corner of the card
            Box(
                modifier = Modifier
                    .offset(x = 2.sdp, y = (-2).sdp)
                    .align(Alignment.TopEnd)
                    .background(nameColor, RoundedCornerShape(bottomStart = 12.sdp))
                    .padding(start = 12.sdp, top = 4.dp, end = 14.sdp, bottom = 2.dp)
            ) {
                // The icon and the text share the tag tint colour, with a 2dp spacer between them.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The stacked layout shows only the badge text and no icon.
                    if (!isTransparent) {
                        Image(
                            painter = imageRes,
                            contentDescription = null,
                            modifier = Modifier.size(7.sdp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(parseHexColor(cardConfig.tag.tintColorCode))
                        )
                    }
                    // This padded Spacer is 2dp wide and is drawn even when the icon is absent.
                    Spacer(modifier = Modifier.padding(1.dp))
                    AtText(
                        description,
                        color = parseHexColor(cardConfig.tag.tintColorCode),
                        fontSize = 7.textSdp
                    )
                }
            }
        }
    }
}

/**
 * Invisible copy of the row-layout card. Every colour is Transparent and the texts are fixed
 * samples, so it takes up the space of a card without showing anything.
 */
@Preview
@Composable
fun SinglePsychicCardTransparent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .border(1.dp, Color.Transparent, RoundedCornerShape(12.sdp))
            .clip(RoundedCornerShape(12.sdp))
    ) {

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(8.sdp),
            verticalArrangement = Arrangement.spacedBy(2.sdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The empty 48x64dp box takes the avatar's space: 48dp is ProfileImage's default
                // ring and 64dp adds its default 16dp gap below.
                Box(modifier = Modifier.size(48.dp, 64.dp))

                ThreeVerticalTexts(
                    "$0.99",
                    "$2.99/min",
                    "Advisor Nova",
                    modifier = Modifier,
                    firstTextSize = 10.textSdp,
                    secondTextSize = 9.textSdp,
                    thirdTextSize = 9.textSdp,
                    firstTextColor = Color.Transparent,
                    secondTextColor = Color.Transparent,
                    thirdTextColor = Color.Transparent,
                    firstTextFont = R.font.poppins_medium,
                    secondTextFont = R.font.poppins_regular,
                    thirdTextFont = R.font.poppins_medium,
                    isStrikeThrough = true,
                    horizontalAlignment = Alignment.Start
                )
            }
            // The same 26/7 sdp padding as the row-layout CTA keeps the invisible pill the same
            // size as a real one.
            Row(
                modifier = Modifier
                    .background(Color.Transparent, RoundedCornerShape(8.sdp))
                    .padding(horizontal = 26.sdp, vertical = 7.sdp)
                    .clip(RoundedCornerShape(8.sdp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AtText(
                    "Continue Chat",
                    color = Color.Transparent,
                    fontSize = 10.textSdp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Keeps the size of the corner badge area, with a 5.sdp spacer where the star icon would
        // be.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 14.dp, vertical = 4.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.size(5.sdp))
                Spacer(modifier = Modifier.padding(1.dp))
                AtText(
                    "Premium",
                    color = Color.Transparent,
                    fontSize = 5.textSdp
                )
            }
        }
    }
}


/**
 * Loaded strip: a title, an optional premium subtitle, then a horizontal row of cards. The layout
 * depends on item count: one card is centred, two are spaced evenly, and three or more scroll edge
 * to edge with 12.dp content padding and 6.sdp gaps.
 */
@Preview
@Composable
fun ActualDataComposable(
    modifier: Modifier = Modifier, itemList: List<Consultant>,
    abcAlterConsultantDetails: AbcAlterConsultant.AbcAlterConsultantDetails,
    onCardClick: (Consultant) -> Unit = {},
    isReferralEnabled : Boolean,
    isPremiumCard: Boolean = false,
    onOpenPsychicProfile : (Consultant) -> Unit
) {
    // The background brush is built from the design config's backgroundGradient and rebuilt when it changes.
    val gradientBg by remember(abcAlterConsultantDetails.multipleReferralDesignConfig.backgroundGradient) {
        derivedStateOf { createCardBrush(abcAlterConsultantDetails.multipleReferralDesignConfig.backgroundGradient) }
    }
    // The same state object drives the LazyRow and the impression tracker, so the tracker reads
    // the row's real scroll position.
    val listState = rememberLazyListState()

    // Horizontal padding drops to 0 once there are three or more cards, so the row can scroll to
    // the panel edges and its own 12.dp content padding sets the inset. For example, a list of 3
    // gives an outer padding of 0 with 12.dp content padding, while a list of 2 gives an outer
    // padding of 6.sdp and none inside.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = gradientBg,
                shape = RoundedCornerShape(topStart = 12.sdp, topEnd = 12.sdp)
            )
            .padding(vertical = 8.sdp, horizontal = if (itemList.size >= 3) 0.sdp else 6.sdp)
            .clip(RoundedCornerShape(topStart = 12.sdp, topEnd = 12.sdp)),
        verticalArrangement = Arrangement.spacedBy(12.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Groups the title and the optional subtitle with a 2.sdp gap between them, apart from the
        // 12.sdp gap between the header and the row.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.sdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is HTML parsed into an AnnotatedString, so markup in the config text
            // becomes styling. Premium mode enlarges it from 11 to 13.
            AtTextAnnotated(
                AnnotatedString.fromHtml(abcAlterConsultantDetails.postPoMultiReferralTitleText),
                color = parseHexColor(abcAlterConsultantDetails.multipleReferralDesignConfig.titleColorCode),
                fontSize = (if (isPremiumCard) 13 else 11).textSdp,
                fontWeight = FontWeight.SemiBold
            )
            // The subtitle is shown only for premium cards, and only when its text is non-empty.
            if (isPremiumCard && abcAlterConsultantDetails.multiReferralPostPaidChatSubTitleText.isNotEmpty()) {
                AtTextAnnotated(
                    AnnotatedString.fromHtml(abcAlterConsultantDetails.multiReferralPostPaidChatSubTitleText),
                    fontSize = 10.textSdp,
                    color = parseHexColor(abcAlterConsultantDetails.multipleReferralDesignConfig.subtitleColorCode),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 8.sdp)
                )
            }
        }
       // Horizontal list of cards with impression tracking attached to its modifier, using
       // listState as the tracker's source.
       LazyRow (
           modifier = Modifier
               .fillMaxWidth()
               .trackLazyRowImpressions(listState) { visibleIndices ->
                   // Logs a view for every visible card, positions start at 1
                   for (index in visibleIndices) {
                       // getOrNull skips any reported index that has no item, such as an index
                       // reported after the list has shrunk.
                       val item = itemList.getOrNull(index)
                       if (item != null) {
                           // Positions are 1-based strings, so index 0 is logged as "1". The
                           // source is "order_history_details" when referral is enabled and
                           // "chat_window" otherwise.
                           AnalyticsEvents.trackTeldetraCardView(
                               listType = "multiple_referral",
                               position = (index + 1).toString(),
                               consultantId = item.consultantId.toString(),
                               source = if (isReferralEnabled) "order_history_details" else "chat_window"
                           )
                       }
                   }
               },
           state = listState,
           contentPadding = PaddingValues(horizontal = if (itemList.size >= 3) 12.dp else 0.dp),
           horizontalArrangement = when (itemList.size) {
               // Exactly one card is centred and exactly two are spaced evenly. Any other count,
               // including zero, uses fixed 6.sdp gaps.
               1 -> Arrangement.Center
               2 -> Arrangement.SpaceEvenly
               else -> Arrangement.spacedBy(6.sdp)
           },
           verticalAlignment = Alignment.CenterVertically
       ) {
           // Items have no key, so they are matched by position. Every card gets an empty
           // description and CTA text, and uses the premium or normal config according to
           // isPremiumCard.
           items(itemList) { item ->
               SinglePsychicCard(currentItemData = item,
                   imageRes = painterResource(id = R.drawable.ic_star_consultant),
                   description = "",
                   onCardClick = onCardClick,
                   ctaText = "",
                   cardConfig = if (isPremiumCard) abcAlterConsultantDetails.multipleReferralDesignConfig.premiumCardConfig else abcAlterConsultantDetails.multipleReferralDesignConfig.normalCardConfig,
                   onOpenPsychicProfile = onOpenPsychicProfile,
                   isPremiumCard = isPremiumCard
               )
           }


        }

    }
}

/**
 * Connects the view-based screen to the strip by handing the parameters straight to
 * ContinueChatMultipleReferral. The modifier is left at its default.
 */
fun setContinueChatComposeView(
    composeView: ComposeView,
    chatScreenViewModel: ChatScreenViewModel,
    abcAlterConsultantDetails: AbcAlterConsultant.AbcAlterConsultantDetails,
    onContinueChatClick: (Consultant) -> Unit,
    isReferralEnabled: Boolean,
    isPremiumCard: Boolean,
    onOpenPsychicProfile : (Consultant) -> Unit
) {
    // setContent replaces whatever the ComposeView showed before, so calling this again with new
    // arguments redraws the strip with them.
    composeView.setContent {
        // The view model is passed by reference, so the strip keeps following its state after this
        // call returns.
        ContinueChatMultipleReferral(
            chatScreenViewModel = chatScreenViewModel,
            onContinueChatClick = onContinueChatClick,
            abcAlterConsultantDetails = abcAlterConsultantDetails,
            isReferralEnabled = isReferralEnabled,
            isPremiumCard = isPremiumCard,
            onOpenPsychicProfile = onOpenPsychicProfile
        )
    }
}
