/*
 * Converts the nullable last-intake-record DTO into the domain model and substitutes empty
 * strings, zeros or false for most missing values. toRecord builds the top-level record and hands
 * the nested data object to toRecordData. The five marketing-consent values are read from the
 * DTO's optional marketingConsent object and flattened onto the record.
 */
package com.calritro.domain.model

/**
 * comment, lat, lon and maritialStatus pass through unchanged and can still be null. Every other
 * field gets a default: for example, a missing creationTime becomes 0L and a missing tzOffSet
 * becomes 0.0.
 */
fun LastIntakeRecordDTO.Data.toRecordData(): LastIntakeRecordDomain.DataDomain {
    return LastIntakeRecordDomain.DataDomain(
        address = this.address ?: "",
        amount = this.amount ?: 0,
        appId = this.appId ?: 0,
        appVersionUser = this.appVersionUser ?: "",
        bookForFriend = this.bookForFriend ?: false,
        businessId = this.businessId ?: 0,
        chatVersion = this.chatVersion ?: "",
        comment = this.comment,
        countryCode = this.countrycode ?: "",
        creationTime = this.creationTime ?: 0L,
        deviceType = this.deviceType ?: "",
        dob = this.dob ?: "",
        gender = this.gender ?: "",
        id = this.id ?: 0,
        lat = this.lat,
        lon = this.lon,
        maritialStatus = this.maritialStatus,
        mobile = this.mobile ?: "",
        name = this.name ?: "",
        placeOfBirth = this.placeOfBirth ?: "",
        problemArea = this.problemarea ?: "",
        tzOffset = this.tzOffSet ?: 0.0
    )
}

fun LastIntakeRecordDTO.toRecord(): LastIntakeRecordDomain {
    val isMobileNumMandateForChat = this.isMobileNumMandateForChat ?: false
    val isMobileNumMandateForCall = this.isMobileNumMandateForCall ?: false
    val shouldShowTOB = this.shouldShowTOB ?: false
    val status = this.status ?: ""
    // Unlike the other values, data is not defaulted, so the record's data is null when the DTO
    // carries none.
    val data = this.data?.toRecordData()

    // If marketingConsent itself is null, all five consent values fall back to false or an empty
    // string, just as when a single key is missing.
    val isToShowMarketingConsentButton = this.marketingConsent?.isToShowMarketingConsentButton ?: false
    val isToDisableOrderJoinCTA = this.marketingConsent?.isToDisableOrderJoinCTA ?: false
    val ctaText = this.marketingConsent?.ctaText ?: ""
    val consentDefaultChecked = this.marketingConsent?.consentDefaultChecked ?: false
    val disableCTAError = this.marketingConsent?.disableCTAError ?: ""

    return LastIntakeRecordDomain(
        isMobileNumMandateForChat,
        isMobileNumMandateForCall,
        shouldShowTOB,
        status,
        data,

        isToShowMarketingConsentButton,
        isToDisableOrderJoinCTA,
        ctaText,
        consentDefaultChecked,
        disableCTAError
        )
}
