/*
 * Describes one story entry as Gson reads it: the story, consultant and admin ids, creation,
 * approval and expiry times, like and view counts, a status, the story URL, and whether the user
 * viewed or liked it.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use; an
 * explicit JSON null still gives null.
 */
@Keep
data class ConsultantStoryDTO(
    @SerializedName("adminId")
    val adminId: Long? = 0L,

    @SerializedName("approvedTime")
    val approvedTime: Long? = 0L,

    @SerializedName("consultantId")
    val consultantId: Long? = 0L,

    @SerializedName("consultantName")
    val consultantName: String? = "",


    @SerializedName("creationTime")
    val creationTime: Long? = 0L,

    @SerializedName("expiryTime")
    val expiryTime: Long? = 0L,

    @SerializedName("id")
    val storyId: Long? = 0L,

    @SerializedName("likesCount")
    val likesCount: Long? = 0L,

    @SerializedName("status")
    val status: String? = "",

    @SerializedName("storyUrl")
    val storyUrl: String? = "",

    @SerializedName("viewsCount")
    val viewsCount: Long? = 0L,

    @SerializedName("viewedByUser")
    val isViewed: Boolean? = false,
    @SerializedName("likedByUser")
    val isLiked: Boolean? = false,

)
