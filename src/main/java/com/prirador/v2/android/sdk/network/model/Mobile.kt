package com.prirador.v2.android.sdk.network.model

import app.auth3.OneTapIdentity

data class Mobile(
    val logo: String?,
    val uiId: String,
    val value: String,
    val name: String?
) {
    /**
     * name and value become the identity's name and identity; logo and name may be null.
     */
    internal fun toOneTapIdentity(): OneTapIdentity {
        return OneTapIdentity(
            name = this.name,
            identity = this.value,
            uiId = this.uiId,
            logo = this.logo
        )
    }
}
