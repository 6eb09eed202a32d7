/*
 * Adapter extension helpers that check audio read permission and style chat rows. They compare
 * each message with the next one in the list to set spacing and bubble shape, and shorten preview
 * text. They assume the messages list has the same indices as the adapter's items.
 */
package com.calritro.chatModule

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.beldatix.calritro.R
import com.calritro.models.ChatMessage

/**
 * Returns true only when the permission is already granted. A request is sent otherwise, and its
 * result arrives later through the activity's permission callback.
 */
fun UserTeldetraChatAdapterV2.ensureAudioPermission(): Boolean = requestAudioPermission()

fun UserTeldetraChatAdapterV2.updateItemMargin(position: Int, messages: List<Pair<ChatMessage, MessageItemState>>, outerLayout: View) {
    applyItemMargin(position, messages, outerLayout)
}

fun UserTeldetraChatAdapterV2.updateBubbleBackground(position: Int, messages: List<Pair<ChatMessage, MessageItemState>>, myBgCl: View, tailView: View) {
    applyBubbleBackground(position, messages, myBgCl, tailView)
}

/**
 * The permission depends on the OS level: READ_MEDIA_AUDIO on API 33 and above,
 * READ_EXTERNAL_STORAGE below that.
 */
private fun UserTeldetraChatAdapterV2.requestAudioPermission(): Boolean {
    val permissionsNeeded = arrayListOf<String>()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.READ_MEDIA_AUDIO)
        }
    } else {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    // Returns false even after starting the request under code 101. If activity is not an
    // Activity, no request is made and it still returns false.
    return if (permissionsNeeded.isNotEmpty()) {
        (activity as? Activity)?.let { ActivityCompat.requestPermissions(it, permissionsNeeded.toTypedArray(), 101) }
        false
    } else {
        true
    }
}

fun UserTeldetraChatAdapterV2.setMessagePreview(textView: TextView, text: String) {
    applyEllipsizedText(textView, text)
}

/**
 * Sets a top margin of 20 px when the next message is on the other side, and 0 otherwise. The last
 * item always gets 0.
 */
private fun UserTeldetraChatAdapterV2.applyItemMargin(position: Int, messages: List<Pair<ChatMessage, MessageItemState>>, outerLayout: View) {
    val layoutParams = outerLayout.layoutParams as ViewGroup.MarginLayoutParams
    if (position + 1 < itemCount && messages[position + 1].first.isSent != messages[position].first.isSent) {
        layoutParams.setMargins(layoutParams.leftMargin, 20, layoutParams.rightMargin, layoutParams.bottomMargin)
    } else {
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin)
    }
}

/**
 * Hides the tail and uses a one-sided bubble when the next message is on the same side and is
 * neither a DATE row nor an automated message. Otherwise the tail shows with a three-sided bubble.
 * Example: if items 4, 5 and 6 are sent and 7 is received, 4 and 5 lose their tails and 6 keeps
 * it.
 */
private fun UserTeldetraChatAdapterV2.applyBubbleBackground(position: Int, messages: List<Pair<ChatMessage, MessageItemState>>, myBgCl: View, tailView: View) {
    if (messages[position].first.isSent) {
        if (position < itemCount - 1 && messages[position + 1].first.isSent == messages[position].first.isSent && messages[position + 1].first.statusText != "DATE" && !(position < itemCount && getItemViewType(position + 1) == ChatMessageType.AUTOMATED_MESSAGE.ordinal)) {
            tailView.visibility = View.INVISIBLE
            myBgCl.setBackgroundResource(R.drawable.paid_chat_received_message_background_1_sided)
        } else {
            tailView.visibility = View.VISIBLE
            myBgCl.setBackgroundResource(R.drawable.paid_chat_received_message_background_3_sided)
        }
    } else {
        if (position < itemCount - 1 && messages[position + 1].first.isSent == messages[position].first.isSent && messages[position + 1].first.statusText != "DATE" && !(position < itemCount + 1 && getItemViewType(position + 1) == ChatMessageType.AUTOMATED_MESSAGE.ordinal)) {
            tailView.visibility = View.INVISIBLE
            myBgCl.setBackgroundResource(R.drawable.paid_chat_sent_message_background_1_sided)
        } else {
            tailView.visibility = View.VISIBLE
            myBgCl.setBackgroundResource(R.drawable.paid_chat_sent_message_background_3_sided)
        }
    }
}

/**
 * A single word longer than 10 characters is cut to its first 7 plus "...", so "HelloWorld123"
 * becomes "HelloWo...".
 */
private fun UserTeldetraChatAdapterV2.applyEllipsizedText(textView: TextView, text: String) {
    if (text.length > 10 && !text.contains(" ")) {
        textView.text = "${text.substring(0, 7)}..."
        textView.maxLines = 1
    } else {
        // Spaces become line breaks and the view is limited to one line, so "Hi there" shows only
        // "Hi".
        textView.text = text.replace(" ", "\n")
        textView.maxLines = 1
    }
}
