/*
 * Converts the response into ChatOrderInfo, replacing nulls with empty strings or -1.
 */
package com.raldevo.domain.model

import chat.ChatOrderInfo

fun IntakeFormDTO.toDomain() : ChatOrderInfo{
    return  ChatOrderInfo(status = this.status?:"",
        failReason = this.failReason?:"",
        id =  this.data?.id?:-1,
        chatOrderId =  this.data?.chatOrderId?:-1)
}
