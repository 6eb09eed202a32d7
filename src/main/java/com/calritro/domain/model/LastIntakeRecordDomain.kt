/*
 * Holds a last intake record as immutable values: display flags and CTA texts at the top level,
 * plus optional nested intake details.
 */
package com.calritro.domain.model

/**
 * Every property has a default, so a no-argument instance has all flags false, empty strings and
 * null data; read data only after a null check.
 */
data class LastIntakeRecordDomain(
    val isMobileNumMandateForChat: Boolean = false,
    val isMobileNumMandateForCall: Boolean = false,
    val isToShowTOB: Boolean = false,
    val status: String = "",
    val data: DataDomain? = null,
    val isToShowMarketingConsentButton:Boolean = false,
    val isToDisableOrderJoinCTA:Boolean = false,
    val ctaText:String = "",
    val consentDefaultChecked :Boolean = false,
    val disableCTAError:String = ""
) {
    /**
     * Every property must be supplied; only comment, lat, lon and maritialStatus may be null.
     */
    data class DataDomain(
        val address: String,
        val amount: Int,
        val appId: Int,
        val appVersionUser: String,
        val bookForFriend: Boolean,
        val businessId: Int,
        val chatVersion: String,
        val comment: String?,
        val countryCode: String,
        val creationTime: Long,
        val deviceType: String,
        val dob: String,
        val gender: String,
        val id: Int,
        val lat: Double?,
        val lon: Double?,
        val maritialStatus: String?,
        val mobile: String,
        val name: String,
        val placeOfBirth: String,
        val problemArea: String,
        val tzOffset: Double
    )
}
