/*
 * Describes one page of a reviews response: the outer object carries the page's review entries, a
 * status text and total element and page counts, and each nested entry holds one review's people,
 * rating, texts and timestamps. Gson reads each field from the JSON key in its SerializedName, and
 * since every parameter has a default, keys missing from the payload leave empty strings, zeros,
 * false or an empty list.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming these classes and fields, which Gson reaches
 * through reflection.
 */
@Serializable
@Keep
data class TeldetraAllReviewsDTO(
    @SerializedName("content")
    val content: List<Content>? = listOf(),
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("totalElements")
    val totalElements: Int? = 0,
    @SerializedName("totalPages")
    val totalPages: Int? = 0
) {
    /**
     * userPic is declared as Any with Contextual, so kotlinx serialization needs a serializer for
     * it registered at runtime.
     */
    @Serializable
    @Keep
    data class Content(
        @SerializedName("consultantName")
        val consultantName: String? = "",
        @SerializedName("creationTime")
        val creationTime: Long? = 0,
        @SerializedName("id")
        val id: Long? = 0,
        @SerializedName("isActiveForTeldetra")
        val isActiveForTeldetra: Boolean? = false,
        @SerializedName("isActiveForUser")
        val isActiveForUser: Boolean? = false,
        @SerializedName("MAX(is_not_anonymous)")
        val mAXisNotAnonymous: Int? = 0,
        @SerializedName("nameVisible")
        val nameVisible: Boolean? = false,
        @SerializedName("profile_pic")
        val profilePic: String? = "",
        @SerializedName("rating")
        val rating: Int? = 0,
        @SerializedName("reply")
        val reply: String? = "",
        @SerializedName("review")
        val review: String? = "",
        @SerializedName("serviceId")
        val serviceId: Int? = 0,
        @SerializedName("updationtime")
        val updationtime: Long? = 0,
        @SerializedName("userId")
        val userId: Long? = 0,
        @SerializedName("userName")
        val userName: String? = "",
        @SerializedName("userPic")
        val userPic: @Contextual Any? = Any()
    )
}
