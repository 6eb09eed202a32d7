package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 계산 과정 펼침 섹션
@Keep
data class CalcDisclosureDto(
    @SerializedName("caption") val caption: String? = null,
    @SerializedName("expand_label") val expandLabel: String? = null,
    @SerializedName("collapse_label") val collapseLabel: String? = null,
    @SerializedName("steps") val steps: List<CalcDisclosureStepDto>? = null,
    @SerializedName("footer") val footer: String? = null,
)
