/*
 * Maps one page of the rituals product list from JSON using explicit @SerializedName keys, so the
 * Kotlin properties can be renamed without changing the wire names. The page carries the items,
 * their category name and sale type, two totals, and a status with its reason. Every property is
 * nullable and defaults to null, so a reply that lacks keys, even one carrying only status and
 * reason, still parses.
 */
package com.calritro.featureRituals.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One page of the rituals (pooja products) list; the mapper turns it into a RitualPage. */
@Keep
data class RitualsDTO(
    @SerializedName("content")
    val content: List<Content?>? = null,
    @SerializedName("productCategoryName")
    val productCategoryName: String? = null,
    @SerializedName("productSaleType")
    val productSaleType: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("totalElements")
    val totalElements: Int? = null,
    @SerializedName("totalPages")
    val totalPages: Int? = null,
    @SerializedName("reason")
    val reason: String? = null
) {
    /**
     * One product of the page. The list is typed List<Content?>, so an entry itself may be null,
     * not only its fields. Each price-like value (price, offerPrice, priceNew, merchantPrice, the
     * Indian and Foreign minimum prices and MRPs, the InInr offer prices) is a separate key. None
     * is derived from another here, so offerPercent need not agree with price and offerPrice. The
     * Boolean? flags keep a missing key apart from false, and nothing checks that minDeliveryTime
     * is at most maxDeliveryTime.
     */
    @Keep
    data class Content(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("shortDescription")
        val shortDescription: String? = null,
        @SerializedName("defaultImage")
        val defaultImage: String? = null,
        @SerializedName("latestImage")
        val latestImage: String? = null,
        @SerializedName("price")
        val price: Double? = null,
        @SerializedName("offerPrice")
        val offerPrice: Double? = null,
        @SerializedName("offerPercent")
        val offerPercent: Double? = null,
        @SerializedName("avgSellingPrice")
        val avgSellingPrice: Double? = null,
        @SerializedName("deliveryCharge")
        val deliveryCharge: Double? = null,
        @SerializedName("minDeliveryTime")
        val minDeliveryTime: Long? = null,
        @SerializedName("maxDeliveryTime")
        val maxDeliveryTime: Long? = null,
        @SerializedName("rating")
        val rating: Double? = null,
        @SerializedName("orders")
        val orders: Long? = null,
        @SerializedName("sales")
        val sales: Int? = null,
        @SerializedName("revenue")
        val revenue: Double? = null,
        @SerializedName("productRank")
        val productRank: Long? = null,
        @SerializedName("sequence")
        val sequence: Int? = null,
        @SerializedName("skuCode")
        val skuCode: String? = null,
        @SerializedName("slug")
        val slug: String? = null,
        @SerializedName("productTypeName")
        val productTypeName: String? = null,
        @SerializedName("productTypeSlug")
        val productTypeSlug: String? = null,
        @SerializedName("categoryType")
        val categoryType: String? = null,
        @SerializedName("epoojaType")
        val epoojaType: String? = null,
        @SerializedName("productSaleType")
        val productSaleType: String? = null,
        @SerializedName("isActive")
        val isActive: Boolean? = null,
        @SerializedName("isVisibleToUser")
        val isVisibleToUser: Boolean? = null,
        @SerializedName("isChatActive")
        val isChatActive: Boolean? = null,
        @SerializedName("isCodAvailable")
        val isCodAvailable: Boolean? = null,
        @SerializedName("isToHideFromForeign")
        val isToHideFromForeign: Boolean? = null,
        @SerializedName("isToShowConsultantList")
        val isToShowConsultantList: Boolean? = null,
        @SerializedName("isAddOnsMandatory")
        val isAddOnsMandatory: Boolean? = null,
        @SerializedName("consultantPercent")
        val consultantPercent: Double? = null,
        @SerializedName("referralPercent")
        val referralPercent: Double? = null,
        @SerializedName("creationTime")
        val creationTime: Long? = null,
        @SerializedName("updationTime")
        val updationTime: Long? = null,
        @SerializedName("adminId")
        val adminId: Long? = null,
        @SerializedName("lastApproveAdminId")
        val lastApproveAdminId: Long? = null,
        @SerializedName("productTypeId")
        val productTypeId: Long? = null,
        @SerializedName("minConsultantPrice")
        val minConsultantPrice: Double? = null,
        @SerializedName("minConsultingPriceIndian")
        val minConsultingPriceIndian: Double? = null,
        @SerializedName("minConsultingPriceForeign")
        val minConsultingPriceForeign: Double? = null,
        @SerializedName("minConsultantMrp")
        val minConsultantMrp: Double? = null,
        @SerializedName("minConsultantMrpIndian")
        val minConsultantMrpIndian: Double? = null,
        @SerializedName("minConsultantMrpForeign")
        val minConsultantMrpForeign: Double? = null,
        @SerializedName("priceForeign")
        val priceForeign: Double? = null,
        @SerializedName("offerPriceInInr")
        val offerPriceInInr: Double? = null,
        @SerializedName("offerPriceInInrForeign")
        val offerPriceInInrForeign: Double? = null,
        @SerializedName("priceNew")
        val priceNew: Double? = null,
        @SerializedName("merchantPrice")
        val merchantPrice: Double? = null
    )
}
