/*
 * Declares asynchronous checks of whether a chat can start and of a consultant's waitlist; each
 * method returns nothing and reports its outcome later through its own callback pair.
 */
package com.calritro.data.repository

import app.teldetra.model.CanChatApiCallModel
import app.teldetra.model.CanChatModelDomain
import app.teldetra.model.CheckWaitlistDomain
import app.chat.viewmodel.CanChatState

interface CanChatRepository {

    interface CanChatCallback {
        fun onSuccess(domain: CanChatModelDomain)
        /**
         * data holds whatever detail the implementation chooses; the Retrofit implementation
         * passes a message string.
         */
        fun onFailure(state: CanChatState, data: Any)
    }

    interface CheckWaitlistCallback {
        fun onSuccess(domain: CheckWaitlistDomain)
        fun onFailure(state: CanChatState, data: Any)
    }

    fun checkCanChat(request: CanChatApiCallModel, callback: CanChatCallback)

    fun checkWaitlist(
        userId: Long,
        consultantId: Int,
        appVersion: String,
        chatType: Int,
        callback: CheckWaitlistCallback
    )
}
