/*
 * Describes one add-on product for Gson to read from or write to JSON, with each field mapped to
 * its @SerializedName key.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddOnInfo(
    @SerializedName("deliveryCharges")val deliveryCharges: Int? = 0,
    @SerializedName("productId")val productId: Long? = null,
    @SerializedName("price")val price: Double? = null,
    @SerializedName("rechargeAmount")val rechargeAmount: Int? = 0,
    @SerializedName("productName")val productName: String? = "",
    @SerializedName("image")val image:String? = null
)
