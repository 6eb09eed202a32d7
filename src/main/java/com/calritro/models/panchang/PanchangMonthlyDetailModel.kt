/*
 * Holds one day of panchang data as nested Kotlin data classes that a reflection-based JSON
 * library such as Gson fills from a response, with each nested class mirroring one JSON object.
 * Each property name is the JSON key itself, so a rename changes which key is read unless a
 * serialized-name mapping is added. Every property is nullable and a key missing from the input
 * leaves it null, so readers must null-check each level. Times usually come in pairs: a Long and a
 * String with a 12 suffix for the same instant.
 */
package com.calritro.models.panchang

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * Has no members of its own and only groups the nested types, so callers refer to them through
 * this outer name.
 */
class PanchangMonthlyDetailModel {
    @Keep
    data class PanchangMonthlyDetailModelItem(
        @Expose
        var abhijeet: Abhijeet?,
        @Expose
        var all_kaal: AllKaal?,
        @Expose
        var basic: Basic?,
        @Expose
        var date: String?,
        @Expose
        var samvat: Samvat?,
    ) {
        /**
         * The start and end Longs and their 12-hour strings describe the same window in two forms,
         * and nothing here checks that they agree or that start comes before end.
         */
        @Keep
        data class Abhijeet(
            @Expose
            var end: Long?,
            @Expose
            var end12: String?,
            @Expose
            var start: Long?,
            @Expose
            var start12: String?,
        )

        /**
         * Groups several time windows under one key, and any window the input leaves out stays
         * null on its own.
         */
        @Keep
        data class AllKaal(
            @Expose
            var gulikakaal: Gulikakaal?,
            @Expose
            var kaalvela: Kaalvela?,
            @Expose
            var kantaka: Kantaka?,
            @Expose
            var kulikakaal: Kulikakaal?,
            @Expose
            var rahukaal: Rahukaal?,
            @Expose
            var yamaganda: Yamaganda?,
            @Expose
            var yamaghanta: Yamaghanta?,
        ) {
            /**
             * Has the same four-field shape as Rahukaal and Yamaganda, but the three are separate
             * types, so one can change without the others.
             */
            @Keep
            data class Gulikakaal(
                @Expose
                var end: Long?,
                @Expose
                var end12: String?,
                @Expose
                var start: Long?,
                @Expose
                var start12: String?,
            )

            /**
             * Unlike the single-window types, this one carries both a day and a night window plus
             * a day string, each with numeric and 12-hour forms.
             */
            @Keep
            data class Kaalvela(
                @Expose
                var day: String?,
                @Expose
                var end12_day: String?,
                @Expose
                var end12_night: String?,
                @Expose
                var end_day: Long?,
                @Expose
                var end_night: Long?,
                @Expose
                var start12_day: String?,
                @Expose
                var start12_night: String?,
                @Expose
                var start_day: Long?,
                @Expose
                var start_night: Long?,
            )

            /**
             * Has the same nine fields as Kaalvela, Kulikakaal and Yamaghanta, and a change to the
             * JSON keys must be made in each type on its own.
             */
            @Keep
            data class Kantaka(
                @Expose
                var day: String?,
                @Expose
                var end12_day: String?,
                @Expose
                var end12_night: String?,
                @Expose
                var end_day: Long?,
                @Expose
                var end_night: Long?,
                @Expose
                var start12_day: String?,
                @Expose
                var start12_night: String?,
                @Expose
                var start_day: Long?,
                @Expose
                var start_night: Long?,
            )

            /**
             * Follows the day-and-night layout, and either window may be partly filled if only
             * some keys arrive.
             */
            @Keep
            data class Kulikakaal(
                @Expose
                var day: String?,
                @Expose
                var end12_day: String?,
                @Expose
                var end12_night: String?,
                @Expose
                var end_day: Long?,
                @Expose
                var end_night: Long?,
                @Expose
                var start12_day: String?,
                @Expose
                var start12_night: String?,
                @Expose
                var start_day: Long?,
                @Expose
                var start_night: Long?,
            )

            /**
             * Each of the four fields can be null separately, so code that formats this window
             * should not assume start implies end.
             */
            @Keep
            data class Rahukaal(
                @Expose
                var end: Long?,
                @Expose
                var end12: String?,
                @Expose
                var start: Long?,
                @Expose
                var start12: String?,
            )

            /**
             * Shares the single-window layout, and the field names must stay exactly as the JSON
             * keys are spelled.
             */
            @Keep
            data class Yamaganda(
                @Expose
                var end: Long?,
                @Expose
                var end12: String?,
                @Expose
                var start: Long?,
                @Expose
                var start12: String?,
            )

            /**
             * Follows the day-and-night layout, so code reading it can treat it like the other
             * kaal types with day and night windows.
             */
            @Keep
            data class Yamaghanta(
                @Expose
                var day: String?,
                @Expose
                var end12_day: String?,
                @Expose
                var end12_night: String?,
                @Expose
                var end_day: Long?,
                @Expose
                var end_night: Long?,
                @Expose
                var start12_day: String?,
                @Expose
                var start12_night: String?,
                @Expose
                var start_day: Long?,
                @Expose
                var start_night: Long?,
            )
        }

        /**
         * Mixes plain strings such as karan and yog with nested objects, and only the nested ones
         * carry times.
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
            var yog: String?,
        ) {
            /**
             * The spelling naksahtra is the key this property is read from, so correcting it here
             * alone would leave the value null.
             */
            @Keep
            data class Naksahtra(
                @Expose
                var name: String?,
                @Expose
                var upto: Long?,
                @Expose
                var upto12: String?,
            )

            /**
             * Holds sun and moon rise and set, each as a Long plus a 12-hour string.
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
                var sunset12: String?,
            )

            /**
             * Has the same name, upto and upto12 layout as Naksahtra.
             */
            @Keep
            data class Sign(
                @Expose
                var name: String?,
                @Expose
                var upto: Long?,
                @Expose
                var upto12: String?,
            )

            /**
             * Carries only a name and no time.
             */
            @Keep
            data class SunSign(
                @Expose
                var name: String?,
            )

            /**
             * Declared as Any?, so Gson picks the runtime type from the JSON: a number becomes a
             * Double, a string a String, and an object a map. For example, upto of 5 arrives as
             * 5.0, so callers must check the type before using it.
             */
            @Keep
            data class Tithi(
                @Expose
                var upto: Any?
            )
        }

        /**
         * Groups the ritu string with two era objects that each pair a name with a year.
         */
        @Keep
        data class Samvat(
            @Expose
            var ritu: String?,
            @Expose
            var sakha: Sakha?,
            @Expose
            var vikram: Vikram?,
        ) {
            /**
             * The year is an Int, so a JSON year with a fractional part would fail to parse rather
             * than be rounded.
             */
            @Keep
            data class Sakha(
                @Expose
                var name: String?,
                @Expose
                var year: Int?,
            )

            /**
             * Has the same name and year layout as Sakha but is kept as a separate type.
             */
            @Keep
            data class Vikram(
                @Expose
                var name: String?,
                @Expose
                var year: Int?,
            )
        }
    }
}
