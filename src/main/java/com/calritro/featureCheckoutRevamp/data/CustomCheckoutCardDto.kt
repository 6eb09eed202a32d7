/*
 * Gson model for a custom checkout card, holding its index in a global list, a priority and its
 * CustomConfigDto, each of them nullable.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CustomCheckoutCardDto(
    @SerializedName("itemIndexInGlobalList")
    val itemIndexInGlobalList: Int? = null,
    @SerializedName("customConfig")
    val customConfig: CustomConfigDto? = null,
    @SerializedName("priority")
    val priority: Int? = null
)
