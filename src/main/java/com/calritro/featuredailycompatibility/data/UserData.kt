/*
 * Holds a user's profile as plain values without serialization annotations.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep

/**
 * Every field defaults to empty or zero, so UserData() builds a blank profile.
 */
@Keep
data class UserData(
    val name: String = "",
    val age: Int = 0,
    val gender: String = "",
    val zodiac: String = "",
    val dob: String = "",
    val tob: String = "",
    val pob: String = "",
    val avatarUrl: String = ""
)
