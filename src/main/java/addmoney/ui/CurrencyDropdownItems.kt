/*
 * Renders the rows of a currency picker, one per currency, and handles choosing one. Each row
 * shows the currency's image and ISO code. A check mark appears when the row's ISO code matches
 * selectedCurrency, and a divider follows every row but the last. A click goes through
 * selectCurrency, which reports the currency to onCurrencySelected only when it differs from the
 * current one. In every case it then closes the menu by clearing the shared menu-visibility state.
 * Currencies are matched by ISO code alone, both for the check mark and for the click.
 */
package addmoney.ui

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.graphics.ColorFilter

import androidx.compose.material3.HorizontalDivider

import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.ui.unit.sp

import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.colorResource

import androidx.compose.ui.res.painterResource

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.beldatix.calritro.R
import com.calritro.featureAmsRevampNew.models.domain.GetCurrencyCodeResponseDomain
import androidx.compose.foundation.Image
import coil.compose.AsyncImage
import ui.components.AppText
import ui.components.appClickable
import ui.components.scaledDp

internal class CurrencyDropdownItems(private val currencies: List<GetCurrencyCodeResponseDomain>,
                                     private val selectedCurrency: GetCurrencyCodeResponseDomain,
                                     private val onCurrencySelected: (GetCurrencyCodeResponseDomain) -> Unit,
                                     private val menuVisibleState: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.renderCurrencyItems() {

        // For an empty list this is -1, and the loop below renders nothing.
        val lastIndex = currencies.lastIndex

        currencies.forEachIndexed { index, item ->

            val isChecked = remember(item, selectedCurrency) {
                derivedStateOf {
                    item.isCurrencySelected(selectedCurrency)
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .appClickable {
                        selectCurrency(item, selectedCurrency, onCurrencySelected, menuVisibleState)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Row(
                    modifier = Modifier.padding(horizontal = scaledDp(12), vertical = scaledDp(5)),
                    horizontalArrangement = Arrangement.spacedBy(scaledDp(6)),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The image is loaded asynchronously from the item's URL, shown at 16 scaled
                    // dp with corners rounded by 4 scaled dp.
                    AsyncImage(
                        model = item.imageUrl,
                        contentDescription = "",
                        modifier = Modifier.size(scaledDp(16)).clip(RoundedCornerShape(scaledDp(4)))
                    )

                    AppText(
                        text = item.isoCode,
                        color = colorResource(R.color.ams_primary_text),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }

                // Reads the derived state's value, so the row recomposes when the match result
                // changes.
                if (isChecked.isCurrencyChecked()) {
                    Image(
                        painter = painterResource(R.drawable.ic_check),
                        contentDescription = null,
                        modifier = Modifier.padding(end = scaledDp(12)).size(scaledDp(11)),
                        colorFilter = ColorFilter.tint(colorResource(R.color.ams_primary_text))
                    )
                }
            }

            // Dividers go only between rows, so three currencies give two dividers.
            if (index != lastIndex) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(R.color.ams_divider)
                )
            }
        }
    }

    companion object {

        private fun GetCurrencyCodeResponseDomain.isCurrencySelected(selectedCurrency: GetCurrencyCodeResponseDomain): Boolean {
            return isoCode == selectedCurrency.isoCode
        }

        private fun State<Boolean>.isCurrencyChecked(): Boolean {
            return value
        }

        private fun selectCurrency(item: GetCurrencyCodeResponseDomain,
                                   selectedCurrency: GetCurrencyCodeResponseDomain,
                                   onCurrencySelected: (GetCurrencyCodeResponseDomain) -> Unit,
                                   menuVisibleState: MutableState<Boolean>) {
            // Tapping the currency that is already selected skips the callback, so no change is
            // reported for it.
            if (!item.isSameCurrency(selectedCurrency)) {
                onCurrencySelected(item)
            }
            // Runs on every click, including a click on the current currency, so the menu always
            // closes.
            menuVisibleState.value = false
        }

        private fun GetCurrencyCodeResponseDomain.isSameCurrency(selectedCurrency: GetCurrencyCodeResponseDomain): Boolean {
            return isoCode == selectedCurrency.isoCode
        }
    }

}
