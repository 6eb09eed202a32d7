/*
 * Implements MutableInteractionSource as a sink. Emitted interactions are dropped, and the
 * interactions flow is empty, so collectors finish at once and never see an event.
 */
package ui.components

import kotlinx.coroutines.flow.emptyFlow

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow

class EmptyInteractionSource : MutableInteractionSource {

    private val interactionFlow: Flow<Interaction> = emptyFlow()
    override suspend fun emit(interaction: Interaction) {
    }

    /**
     * Reports success even though nothing is kept.
     */
    override fun tryEmit(interaction: Interaction): Boolean = true

    override val interactions: Flow<Interaction> = interactionFlow
}
