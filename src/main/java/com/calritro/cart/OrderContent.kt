/*
 * A Gson-mapped order with id, creation time and shipping packages, all nullable; @Keep preserves
 * its names under shrinking.
 */
package com.calritro.cart

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OrderContent(@SerializedName("orderId") val orderId: String?, @SerializedName("creationTime") val creationTime: Long?,
                        @SerializedName("shippingPackages") val shippingPackages: ArrayList<ShippingPackages>?)
