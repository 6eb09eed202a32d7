/*
 * Wraps the list of App entries found under the JSON key apps.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppList(
    @SerializedName("apps")
    val apps: List<App>
)
