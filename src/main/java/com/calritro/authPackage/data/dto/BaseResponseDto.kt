/*
 * Reads a response's status and reason, each null when the JSON lacks it.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class  BaseResponseDto(

    @SerializedName("status")
    val status: String ?= null,
    @SerializedName("reason")
    val reason: String ?= null

)
