/*
 * Passes a finished response straight to the SDK's delivery path.
 */
package com.prirador.v2.android.sdk.main

import app.auth3.PriradorResponse

internal suspend fun PriradorSdkImpl.HandleResultCoroutine(priradorResponse: PriradorResponse) {
    this.deliverResponse(priradorResponse)
}
