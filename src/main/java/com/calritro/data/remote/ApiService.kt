/*
 * Declares the HTTP endpoints the app calls through Retrofit, which builds an implementation from
 * these annotations at runtime. Each method maps its arguments onto query parameters, a serialized
 * body or form fields, and resolves its relative path against the base URL the Retrofit instance
 * was built with. Suspend methods return a Response that carries status and body, and throw only
 * on transport failure. Plain methods return a Call that sends nothing until it is executed or
 * enqueued. No state is kept between calls, so every request passes all the ids it needs.
 */
package com.calritro.data.remote

import com.raldevo.domain.model.IntakeFormDTO
import com.calritro.data.model.TeldetraAllImagesDTO
import com.calritro.data.model.TeldetraAllReviewsDTO
import com.calritro.data.model.TeldetraBioDTO
import com.calritro.data.model.TeldetraGiftDTO
import com.calritro.data.model.TeldetraProfileDTO
import com.calritro.data.model.AstrologersHomeListDTO
import com.calritro.data.model.BlockReviewOrReportOrBothResponse
import com.calritro.data.model.BlockUnblockTeldetraResponse
import com.calritro.data.model.CheckBlockedOrNotChatDTO
import com.calritro.data.model.ContinueChatDTO
import com.calritro.data.model.PaidUserCheckResponse
import com.calritro.data.model.SendGiftResponse
import com.calritro.data.model.UserBioDetailsModel
import com.calritro.data.model.UserWalletBalanceDTO
import com.calritro.domain.model.CanChatDTO
import com.calritro.domain.model.CheckWaitlistDTO
import com.calritro.domain.model.KundliListDTO
import com.calritro.domain.model.LastIntakeRecordDTO
import com.calritro.domain.model.NextOnlineTimeDTO
import com.calritro.featureRituals.data.model.RitualsBannerDTO
import com.calritro.featureRituals.data.model.RitualsDTO
import com.calritro.featurechatlist.data.ExpConfigRequest
import com.calritro.featurechatlist.data.ExpConfigResponse
import com.calritro.featurechatlist.data.UserExperiments
import com.calritro.featuredailycompatibility.data.CompatibilityResponseDto
import com.calritro.featuredailycompatibility.data.CompatibilityResultResponseDto
import com.calritro.featuredailycompatibility.data.RequestBodyCompatibility
import com.calritro.featuredailyhoroscope.RequestBody
import com.calritro.featuredailyhoroscope.data.HoroscopeResponseDto
import com.calritro.featureinsights.data.model.InsightsDTO
import com.calritro.featureinsights.data.model.PaywallResponseDto
import com.calritro.featureTarotReading.DailyReadingRequest
import com.calritro.featureTarotReading.TarotResponseDto
import com.calritro.models.AddMoney.AddMoneyModel

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * An error status still comes back as a Response rather than an exception, so callers must
     * check isSuccessful before reading the body, which is null on failure.
     */
    @GET("user/mobile/get")
    suspend fun getUserDetails(
        @Query("userId") userId: Long,
        @Query("appId") appId: Int
    ): Response<UserBioDetailsModel>


    /**
     * All six arguments are non-null, so every request carries all six query parameters, with the
     * two strings percent-encoded as given.
     */
    @GET("chat-assistance-manager/get/block/assistance")
    suspend fun checkBlockedStatus(
        @Query("consultantId") consultantId: Long,
        @Query("userId") userId: Long,
        @Query("businessId") businessId: Int,
        @Query("appId") appId: Int,
        @Query("blockBy") blockBy: String,
        @Query("appVersion") appVersion: String
    ): Response<CheckBlockedOrNotChatDTO>

    @GET("chat-assistance-manager/is/paid/user")
    suspend fun checkPaidUser(
        @Query("userId") userId: Long,
        @Query("consultantId") consultantId: Long
    ): Response<PaidUserCheckResponse>

    /**
     * A POST with no body: all three values travel in the query string, and isBlock is written as
     * the text true or false.
     */
    @POST("consultant/rating/block/report")
    suspend fun blockOrReportUserOrBoth(
        @Query("userId") userId: Long,
        @Query("ratingReviewId") ratingReviewId: Long,
        @Query("isBlock") isBlock: Boolean
    ): Response<BlockReviewOrReportOrBothResponse>

    /**
     * comment is free text placed in the query string. Retrofit percent-encodes it, so spaces and
     * symbols arrive intact, but a long comment lengthens the URL.
     */
    @POST("user/block/consultant")
    suspend fun blockUnBlockTeldetra(
        @Query("consultantId") consultantId: Long,
        @Query("languageId") languageId: Long,
        @Query("userId") userId: Long,
        @Query("comment") comment: String,
        @Query("status") status: Boolean,
        @Query("appVersionUser") appVersionUser: String,
        @Query("businessId") businessId: Int,
        @Query("appId") appId: Int
    ): Response<BlockUnblockTeldetraResponse>

    /**
     * pageNo and serviceId are Strings while pageSize is an Int, but all three become plain text
     * in the URL, so pageNo "2" and pageSize 2 both send the digit 2.
     */
    @GET("rating-review/get/forProfile")
    suspend fun getConsultantReviews(
        @Query("consultantId") consultantId: Long,
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: String,
        @Query("serviceId") serviceId: String,
        @Query("mostHelpful") mostHelpful: Boolean,
        @Query("userId") userId: Long
    ): Response<TeldetraAllReviewsDTO>

    /**
     * consultantIds is a single query value, so several ids must already be joined into one string
     * by the caller. isSo and isPaid are dropped from the URL when null, which leaves those
     * filters unset.
     */
    @GET("freeAPI/consultant/get/multiple/consultants")
    suspend fun getMultipleAstrologersData(
        @Query("consultantIds") consultantIds: String,
        @Query("userId") userId: Long,
        @Query("isForeign") isForeign: Boolean,
        @Query("isSo") isSo: Boolean?,
        @Query("isPaid") isPaid: Boolean?,
        @Query("serviceId") serviceId: Int
    ): Response<ContinueChatDTO>


    /**
     * Of the twenty-one parameters only groupId is nullable and omitted when null. The others are
     * always sent, so every sort flag must be given explicitly, false included.
     */
    @GET("freeAPI/consultant/get-list/filter?")
    suspend fun getAstrologersForHome(
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("consultantTypeId") appType: Long,
        @Query("timezone") timezone: String,
        @Query("userId") userId: Long,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("version") version: String,
        @Query("serviceId") serviceId: Long,
        @Query("isDesc") isDesc: Boolean,
        @Query("sortByExperience") sortByExperience: Boolean,
        @Query("sortByPrice") sortByPrice: Boolean,
        @Query("languageId") languageId: Long,
        @Query("sortByRating") sortByRating: Boolean,
        @Query("hardwareId") hardwareId: String,
        @Query("countryCode") countryCode: String,
        @Query("sortByOrder") sortByOrder: Boolean,
        @Query("isOfferV3") isOfferV3: Boolean,
        @Query("isPoTeldetra") isPoTeldetra: Boolean,
        @Query("categoryId") categoryId: String,
        @Query("groupId") groupId: Int?
    ): Response<AstrologersHomeListDTO>


    /**
     * Posts to the v3 path despite the V2 in the name, with everything in the query and no body.
     * The returned Call runs once only; clone it to retry. isVideoCall, isVOIP and isEmergency are
     * left out of the URL when null.
     */
    @POST("get/status/for/call-chat/v3")
    fun canCallChatV2(
        @Query("userId") userId:Long,
        @Query("consultantId") consultantId:Long,
        @Query("isCall") isCall:Boolean,
        @Query("isPo") isPo:Boolean,
        @Query("appId") appId:Int,
        @Query("businessId") businessId:Int,
        @Query("appVersionUser") appVersionUser:String,
        @Query("timezone") timezone:String,
        @Query("isOfferV3") isOfferV3:Boolean,
        @Query("apiVersion") apiVersion:Int,
        @Query("isVideoCall") isVideoCall: Boolean?,
        @Query("isVOIP") isVOIP: Boolean?,
        @Query("isEmergency") isEmergency: Boolean?
    ): Call<CanChatDTO>

    /**
     * Shares its path with createTokenCall, and the two differ only in the query they send: this
     * one carries chatIntakeFormId and chatType. The defaults let Kotlin callers omit the last two
     * arguments, in which case isClientSocketCompatible goes as true and isMarketingConsentGiven,
     * being null, is left out.
     */
    @POST("call-chat/queue/create-token/v2")
    fun createToken(
        @Query("chatIntakeFormId") chatIntakeFormId: Long,
        @Query("userId") userId: Long,
        @Query("consultantId") consultantId: Long,
        @Query("tokenType") tokenType:String,
        @Query("cancelLast") cancelLast: Boolean,
        @Query("appVersionUser") appVersionUser: String,
        @Query("isOfferV3") isOfferV3: Boolean,
        @Query("isPo") isPo: Boolean,
        @Query("isToApplyDPMO") isToApplyDPMO:Boolean,
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("timezone") timezone: String,
        @Query("chatType") chatType: String,
        @Query("sourceConsultantListType") sourceConsultantListType: String,
        @Query("isClientSocketCompatible") isClientSocketCompatible: Boolean = true,
        @Query("isMarketingConsentGiven") isMarketingConsentGiven: Boolean? = null
    ): Call<IntakeFormDTO>

    @FormUrlEncoded
    @POST("calling/fill-intake-form")
    fun submitCallIntakeForm(@FieldMap fields: Map<String, @JvmSuppressWildcards Any?>): Call<IntakeFormDTO>

    /**
     * Paging values pass through unchanged, so whether the first page is 0 or 1 is decided by the
     * caller and server, not here.
     */
    @GET("birthdetail/getSortedList")
    fun getKundliList(
        @Query("userId") userId: Long,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("languageId") languageId: Long
    ): Call<KundliListDTO>

    /**
     * Uses the same path as createToken but sends the call fields instead of the chat ones:
     * callIntakeFormId, callType and network details, with networkStrength as an Int and
     * networkType as text. consultantListData is one query string, so any structured list must be
     * serialized by the caller. It has the same two defaults as createToken.
     */
    @POST("call-chat/queue/create-token/v2")
    fun createTokenCall(
        @Query("userId") userId: Long,
        @Query("consultantId") consultantId: Long,
        @Query("callIntakeFormId") callIntakeFormId: Long,
        @Query("appType") appType: String,
        @Query("userType") userType: String,
        @Query("countryCode") countryCode: String,
        @Query("callTo") callTo: String,
        @Query("timezone") timezone: String,
        @Query("tokenType") tokenType: String,
        @Query("cancelLast") cancelLast: Boolean,
        @Query("isOfferV3") isOfferV3: Boolean,
        @Query("isSuggested") isSuggested: Boolean,
        @Query("appVersionUser") appVersionUser: String,
        @Query("isAgoraVoip") isAgoraVoip: Boolean,
        @Query("isPo") isPo: Boolean,
        @Query("networkStrength") networkStrength: Int,
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("isVOIP") isVOIP: Boolean,
        @Query("callType") callType: String,
        @Query("sourceConsultantListType") sourceConsultantListType: String,
        @Query("networkType") networkType: String,
        @Query("consultantListData") consultantListData: String,
        @Query("isClientSocketCompatible") isClientSocketCompatible: Boolean = true,
        @Query("isMarketingConsentGiven") isMarketingConsentGiven: Boolean? = null
    ): Call<IntakeFormDTO>


    /**
     * Follows the same form rules as submitCallIntakeForm (null map values are rejected, others
     * are sent via toString) but posts to the chat order path.
     */
    @FormUrlEncoded
    @POST("chat/order/fill-intake-form")
    fun submitChatIntakeForm(@FieldMap fields: Map<String, @JvmSuppressWildcards Any?>): Call<IntakeFormDTO>


    /**
     * type is sent verbatim alongside the user and app identifiers. The body of the returned
     * Call's response is null when the status is an error.
     */
    @GET("get/lastRecord")
    fun getLastIntakeData(
        @Query("userId") userId: Long,
        @Query("appVersion") appVersion: String,
        @Query("appId") appId: Int,
        @Query("type") type: String
    ): Call<LastIntakeRecordDTO>


    /**
     * The Kotlin parameter appVersionUser is sent under the name appVersion.
     */
    @GET("queue-token/user/waitlist/get/v3")
    fun getWaitListV3(
        @Query("userId") userId: Long,
        @Query("appId") appId: Int,
        @Query("appVersion") appVersionUser: String,
        @Query("businessId") businessId: Int
    ): Call<CheckWaitlistDTO>

    /**
     * Only the two ids are sent; the wait time itself is computed on the server and returned in
     * the DTO.
     */
    @GET("consultant/get/total/wait/time")
    fun getWaitTime(
        @Query("userId") userId: Long,
        @Query("consultantId") consultantId: Long
    ): Call<NextOnlineTimeDTO>


    /**
     * Uses the same path as the slug overload below but sends consultantId instead of slug, so
     * each request carries only one of the two keys.
     */
    @GET("freeAPI/consultant/get/by/slug/v2")
    suspend fun getTeldetraProfileData(
        @Query("consultantId") consultantId: Long,
        @Query("languageId") languageId: Long,
        @Query("userId") userId: Long,
        @Query("timezone") timezone: String,
        @Query("isDPMOList") isDPMOList: Boolean,
        @Query("hardwareId") hardwareId: String,
        @Query("appVersionUser") appVersionUser: String,
        @Query("serviceId") serviceId: String,
        @Query("businessId") businessId: Int,
        @Query("appId") appId: Int,
        @Query("isOfferV3") isOfferV3: Boolean
    ): Response<TeldetraProfileDTO>


    /**
     * langId goes out as languageId.
     */
    @GET("freeAPI/consultant/get/longBio")
    suspend fun getConsultantBio(
        @Query("consultantId") consultantId: Long,
        @Query("languageId") langId: Long
    ): Response<TeldetraBioDTO>

    /**
     * productTypeId, productTagId and query are each omitted when null, so passing null drops that
     * filter, whereas an empty query string still sends query= with no value.
     */
    @GET("astromall/get/product")
    suspend fun getRitualsData(
        @Query("appId") appId: Int,
        @Query("languageId") languageId: Long,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("timezone") timezone: String,
        @Query("userId") userId: Long,
        @Query("productTypeId") productTypeId: Long?,
        @Query("productTagId") productTagId: Long?,
        @Query("query") query: String?
    ): Response<RitualsDTO>

    /**
     * bannerType is sent as type.
     */
    @GET("astromall-banner/get")
    suspend fun getRitualsBanner(
        @Query("type") bannerType: String
    ): Response<RitualsBannerDTO>

    /**
     * timeZone is sent under the lowercase name timezone.
     */
    @GET("recharge/amount/get/by/userId")
    fun getRechargeAmount(
        @Query("userId") userId: Long,
        @Query("timezone") timeZone: String,
        @Query("version") version: String
    ): Call<AddMoneyModel>

    /**
     * pageSize and pageNo are Strings here, unlike the Int paging elsewhere, but both reach the
     * URL as the same text either way.
     */
    @GET("wallet/getMoney")
    suspend fun getUserWalletDetails(
        @Query("userId") userId: Long,
        @Query("pageSize") pageSize: String,
        @Query("pageNo") pageNo: String
    ): Response<UserWalletBalanceDTO>

    /**
     * RequestBody here is the horoscope feature's own model, not the OkHttp class, so the
     * converter configured on the Retrofit instance serializes it rather than sending raw bytes.
     */
    @POST("api/ac/daily-horoscope")
    suspend fun getUserHoroScope(
        @Body requestBody: RequestBody
    ): Response<HoroscopeResponseDto>

    /**
     * Today's tarot reading for the cards the user drew: the drawn cards, the reading per category
     * and the time until the next reading may be drawn.
     */
    @POST("api/tarot/daily-reading")
    suspend fun getDailyTarotReading(
        @Body request: DailyReadingRequest
    ): Response<TarotResponseDto>

    /**
     * bundleType is sent as skuType, and all four values are required.
     */
    @GET("api/subscription/get/paywall-date-with-sku")
    suspend fun getPayWallConfigs(
        @Query("appId") appId: Int,
        @Query("skuType") bundleType: String,
        @Query("userId")  userId : Long,
        @Query("apiSource") apiSource: String
    ) : Response<PaywallResponseDto>

    @GET("api/ac/get/bundle/insight/details")
    suspend fun getInsightsScreenConfig(
        @Query("userId") userId: Long
    ) : Response<InsightsDTO>

    /**
     * pageNo is a String and pageSize an Int, yet both are written as plain text.
     */
    @GET("consultant-gallery/get/allConsultantImages")
    suspend fun getConsultantImages(
        @Query("consultantId") consultantId: Long,
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: String,
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int
    ) : Response<TeldetraAllImagesDTO>

    /**
     * Buying a gift is a POST with every value in the query, including userPic and userName, which
     * Retrofit percent-encodes.
     */
    @POST("live/event/product/buy/type")
    suspend fun sendGift(
        @Query("userId") userId: Long,
        @Query("productId") productId: Int,
        @Query("userPic") userPic: String,
        @Query("userName") userName: String,
        @Query("eventId") eventId: String,
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("consultantId") consultantId: Long,
        @Query("donationType") donationType: String
    ): Response<SendGiftResponse>

    @GET("live/event/products/user")
    suspend fun getTeldetraGiftItems(
        @Query("userId") userId: Long,
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("eventId") eventId: String
    ): Response<TeldetraGiftDTO>

    /**
     * frontend is sent as frontendFlow.
     */
    @GET("user/get/experiments")
    suspend fun getUserExperiments(
        @Query("userId") userId: Long,
        @Query("frontendFlow") frontend: String
    ): Response<UserExperiments>

    /**
     * The compatibility inputs travel as a serialized body, not as query parameters.
     */
    @POST("api/ac/love-compatibility/calculate")
    suspend fun getCompatibilityResult(
        @Body body: RequestBodyCompatibility
    ): Response<CompatibilityResultResponseDto>

    @GET("api/ac/love-compatibility/user-details")
    suspend fun getUserDetailsForCompatibility(
        @Query("userId") userId: Long
    ): Response<CompatibilityResponseDto>

    /**
     * Slug-keyed overload of getTeldetraProfileData. Retrofit keys each definition by its
     * Method, so sharing a name with the consultantId version is allowed.
     */
    @GET("freeAPI/consultant/get/by/slug/v2")
    suspend fun getTeldetraProfileData(
        @Query("slug") slug: String,
        @Query("languageId") languageId: Long,
        @Query("userId") userId: Long,
        @Query("timezone") timezone: String,
        @Query("isDPMOList") isDPMOList: Boolean,
        @Query("hardwareId") hardwareId: String,
        @Query("appVersionUser") appVersionUser: String,
        @Query("serviceId") serviceId: String,
        @Query("businessId") businessId: Int,
        @Query("appId") appId: Int,
        @Query("isOfferV3") isOfferV3: Boolean
    ): Response<TeldetraProfileDTO>

    /**
     * Unlike getUserExperiments, which sends its inputs as query parameters, this sends an
     * ExpConfigRequest as the POST body.
     */
    @POST("user/get/exp-config")
    suspend fun getExpConfig(
        @Body requestBody: ExpConfigRequest
    ):Response<ExpConfigResponse>

}
