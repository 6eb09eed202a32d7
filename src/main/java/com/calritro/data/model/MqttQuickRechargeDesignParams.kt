/*
 * Holds the single optional design value nested in the payload's quick recharge parameters.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MqttQuickRechargeDesignParams(
    @SerializedName("design") val design: String? = null
)
