/*
 * Gson-mapped upsell addition, carried both as a number and as display text; either may be absent.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpsellAdditionAmount(
	@SerializedName("additionAmount")
	val additionAmount: Double? = null,
	@SerializedName("additionAmountString")
	val additionAmountString: String? = null
)
