/*
 * Holds one content entry that Gson reads from JSON. The class has no behaviour of its own: Gson
 * fills the fields by reflection and the rest of the program only reads them. Each
 * @field:SerializedName puts the annotation on the backing field, where Gson looks for it. Each
 * name matches its property's spelling, so every JSON key maps to the property of the same name.
 * Every property is a nullable val that defaults to null, so a key that is missing or null in the
 * JSON leaves that property null, and callers must handle null for each one.
 */
package com.calritro.epooja.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContentItem(

        @field:SerializedName("mKey")
        val mKey: String? = null,

        @field:SerializedName("offerPrice")
        val offerPrice: Any? = null,

        @field:SerializedName("rating")
        val rating: Any? = null,

        @field:SerializedName("deliveryCharge")
        val deliveryCharge: Int? = null,

        @field:SerializedName("isActive")
        val isActive: Boolean? = null,

        @field:SerializedName("blog")
        val blog: String? = null,

        @field:SerializedName("metaDescription")
        val metaDescription: Any? = null,

        @field:SerializedName("sales")
        val sales: Int? = null,

        @field:SerializedName("isChatActive")
        val isChatActive: Boolean? = null,

        @field:SerializedName("revenue")
        val revenue: Int? = null,

        @field:SerializedName("subTitle")
        val subTitle: Any? = null,

        @field:SerializedName("merchantId")
        val merchantId: Any? = null,

        @field:SerializedName("consultantPart")
        val consultantPart: Any? = null,

        @field:SerializedName("price")
        val price: Int? = null,

        @field:SerializedName("consultantPercent")
        val consultantPercent: Int? = null,

        @field:SerializedName("productTypeName")
        val productTypeName: String? = null,

        @field:SerializedName("priceForeign")
        val priceForeign: Int? = null,

        @field:SerializedName("id")
        val id: Int? = null,

        @field:SerializedName("tag")
        val tag: Any? = null,

        @field:SerializedName("defaultImage")
        val defaultImage: String? = null,

        @field:SerializedName("slug")
        val slug: String? = null,

        @field:SerializedName("isAddressRequired")
        val isAddressRequired: Any? = null,

        @field:SerializedName("image")
        val image: String? = null,

        @field:SerializedName("unitEnum")
        val unitEnum: Any? = null,

        @field:SerializedName("productPromises")
        val productPromises: Any? = null,

        @field:SerializedName("isCodAvailable")
        val isCodAvailable: Boolean? = null,

        @field:SerializedName("offerPercent")
        val offerPercent: Any? = null,

        @field:SerializedName("minConsultantPrice")
        val minConsultantPrice: Int? = null,

        @field:SerializedName("updationTime")
        val updationTime: Long? = null,

        @field:SerializedName("latestImage")
        val latestImage: String? = null,

        @field:SerializedName("shortDescription")
        val shortDescription: String? = null,

        @field:SerializedName("productRank")
        val productRank: Int? = null,

        @field:SerializedName("sequence")
        val sequence: Int? = null,

        @field:SerializedName("consultantName")
        val consultantName: Any? = null,

        @field:SerializedName("maxDeliveryTime")
        val maxDeliveryTime: Int? = null,

        @field:SerializedName("fakeImageIcon")
        val fakeImageIcon: String? = null,

        @field:SerializedName("shareReferral")
        val shareReferral: Any? = null,

        @field:SerializedName("name")
        val name: String? = null,

        @field:SerializedName("mTitle")
        val mTitle: String? = null,

        @field:SerializedName("orders")
        val orders: Int? = null,

        @field:SerializedName("mDesc")
        val mDesc: String? = null,

        @field:SerializedName("isRattiRequired")
        val isRattiRequired: Any? = null,

        @field:SerializedName("creationTime")
        val creationTime: Long? = null,

        @field:SerializedName("tagId")
        val tagId: Any? = null,

        @field:SerializedName("consultantId")
        val consultantId: Any? = null,

        @field:SerializedName("isToShowConsultantList")
        val isToShowConsultantList: Boolean? = null,

        @field:SerializedName("description")
        val description: String? = null,

        @field:SerializedName("video")
        val video: String? = null,

        @field:SerializedName("isQuantityReq")
        val isQuantityReq: Any? = null,

        @field:SerializedName("title")
        val title: Any? = null,

        @field:SerializedName("priceNew")
        val priceNew: Int? = null,

        @field:SerializedName("referralPercent")
        val referralPercent: Int? = null,

        @field:SerializedName("isDeleted")
        val isDeleted: Boolean? = null,

        @field:SerializedName("ratings")
        val ratings: Any? = null,

        @field:SerializedName("merchantPrice")
        val merchantPrice: Int? = null,

        @field:SerializedName("adminId")
        val adminId: Int? = null,

        @field:SerializedName("lastApproveAdminId")
        val lastApproveAdminId: Int? = null,

        @field:SerializedName("isNewlyLaunched")
        val isNewlyLaunched: Boolean? = null,

        @field:SerializedName("productTypeId")
        val productTypeId: Int? = null,

        @field:SerializedName("url")
        val url: String? = null,

        @field:SerializedName("minDeliveryTime")
        val minDeliveryTime: Int? = null,

        @field:SerializedName("metaTitle")
        val metaTitle: Any? = null,

        @field:SerializedName("productTypeSlug")
        val productTypeSlug: String? = null,

        @field:SerializedName("constantFactor")
        val constantFactor: Any? = null,

        @field:SerializedName("fakeImageText")
        val fakeImageText: String? = null,

        @field:SerializedName("metaKeyword")
        val metaKeyword: Any? = null

)
