/*
 * A feature with all fields non-null; Parcelize generates its Parcelable code so it can be passed
 * in a Bundle.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Feature(
    val description: String,
    val image: String,
    val title: String,
) : Parcelable
