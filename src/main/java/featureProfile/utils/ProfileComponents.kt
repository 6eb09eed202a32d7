/*
 * Compose building blocks for profile and list screens. The full PsychicCard resolves its star,
 * rating, tag and price colours from two optional configs, falling back to fixed defaults, then
 * lays out the picture, texts and chat button. The three-argument PsychicCard forwards to it with
 * index -1 and no configs. CustomRatingCard keeps its menu's open state in remembered state and
 * hands that state, with the ids, to the menu content. CredentialEncoder and formatPrice are plain
 * helpers; formatPrice builds the card's price text.
 */
package featureProfile.utils

import android.util.Base64
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.model.CardConfig
import app.home.model.PremiumCardConfig
import app.teldetra.model.Teldetra
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import ui.components.appClickable
import ui.components.parseHexColor
import ui.components.scaledSp
import ui.components.sdp

/*
 * The astrologer profile's building blocks: astrologer cards, the profile image, reviews and text
 * helpers.
 */

/** An image size that scales with the screen like sdp. */
@Composable
fun imageSizeDp(value: Int): Dp = sdp(value)

/** A text size that scales with the screen width. */
@Composable
fun fontSizeSp(value: Int): TextUnit = scaledSp(value)

/** Text in the given colour resource, at [fontSize] sp. */
@Composable
fun ColoredText(text: String, color: Int, fontSize: Int, modifier: Modifier = Modifier) {
    // The colour resource is resolved at composition. The size uses plain sp, so it follows the
    // user's font scale, and the font is always the medium Poppins face.
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(color),
        fontSize = fontSize.sp,
        fontFamily = FontFamily(Font(R.font.poppins_medium))
    )
}

/**
 * The round picture of a profile with a gradient ring, the name under it and an optional
 * subtitle in [color] (an ARGB value).
 */
@Composable
fun profileImage(
    name: String,
    image: Painter,
    brush: Brush,
    subtitle: String,
    color: Long,
    modifier: Modifier = Modifier,
    imageSize: Dp = 80.dp
) {
    // The picture, name and subtitle are all centred on one vertical axis.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Modifier order decides the geometry. size fixes the outer box, the 3dp ring is drawn on
        // its edge, and the 4dp padding then insets the clipped picture. With the default 80dp,
        // the picture is a 72dp circle with a 1dp gap inside the ring.
        Image(
            painter = image,
            contentDescription = name,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(top = 8.dp)
                .size(imageSize)
                .border(BorderStroke(3.dp, brush), CircleShape)
                .padding(4.dp)
                .clip(CircleShape)
        )
        // The name is always black and cut to one line with an ellipsis.
        Text(
            text = name,
            modifier = Modifier.padding(top = 6.dp),
            color = Color.Black,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // An empty subtitle adds no line. Its colour is read as ARGB, so 0xFF797677 is an opaque
        // grey.
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                color = Color(color),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular))
            )
        }
    }
}

/**
 * Three lines stacked: [first] (a price, for example), [second] (struck through when
 * [isStrikeThrough]) and [third]; each with its own size, colour and font resource. A premium
 * card puts the first two side by side.
 */
