/*
 * Maps a chat message's JSON object onto Kotlin properties by Gson key name, with payload and
 * metadata as nested objects.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable and default to null, so a key missing from the JSON leaves its
 * property null.
 */
@Keep
data class MqttMessageDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("client_generated_id") val clientGeneratedId: String? = null,
    @SerializedName("consultant_type_id") val consultantTypeId: Long? = null,
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("sender_id") val senderId: Long? = null,
    @SerializedName("chat_id") val chatId: Long? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("payload") val payload: MqttPayloadDto? = null,
    @SerializedName("metadata") val metadata: MqttMetadataDto? = null,
    @SerializedName("mqtt_compatibility_version") val mqttCompatibilityVersion: String? = null,
)
