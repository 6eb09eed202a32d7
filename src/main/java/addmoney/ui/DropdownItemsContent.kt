/*
 * Draws the rows of a currency dropdown inside a Column. Each row shows the item's image and ISO
 * code, and a check mark appears on the row that matches selectedItem. Rows are split by dividers.
 * Items are matched only by isoCode. Clicking a row calls onItemSelected only when the item
 * differs from the current selection. In every case it then passes the shared expanded state, with
 * false, to setCustomAmountFocused. DropdownContent is a member extension on ColumnScope, so it
 * can only be called inside a Column's content and with an instance of this class as receiver.
 */
package addmoney.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.beldatix.calritro.R
import com.calritro.featureAmsRevampNew.models.domain.GetCurrencyCodeResponseDomain
import ui.components.AtText
import ui.components.appClickable
import ui.components.sdp

class DropdownItemsContent(
    private val items: List<GetCurrencyCodeResponseDomain>,
    private val selectedItem: GetCurrencyCodeResponseDomain,
    private val onItemSelected: (GetCurrencyCodeResponseDomain) -> Unit,
    private val expanded: MutableState<Boolean>
) {
    /**
     * Two entries with the same isoCode count as the same item, even if their other fields differ,
     * so choosing such an entry never fires the callback.
     */
    private fun isSameItem(a: GetCurrencyCodeResponseDomain, b: GetCurrencyCodeResponseDomain) =
        a.isoCode == b.isoCode

    /**
     * Reading value during composition subscribes the caller, so the check mark redraws when the
     * derived state changes.
     */
    private fun isSelected(state: State<Boolean>) = state.value

    private fun onItemClick(
        item: GetCurrencyCodeResponseDomain,
        selected: GetCurrencyCodeResponseDomain,
        onSelected: (GetCurrencyCodeResponseDomain) -> Unit,
        state: MutableState<Boolean>
    ) {
        // Clicking the item that is already selected skips onSelected, so callers are not told of
        // a change that did not happen.
        if (!isSameItem(item, selected)) {
            onSelected(item)
        }
        // This runs whether or not the selection changed, so clicking the current item still
        // reaches setCustomAmountFocused with the expanded state.
        setCustomAmountFocused(state, false)
    }


    @Composable
    fun ColumnScope.DropdownContent() {
        items.forEachIndexed { index, item ->

            val isSelectedState = remember(item, selectedItem) {
                derivedStateOf { isSameItem(item, selectedItem) }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .appClickable {
                        // The click passes this instance's selectedItem as the comparison base,
                        // not a value read at click time.
                        onItemClick(item, selectedItem, onItemSelected, expanded)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = sdp(12),
                        vertical = sdp(5)
                    ),
                    horizontalArrangement = Arrangement.spacedBy(sdp(6)),
                    verticalAlignment =    Alignment.CenterVertically
                )  {
                    AsyncImage(
                        model = item.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(sdp(16))
                            .clip(RoundedCornerShape(sdp(4)))
                    )
                    AtText(
                        text = item.isoCode,
                        color = colorResource(R.color.ams_primary_text),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )

                }
                // The check image follows the code-and-icon row within the start-aligned outer
                // Row, and only the matching row shows it.
                if (isSelected(isSelectedState))Image(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = sdp(12))
                        .size(sdp(11)),
                    colorFilter = ColorFilter.tint(colorResource(R.color.ams_primary_text))
                )

            }

            // No divider follows the last row. With three items, dividers come after indexes 0 and
            // 1 only. An empty list draws nothing.
            if (index != items.size - 1) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(R.color.ams_divider)
                )
            }
        }
    }

}
