/*
 * Holds one selectable entry's id, display fields and mutable selection flag.
 */
package com.calritro.cart

data class TeldetraOption(
	val id: Long,
	val name: String,
	val rating: String,
	val orders: String,
	val imageUrl: String,
	val isBookedBefore: Boolean,
	var isSelected: Boolean
)
