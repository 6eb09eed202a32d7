package com.calritro.chatModule

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The per-row state of the chat list: the views last bound for the row (so that highlight, focus,
 * delivery ticks and bubble shape can be changed without rebinding) and the row's audio-note data
 * (downloaded file, its length, the pending download and whether it plays next).
 */
class MessageItemState {
    /** The row's outer layout, whose top margin separates the two sides of the conversation. */
    var containerView: View? = null
    /** The bubble whose background shows or hides its tail side. */
    var bubbleView: View? = null
    var tailView: View? = null
    /** The view tinted while the row is selected or focused. */
    var highlightView: View? = null
    var timeView: TextView? = null
    /** The delivery tick; rows without one show no delivery state. */
    var statusIcon: ImageView? = null
    /** The quoted message of a reply, long-pressed like the bubble. */
    var replyView: View? = null
    var audioViews: AudioNoteViews? = null
    /** The audio note's downloaded file, null until it is on the device. */
    var localAudioUri: Uri? = null
    /** The audio note's length in milliseconds, read once from the file. */
    var duration: Long? = null
    /** The DownloadManager id of the audio note being downloaded. */
    var downloadId: Long? = null
    /** True when this note starts playing as soon as it is ready. */
    var autoPlay: Boolean = false
    var isHighlighted: Boolean = false
}
