/*
 * Nullable Gson response fields; @Keep stops shrinking from renaming them.
 */
package com.calritro.cart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TrackingDetailsDto(
	@SerializedName("status")
	val status: String?,
	@SerializedName("content")
	val content: OrderContent?
)
