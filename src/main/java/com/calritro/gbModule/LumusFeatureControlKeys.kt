/*
 * Gson model of four nullable Boolean feature flags that default to false; an explicit JSON null
 * overrides that default and leaves the field null.
 */
package com.calritro.gbModule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LumusFeatureControlKeys(
    @SerializedName("enableNewAddMoneyPageDesign")
    val enableNewAddMoneyPageDesign: Boolean? = false,
    @SerializedName("enableQuickRechargeBottomView")
    val enableQuickRechargeBottomView: Boolean? = false,
    @SerializedName("isToOpenCheckoutRevamp")
    val isToOpenCheckoutRevamp: Boolean? = false,
    @SerializedName("shouldShowNewAddMoneyScreen")
    val shouldShowNewAddMoneyScreen: Boolean? = false
)
