package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import app.wallet.widget.WidgetConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Keep holds these fields through shrinking so Gson can still set them by reflection.
 * rechargeAmount has no Expose, so a Gson built to require Expose leaves it null and the mappings
 * read it as 0.0.
 */
@Keep
data class PaymentInfo(
    @SerializedName("amount")
    @Expose
    val amount: Double? = null,

    @SerializedName("gst")
    @Expose
    val gst: Double? = 0.0,

    @SerializedName("methodAvailableForDirectPurchase")
    @Expose
    val isUpiDirectMandate: Boolean? = true,

    val rechargeAmount: Double? = null,

    @SerializedName("cashbackPercentage")
    @Expose
    val cashbackPercentage: Double? = null,

    @SerializedName("icon")
    @Expose
    val icon: String? = null,

    @SerializedName("packageName")
    @Expose
    val packageName: String? = null,

    @SerializedName("viewType")
    @Expose
    val viewType: String? = null,

    @SerializedName("isRecommended")
    @Expose
    val isRecommended: Boolean? = null,

    @SerializedName("description")
    @Expose
    val description: String? = null,

    @SerializedName("methodName")
    @Expose
    val methodName: String? = null,

    @SerializedName("recurringMandate")
    @Expose
    val recurringMandate: Boolean? = null,

    @SerializedName("typeId")
    @Expose
    val typeId: Long? = null,

    @SerializedName("id")
    @Expose
    val id: Long? = null,

    @SerializedName("type")
    @Expose
    val type: String? = null,

    @SerializedName("category")
    @Expose
    val category: String? = null,

    @SerializedName("mid")
    @Expose
    val mid: String? = null,

    @SerializedName("gatewayId")
    @Expose
    val gatewayId: Long? = null,

    @SerializedName("discountedAmount")
    @Expose
    val discountedAmount: Double? = null,

    @SerializedName("gatewayIdentifier")
    @Expose
    val gatewayIdentifier: String? = ""
) {
    // Every null becomes 0, 0L, empty string or false, so the widget cannot tell a missing field
    // from a real zero or false. A null isUpiDirectMandate maps to false even though the
    // constructor default is true. packageName and gst are not carried over here.
    // The widget model keeps the values under its own names, as PaymentInfoDto.toPaymentInfo
    // does: rechargeAmount in fee, cashbackPercentage in minValue, isRecommended in featured,
    // recurringMandate in recommended, typeId in timestamp, id in duration, gatewayId in limit,
    // discountedAmount in threshold, isUpiDirectMandate in highlighted and isRecurringHappening
    // in active.
    fun toDomain(isRecurringHappening: Boolean): WidgetConfig {
        return WidgetConfig(
            amount = amount?.toDouble() ?: 0.0,
            fee = rechargeAmount?.toDouble() ?: 0.0,
            minValue = cashbackPercentage?.toDouble() ?: 0.0,
            icon = icon ?: "",
            viewType = viewType ?: "",
            category = category?:"",
            featured = isRecommended ?: false,
            description = description ?: "",
            methodName = methodName ?: "",
            mid = mid ?: "",
            recommended = recurringMandate ?: false,
            timestamp = typeId ?: 0L,
            duration = id ?: 0L,
            type = type ?: "",
            limit = gatewayId ?: 0L,
            threshold = discountedAmount ?: 0.0,
            gatewayIdentifier = gatewayIdentifier ?: "",
            active = isRecurringHappening
        ).apply { highlighted = isUpiDirectMandate ?: false }
    }
    fun toPaymentInfoDomain(): WidgetConfig {
        // rechargeAmount is filled from amount here; isRecurringHappening keeps its default
        val paymentInfo = WidgetConfig(
            amount = amount?.toDouble() ?: 0.0,
            fee = amount?.toDouble() ?: 0.0,
            minValue = cashbackPercentage?.toDouble() ?: 0.0,
            icon = icon ?: "",
            viewType = viewType ?: "",
            category = category?:"",
            featured = isRecommended ?: false,
            description = description ?: "",
            methodName = methodName ?: "",
            mid = mid ?: "",
            recommended = recurringMandate ?: false,
            timestamp = typeId ?: 0L,
            duration = id ?: 0L,
            type = type ?: "",
            limit = gatewayId ?: 0L,
            threshold = discountedAmount ?: 0.0,
            gatewayIdentifier = gatewayIdentifier ?: ""
        ).apply { highlighted = isUpiDirectMandate ?: false }
        // packageName reaches the widget only as its label, with null passed as an empty
        // string.
        paymentInfo.label = packageName ?: ""
        // A null gst is stored as a weight of 0.0.
        paymentInfo.weight = gst?.toDouble() ?: 0.0
        return paymentInfo
    }
}
