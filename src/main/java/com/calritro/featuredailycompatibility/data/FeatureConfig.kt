/*
 * Holds the title and description text for eight intake steps, the user's and the partner's name,
 * gender, date of birth and place of birth, as one immutable value with no logic of its own.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep

@Keep
data class FeatureConfig(
    val partnerDateOfBirthIntakeDescription: String,
    val partnerDateOfBirthIntakeTitle: String,
    val partnerGenderIntakeDescription: String,
    val partnerGenderIntakeTitle: String,
    val partnerNameIntakeDescription: String,
    val partnerNameIntakeTitle: String,
    val partnerPlaceOfBirthIntakeDescription: String,
    val partnerPlaceOfBirthIntakeTitle: String,
    val userDateOfBirthIntakeDescription: String,
    val userDateOfBirthIntakeTitle: String,
    val userGenderIntakeDescription: String,
    val userGenderIntakeTitle: String,
    val userNameIntakeDescription: String,
    val userNameIntakeTitle: String,
    val userPlaceOfBirthIntakeDescription: String,
    val userPlaceOfBirthIntakeTitle: String
)
