/*
 * Holds the widgets of one audio-note row in a single value; the download bar, sender image and
 * buffering view may be null.
 */
package com.calritro.chatModule

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.masoudss.lib.WaveformSeekBar

/**
 * Only position is var, so a holder can be pointed at a new adapter position without rebuilding
 * it.
 */
data class AudioNoteViews(
    val progressBarDownload: ProgressBar?,
    val flSenderImageLayout: View,
    val tvAudioLength: TextView,
    val ivSenderImage: ImageView?,
    val seekBar: SeekBar,
    val waveProgressBar: WaveformSeekBar,
    val ivPlayPause: ImageView,
    val flPlaybackSpeedParent: View,
    val tvPlaybackSpeed: TextView,
    val progressBuffering: View? = null,
    var position: Int
)
