/*
 * Gson model grouping payment methods under one category, with its type, its title and a flag for
 * showing the billing summary pop-up; absent keys stay null.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CategorySegregatedMethodDto (
    @SerializedName("categoryType")
    val categoryType: String? = null,
    @SerializedName("methods")
    val methods: List<MethodDto>? = null,
    @SerializedName("categoryTitle")
    val categoryTitle: String? = null,
    @SerializedName("toShowBillingSummaryPopup")
    val toShowBillingSummaryPopup: Boolean? = null
)
