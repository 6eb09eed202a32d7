/*
 * Turns ExoPlayer playback callbacks into Compose state flags that the video screen reads:
 * buffering shows loading, ready clears loading and errors, ending shows replay and controls and
 * calls onEnded, and an error sets the error flag.
 */
package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class VideoPlayerListener(
    private val errorState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val onEnded: (Boolean) -> Unit,
    private val playingState: MutableState<Boolean>,
    private val replayVisibleState: MutableState<Boolean>,
    private val controlsVisibleState: MutableState<Boolean>
) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> loadingState.value = true
            Player.STATE_READY -> {
                loadingState.value = false
                errorState.value = false
            }
            // On end, playing is cleared and onEnded always gets false; no branch looks at
            // playWhenReady.
            Player.STATE_ENDED -> {
                playingState.value = false
                replayVisibleState.value = true
                controlsVisibleState.value = true
                loadingState.value = false
                onEnded(false)
            }
            Player.STATE_IDLE -> loadingState.value = false
        }
    }

    /**
     * The error flag stays set until a later STATE_READY clears it.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        errorState.value = true
        loadingState.value = false
    }
}
