package featureProfile.utils

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.teldetra.model.Teldetra
import app.home.model.PremiumCardConfig
import app.home.model.SectionConfig

/**
 * Renders one card per index. Every card gets the same cardIndex and premiumCardConfig, not a
 * value based on its position.
 */
class TeldetraCategoryItem(
    private val list: List<Teldetra>,
    private val sectionConfig: SectionConfig,
    private val cardIndex: Int,
    private val premiumCardConfig: PremiumCardConfig,
    private val onSelect: (Teldetra) -> Unit,
    private val onDetailsClick: (Teldetra) -> Unit
) {
    private fun callOnSelect(onSelect: (Teldetra) -> Unit, astrologersDetails: Teldetra) {
        onSelect(astrologersDetails)
    }

    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // index must be within the bounds of list, or this throws.
        val item = list[index]
        // Keyed on the item id, so the lambda keeps its identity while the same teldetra stays
        // at this index. A changed onSelect is only picked up when the id changes.
        val onSelect = remember(item.id) { { s: Teldetra -> callOnSelect(this@TeldetraCategoryItem.onSelect, s) } }
        val onDetailsClick = remember(item.id) { this@TeldetraCategoryItem.onDetailsClick }

        PsychicCard(
            data = item,
            onDetailsClick = onDetailsClick,
            onSelect = onSelect,
            cardConfig = sectionConfig.cardConfig,
            index = cardIndex,
            stylingConfig =  premiumCardConfig
        )
    }
}
