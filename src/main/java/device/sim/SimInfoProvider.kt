/*
 * Builds a JSON report of the current network transport and the SIM carriers. getSimInfo checks
 * READ_PHONE_STATE and, when it is granted, reads each active subscription through
 * SubscriptionManager; otherwise buildNoPermissionInfo falls back to TelephonyManager and reports
 * at most one carrier. Both paths share getTransportType and write flags as the strings "true" or
 * "false" rather than JSON booleans. The carriers key is present only when a SIM is reported
 * inserted.
 */
package device.sim

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import org.json.JSONArray
import org.json.JSONObject

class SimInfoProvider(private val context: Context) {

    fun getSimInfo(): JSONObject {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        // ✅ Check permission before proceeding
        val hasPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED

        if (!hasPermission) {
            return buildNoPermissionInfo()
        }

        val jsonObject = JSONObject()
        jsonObject.put("currentTransportType", getTransportType())

        // A null list and an empty list both mean no SIM, giving isSimInserted "false" and no
        // carriers key.
        val activeSubscriptions = subscriptionManager.activeSubscriptionInfoList
        if (!activeSubscriptions.isNullOrEmpty()) {
            jsonObject.put("isSimInserted", "true")
            val carriersArray = JSONArray()

            for (subscription in activeSubscriptions) {
                // Null entries are skipped, so carriers can hold fewer items than the list, or
                // none.
                if (subscription != null) {
                    val operatorName = subscription.carrierName
                    val countryIso = subscription.countryIso

                    val infoJsonObject = JSONObject()
                    infoJsonObject.put("carrierName", operatorName)
                    infoJsonObject.put("isoCountryCode", countryIso)

                    // This flag goes on the top-level object, not on the carrier entry, and is
                    // rewritten with the same value for each subscription; below API 26 it is
                    // absent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        jsonObject.put("isMobileNetworkEnabled",telephonyManager.isDataEnabled.toString())
                    }

                    // MNC and MCC strings need API 31, and each is omitted when null, so older
                    // devices list only the carrier name and country.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (subscription.mncString != null) {
                            infoJsonObject.put("mobileNetworkCode", subscription.mncString)
                        }
                        if (subscription.mccString != null) {
                            infoJsonObject.put("mobileCountryCode", subscription.mccString)
                        }
                    }

                    carriersArray.put(infoJsonObject)
                }
            }

            jsonObject.put("carriers", carriersArray)
        } else {
            jsonObject.put("isSimInserted", "false")
        }

        return jsonObject
    }

    private fun buildNoPermissionInfo(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("currentTransportType", getTransportType())

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Only SIM_STATE_READY counts as inserted; any other SIM state reports "false" without
        // carriers.
        if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
            val networkOperatorName = telephonyManager.networkOperatorName.orEmpty()
            val simCountryIso = telephonyManager.simCountryIso.orEmpty()
            val simOperator = telephonyManager.simOperator.orEmpty()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                jsonObject.put("isMobileNetworkEnabled",telephonyManager.isDataEnabled.toString())
            }

            jsonObject.put("isSimInserted", "true")
            val carriersArray = JSONArray()
            try {
                val carrierObject = JSONObject()
                carrierObject.put("carrierName", networkOperatorName)
                carrierObject.put("isoCountryCode", simCountryIso)
                // simOperator is the MCC followed by the MNC, so "12345" gives MCC "123" and MNC
                // "45"; a string shorter than three characters throws here, the carrier entry is
                // dropped and carriers stays an empty array.
                carrierObject.put("mobileNetworkCode", simOperator.substring(3))
                carrierObject.put("mobileCountryCode", simOperator.substring(0, 3))

                carriersArray.put(carrierObject)
            } catch (ex: Exception) {
                //ignore here
            }
            jsonObject.put("carriers", carriersArray)
        } else {
            jsonObject.put("isSimInserted", "false")
        }

        return jsonObject
    }

    private fun getTransportType(): String {
        // Returned unchanged when there is no active network or when its capabilities are
        // unavailable.
        var result = "No internet connection"

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return result
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return result

        // The checks run in this order, so a network with both Wi-Fi and cellular transports
        // reports "WiFi"; any transport not listed here gives "Unknown".
        result = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile Data"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> "LoWPAN"
            else -> "Unknown"
        }

        return result
    }
}
