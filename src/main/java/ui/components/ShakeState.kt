/*
 * Holds the current ShakeConfig in Compose snapshot state, so readers recompose when it changes.
 * It starts as null, and because setConfig is private it can be replaced but never cleared.
 */
package ui.components

import androidx.compose.runtime.mutableStateOf

class ShakeState {
    private val state = mutableStateOf<ShakeConfig?>(null)

    val config: ShakeConfig? get() = state.value
    private fun setConfig(config: ShakeConfig?) {
        state.value = config
    }

    fun updateConfig(shakeConfig: ShakeConfig) = setConfig(config = shakeConfig)
}
