/*
 * Translates ExoPlayer state and error callbacks into the Compose state holders that
 * FullscreenVideoScreen reads, so its spinner, error overlay and end-of-video thumbnail follow the
 * player.
 */
package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class PlaybackEventListener(
    private val hasError: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val showingThumbnail: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>
) : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> isLoading.value = false
            Player.STATE_BUFFERING -> isLoading.value = true
            // READY also clears hasError, so a successful retry removes the error overlay.
            Player.STATE_READY -> {
                isLoading.value = false
                hasError.value = false
            }
            // The thumbnail and replay button appear at once, without waiting for the next poll to
            // clear isPlaying.
            Player.STATE_ENDED -> {
                isPlaying.value = false
                showingThumbnail.value = true
                showControls.value = true
                isLoading.value = false
            }
        }
    }

    /**
     * Stays set until the screen's retry button clears it.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        hasError.value = true
        isLoading.value = false
    }
}
