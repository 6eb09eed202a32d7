/*
 * Each scope constant carries the lowercase string kept in its scope property.
 */
package com.prirador.longclaw.tc

enum class OTScope(val scope: String) {
    PROFILE("profile"),
    PHONE("phone"),
    OPEN_ID("openid"),
    OFFLINE_ACCESS("offline_access"),
    EMAIL("email"),
    ADDRESS("address")
}
