package com.calritro.mvvm.model.response.time_zone

import androidx.annotation.Keep

/** Body of the timezone lookup: the zone id of the birth place (for example "Asia/Kolkata"). */
@Keep
data class TimeZoneRequest(val timezone: String?)
