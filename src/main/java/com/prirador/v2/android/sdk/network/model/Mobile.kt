package com.prirador.v2.android.sdk.network.model

import app.auth3.OneTapIdentity

data class Mobile(
    val logo: String?,
    val uiId: String,
    val value: String,
    val name: String?
) {
    /**
     * name becomes userIdentity and value becomes identityValue; logo and name may be null.
     */
    fun toOneTapIdentity(): OneTapIdentity {
        return OneTapIdentity(
            userIdentity = this.name,
            identityValue = this.value,
            uiId = this.uiId,
            logo = this.logo
        )
    }
}