@Composable
fun ThreeVerticalTexts(
    first: String,
    second: String,
    third: String,
    modifier: Modifier = Modifier,
    firstTextSize: TextUnit,
    secondTextSize: TextUnit,
    thirdTextSize: TextUnit,
    firstTextColor: Color,
    secondTextColor: Color,
    thirdTextColor: Color,
    firstTextFont: Int,
    secondTextFont: Int,
    thirdTextFont: Int,
    isStrikeThrough: Boolean = false,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    isPremiumCard: Boolean = false
) {
    // The first two lines are built as lambdas so the same content can go either into a Row or
    // straight into the Column.
    val firstText: @Composable () -> Unit = {
        Text(first, color = firstTextColor, fontSize = firstTextSize, fontFamily = FontFamily(Font(firstTextFont)))
    }
    // An empty second line is left out entirely. The strike-through is applied only when
    // isStrikeThrough is set.
    val secondText: @Composable () -> Unit = {
        if (second.isNotEmpty()) {
            Text(
                second,
                color = secondTextColor,
                fontSize = secondTextSize,
                fontFamily = FontFamily(Font(secondTextFont)),
                textDecoration = if (isStrikeThrough) TextDecoration.LineThrough else null
            )
        }
    }
    Column(modifier = modifier, horizontalAlignment = horizontalAlignment) {
        // On a premium card the first two lines sit side by side, 4dp apart and vertically
        // centred. Otherwise all three lines stack.
        if (isPremiumCard) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                firstText()
                secondText()
            }
        } else {
            firstText()
            secondText()
        }
        // The third line always composes, even when empty, and is cut to one line.
        Text(
            third,
            color = thirdTextColor,
            fontSize = thirdTextSize,
            fontFamily = FontFamily(Font(thirdTextFont)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * One astrologer's card: picture, name, skills, rating and price per minute, and a chat button.
 * Tapping the card runs [onDetailsClick]; the button runs [onSelect]. [cardConfig] and
 * [stylingConfig] colour the rating, the tag and the price when the backend sends them.
 */
@Composable
fun PsychicCard(
    data: Teldetra,
    onDetailsClick: (Teldetra) -> Unit,
    onSelect: (Teldetra) -> Unit,
    index: Int,
    cardConfig: CardConfig? = null,
    stylingConfig: PremiumCardConfig? = null
) {
    // Each colour uses the config value only when the config and value are present and not blank;
    // otherwise the fixed default applies. For example, a null cardConfig gives the amber star.
    val starColor = cardConfig?.starIconTintColorCode?.takeIf { it.isNotBlank() }?.let { parseHexColor(it) }
        ?: Color(0xFFFFB300)
    val ratingColor = cardConfig?.ratingForegroundColorCode?.takeIf { it.isNotBlank() }?.let { parseHexColor(it) }
        ?: Color(0xFF494747)
    val tagColor = cardConfig?.tagForegroundColorCode?.takeIf { it.isNotBlank() }?.let { parseHexColor(it) }
        ?: Color.White
    // The price colour comes from stylingConfig, not cardConfig.
    val priceColor = stylingConfig?.priceColorCode?.takeIf { it.isNotBlank() }?.let { parseHexColor(it) }
        ?: Color(0xFF181818)
    // The card is 140 sdp wide. The 8dp end gap is added only for index >= 0, so the grid
    // overload's -1 gives none. Tapping anywhere on the card runs onDetailsClick.
    Card(
        modifier = Modifier
            .width(sdp(140))
            .padding(end = if (index >= 0) 8.dp else 0.dp)
            .appClickable { onDetailsClick(data) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(contentAlignment = Alignment.BottomCenter) {
                // The user icon shows while the picture loads and when loading fails.
                AsyncImage(
                    model = data.profilePicture,
                    contentDescription = data.name,
                    contentScale = ContentScale.Crop,
                    placeholder = painterResource(R.drawable.user_icon),
                    error = painterResource(R.drawable.user_icon),
                    modifier = Modifier
                        .size(sdp(72))
                        .clip(CircleShape)
                )
                // A non-blank tag from stylingConfig wins over the astrologer's label. When both
                // are blank, no badge is drawn.
                val tag = stylingConfig?.tag?.takeIf { it.isNotBlank() } ?: data.label
                if (tag.isNotBlank()) {
                    Text(
                        text = tag,
                        color = tagColor,
                        fontSize = 8.sp,
                        modifier = Modifier
                            .background(colorResource(R.color.status_bar_purple), RoundedCornerShape(6.dp))
                            .padding(horizontal = 6.dp, vertical = 1.dp)
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            Text(
                text = data.name,
                color = Color(0xFF181818),
                fontSize = 13.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = data.skills,
                color = Color(0xFF797677),
                fontSize = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Star, contentDescription = null, tint = starColor, modifier = Modifier.size(12.dp))
                // The rating is shown with one decimal in the default locale, so 4.67 becomes
                // "4.7".
                Text(text = String.format("%.1f", data.rating), color = ratingColor, fontSize = 10.sp)
            }
            // The price reads as symbol, amount and "/min": 12.0 shows as 12/min and 12.5 as
            // 12.50/min.
            Text(
                text = "${data.currencySymbol}${formatPrice(data.priceInCurrency)}/min",
                color = priceColor,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.poppins_medium))
            )
            Spacer(Modifier.height(6.dp))
            // Clipping before the background rounds the purple fill. Because the clickable comes
            // before the padding, the tap area includes the padding. A tap runs onSelect, not
            // onDetailsClick.
            Text(
                text = "Chat",
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_medium)),
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorResource(R.color.status_bar_purple))
                    .appClickable { onSelect(data) }
                    .padding(horizontal = 20.dp, vertical = 4.dp)
            )
        }
    }
}

