package com.calritro.astromall.featureVideoAvailable.ui

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoListener

class VideoSizeListener(private val playerView: PlayerView) : VideoListener {
    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Sizes of zero can be reported before a frame is known. Only a real size switches to FIT,
        // which keeps the aspect ratio.
        if (width > 0 && height > 0) {
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}
