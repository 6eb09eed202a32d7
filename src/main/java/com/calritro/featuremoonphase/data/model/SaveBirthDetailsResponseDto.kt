/*
 * Gson model with a status text, a numeric id and a reason text, each null when its key is absent.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SaveBirthDetailsResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("reason") val reason: String? = null,
)
