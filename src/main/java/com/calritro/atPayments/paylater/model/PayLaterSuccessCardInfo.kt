/*
 * Holds the success-card section of a pay-later response and maps it to
 * PayLaterSuccessCardInfoDomain, replacing nulls with defaults so the domain side gets non-null
 * text and a non-null flag.
 */
package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class PayLaterSuccessCardInfo(
    @Expose
    @SerializedName("result")
    val result: String? = null,
    @Expose
    @SerializedName("infoIconDetails")
    val infoIconDetails: InfoIconDetails? = null,
    @Expose
    @SerializedName("toggle")
    val toggle: Boolean? = null,
    @Expose
    @SerializedName("heading")
    val heading: String? = null,
    @Expose
    @SerializedName("subHeading")
    val subHeading: String? = null,
) {
    /**
     * Parsing {} produces an all-empty card: toggle is false, every string is "", and
     * infoIconDetails is null.
     */
    fun toDomain(): app.wallet.widget.PayLaterSuccessCardInfoDomain {
        return app.wallet.widget.PayLaterSuccessCardInfoDomain(
            result = result.orEmpty(),
            infoIconDetails = infoIconDetails?.toDomain(),
            toggle = toggle ?: false,
            heading = heading.orEmpty(),
            subHeading = subHeading.orEmpty()
        )
    }
}
