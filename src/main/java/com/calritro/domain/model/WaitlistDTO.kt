/*
 * Holds one waitlist entry that Gson fills from JSON by reflection; each property reads the JSON
 * key named in its SerializedName annotation. Two keys are read under other property names: "rt"
 * fills remainingTimeInSec and "intakeForm" fills intakeFormId. Every property is nullable, so
 * callers must handle null even where a default exists.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops R8 or ProGuard shrinking from removing or renaming this class and its fields, which
 * Gson reaches only by reflection. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor that Gson can use. A key absent from the JSON then keeps its
 * default (-1 for ids, "" for text, false for flags, 0 for wtInSecs), while an explicit JSON null
 * overwrites the default with null.
 */
@Keep
data class WaitlistDTO(

    @SerializedName("consultantName")
    val consultantName: String? = "",

    @SerializedName("wtInSecs")
    val wtInSecs: Int? = 0,

    @SerializedName("tokenStatus")
    val tokenStatus: String? = "",

    @SerializedName("tokenSubType")
    val tokenSubType: String? = "",

    @SerializedName("isVideoCall")
    val isVideoCall: Boolean? = false,

    @SerializedName("isPo")
    val isPo: Boolean? = false,

    @SerializedName("leStatus")
    val leStatus: String? = "",

    @SerializedName("liveEventId")
    val liveEventId: Long? = -1,

    @SerializedName("liveEventType")
    val liveEventType: String? = "",

    @SerializedName("wt")
    val wt: String? = "",

    @SerializedName("wtLoyalClub")
    val wtLoyalClub: String? = "",

    @SerializedName("fixedSessionDuration")
    val fixedSessionDuration: Int? = -1,

    @SerializedName("fixedSessionId")
    val fixedSessionId: Long? = -1,

    @SerializedName("offerV3id")
    val offerV3id: Long? = -1,

    @SerializedName("holdReason")
    val holdReason: String? = "",

    @SerializedName("holdBy")
    val holdBy: String? = "",

    @SerializedName("isHold")
    val isHold: Boolean? = false,

    @SerializedName("reportId")
    val reportId: Long? = -1,

    @SerializedName("consultantId")
    val consultantId: Long? = -1,

    @SerializedName("callSubStatus")
    val callSubStatus: String? = "",

    @SerializedName("isAgoraVoip")
    val isAgoraVoip: Boolean? = false,

    @SerializedName("callTxnId")
    val callTxnId: Long? = -1,

    @SerializedName("rt")
    val remainingTimeInSec: Long? = -1,

    @SerializedName("chatOrderId")
    val chatOrderId: Long? = -1,

    @SerializedName("intakeForm")
    val intakeFormId: Long? = -1,

    @SerializedName("consultantPic")
    val consultantPic: String? = "",

    @SerializedName("displayStatus")
    val displayStatus: String? = "",

    @SerializedName("isConsultantOffline")
    val isConsultantOffline: Boolean? = false,

    @SerializedName("tokenType")
    val tokenType: String? = "",

    @SerializedName("mobile")
    val mobile: String? = "",

    @SerializedName("countryCode")
    val countryCode: String? = "",

    @SerializedName("chatStatus")
    val chatStatus: String? = "",

    @SerializedName("isRecharge")
    val isRecharge: Boolean? = false,

    @SerializedName("id")
    val id: Long? = -1,

    @SerializedName("orderType")
    val orderType: String? = ""
)
