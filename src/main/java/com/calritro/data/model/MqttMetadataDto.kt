/*
 * Holds the metadata object nested in a message, mapping each JSON key to a nullable property by
 * Gson key name.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keys mix styles, consultantId and userId in camelCase and the rest in snake_case, so each
 * SerializedName must match the JSON exactly.
 */
@Keep
data class MqttMetadataDto(
    @SerializedName("client_sent_at") val clientSentAt: Long? = null,
    @SerializedName("client_type") val clientType: String? = null,
    @SerializedName("consultantId") val consultantId: Long? = null,
    @SerializedName("userId") val userId: Long? = null,
    @SerializedName("app_id") val appId: String? = null,
    @SerializedName("business_id") val businessId: String? = null,
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("is_consultant") val isConsultant: Boolean? = null,
    @SerializedName("channel_id") val channelId: Long? = null,
    @SerializedName("version_name") val versionName: String? = null,
    @SerializedName("version_code") val versionCode: String? = null,
)
