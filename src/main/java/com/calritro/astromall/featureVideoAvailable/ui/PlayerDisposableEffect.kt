/*
 * Returned from a Compose DisposableEffect, it stops and releases the held ExoPlayer when the
 * effect leaves, then clears both state holders.
 */
package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

class PlayerDisposableEffect<P : ExoPlayer>(
    private val playerState: MutableState<P?>,
    private val playerView: MutableState<PlayerView?>? = null
) : DisposableEffectResult {
    override fun dispose() {
        try {
            playerState.value?.stop()
            playerState.value?.release()
            // Clearing afterwards leaves readers of the state with null, not a released player.
            playerState.value = null
            playerView?.value = null
        } catch (_: Exception) { }
    }
}
