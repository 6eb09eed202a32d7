package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 카테고리 동향 통계
@Keep
data class CategoryStatDto(
    @SerializedName("key") val key: String? = null,
    @SerializedName("display") val display: String? = null,
    @SerializedName("count") val count: Int? = null,
)
