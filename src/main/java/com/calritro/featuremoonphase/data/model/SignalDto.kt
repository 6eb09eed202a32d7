/*
 * Holds one signal entry that Gson reads from JSON. Every field is nullable and defaults to null,
 * so a key missing from the payload leaves its field null instead of failing the parse. Colors
 * arrive as unparsed strings.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, which
 * reflection-based Gson binding relies on.
 */
@Keep
data class SignalDto(
    @SerializedName("key") val key: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("v") val v: Int? = null,
    @SerializedName("value") val value: Int? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("label_color") val labelColor: String? = null,
    @SerializedName("progress_color") val progressColor: String? = null,
    @SerializedName("progress_label") val progressLabel: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("detail") val detail: String? = null,
)
