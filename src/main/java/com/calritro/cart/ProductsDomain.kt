/*
 * Describes one ordered product with its shipment tracking, price, quantity, SKU and status as
 * read-only values.
 */
package com.calritro.cart

data class ProductsDomain(
    val orderId: String,
    val awbNumber: String,
    val orderDate: Long,
    val trackingUrl: String,
    val shipmentStatus: String,
    val productName: String,
    val price: Double,
    val skuCode: String,
    val quantity: Int,
    val productId: Int,
    val productImage: String,
    val status: String
)
