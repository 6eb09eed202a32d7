/*
 * Holds one response about a consultant's stories: the list under the JSON key "content", the
 * current and maximum story counts, a status with its reason, an enable flag, and message texts
 * read from the keys APPROVED, PENDING, REJECTED and EMPTY.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by their serialized names, and any key missing from the JSON keeps
 * the default shown.
 */
@Keep
data class ConsultantStoriesDTO(
    @SerializedName("content")
    val stories: List<ConsultantStoryDTO>? = emptyList(),

    @SerializedName("currentStoryCount")
    val currentStoryCount: Int? = 0,

    @SerializedName("maxStoryCount")
    val maxStoryCount: Int? = 0,
    @SerializedName("status")
    val status: String? = "",

    @SerializedName("reason")
    val failReason: String? = "",

    @SerializedName("APPROVED")
    val approvedText: String? = "Your story is now published!",

    @SerializedName("PENDING")
    val pendingText: String?= "Your story is pending for approval!",

    @SerializedName("REJECTED")
    val rejectedText: String? = "Your story was rejected!",

    @SerializedName("EMPTY")
    val emptyText: String? = "Add to your Story!",
    @SerializedName("isEnable")
    val isEnabled: Boolean? = false,
)
