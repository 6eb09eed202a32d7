/*
 * Holds one decoded horoscope reading: Information sections for health, finance, travel, love and
 * career, beside App, Movie, Activity, Quote, Emoji and Food objects, colors, a lucky number,
 * creation time and user id.
 */
package com.calritro.models.horoscope_new.get_horoscope

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Kotlin makes no no-argument constructor and Gson builds
 * the object without running one; a missing key then leaves luckyNumber or userId null, not 0 or
 * "".
 */
@Keep
data class Detail (
    @SerializedName("App")
val App: App?,
@SerializedName("Movie")
val Movie : Movie?,
@SerializedName("luckyNumber")
val luckyNumber: Int? = 0,
@SerializedName("creationTime")
val creationTime: Long? = 0,
@SerializedName("Health")
val Health : Information?,
@SerializedName("Finance")
val Finance : Information?,
@SerializedName("timeOfTheDay")
val timeOfTheDay: String? = "",
@SerializedName("sunSignImage")
val sunSignImage: String? = "",
@SerializedName("color")
val color: ArrayList<color>?,
@SerializedName("Activity")
val Activity: Activity?,
@SerializedName("userId")
val userId: String? = "",
@SerializedName("Quote")
val Quote: Quote?,
@SerializedName("Travel")
val Travel : Information?,
@SerializedName("Love")
val Love : Information?,
@SerializedName("Emoji")
val Emoji: Emoji?,
@SerializedName("Career")
val Career : Information?,
@SerializedName("Food")
val Food : Food?
)
