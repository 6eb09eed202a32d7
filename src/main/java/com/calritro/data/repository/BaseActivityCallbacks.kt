/*
 * Callbacks a host screen implements to learn of a chat order result, a consultant launch, or a
 * refresh.
 */
package com.calritro.data.repository

import chat.ChatOrderInfo
import com.calritro.models.Consultant

interface BaseActivityCallbacks {
    fun onActivityResult(chatOrderInfo: ChatOrderInfo, consultant: Consultant, sendTap: Boolean)
    fun onActivityLaunched(consultantId: Long, consultant: Consultant, sendTap: Boolean)
    fun onRefresh()
}
