/*
 * Holds a heading, body and title read from JSON by Gson, and is Serializable for Java
 * serialization.
 */
package com.calritro.models.planetary.content

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and a key missing from the
 * JSON leaves its field as "".
 */
@Keep
data class PlanetaryContent(
    @SerializedName("heading")
    val heading: String = "",

    @SerializedName("body")
    val body: String = "",

    @SerializedName("title")
    val title: String = ""
):Serializable
