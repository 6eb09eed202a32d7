/*
 * Holds one ordered product as Gson reads it from JSON. Each property takes the key named in its
 * @SerializedName. Every property is nullable, so a key missing from the reply leaves that
 * property null instead of failing the parse.
 */
package com.calritro.cart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Products(
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("awbNumber") val awbNumber: String?,
    @SerializedName("orderDate") val orderDate: Long?,
    @SerializedName("trackingUrl") val trackingUrl: String?,
    @SerializedName("shipmentStatus") val shipmentStatus: String?,
    @SerializedName("productName") val productName: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("skuCode") val skuCode: String?,
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("productId") val productId: Int?,
    @SerializedName("productImage") val productImage: String?,
    @SerializedName("status") val status: String?

    )
