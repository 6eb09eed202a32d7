/*
 * Decides whether a chat may start by running two repository checks in sequence. canChat asks the
 * repository for eligibility, then checks the result in a fixed priority order: auto-debit, then
 * low balance, then offline status. Only when none of these applies does it go on to
 * checkWaitlist. Every outcome reaches the caller's callback. Repository failures keep their own
 * state and data.
 */
package com.calritro.data.usecase

import com.calritro.data.repository.CanChatRepository
import app.teldetra.model.CanChatApiCallModel
import app.teldetra.model.CanChatModelDomain
import app.teldetra.model.CheckWaitlistDomain
import app.chat.viewmodel.CanChatState

class CanChatUseCase(
    private val canChatRepository: CanChatRepository
) {
    /**
     * onSuccess fires only when the waitlist allows joining. Every popup, block or failure arrives
     * through onStateChange, with the domain object or the failure data as data.
     */
    interface CanChatCallback {
        fun onSuccess(state: CanChatState, data: Any?)
        fun onStateChange(state: CanChatState, data: Any?)
    }

    fun canChat(canChatApiCallModel: CanChatApiCallModel, callback: CanChatCallback) {
        canChatRepository.checkCanChat(canChatApiCallModel, object : CanChatRepository.CanChatCallback {
            override fun onSuccess(domain: CanChatModelDomain) {
                // This branch runs first, so auto-debit wins even when the flag is "low_balance"
                // or the status is "offline". For example, isAutoDebit true with flag LOW_BALANCE
                // yields ACTION_SHOW_AUTO_DEBIT_POPUP.
                if (domain.isAutoDebit) {
                    callback.onStateChange(
                        CanChatState.ACTION_SHOW_AUTO_DEBIT_POPUP,
                        domain
                    )
                } else if (domain.flag.equals("LOW_BALANCE", ignoreCase = true)) {
                    callback.onStateChange(CanChatState.FAIL_LOW_BALANCE, domain)
                } else if (canChatApiCallModel.teldetraStatus?.equals("OFFLINE", true) == true) {
                    callback.onStateChange(CanChatState.ACTION_SHOW_OFFLINE_POPUP, domain)
                } else {
                    // No popup needed: continue with the waitlist check
                    checkWaitlist(
                        canChatApiCallModel.userId,
                        canChatApiCallModel.appId,
                        canChatApiCallModel.appVersionUser,
                        canChatApiCallModel.businessId,
                        callback
                    )
                }
            }

            // Failures are forwarded unchanged, so the state comes from the repository, not from
            // this class.
            override fun onFailure(state: CanChatState, data: Any) {
                callback.onStateChange(state, data)
            }
        })
    }

    /**
     * This method is public, so it can be called without the eligibility check in canChat.
     */
    fun checkWaitlist(userId: Long, appId: Int, appVersion: String, businessId: Int, callback: CanChatCallback) {
        canChatRepository.checkWaitlist(userId, appId, appVersion, businessId, object : CanChatRepository.CheckWaitlistCallback {
            override fun onSuccess(domain: CheckWaitlistDomain) {
                // If joining is not allowed, the result is FAIL_WAITLIST_ALREADY_JOINED. This is
                // the only blocking outcome of the waitlist step.
                if (!domain.isAllowedToJoin) {
                    callback.onStateChange(CanChatState.FAIL_WAITLIST_ALREADY_JOINED, domain)
                } else {
                    callback.onSuccess(CanChatState.SUCCESS_CHECK_WAITLIST, domain)
                }
            }

            override fun onFailure(state: CanChatState, data: Any) {
                callback.onStateChange(state, data)
            }
        })
    }
}
