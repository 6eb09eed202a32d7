/*
 * Popup text with a nested ButtonDto holding its yes and no labels, all nullable.
 */
package com.calritro.astromall.featureVideoAvailable.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserConfirmationPopUpDto(
    @SerializedName("text") val text: String? = null,
    @SerializedName("buttons") val buttons: ButtonDto? = null,
)
