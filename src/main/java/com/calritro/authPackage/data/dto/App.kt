/*
 * Carries one app's name and package name, mapped from JSON keys.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class App(
    @SerializedName("name")
    val name: String,
    @SerializedName("package_name")
    val package_name: String
)
