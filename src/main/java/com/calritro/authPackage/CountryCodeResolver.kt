/*
 * Guesses the user's country from SIM, network and locale signals and returns its ISO code and
 * phone code. Candidates are tried first as exact CountryCode.isoMap keys, then by a looser scan
 * of every CountryCode constant, and the first hit wins. When nothing matches, or any exception
 * occurs, the result is India; an exception is also reported to Crashlytics.
 */
package com.calritro.authPackage

import android.content.Context
import android.telephony.TelephonyManager
import app.auth.country.CountryCode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

object CountryCodeResolver {

    /**
     * Best-effort country resolution using available device signals.
     * Returns Pair(iso, phoneCode), or India as a safe fallback.
     */
    fun resolveCountryCode(context: Context): Pair<String, String> {
        return try {
            // An empty locale country is dropped from the candidates below.
            val localeFallback = Locale.getDefault().country.orEmpty()

            // The as? cast gives null if the service is not a TelephonyManager, and then both
            // telephony codes are null.
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val simIso = telephonyManager
                ?.simCountryIso
                ?.takeIf { it.isNotBlank() }
                ?.uppercase(Locale.ROOT)

            val networkIso = telephonyManager
                ?.networkCountryIso
                ?.takeIf { it.isNotBlank() }
                ?.uppercase(Locale.ROOT)

            // List order sets priority: SIM, then network, then locale. Example: SIM "in", a blank
            // network code and locale "US" give ["IN", "US"], so IN is tried first.
            val candidateIsoChecks = listOfNotNull(simIso, networkIso, localeFallback)
                .mapNotNull { it.takeIf { value -> value.isNotBlank() }?.uppercase(Locale.ROOT) }

            for (iso in candidateIsoChecks) {
                CountryCode.isoMap[iso]?.let { match ->
                    return match.countryIso to match.countryPhoneCode
                }
            }

            for (candidate in candidateIsoChecks) {
                // A candidate also matches when it appears anywhere in a constant's name with
                // underscores removed, so the first constant in declaration order that contains it
                // wins.
                CountryCode.values().firstOrNull { countryCode ->
                    countryCode.countryIso.equals(candidate, ignoreCase = true) ||
                        countryCode.name.equals(candidate, ignoreCase = true) ||
                        countryCode.name.replace("_", "").contains(candidate, ignoreCase = true)
                }?.let { countryCode ->
                    return countryCode.countryIso to countryCode.countryPhoneCode
                }
            }

            CountryCode.India.countryIso to CountryCode.India.countryPhoneCode
        } catch (e: Exception) {
            FirebaseCrashlytics
                .getInstance()
                .recordException(Exception("Fallback Country Code block $e"))

            CountryCode.India.countryIso to CountryCode.India.countryPhoneCode
        }
    }
}
