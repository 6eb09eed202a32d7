/*
 * Groups nullable, mutable references to message views with audio download and playback state in
 * one holder that can be updated in place.
 */
package com.calritro.chatModule

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Every field starts null except isPlaying, which starts false; copy is shallow, so copies share
 * the same View objects.
 */
internal data class PaidChatCommonViews(
    var parentView: View? = null,
    var replyContent: View? = null,
    var ivTail: ImageView? = null,
    var ivReadReceipt: ImageView? = null,
    var tvTime: TextView? = null,
    var llMessageContent: View? = null,
    var viewHighlight: View? = null,
    private val widthAdjusted: String? = null,
    var downloadId: Long? = null,
    var audioDuration: Long? = null,
    var audioFileUri: Uri? = null,
    var isPlaying: Boolean = false,
    var audioNoteViews: AudioNoteViews? = null,
)
