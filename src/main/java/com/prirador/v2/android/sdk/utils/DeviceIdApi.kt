package com.prirador.v2.android.sdk.utils

/**
 * API for device id providers.
 */
internal sealed interface DeviceIdApi
