package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ActivatePayLaterInfo(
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
    val subHeading: String? = null
){
    /**
     * Replaces nulls with defaults while keeping a missing infoIconDetails null; e.g. toggle=null
     * and heading="Pay later" give toggle=false, heading="Pay later", subHeading="".
     */
    fun toDomain() = app.wallet.widget.ActivatePayLaterInfoDomain(
        infoIconDetails = infoIconDetails?.toDomain(),
        toggle = toggle ?: false,
        heading = heading ?: "",
        subHeading = subHeading ?: ""
    )
}
