/*
 * Holds one order's id, creation time and its shipping packages.
 */
package com.calritro.cart

import java.util.ArrayList

data class OrderContentDomain(
    val orderId: String,
    val creationTime: Long,
    val shippingPackages: ArrayList<ShippingPackagesDomain>)