/** The same card for grids: tapping the card runs [onItemClick], the button [onCallClick]. */
@Composable
fun PsychicCard(model: Teldetra, onItemClick: (Teldetra) -> Unit, onCallClick: (Teldetra) -> Unit) {
    // Index -1 removes the end gap, and the missing configs leave every colour at its default.
    PsychicCard(data = model, onDetailsClick = onItemClick, onSelect = onCallClick, index = -1)
}

/** The last tile of a card row: an arrow and "View all", opening the full list. */
@Composable
fun psychicCardViewAll(onViewAll: () -> Unit) {
    // The tile has the same width as the astrologer cards, and tapping anywhere on it runs
    // onViewAll.
    Card(
        modifier = Modifier
            .width(sdp(140))
            .appClickable(onViewAll),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // The tile's content comes from viewAllRow, which receives the Card's column scope.
        ComposableSingletons.viewAllRow(this)
    }
}

/**
 * One review: the reviewer's picture, name and stars, the review and the astrologer's reply, and
 * a menu to report or block the review. The menu's choice goes to [editReviewClick] with the
 * review id, [psychicId] and whether to block.
 */
@Composable
fun CustomRatingCard(
    modifier: Modifier = Modifier,
    userImageUrl: String,
    rating: Int,
    userName: String,
    userMessage: String,
    replyText: String,
    editReviewClick: (Long, Long, Boolean) -> Unit,
    titleColor: Long,
    reviewId: Long,
    psychicId: Long = 0L
) {
    // The menu starts closed. Remembering the state keeps it open or closed across recompositions.
    val expanded = remember { mutableStateOf(false) }
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The reviewer's picture falls back to the user icon while loading and on error.
            AsyncImage(
                model = userImageUrl,
                contentDescription = userName,
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.user_icon),
                error = painterResource(R.drawable.user_icon),
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp)
            ) {
                Text(userName, color = Color(titleColor), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.poppins_medium)))
                Row {
                    // Star indices 0 to 4 are gold when below rating. A rating of 3 gives three
                    // gold and two grey; 0 or less gives all grey, and above 5 gives all gold.
                    repeat(5) { star ->
                        Icon(
                            Icons.Filled.Star,
                            contentDescription = null,
                            tint = if (star < rating) Color(0xFFFFB300) else Color(0xFFE4E4E4),
                            modifier = Modifier.size(12.dp)
                        )
                    }
                }
            }
            Box {
                // The icon opens the menu, and a dismiss request closes it.
                IconButton(onClick = { expanded.value = true }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = "More", tint = Color.Gray)
                }
                DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                    // The menu content receives the callback, both ids and the open state itself.
                    CustomRatingMenuContent(editReviewClick, reviewId, psychicId, expanded)
                }
            }
        }
        CustomRatingCardContent(userMessage)
        // The reply shows only when present. The background sits between the two paddings, so the
        // grey box is inset 12dp from the card and its text 8dp from the box.
        if (replyText.isNotEmpty()) {
            Text(
                text = replyText,
                color = Color(0xFF494747),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp))
                    .padding(8.dp)
            )
        }
    }
}

/** Encodes the MQTT password the way the broker expects it: Base64 of its UTF-8 bytes. */
object CredentialEncoder {
    /**
     * NO_WRAP keeps the result on one line with no line breaks; for example, "abc" encodes to
     * "YWJj".
     */
    fun encode(password: String): String =
        Base64.encodeToString(password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}

/**
 * Whole amounts drop their decimals, so 15.0 gives "15". Others get two decimals in the default
 * locale, so 15.5 gives "15.50".
 */
private fun formatPrice(price: Double): String =
    if (price % 1.0 == 0.0) price.toLong().toString() else String.format("%.2f", price)
