/*
 * Converts the nullable email and mobile lists into lists of OneTapIdentity, one per entry,
 * passing name, value, uiId and logo in that constructor order. Each method builds a fresh mutable
 * list, so a caller can change the result without affecting this object's lists.
 */
package com.prirador.v2.android.sdk.network.model

import app.auth3.OneTapIdentity

data class UserDetails(
    val email: List<Email>?,
    val mobile: List<Mobile>?
) {
    /**
     * A null or empty email list gives an empty list, never null.
     */
    internal fun toEmailOneTapIdentities(): MutableList<OneTapIdentity> {
        val list = mutableListOf<OneTapIdentity>()
        // The isNullOrEmpty check lets the compiler treat email as non-null inside the loop.
        if (!email.isNullOrEmpty()) {
            for (item in email) {
                list.add(
                    OneTapIdentity(
                        item.name, item.value, item.uiId, item.logo
                    )
                )
            }
        }
        return list
    }

    internal fun toMobileOneTapIdentities(): MutableList<OneTapIdentity> {
        val list = mutableListOf<OneTapIdentity>()
        if (!mobile.isNullOrEmpty()) {
            for (item in mobile) {
                list.add(
                    OneTapIdentity(
                        item.name, item.value, item.uiId, item.logo
                    )
                )
            }
        }
        return list
    }

    /**
     * Emails come first, then mobiles; for example, 2 emails and 1 mobile give 3 items in that
     * order.
     */
    internal fun toOneTapIdentities(): MutableList<OneTapIdentity> {
        val list = mutableListOf<OneTapIdentity>()
        if (!email.isNullOrEmpty()) {
            for (item in email) {
                list.add(
                    OneTapIdentity(
                        item.name, item.value, item.uiId, item.logo
                    )
                )
            }
        }
        if (!mobile.isNullOrEmpty()) {
            for (item in mobile) {
                list.add(
                    OneTapIdentity(
                        item.name, item.value, item.uiId, item.logo
                    )
                )
            }
        }
        return list
    }
}
