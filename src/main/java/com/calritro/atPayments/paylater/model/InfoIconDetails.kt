/*
 * Parses an info icon's title, bullet points and sub-heading from JSON, then turns them into a
 * domain object with no null fields.
 */
package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class InfoIconDetails(
    @SerializedName("title") @Expose val title: String? = null,
    @SerializedName("infoPoint") @Expose val infoPoint: List<String>? = null,
    @SerializedName("subHeading") @Expose val subHeading: String? = null
) {
    /**
     * Replaces each null with an empty value: a missing title or subHeading becomes "" and a
     * missing infoPoint an empty list, passed positionally in that order.
     */
    fun toDomain() : app.wallet.widget.InfoIconDetailsDomain{
        return app.wallet.widget.InfoIconDetailsDomain(
            title ?: "",
            infoPoint ?: emptyList(),
            subHeading ?: ""
        )
    }
}
