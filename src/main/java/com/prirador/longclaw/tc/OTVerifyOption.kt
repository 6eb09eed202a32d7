/*
 * Two verification choices, OPTION_VERIFY_ONLY_TC_USERS or OPTION_VERIFY_ALL_USERS, carrying no
 * data.
 */
package com.prirador.longclaw.tc

enum class OTVerifyOption {
    OPTION_VERIFY_ONLY_TC_USERS,
    OPTION_VERIFY_ALL_USERS
}
