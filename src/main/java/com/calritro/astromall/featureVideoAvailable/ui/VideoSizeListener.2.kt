package com.calritro.astromall.featureVideoAvailable.ui

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoListener

class VideoSizeListener(
    private val playerView: MutableState<PlayerView?>
) : VideoListener {
    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Zero sizes are reported before the real size is known and are skipped. FIT letterboxes
        // the video and keeps its aspect ratio.
        if (width > 0 && height > 0) {
            playerView.value?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}
