package com.calritro.utils

import java.util.UUID

object DeviceUtils {

    /** A new random id on every call, used where each connection needs its own client id. */
    @JvmStatic
    fun generateUniqueId(): String = UUID.randomUUID().toString().replace("-", "")
}
