/*
 * Renders one lazy-list entry of a teldetra row. The last index of a non-null list becomes a
 * view-all tile that calls onViewAll. Every other index becomes a PsychicCard for that list item,
 * and all of these cards share the same cardIndex.
 */
package featureProfile.utils

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.teldetra.model.Teldetra

class TeldetraViewAllItem(
    private val astrologers: List<Teldetra>?,
    private val onViewAll: () -> Unit,
    private val onSelect: (Teldetra) -> Unit,
    private val onDetailsClick: (Teldetra) -> Unit,
    private val cardIndex: Int
) {
    private fun callOnSelect(onSelect: (Teldetra) -> Unit, teldetraDetails: Teldetra) {
        onSelect(teldetraDetails)
    }

    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // For a non-null list, the last index shows the view-all tile, so the last teldetra in
        // the list is never drawn as a card.
        if (astrologers != null && index == astrologers.size - 1) {
            psychicCardViewAll(
                onViewAll = onViewAll
            )
        } else {
            // When astrologers is null, every index reaches this branch and the !! throws
            // NullPointerException.
            val data = astrologers!![index]

            // The wrapper is remembered with onDetailsClick as its key, so it is rebuilt only when
            // that callback changes. It forwards the tapped teldetra through callOnSelect, while
            // onSelect is passed to the card unwrapped.
            val onDetailsClick = remember(this@TeldetraViewAllItem.onDetailsClick) { { a: Teldetra ->  callOnSelect(this@TeldetraViewAllItem.onDetailsClick, a) } }

            PsychicCard(
                data = data,
                onDetailsClick = onDetailsClick,
                onSelect = onSelect,
                index = cardIndex
            )
        }
    }
}
