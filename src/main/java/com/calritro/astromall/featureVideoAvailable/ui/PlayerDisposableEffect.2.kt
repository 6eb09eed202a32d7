package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Returned from DisposableEffect, so dispose runs once, when the screen leaves composition.
 */
class PlayerDisposableEffect(
    private val player: MutableState<SimpleExoPlayer?>,
    private val playerView: MutableState<PlayerView?>
) : DisposableEffectResult {
    override fun dispose() {
        try {
            // Exceptions are swallowed so disposal never throws out of composition.
            player.value?.stop()
            player.value?.release()
            // Clearing the state keeps anything still holding these references from using the
            // released player.
            player.value = null
            playerView.value = null
        } catch (_: Exception) { }
    }
}
