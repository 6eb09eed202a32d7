/*
 * Groups the products shipped together under one heading, tracking link and status.
 */
package com.calritro.cart

import java.util.ArrayList

data class ShippingPackagesDomain(
    val shipmentHeading: String,
    val trackingUrl: String,
    val shipmentStatus: String,
    val products: ArrayList<ProductsDomain>
)
