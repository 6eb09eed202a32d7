package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * DTO holding optional title and description overrides for the user and partner
 * intake screens.
 */
@Keep
@Serializable
data class FeatureConfigDto(
    val partnerDateOfBirthIntakeDescription: String? = null,
    val partnerDateOfBirthIntakeTitle: String? = null,
    val partnerGenderIntakeDescription: String? = null,
    val partnerGenderIntakeTitle: String? = null,
    val partnerNameIntakeDescription: String? = null,
    val partnerNameIntakeTitle: String? = null,
    val partnerPlaceOfBirthIntakeDescription: String? = null,
    val partnerPlaceOfBirthIntakeTitle: String? = null,
    val userDateOfBirthIntakeDescription: String? = null,
    val userDateOfBirthIntakeTitle: String? = null,
    val userGenderIntakeDescription: String? = null,
    val userGenderIntakeTitle: String? = null,
    val userNameIntakeDescription: String? = null,
    val userNameIntakeTitle: String? = null,
    val userPlaceOfBirthIntakeDescription: String? = null,
    val userPlaceOfBirthIntakeTitle: String? = null,
)
