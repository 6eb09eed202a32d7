/*
 * Describes one chat message record as a flat set of optional fields that Gson fills from JSON by
 * reflection. Each property is bound to its JSON key through SerializedName, and two nested
 * objects, the quick recharge design parameters and the message metadata, are read into their own
 * types. Every constructor parameter has a null default, so Kotlin also emits a no-argument
 * constructor, and any key missing from the JSON stays null.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calritro.chatModule.models.UserTeldetraMessageMetaData

/**
 * Keep stops the shrinker from renaming or removing these fields, which Gson finds by reflection.
 * Several property names differ from their keys, so "messageId" fills id and "status" fills
 * commandStatus. Renaming a property leaves parsing unchanged, but editing a SerializedName value
 * changes which JSON key is read.
 */
@Keep
data class MqttPayloadDto(
    @SerializedName("messageId") val id: Long? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("parent_message_id") val parentMessageId: Long? = null,
    @SerializedName("client_generated_id") val clientGeneratedId: String? = null,
    @SerializedName("parent_message_client_generated_id") val parentMessageClientGeneratedId: String? = null,
    @SerializedName("parentMessage") val parentMessage: String? = null,
    @SerializedName("parent_message_type") val parentMessageType: String? = null,
    @SerializedName("subType") val subType: String? = null,
    @SerializedName("quickRechargeDesignParams") val quickRechargeDesignParams: MqttQuickRechargeDesignParams? = null,
    @SerializedName("is_paste") val isPaste: Boolean? = null,
    @SerializedName("is_read") val isRead: Boolean? = null,
    @SerializedName("remainingTimeInSeconds") val remainingTimeInSeconds: Long? = null,
    @SerializedName("is_automated_message") val isAutomatedMessage: Boolean? = null,
    @SerializedName("message_meta_data") val messageMetaDataDto: UserTeldetraMessageMetaData? = null,
    @SerializedName("birthDetailId") val birthDetailId: Long? = null,
    @SerializedName("mediaUrl") val mediaUrl: String? = null,
    @SerializedName("audioDuration") val audioDuration : Long? = null,
    @SerializedName("shouldShowToast") val shouldShowToast : Boolean? = null,
    @SerializedName("deletedForUser") val deletedForUser : Boolean? = null,
    @SerializedName("deletedForConsultant") val deletedForConsultant : Boolean? = null,
    @SerializedName("commandType") val commandType : String? = null,
    @SerializedName("toastMessage") val toastMessage : String? = null,
    @SerializedName("status") val commandStatus : String? = null,
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("sender_name") val senderName: String? = null,
    @SerializedName("reaction") val reaction: String? = null,
    @SerializedName("translation") val translation: String? = null,
    @SerializedName("important") val important: Boolean? = null,
    @SerializedName("last_modified") val lastModified: Long? = null,
)
