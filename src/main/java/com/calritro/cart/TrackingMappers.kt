package com.calritro.cart

/**
 * Null fields become empty strings or 0, and the mapped list is copied into an ArrayList.
 */
fun OrderContent.toOrderDetails(): OrderContentDomain {
	return OrderContentDomain(
		orderId = orderId ?: "",
		creationTime = creationTime ?: 0,
		shippingPackages = shippingPackages?.map { it.toShipmentPackage() }?.let { ArrayList(it) } ?: ArrayList(),
	)
}

/**
 * A missing productId maps to -1, while the other missing numbers map to 0.
 */
fun Products.toProductItem(): ProductsDomain {
	return ProductsDomain(
		orderId = orderId ?: "",
		awbNumber = awbNumber ?: "",
		orderDate = orderDate ?: 0,
		trackingUrl = trackingUrl ?: "",
		shipmentStatus = shipmentStatus ?: "",
		productName = productName ?: "",
		price = price ?: 0.0,
		skuCode = skuCode ?: "",
		quantity = quantity ?: 0,
		productId = productId ?: -1,
		productImage = productImage ?: "",
		status = status ?: ""
	)
}

fun ShippingPackages.toShipmentPackage(): ShippingPackagesDomain {
	return ShippingPackagesDomain(
		shipmentHeading = shipmentHeading ?: "",
		trackingUrl = trackingUrl ?: "",
		shipmentStatus = shipmentStatus ?: "",
		products = products?.map { it.toProductItem() }?.let { ArrayList(it) } ?: ArrayList(),
	)
}

/**
 * A missing content block becomes an order with an empty id, time 0 and no packages.
 */
fun TrackingDetailsDto.toDomain(): TrackingDetailsDtoDomain {
	return TrackingDetailsDtoDomain(
		status = status ?: "",
		content = content?.toOrderDetails() ?: OrderContentDomain(
			orderId = "",
			creationTime = 0,
			shippingPackages = ArrayList()
		)
	)
}
