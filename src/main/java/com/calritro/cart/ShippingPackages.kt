/*
 * Groups the products sent together in one shipment with its heading, tracking link and status;
 * Gson fills it by key and leaves absent keys null.
 */
package com.calritro.cart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShippingPackages(
    @SerializedName("shipmentHeading") val shipmentHeading: String?,
    @SerializedName("trackingUrl") val trackingUrl: String?,
    @SerializedName("shipmentStatus") val shipmentStatus: String?,
    @SerializedName("products") val products: ArrayList<Products>?,
)
