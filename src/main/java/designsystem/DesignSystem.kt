package designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.teldetra.model.Teldetra
import com.beldatix.calritro.R
import featureProfile.utils.PsychicCard
import ui.components.appClickable
import ui.components.hexToColor

/*
 * Pieces of the astrologer list screens: the top bar, the astrologer card and plain texts.
 */

/** The colour behind a screen's content while it has nothing else to show. */
@Composable
fun defaultAnimationState(): Color = MaterialTheme.colorScheme.background

/** Bold Poppins text in the given colour resource, at [fontSize] sp. */
@Composable
fun PoppinsBoldText(text: String, color: Int, fontSize: Int, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(color),
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.poppins_semibold))
    )
}

/**
 * An astrologer's card in a list: tapping it opens the profile; its button books the consultation
 * ([onConsultClick]) and then opens the chat ([onChatClick]).
 */
@Composable
fun AstrologerCard(
    teldetra: Teldetra,
    onProfileClick: () -> Unit,
    onChatClick: () -> Unit,
    onConsultClick: () -> Unit
) {
    PsychicCard(
        model = teldetra,
        onItemClick = { onProfileClick() },
        onCallClick = {
            onConsultClick()
            onChatClick()
        }
    )
}

/**
 * The list screen's top bar: back, the title, search, sort, and (when [isWalletIconRequired]) the
 * wallet balance, which opens the wallet through [callback]. [headerType] 1 is the light bar with
 * dark text; any other value paints the bar in [primaryThemeColorCode] with text in
 * [secondaryThemeColorCode].
 */
@Composable
fun TopToolbarHeader(
    screenTitle: String,
    onBackClick: () -> Unit,
    onSortClick: () -> Unit,
    headerType: Int,
    primaryThemeColorCode: String,
    secondaryThemeColorCode: String,
    onSearchClick: () -> Unit,
    walletBalance: String,
    isWalletIconRequired: Boolean,
    walletIconHintColor: String,
    callback: () -> Unit
) {
    val themed = headerType != 1
    val background = if (themed && primaryThemeColorCode.isNotBlank()) hexToColor(primaryThemeColorCode) else Color.White
    val foreground = if (themed && secondaryThemeColorCode.isNotBlank()) hexToColor(secondaryThemeColorCode) else Color(0xFF181818)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .padding(horizontal = 4.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBackClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = foreground)
        }
        Text(
            text = screenTitle,
            modifier = Modifier.weight(1f),
            color = foreground,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        IconButton(onClick = onSearchClick) {
            Icon(Icons.Filled.Search, contentDescription = "Search", tint = foreground)
        }
        IconButton(onClick = onSortClick) {
            Icon(Icons.AutoMirrored.Filled.List, contentDescription = "Sort", tint = foreground)
        }
        if (isWalletIconRequired) {
            Spacer(Modifier.width(4.dp))
            Box(
                modifier = Modifier
                    .background(
                        if (walletIconHintColor.isNotBlank()) hexToColor(walletIconHintColor) else Color(0xFFF3EEFA),
                        RoundedCornerShape(16.dp)
                    )
                    .appClickable(callback)
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text(walletBalance, color = foreground, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.poppins_medium)))
            }
            Spacer(Modifier.width(8.dp))
        }
    }
}
