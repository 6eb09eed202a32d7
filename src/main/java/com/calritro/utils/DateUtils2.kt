package com.calritro.utils

import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.obvaria.courier.logging.ILogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Small helpers the screens share: the stored user value, clearing the stored preferences at
 * logout, the MQTT client's logger and the chat payloads as they come off its inbox, and the age and sun sign of a birth
 * date.
 */
object DateUtils2 {

    /** The user value last restored from the preferences (see ApiServiceProvider). */
    @Volatile
    var userValue: String = ""
        private set

    @JvmStatic
    fun setUserValue(value: String) {
        userValue = value
    }

    /** Clears the stored preferences of [preferences], the store named [name], at logout; the device's onboarding flag and push token stay. */
    @JvmStatic
    fun clear(preferences: SharedPreferences, name: String) {
        AppConstantsFunctions.wipeUser(preferences).commit()
    }

    @JvmStatic
    fun clearPreferences(preferences: SharedPreferences, name: String) {
        clear(preferences, name)
    }

    private val logger = object : ILogger {
        override fun a(tag: String, msg: String, tr: Throwable) {
            Log.e(tag, msg, tr)
        }

        override fun b(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        override fun c(tag: String, msg: String) {
            Log.i(tag, msg)
        }
    }

    /** The logger of the MQTT client and of the courier built on it: the Android log. */
    fun getLogger(): ILogger = logger

    /** A received MQTT payload is the Base64 of its UTF-8 JSON, as the credentials are sent. */
    fun decode(message: String): String = String(Base64.decode(message, Base64.DEFAULT), Charsets.UTF_8)

    private val DATE_PATTERNS = listOf("dd/MM/yyyy", "yyyy-MM-dd", "dd-MM-yyyy", "dd MMM yyyy", "dd MMMM yyyy")

    private fun parse(dob: String): Calendar? {
        for (pattern in DATE_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.ENGLISH).apply { isLenient = false }
            try {
                val date = format.parse(dob.trim()) ?: continue
                return Calendar.getInstance().apply { time = date }
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }

    /** Age in whole years on today's date of a birth date; 0 when the date cannot be read. */
    @JvmStatic
    fun formatDate(dob: String): Int {
        val birth = parse(dob) ?: return 0
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--
        return age.coerceAtLeast(0)
    }

    /** The sun sign of a birth date (tropical dates); "" when the date cannot be read. */
    @JvmStatic
    fun zodiacOf(dob: String): String {
        val birth = parse(dob) ?: return ""
        val day = birth.get(Calendar.DAY_OF_MONTH)
        return when (birth.get(Calendar.MONTH) + 1) {
            1 -> if (day < 20) "Capricorn" else "Aquarius"
            2 -> if (day < 19) "Aquarius" else "Pisces"
            3 -> if (day < 21) "Pisces" else "Aries"
            4 -> if (day < 20) "Aries" else "Taurus"
            5 -> if (day < 21) "Taurus" else "Gemini"
            6 -> if (day < 21) "Gemini" else "Cancer"
            7 -> if (day < 23) "Cancer" else "Leo"
            8 -> if (day < 23) "Leo" else "Virgo"
            9 -> if (day < 23) "Virgo" else "Libra"
            10 -> if (day < 23) "Libra" else "Scorpio"
            11 -> if (day < 22) "Scorpio" else "Sagittarius"
            else -> if (day < 22) "Sagittarius" else "Capricorn"
        }
    }
}
