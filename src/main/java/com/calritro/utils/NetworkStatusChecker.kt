/*
 * Reports true only when the active network offers internet and the system has validated that it
 * reaches it. A missing network or missing capabilities gives false.
 */
package com.calritro.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkStatusChecker (private val context: Context) {

    fun isInternetValidated(): Boolean = run {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.activeNetwork?.let { net ->
                cm.getNetworkCapabilities(net)?.let { caps ->
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
            } ?: false
        }
}
