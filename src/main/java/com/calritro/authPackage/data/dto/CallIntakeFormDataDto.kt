/*
 * Reads back the id of a call intake form, null when absent.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CallIntakeFormDataDto(
    @SerializedName("id")
    val id: Long? = null
)
