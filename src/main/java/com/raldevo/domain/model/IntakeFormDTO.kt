/*
 * Gson-mapped response with a status, failure reason and optional nested ids.
 */
package com.raldevo.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IntakeFormDTO(
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("reason")
    val failReason: String? = "",
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Ids default to -1; an explicit JSON null still yields null.
     */
    @Keep
    data class Data(
        @SerializedName("id")
        val id: Long? = -1L,
        @SerializedName("chatOrderId")
        val chatOrderId: Long? = -1
    )
}
