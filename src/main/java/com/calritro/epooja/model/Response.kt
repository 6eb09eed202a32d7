/*
 * Holds a paged response that Gson fills by the serialized names; every field is nullable and
 * defaults to null, so absent keys stay null.
 */
package com.calritro.epooja.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Response(

	@field:SerializedName("totalPages")
	val totalPages: Int? = null,

	@field:SerializedName("content")
	val content: ArrayList<ContentItem?>? = null,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("totalElements")
	val totalElements: Int? = null
)
