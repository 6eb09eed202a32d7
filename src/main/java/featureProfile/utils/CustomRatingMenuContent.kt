/*
 * Emits two tappable menu rows for a single review, report and block, with no wrapping container.
 * They are therefore arranged by whatever layout scope the caller places them in. Each row sets
 * expanded to false, closing the menu, and then calls onSelect with the same reviewId and
 * psychicId. The rows differ only in the final flag, false for report and true for block, and in
 * the label color.
 */
package featureProfile.utils

import ui.components.appClickable
import ui.components.ssp
import ui.components.sdp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.beldatix.calritro.R

/**
 * onSelect receives reviewId, psychicId and the block flag in that order. For example, tapping
 * block on review 7 of psychic 3 calls onSelect(7, 3, true).
 */
@Composable
internal fun CustomRatingMenuContent(
    onSelect: (Long, Long, Boolean) -> Unit,
    reviewId: Long,
    psychicId: Long,
    expanded: MutableState<Boolean>,
) {
    // Clipping first applies the rounded shape to whatever the later modifiers draw. Placing
    // padding after appClickable keeps the padded area inside the tappable region.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.sdp))
            .appClickable(onClick = {
                expanded.value = false
                onSelect(reviewId, psychicId, false)
            })
            .padding(horizontal = 8.sdp, vertical = 4.sdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // With font padding off, the row's height comes from the text line plus the 4sdp vertical
        // padding alone.
        Text(
            text = stringResource(R.string.report_review_),
            color = Color.Black,
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }

    // This row has the same layout and closing behavior as the report row. It passes true to
    // onSelect, so the caller can tell a block from a report.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.sdp))
            .appClickable(onClick = {
                expanded.value = false
                onSelect(reviewId, psychicId, true)
            })
            .padding(horizontal = 8.sdp, vertical = 4.sdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The red label is the only visual difference between this row and the report row.
        Text(
            text = stringResource(R.string.block_review),
            color = Color.Red,
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}
