/*
 * Draws one grid entry from a list of teldetra items as a PsychicCard and forwards the card's taps
 * to the owning TeldetraListBasedOnCategory. A tap on the body opens the profile. The call action
 * first creates a consult order and then starts a chat.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import featureProfile.utils.PsychicCard
import app.teldetra.model.Teldetra

/**
 * Renders an individual teldetra item in the grid.
 */
class TeldetraItemRenderer(
    private val category: TeldetraListBasedOnCategory,
    private val list: List<Teldetra>
) {

    /**
     * Tapping the card body opens the teldetra's profile.
     */
    private fun openTeldetraDetails(data: Teldetra) {
        category.openTeldetraProfile(data)
    }

    private fun onTeldetraSelected(teldetraDetails: Teldetra) {
        category.createConsultOrder(teldetraDetails)
        category.startChatWithTeldetra(teldetraDetails)
    }

    @Composable
    fun LazyGridItemScope.TeldetraItem(index: Int) {
        // The caller must pass an index within the list's bounds. The item is cached until either
        // list or index changes.
        val model = remember(list, index) { list[index] }
        PsychicCard(
            model = model,
            onItemClick = { data -> openTeldetraDetails(data) },
            onCallClick = { data -> onTeldetraSelected(data) }
        )
    }
}
