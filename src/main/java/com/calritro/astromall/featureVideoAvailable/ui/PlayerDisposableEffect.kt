package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

class PlayerDisposableEffect(
    private val playerState: MutableState<ExoPlayer?>
) : DisposableEffectResult {
    /**
     * The player is stopped, released, then nulled. A second call does nothing because the null
     * value skips both calls.
     */
    override fun dispose() {
        playerState.value?.stop()
        playerState.value?.release()
        playerState.value = null
    }
}
