/*
 * Gson-mapped list reply with a status and entries, each carrying an id, a price, an active flag,
 * a name, a picture and an animation URL.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TeldetraGiftDTO(
    @SerializedName("data") val `data`: List<Data>? = listOf(),
    @SerializedName("status") val status: String? = ""
) {
    /**
     * id and price are nullable Ints, each defaulting to 0.
     */
    @Keep
    data class Data(
        @SerializedName("active") val active: Boolean? = false,
        @SerializedName("gifUrl") val gifUrl: String? = "",
        @SerializedName("id") val id: Int? = 0,
        @SerializedName("price") val price: Int? = 0,
        @SerializedName("productName") val productName: String? = "",
        @SerializedName("productPic") val productPic: String? = ""
    )
}
