/*
 * Holds a rating summary for Gson to fill from JSON: an overall rating text, a Float rating, count
 * strings, five per-star Int values and five per-star count strings. Each @SerializedName key is
 * the same as its property name.
 */
package com.calritro.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the JVM class gets a no-argument constructor. Gson can use
 * that constructor, so a key missing from the JSON keeps its default.
 */
@Keep
data class  RatingDataBottomSheet(

		@Expose
		@SerializedName("mTotalRatingTxt")
		val mTotalRatingTxt: String = "",

		@Expose
		@SerializedName("ratingBarTxt")
		val ratingBarTxt: Float = 0f,

		@Expose
		@SerializedName("totalCountTxt")
		val totalCountTxt: String = "",

		@Expose
		@SerializedName("totalCountOrders")
		val totalCountOrders: String = "",

		@Expose
		@SerializedName("oneStarTxt")
		val oneStarTxt: Int = 0,

		@Expose
		@SerializedName("twoStarTxt")
		val twoStarTxt: Int = 0,

		@Expose
		@SerializedName("threeStarTxt")
		val threeStarTxt: Int = 0,

		@Expose
		@SerializedName("fourStarTxt")
		val fourStarTxt: Int = 0,

		@Expose
		@SerializedName("fiveStarTxt")
		val fiveStarTxt: Int = 0,

		@Expose
		@SerializedName("one_start_countTxt")
		val one_start_countTxt: String = "",

		@Expose
		@SerializedName("two_start_countTxt")
		val two_start_countTxt: String = "",

		@Expose
		@SerializedName("three_start_countTxt")
		val three_start_countTxt: String = "",

		@Expose
		@SerializedName("four_start_countTxt")
		val four_start_countTxt: String = "",

		@Expose
		@SerializedName("five_start_countTxt")
		val five_start_countTxt: String = ""
)
