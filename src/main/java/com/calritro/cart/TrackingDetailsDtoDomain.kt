package com.calritro.cart

data class TrackingDetailsDtoDomain(
	val status: String,
	val content: OrderContentDomain
)
