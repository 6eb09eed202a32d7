package ui.components

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.f_2

class EmptyInteractionSource : MutableInteractionSource {

    private val interactionFlow: Flow<Interaction> = f_2.u()
    /**
     * Every interaction is discarded, so nothing reaches the flow returned by c.
     */
    override suspend fun a(interaction: Interaction) {
    }

    /**
     * Always returns true although nothing is stored.
     */
    override fun b(interaction: Interaction): Boolean = true

    override fun c(): Flow<Interaction> = interactionFlow
}
