/*
 * Describes one entry of the notification history list, with its ids, counters, event time,
 * display texts and icon name, each nullable because the JSON may leave any key out.
 */
package com.calritro.models.planetary.notification_history

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills the two Any? fields with whatever JSON shape arrives, such as a Double for a number
 * or a map for an object, so code reading them must check the runtime type.
 */
@Keep
data class Content(
    @SerializedName("birthDetailId")
    val birthDetailId: Any?,
    @SerializedName("eventTime")
    val eventTime: Long?,
    @SerializedName("globalEventId")
    val globalEventId: Int?,
    @SerializedName("id")
    val id: Long?,
    @SerializedName("kundliId")
    val kundliId: Int?,
    @SerializedName("notifCounter")
    val notifCounter: Int?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("heading")
    val heading: String?,
    @SerializedName("typeId")
    val typeId: Long?,
    @SerializedName("userEventId")
    val userEventId: Any?,
    @SerializedName("userId")
    val userId: Long?,
    @SerializedName("planet_icon")
    val planetIcon: String?="",
    )
