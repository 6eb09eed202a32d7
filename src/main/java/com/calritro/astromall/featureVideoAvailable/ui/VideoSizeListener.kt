package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoListener

class VideoSizeListener private constructor(
    private val playerView: () -> PlayerView?
) : VideoListener {
    constructor(playerView: PlayerView) : this({ playerView })

    constructor(playerView: MutableState<PlayerView?>) : this({ playerView.value })

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Sizes of zero can be reported before a frame is known, and are skipped. Only a real size
        // switches to FIT, which letterboxes the video and keeps its aspect ratio.
        if (width > 0 && height > 0) {
            playerView()?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}
