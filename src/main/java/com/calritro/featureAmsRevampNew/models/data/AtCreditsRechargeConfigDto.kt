/*
 * Holds one Gson-parsed flag: an absent key keeps the default false, while an explicit JSON null
 * gives null.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AtCreditsRechargeConfigDto (
    @SerializedName("toShowAtCreditsRechargeInfo")
    val toShowAtCreditsRechargeInfo: Boolean? = false
)
