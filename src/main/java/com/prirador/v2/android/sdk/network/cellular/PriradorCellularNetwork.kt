package com.prirador.v2.android.sdk.network.cellular

import android.net.Uri
import com.prirador.v2.android.sdk.utils.ApiResult

/**
 * Calls a silent-network-authentication URL over the phone's cellular data connection, which is
 * what lets the carrier recognise the number.
 */
interface PriradorCellularNetwork {
    suspend fun connect(uri: Uri): ApiResult
}
