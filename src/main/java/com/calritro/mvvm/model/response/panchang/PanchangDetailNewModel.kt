/*
 * Holds a nested tree of Kotlin data classes, with every property nullable, that Gson fills by
 * reflection from a panchang detail response: a date string, basic day details, per-sign kundli
 * entries, planetary positions and samvat year data. Each property name is also its JSON key,
 * because none carries @SerializedName, so renaming a property makes that field always come back
 * null. @Expose only has an effect when the Gson instance is built to skip unmarked fields, and
 * @Keep stops shrinking from renaming these classes.
 */
package com.calritro.mvvm.model.response.panchang

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PanchangDetailNewModel(
    @Expose
    var basic: Basic?,
    @Expose
    var date: String?,
    @Expose
    var kundli: List<Kundli?>?,
    @Expose
    var planetary_pos: List<PlanetaryPo?>?,
    @Expose
    var samvat: Samvat?
) {
    /**
     * Spellings such as naksahtra are matched to keys exactly as written, so they must not be
     * corrected here alone.
     */
    @Keep
    data class Basic(
        @Expose
        var auspicious_today: String?,
        @Expose
        var day: String?,
        @Expose
        var description: String?,
        @Expose
        var dishashool: String?,
        @Expose
        var karan: String?,
        @Expose
        var naksahtra: Naksahtra?,
        @Expose
        var paksha: String?,
        @Expose
        var rise_set: RiseSet?,
        @Expose
        var sign: Sign?,
        @Expose
        var sun_sign: SunSign?,
        @Expose
        var tithi: Tithi?,
        @Expose
        var yog: String?
    ) {
        @Keep
        data class Naksahtra(
            @Expose
            var name: String?,
            @Expose
            var upto: Long?,
            @Expose
            var upto12: String?
        )

        /**
         * Each event has a Long and a String property that Gson fills separately, so either one
         * can be null while the other is set.
         */
        @Keep
        data class RiseSet(
            @Expose
            var moonrise: Long?,
            @Expose
            var moonrise12: String?,
            @Expose
            var moonset: Long?,
            @Expose
            var moonset12: String?,
            @Expose
            var sunrise: Long?,
            @Expose
            var sunrise12: String?,
            @Expose
            var sunset: Long?,
            @Expose
            var sunset12: String?
        )

        @Keep
        data class Sign(
            @Expose
            var name: String?,
            @Expose
            var upto: Long?,
            @Expose
            var upto12: String?
        )

        @Keep
        data class SunSign(
            @Expose
            var name: String?
        )

        /**
         * Because upto is Any?, the JSON token decides the runtime type: a number arrives as
         * Double and text arrives as String, so callers must check the type before using it.
         */
        @Keep
        data class Tithi(
            @Expose
            var name: String?,
            @Expose
            var upto: Any?
        )
    }

    /**
     * Gson builds an ArrayList for all three list properties, including the one declared as List.
     */
    @Keep
    data class Kundli(
        @Expose
        var planet: List<String?>?,
        @Expose
        var planet_retro: ArrayList<String?>?,
        @Expose
        var planet_small: ArrayList<String?>?,
        @Expose
        var sign: Int?,
        @Expose
        var sign_name: String?
    )

    /**
     * isRetro is typed Any? for the same reason: JSON true gives a Boolean, while "true" gives a
     * String.
     */
    @Keep
    data class PlanetaryPo(
        @Expose
        var fullDegree: Double?,
        @Expose
        var house: Int?,
        @Expose
        var id: Int?,
        @Expose
        var isRetro: Any?,
        @Expose
        var is_planet_set: Boolean?,
        @Expose
        var nakshatra: String?,
        @Expose
        var nakshatraLord: String?,
        @Expose
        var nakshatra_pad: Int?,
        @Expose
        var name: String?,
        @Expose
        var normDegree: Double?,
        @Expose
        var planet_awastha: String?,
        @Expose
        var relation: String?,
        @Expose
        var sign: String?,
        @Expose
        var signLord: String?,
        @Expose
        var speed: Double?,
        @Expose
        var status: String?
    )

    /**
     * Both year fields are Int?, so a fractional year in the JSON makes the whole parse fail.
     */
    @Keep
    data class Samvat(
        @Expose
        var ritu: String?,
        @Expose
        var sakha: Sakha?,
        @Expose
        var vikram: Vikram?
    ) {
        @Keep
        data class Sakha(
            @Expose
            var name: String?,
            @Expose
            var year: Int?
        )

        @Keep
        data class Vikram(
            @Expose
            var name: String?,
            @Expose
            var year: Int?
        )
    }
}
