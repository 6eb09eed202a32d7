/*
 * Models a tarot reading reply, where success and reason wrap a data block whose cards each carry
 * an image URL, a reversed flag and a name.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter here and in the nested classes has a default, so a key absent from the JSON
 * keeps its default, such as an empty card list.
 */
@Keep
data class TarotModelDTO(

    @SerializedName("data")
    val data: DataDTO? = DataDTO(),

    @SerializedName("success")
    val success: Boolean? = false,

    @SerializedName("reason")
    val reason: String? = ""
) {

    @Keep
    data class DataDTO(

        @SerializedName("cards")
        val cards: List<CardDTO>? = listOf(),

        @SerializedName("success")
        val success: Boolean? = false
    ) {

        @Keep
        data class CardDTO(

            @SerializedName("image_url")
            val imageUrl: String? = "",

            @SerializedName("is_reversed")
            val isReversed: Boolean? = false,

            @SerializedName("name")
            val name: String? = ""
        )
    }
}
