/*
 * Adapts send results for sendMessage to a Boolean onSend; on error it calls onSend(false) and
 * then records the exception in Firebase Crashlytics.
 */
package com.calritro.presentation.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics

class SendMessageCallback2(private val onSend: (Boolean) -> Unit)
    : ChatViewModel.SendMessageCallBack{
    override fun onError(error: Throwable) {
        onSend(false)
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    override fun onSuccess() {
        onSend(true)
    }
}
