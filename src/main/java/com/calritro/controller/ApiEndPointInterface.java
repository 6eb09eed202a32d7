/*
 * Maps backend paths to Java methods and builds, as interface constants, the shared OkHttp client
 * and Retrofit instance that carry them. A screen gets an implementation from create or from any
 * Retrofit field, then calls a method, and Retrofit turns its @Header, @Query and @Body arguments
 * into one request to the path in its annotation. Methods that return Observable send when
 * subscribed, and those that return Call send on execute or enqueue. Replies typed as ResponseBody
 * come back raw, while model types are filled by Gson. All Retrofit fields except
 * DAILY_GRACE_RETROFIT name the same instance, and all share one connection pool.
 */
package com.calritro.controller;

import com.google.gson.JsonObject;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallAudioState;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallCallStatus;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallEndVideoCallModel;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallJoinVideoModel;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallRejectVideoCallModel;
import com.calritro.atPayments.models.DirectCheckoutRequestDto;
import com.calritro.atPayments.models.PaymentCheckoutResponseDto;
import com.calritro.atPayments.models.RechargeAmountResponseDto;
import com.calritro.cart.TrackingDetailsDto;
import com.calritro.chatChildCall.Model.ChatChildCall.CallChildCreateTokenModel;
import com.calritro.chatChildCall.Model.ChildCallEndModel;
import com.calritro.chatChildCall.Model.ChildCallRejectCall;
import com.calritro.chatChildCall.Model.ChildCallStatus.ChildCallStatusModel;
import com.calritro.domain.model.AutoMandateModel;
import com.calritro.domain.model.RecurringModel;
import com.calritro.featureTarotReading.SubscriptionRequestBodyForSettings;
import com.calritro.models.AddMoney.AddMoneyModel;
import com.calritro.models.CityRequest;
import com.calritro.models.DeviceToken;
import com.calritro.models.Filter.GetFilter.Filter;
import com.calritro.models.FollowTeldetra.FollowTeldetraEvents;
import com.calritro.models.IntakePermissions.IntakePermissons;
import com.calritro.models.NetworkDetailsVoip;
import com.calritro.models.RecentSearchData;
import com.calritro.models.SetNetworkData;
import com.calritro.models.userprofile.UserProfileResponse;
import com.calritro.models.UserinfoForBanner;
import com.calritro.models.VoipCall.VoipAcceptStatus.VoipAcceptStatus;
import com.calritro.models.VoipCall.VoipCallStatus.VoipCallStatusModel;
import com.calritro.models.VoipCall.VoipEndCallModel;
import com.calritro.models.VoipCall.VoipJoinCallModel;
import com.calritro.models.VoipCall.VoipRejectCall;
import com.calritro.models.VoipCall.VoipRejoin.VoipRejoinStatus;
import com.calritro.models.kundli.KundliSortedList.KundliSortedList;
import com.calritro.models.soOfferList.OfferSoModel;
import com.calritro.mvvm.model.response.time_zone.TimeZoneRequest;
import com.calritro.utils.AppConstants;
import com.calritro.models.updategcm.UpdateGcmDto;
import com.calritro.utils.Withoutlogin;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.model.BaseModel;
import io.reactivex.Observable;
import kundliview.ViewKundliResponse;
import liveevent.JoinLiveEventResponse;
import models.GooglePlaceSortedList;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import responses.CityAddResponse;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import timezone.TimeZoneResponse;

/**
 * The backend's calls that the screens make through Retrofit. Every call is made against the
 * backend that {@link AppConstants#BASE_URL} names; the many client names below are the names the
 * screens use for that one client. Where a screen sends the user id and token "twice", the first
 * pair goes in the {@code id} and {@code Authorization} headers and the second as parameters.
 * Parameters that the screens pass with different types (a number here, its text there) are
 * declared as {@code Object}: they are sent as their text either way.
 */
public interface ApiEndPointInterface {

    /**
     * Each of the three timeouts is 60 s; the read timeout limits each wait for data from the
     * socket, not the whole response, so a slow but steady download can run longer.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Converter order decides the format: ScalarsConverterFactory comes first and claims String
     * and primitive bodies, sending them as plain text, and every other body and model reply falls
     * through to Gson. The Rx adapter made by create() builds synchronous Observables, so a caller
     * must pick a scheduler, e.g. subscribeOn(Schedulers.io()), or the request runs on the
     * subscribing thread.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(AppConstants.BASE_URL)
            .client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     * An alias, not a new client: this and every plain '= retrofit' field below are one object, so
     * services built from any of them behave alike.
     */
    Retrofit ASTRO_MALL_RETROFIT = retrofit;
    Retrofit CHAT_RETROFIT = retrofit;
    Retrofit CONTENT_RETROFIT = retrofit;
    /**
     * The daily streak's client: its calls name no user, so it sends the signed-in user's token and id in the
     * headers where a call doesn't send them itself.
     */
    Retrofit DAILY_GRACE_RETROFIT = retrofit.newBuilder()
            .client(httpClient.newBuilder().addInterceptor(chain -> {
                // Runs once for each request at send time, so the token and id are read from
                // preferences then, and a sign-in after this field is built still takes effect.
                // The client comes from httpClient.newBuilder(), so it keeps the same timeouts and
                // shares the connection pool.
                okhttp3.Request request = chain.request();
                okhttp3.Request.Builder signed = request.newBuilder();
                // Only fills a missing header; a value that the call passes itself is kept.
                if (request.header("Authorization") == null) {
                    signed.header("Authorization", AppController.getSharedPreferences().getString(AppConstants.AUTH_TOKEN_KEY, ""));
                }
                if (request.header("id") == null) {
                    // The id is stored as a long; when no id is stored, the header is the text
                    // "-1".
                    signed.header("id", String.valueOf(AppController.getSharedPreferences().getLong("id", -1)));
                }
                return chain.proceed(signed.build());
            }).build())
            .build();
    Retrofit EVENTS_RETROFIT = retrofit;
    Retrofit KUNDLI_RETROFIT = retrofit;
    Retrofit LEGACY_RETROFIT = retrofit;
    Retrofit LISTING_CLIENT = retrofit;
    Retrofit LIST_RETROFIT = retrofit;
    Retrofit MAIN_CLIENT = retrofit;
    Retrofit MAIN_RETROFIT = retrofit;
    Retrofit POOJA_RETROFIT = retrofit;
    Retrofit RETROFIT = retrofit;
    Retrofit SECONDARY_RETROFIT = retrofit;
    Retrofit SUBSCRIPTION_RETROFIT = retrofit;
    Retrofit TERTIARY_RETROFIT = retrofit;
    Retrofit TOGGLE_SUBSCRIPTION_RETROFIT = retrofit;
    Retrofit USER_RETROFIT = retrofit;
    Retrofit addMoneyRetrofit = retrofit;
    Retrofit apiClient = retrofit;
    Retrofit astroMall = retrofit;
    Retrofit astroMallApiClient = retrofit;
    Retrofit astroMallRetrofit = retrofit;
    Retrofit auxiliaryRetrofit = retrofit;
    Retrofit backupRetrofit = retrofit;
    Retrofit baseRetrofit = retrofit;
    Retrofit defaultRetrofit = retrofit;
    Retrofit eventClient = retrofit;
    Retrofit eventRetrofit = retrofit;
    Retrofit kundliRetrofit = retrofit;
    Retrofit listRetrofit = retrofit;
    Retrofit liveRetrofit = retrofit;
    Retrofit locationRetrofit = retrofit;
    Retrofit m = retrofit;
    Retrofit main = retrofit;
    Retrofit mainClient = retrofit;
    Retrofit mainRetrofit = retrofit;
    Retrofit p = retrofit;
    Retrofit paymentRetrofit = retrofit;
    Retrofit primaryRetrofit = retrofit;
    Retrofit recommendationRetrofit = retrofit;
    Retrofit retrofitAstroMall = retrofit;
    Retrofit retrofitGC = retrofit;
    Retrofit retrofitMain = retrofit;
    /**
     * Like retrofitWithAuthTokens, this is the plain instance and adds no headers of its own; only
     * DAILY_GRACE_RETROFIT fills them in.
     */
    Retrofit retrofitMainWithAuth = retrofit;
    Retrofit retrofitWithAuthTokens = retrofit;
    Retrofit rxRetrofit = retrofit;
    Retrofit searchClient = retrofit;
    Retrofit secondary = retrofit;
    Retrofit secondaryRetrofit = retrofit;
    Retrofit serviceRetrofit = retrofit;
    Retrofit teldetraRetrofit = retrofit;
    Retrofit timezoneRetrofit = retrofit;
    Retrofit walletRetrofit = retrofit;

    /**
     * Uses the plain instance, so services made here never get the daily-streak headers. Retrofit
     * reads a method's annotations when that method is first called, so a badly annotated method
     * fails on its first call rather than here.
     */
    static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    // ---- start-up and device

    @POST("install/source")
    Observable<ResponseBody> installsource(@Body DeviceToken deviceToken, @Query("deviceId") String deviceId);

    /**
     * Sends no id or Authorization header, only query values; businessId and appId are ints sent
     * as decimal text, and a null String argument is left out of the query.
     */
    @POST("gcm/update/without/login")
    Observable<Withoutlogin> updateGcmWithoutLogin(@Query("gcmId") String gcmId, @Query("businessId") int businessId,
                                                   @Query("timezone") String timezone, @Query("appId") int appId,
                                                   @Query("deviceId") String deviceId, @Query("referrer") String referrer);

    /**
     * Authorization comes before id here but after it in some other methods; both are Strings, so
     * arguments swapped by mistake still compile. The boolean isLoggedIn is always sent, as true
     * or false.
     */
    @POST("gcm/update")
    Observable<UpdateGcmDto> updateUserDeviceToken(@Header("Authorization") String authorization, @Header("id") String id,
                                                   @Query("userId") String userId, @Query("appVersion") int appVersion,
                                                   @Query("addressId") String addressId, @Query("gcmId") String gcmId,
                                                   @Query("fcmToken") String fcmToken, @Query("appsFlyerId") String appsFlyerId,
                                                   @Query("versionName") String versionName, @Query("instanceId") String instanceId,
                                                   @Query("isLoggedIn") boolean isLoggedIn);

    /**
     * Object values go out as their toString text, and Gson writes the JsonObject as the request's
     * JSON body.
     */
    @POST("gb/track/event")
    Observable<ResponseBody> gbTrackEvent(@Query("appVersion") Object appVersion, @Query("userId") Object userId,
                                          @Query("source") Object source, @Query("platform") Object platform,
                                          @Query("isInternational") boolean isInternational, @Query("featureKey") Object featureKey,
                                          @Body JsonObject data);

    /**
     * The long id header is sent as its decimal text, and the same user id goes again as userId. A
     * raw ResponseBody holds its connection until it is read or closed.
     */
    @GET("user/token/expired")
    Observable<ResponseBody> isTokenExppire(@Header("id") long id, @Header("Authorization") String authorization,
                                            @Query("userId") long userId);

    /**
     * Same header pair as the token check, plus appId sent as text.
     */
    @GET("user/mobile/detail")
    Observable<ResponseBody> getUserMobileDetail(@Header("id") long id, @Header("Authorization") String authorization,
                                                 @Query("userId") long userId, @Query("appId") Object appId);

    /**
     * Gson parses the reply into UserinfoForBanner; a parse failure reaches the subscriber as an
     * error.
     */
    @GET("user/banner/info")
    Observable<UserinfoForBanner> user_banner_info(@Header("Authorization") String authorization, @Header("id") String id,
                                                   @Query("userId") String userId, @Query("appId") Object appId,
                                                   @Query("businessId") Object businessId);

    // ---- profile

    @POST("user/profile/update")
    Observable<UserProfileResponse> user_update_profile_data(
            @Header("Authorization") String authorization, @Header("id") String id, @Query("userId") String userId,
            @Query("profilePic") String profilePic, @Query("name") String name, @Query("placeOfBirth") String placeOfBirth,
            @Query("timeOfBirth") String timeOfBirth, @Query("dateOfBirth") String dateOfBirth, @Query("pincode") String pincode,
            @Query("city") String city, @Query("state") String state, @Query("country") String country,
            @Query("address") String address, @Query("placeLatitude") Double placeLatitude,
            @Query("placeLongitude") Double placeLongitude, @Query("latitude") Double latitude,
            @Query("longitude") Double longitude, @Query("gender") String gender);

    /**
     * A shorter profile update on its own path: only name, birth date, last name and picture, with
     * no place or coordinates.
     */
    @POST("user/profile/update/new")
    Observable<UserProfileResponse> user_update_profile_dataNew(
            @Header("Authorization") String authorization, @Header("id") String id, @Query("userId") String userId,
            @Query("name") String name, @Query("dateOfBirth") String dateOfBirth, @Query("lastName") String lastName,
            @Query("profilePic") String profilePic);

    /**
     * Gson serializes the CityRequest body, while languageId and appId travel in the query.
     */
    @POST("city/add")
    Observable<CityAddResponse> cityAdd(@Header("Authorization") String authorization, @Header("id") String id,
                                        @Body CityRequest cityRequest, @Query("languageId") long languageId,
                                        @Query("appId") Object appId);

    /**
     * No headers at all; the user id is the only value sent.
     */
    @GET("city/recent")
    Observable<RecentSearchData> getRecentlySearchedPlaces(@Query("userId") String userId);

    // ---- intake permissions

    @GET("intake/permissions")
    Observable<IntakePermissons> get_intake_permissions(@Query("userId") String userId, @Header("Authorization") String authorization,
                                                        @Query("appId") Object appId, @Query("businessId") Object businessId);

    /**
     * Each permission is a boxed Boolean, and Retrofit leaves null query values out, so a call can
     * send only the flags it sets: passing just snip = false sends snipAllowedToConsultant=false
     * and none of the other three.
     */
    @POST("intake/permissions")
    Observable<IntakePermissons> set_intake_permissions(
            @Header("id") String id, @Header("Authorization") String authorization, @Query("userId") String userId,
            @Query("chatVisibilityAllowedToConsultant") Boolean chatVisibility,
            @Query("imageDownloadAllowedToConsultant") Boolean imageDownload,
            @Query("snipAllowedToConsultant") Boolean snip, @Query("callRecordingAllowed") Boolean callRecording,
            @Query("appId") Object appId, @Query("businessId") Object businessId);

    /**
     * The primitive skip is always sent.
     */
    @POST("intake/permissions/skip")
    Observable<IntakePermissons> set_intake_permissions_with_skip(
            @Header("id") String id, @Header("Authorization") String authorization, @Query("userId") String userId,
            @Query("skip") boolean skip, @Query("appId") Object appId, @Query("businessId") Object businessId);

    // ---- kundli and places

    @GET("kundli/sorted/list")
    Observable<KundliSortedList> get_kundli_sorted_list(@Header("Authorization") String authorization, @Header("id") String id,
                                                        @Query("userId") String userId, @Query("page") int page,
                                                        @Query("size") int size, @Query("lastUpdated") long lastUpdated);

    /**
     * isPrimary and isSecondary are primitives, so both are always sent; birthDetailId goes as
     * decimal text.
     */
    @GET("kundli/sorted/list/intake")
    Observable<KundliSortedList> get_kundli_sorted_list_intake(
            @Header("Authorization") String authorization, @Header("id") String id, @Query("userId") String userId,
            @Query("page") int page, @Query("size") int size, @Query("birthDetailId") long birthDetailId,
            @Query("isPrimary") boolean isPrimary, @Query("isSecondary") boolean isSecondary);

    /**
     * Retrofit URL-encodes the free-text query before adding it.
     */
    @GET("kundli/search")
    Observable<KundliSortedList> search_kundli(@Header("Authorization") String authorization, @Header("id") String id,
                                               @Query("userId") String userId, @Query("query") String query,
                                               @Query("languageId") long languageId);

    @GET("kundli/view")
    Observable<ViewKundliResponse> view_kundli(@Header("Authorization") String authorization, @Header("id") String id,
                                               @Query("kundliId") String kundliId, @Query("languageId") long languageId);

    /**
     * The reply is parsed as BaseModel.
     */
    @POST("kundli/delete")
    Observable<BaseModel> delete_kundli(@Header("Authorization") String authorization, @Header("id") String id,
                                        @Query("kundliId") String kundliId);

    /**
     * size is an int sent as decimal text.
     */
    @GET("location/data")
    Observable<GooglePlaceSortedList> get_location_data(@Header("id") String id, @Header("Authorization") String authorization,
                                                        @Query("query") String query, @Query("size") int size);

    /**
     * Takes only a Gson body, with no headers or query values.
     */
    @POST("timezone")
    Observable<TimeZoneResponse> getTimezone(@Body TimeZoneRequest request);

    // ---- wallet and payments

    @GET("add/money")
    Observable<AddMoneyModel> get_add_money(@Header("Authorization") String authorization, @Header("id") String id,
                                            @Query("userId") String userId, @Query("timezone") String timezone,
                                            @Query("type") String type);

    /**
     * Four add/money overloads share this path, and the compiler picks one by argument count and
     * types. The two seven-argument ones differ in their last two: (String source, boolean
     * showCustomValues) here, (double minimumDelta, String source) below.
     */
    @GET("add/money")
    Observable<AddMoneyModel> get_add_money(@Header("Authorization") String authorization, @Header("id") String id,
                                            @Query("userId") String userId, @Query("timezone") String timezone,
                                            @Query("type") String type, @Query("source") String source,
                                            @Query("showCustomValues") boolean showCustomValues);

    /**
     * minimumDelta is a double sent in its text form, so 50 goes out as 50.0.
     */
    @GET("add/money")
    Observable<AddMoneyModel> get_add_money(@Header("Authorization") String authorization, @Header("id") String id,
                                            @Query("userId") String userId, @Query("timezone") String timezone,
                                            @Query("type") String type, @Query("minimumDelta") double minimumDelta,
                                            @Query("source") String source);

    /**
     * consultantId is a primitive and always sent; the boxed serviceId is left out when null.
     */
    @GET("add/money")
    Observable<AddMoneyModel> get_add_money(@Header("Authorization") String authorization, @Header("id") String id,
                                            @Query("userId") String userId, @Query("timezone") String timezone,
                                            @Query("type") String type, @Query("minimumDelta") double minimumDelta,
                                            @Query("consultantId") long consultantId, @Query("serviceId") Integer serviceId,
                                            @Query("source") String source);

    /**
     * appId and businessId are Strings here, not Object as in most calls; isFirstRecharge and
     * isOfferV3 are always sent.
     */
    @GET("add/money/astrologer/list")
    Observable<AddMoneyModel> get_add_money_astolgoer_list(
            @Header("Authorization") String authorization, @Header("id") String id, @Query("userId") String userId,
            @Query("timezone") String timezone, @Query("type") String type, @Query("appId") String appId,
            @Query("isFirstRecharge") boolean isFirstRecharge, @Query("source") String source,
            @Query("consultantId") long consultantId, @Query("isOfferV3") boolean isOfferV3,
            @Query("businessId") String businessId);

    /**
     * Returns a Retrofit Call whose body Gson parses into RechargeAmountResponseDto; no user
     * headers are sent, only userId in the query.
     */
    @GET("add/money/amounts")
    Call<RechargeAmountResponseDto> getAmsRevampRechargeAmount(
            @Query("userId") Object userId, @Query("platform") Object platform, @Query("timezone") String timezone,
            @Query("isAmsRevamp") boolean isAmsRevamp, @Query("source") String source, @Query("type") String type);

    /**
     * Shares its path and body type with getCheckoutDetailsForAms; this one returns the raw body
     * as an Observable.
     */
    @POST("payment/checkout")
    Observable<ResponseBody> getDirectCheckOutDetails(@Body DirectCheckoutRequestDto request);

    /**
     * Same request as getDirectCheckOutDetails, but the reply is parsed into
     * PaymentCheckoutResponseDto and the request goes out on execute or enqueue.
     */
    @POST("payment/checkout")
    Call<PaymentCheckoutResponseDto> getCheckoutDetailsForAms(@Body DirectCheckoutRequestDto request);

    /**
     * amount is a double sent as text, e.g. 499.0; installedApps, being an Object, goes out as
     * whatever its toString returns.
     */
    @GET("payment/methods")
    Observable<ResponseBody> getPaymentMethodGetByUser(
            @Header("id") long id, @Header("Authorization") String authorization, @Query("userId") long userId,
            @Query("appId") Object appId, @Query("timezone") String timezone, @Query("amount") double amount,
            @Query("appVersion") Object appVersion, @Query("installedApps") Object installedApps,
            @Query("mandateType") String mandateType, @Query("subscriptionType") String subscriptionType,
            @Query("versionName") String versionName, @Query("apiVersion") String apiVersion);

    /**
     * The Authorization header takes an Object, written as its toString text, and no id header is
     * sent.
     */
    @GET("payment/type")
    Call<ResponseBody> getPaymentType(@Header("Authorization") Object authorization, @Query("clientId") Object clientId,
                                      @Query("timezone") Object timezone, @Query("amount") Object amount,
                                      @Query("currency") Object currency, @Query("versionName") String versionName,
                                      @Query("apiVersion") String apiVersion);

    /**
     * amount is a String here, sent exactly as the caller formats it.
     */
    @POST("payment/paytm/initiate")
    Observable<ResponseBody> initiatePaymentgetwayPaytm(@Header("id") long id, @Header("Authorization") String authorization,
                                                        @Query("userId") long userId, @Query("amount") String amount,
                                                        @Query("customerId") String customerId,
                                                        @Query("paymentMethod") String paymentMethod);

    /**
     * enabled goes in the query and the JsonObject as the JSON body.
     */
    @POST("payment/autopay")
    Observable<ResponseBody> setAutoPayRequest(@Query("enabled") boolean enabled, @Body JsonObject body);

    /** The details are optional: without them an empty JSON object is sent. */
    default Observable<ResponseBody> setAutoPay(boolean enabled, JsonObject body) {
        // Retrofit throws before sending when a @Body argument is null, so a null is replaced here
        // by an empty object, which Gson writes as {}.
        return setAutoPayRequest(enabled, body != null ? body : new JsonObject());
    }

    /**
     * version and appVersion are separate String parameters; keep their order when calling.
     */
    @GET("auto/debit/education")
    Observable<RecurringModel> autoDebitEducation(@Header("Authorization") String authorization, @Header("id") String id,
                                                  @Query("version") String version, @Query("appId") Object appId,
                                                  @Query("appVersion") String appVersion, @Query("timezone") String timezone,
                                                  @Query("userId") String userId);

    /**
     * Carries no userId; only the headers name the user.
     */
    @POST("auto/debit/mandate/status")
    Observable<AutoMandateModel> e_mendate_status(@Header("Authorization") String authorization, @Header("id") String id,
                                                  @Query("isActive") boolean isActive);

    /**
     * Gson serializes the request object as the body, and the reply comes back raw.
     */
    @POST("subscription/details")
    Call<ResponseBody> getSubscriptionDetails(@Body SubscriptionRequestBodyForSettings request);

    /**
     * No headers; both ints are sent as decimal text.
     */
    @POST("subscription/toggle")
    Call<ResponseBody> toggleSubscription(@Query("paymentInstrumentId") int paymentInstrumentId, @Query("active") int active);

    // ---- astrologer lists

    @GET("teldetra/list/sorting")
    Call<ResponseBody> getTeldetraListSorting(
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("consultantType") Object consultantType,
            @Query("timezone") Object timezone, @Query("userId") Object userId, @Query("page") int page,
            @Query("size") int size, @Query("appVersion") String appVersion, @Query("type") Object type,
            @Query("isOnline") boolean isOnline, @Query("isFree") boolean isFree, @Query("isAvailable") boolean isAvailable,
            @Query("languageId") long languageId, @Query("isVerified") boolean isVerified, @Query("city") String city,
            @Query("countryCode") String countryCode, @Query("availability") Boolean availability);

    /**
     * Most values are Objects sent as text; the boxed isRefresh, isPoOn and isMandatory are left
     * out when null, while the primitive flags are always sent.
     */
    @GET("teldetra/list/sorting/filter")
    Call<ResponseBody> getTeldetraListSortingFilter(
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("consultantType") Object consultantType,
            @Query("timezone") Object timezone, @Query("userId") Object userId, @Query("page") int page,
            @Query("size") int size, @Query("appVersion") Object appVersion, @Query("type") Object type,
            @Query("isOnline") boolean isOnline, @Query("isFree") boolean isFree, @Query("isAvailable") boolean isAvailable,
            @Query("languageId") Object languageId, @Query("isVerified") boolean isVerified, @Query("city") Object city,
            @Query("countryCode") Object countryCode, @Query("isRefresh") Boolean isRefresh,
            @Query("isPoOn") Boolean isPoOn, @Query("isMandatory") Boolean isMandatory);

    /**
     * Unlike the filter call above, isRefresh and isFreeTrial are primitives and always sent;
     * availability stays boxed and can be left out.
     */
    @GET("teldetra/list/sorting/filter/new")
    Call<ResponseBody> getTeldetraListSortingFilterNew(
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("consultantType") Object consultantType,
            @Query("timezone") Object timezone, @Query("userId") Object userId, @Query("page") int page,
            @Query("size") int size, @Query("appVersion") String appVersion, @Query("type") Object type,
            @Query("isOnline") boolean isOnline, @Query("isFree") boolean isFree, @Query("isAvailable") boolean isAvailable,
            @Query("languageId") long languageId, @Query("isVerified") boolean isVerified, @Query("city") String city,
            @Query("countryCode") String countryCode, @Query("isRefresh") boolean isRefresh,
            @Query("isFreeTrial") boolean isFreeTrial, @Query("availability") Boolean availability,
            @Query("categoryId") String categoryId);

    /**
     * Same query as the new filter call, plus isMustTry, which is always sent.
     */
    @GET("teldetra/list/must/try")
    Call<ResponseBody> getMustTryTeldetraList(
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("consultantType") Object consultantType,
            @Query("timezone") Object timezone, @Query("userId") Object userId, @Query("page") int page,
            @Query("size") int size, @Query("appVersion") String appVersion, @Query("type") Object type,
            @Query("isOnline") boolean isOnline, @Query("isFree") boolean isFree, @Query("isAvailable") boolean isAvailable,
            @Query("languageId") long languageId, @Query("isVerified") boolean isVerified, @Query("city") String city,
            @Query("countryCode") String countryCode, @Query("isRefresh") boolean isRefresh,
            @Query("isFreeTrial") boolean isFreeTrial, @Query("availability") Boolean availability,
            @Query("categoryId") String categoryId, @Query("isMustTry") boolean isMustTry);

    /**
     * Looser-typed form of the must-try call: appVersion, languageId, city and countryCode are
     * Objects, and isRefresh and isFreeTrial are boxed and dropped when null.
     */
    @GET("teldetra/list/must/try/new")
    Call<ResponseBody> getNewMustTryTeldetraList(
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("consultantType") Object consultantType,
            @Query("timezone") Object timezone, @Query("userId") Object userId, @Query("page") int page,
            @Query("size") int size, @Query("appVersion") Object appVersion, @Query("type") Object type,
            @Query("isOnline") boolean isOnline, @Query("isFree") boolean isFree, @Query("isAvailable") boolean isAvailable,
            @Query("languageId") Object languageId, @Query("isVerified") boolean isVerified, @Query("city") Object city,
            @Query("countryCode") Object countryCode, @Query("isRefresh") Boolean isRefresh,
            @Query("isFreeTrial") Boolean isFreeTrial, @Query("availability") Boolean availability,
            @Query("categoryId") String categoryId, @Query("isMustTry") boolean isMustTry);

    /**
     * userId and languageId are longs, and the query text is URL-encoded.
     */
    @GET("teldetra/list/search/sort")
    Call<ResponseBody> searchTeldetraListSort(
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("platform") Object platform,
            @Query("timezone") String timezone, @Query("userId") long userId, @Query("page") int page,
            @Query("size") int size, @Query("appVersion") String appVersion, @Query("type") Object type,
            @Query("query") String query, @Query("isOnline") boolean isOnline, @Query("isFree") boolean isFree,
            @Query("isAvailable") boolean isAvailable, @Query("languageId") long languageId,
            @Query("isVerified") boolean isVerified, @Query("deviceId") String deviceId,
            @Query("countryCode") String countryCode);

    /**
     * Adds the always-sent isRefresh and a versionName to the search sort query.
     */
    @GET("teldetra/list/search/filter/new")
    Call<ResponseBody> searchTeldetraListFilterNew(
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("platform") Object platform,
            @Query("timezone") String timezone, @Query("userId") long userId, @Query("page") int page,
            @Query("size") int size, @Query("appVersion") String appVersion, @Query("type") Object type,
            @Query("query") String query, @Query("isOnline") boolean isOnline, @Query("isFree") boolean isFree,
            @Query("isAvailable") boolean isAvailable, @Query("languageId") long languageId,
            @Query("isVerified") boolean isVerified, @Query("deviceId") String deviceId,
            @Query("countryCode") String countryCode, @Query("isRefresh") boolean isRefresh,
            @Query("versionName") String versionName);

    /**
     * Sends the id header as a long, and consultantId and serviceType as their text.
     */
    @GET("teldetra/list/recommended")
    Call<ResponseBody> getRecommendedTeldetraList(
            @Header("id") long id, @Header("Authorization") String authorization, @Query("appId") Object appId,
            @Query("businessId") Object businessId, @Query("timezone") String timezone, @Query("userId") Object userId,
            @Query("languageId") long languageId, @Query("appVersion") String appVersion,
            @Query("consultantId") Object consultantId, @Query("serviceType") Object serviceType);

    /**
     * size comes before page in this signature, the reverse of the pooja event list below, so
     * check the argument order.
     */
    @GET("teldetra/list/recommended/sd/off")
    Call<ResponseBody> getRecommendedTeldetraListSdOff(
            @Header("id") long id, @Header("Authorization") String authorization, @Query("appId") Object appId,
            @Query("businessId") Object businessId, @Query("timezone") String timezone, @Query("userId") Object userId,
            @Query("languageId") long languageId, @Query("appVersion") String appVersion, @Query("size") int size,
            @Query("page") int page, @Query("consultantId") Object consultantId, @Query("serviceType") Object serviceType);

    /**
     * serviceId is an Object, sent as its text.
     */
    @GET("teldetra/blocked/list")
    Call<ResponseBody> getBlockedAstrologersList(
            @Header("id") long id, @Header("Authorization") String authorization, @Query("appId") Object appId,
            @Query("businessId") Object businessId, @Query("timezone") String timezone, @Query("userId") Object userId,
            @Query("page") int page, @Query("size") int size, @Query("languageId") long languageId,
            @Query("deviceId") String deviceId, @Query("appVersion") String appVersion,
            @Query("countryCode") String countryCode, @Query("serviceId") Object serviceId);

    /**
     * The reply is parsed into Filter.
     */
    @GET("teldetra/filter")
    Observable<Filter> getFilterDataNew(@Header("Authorization") String authorization, @Header("id") String id,
                                        @Query("userId") String userId, @Query("appId") Object appId,
                                        @Query("versionName") String versionName);

    /**
     * id comes before Authorization here; isPoOn and isRefresh are primitives and always sent.
     */
    @GET("offer/so/banner/list")
    Observable<OfferSoModel> show_so_banner_list(@Header("id") String id, @Header("Authorization") String authorization,
                                                 @Query("userId") String userId, @Query("appId") String appId,
                                                 @Query("businessId") String businessId, @Query("isPoOn") boolean isPoOn,
                                                 @Query("isRefresh") boolean isRefresh);

    // ---- shop, poojas and events

    @GET("pooja/event/list/v2")
    Call<ResponseBody> getPoojaEventListv2(@Header("id") long id, @Header("Authorization") String authorization,
                                           @Query("userId") String userId, @Query("appId") Object appId,
                                           @Query("businessId") Object businessId, @Query("page") Object page,
                                           @Query("size") long size, @Query("language") String language,
                                           @Query("isLive") boolean isLive, @Query("eventType") Object eventType,
                                           @Query("isUpcoming") boolean isUpcoming);

    /**
     * clientInfo is an Object sent as its toString text; isSubscribe is always sent.
     */
    @POST("event/subscribe/v2")
    Observable<JoinLiveEventResponse> subscribe_event_v2(
            @Header("Authorization") String authorization, @Header("id") String id, @Query("consultantId") String consultantId,
            @Query("userName") String userName, @Query("userPic") String userPic, @Query("userId") String userId,
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("isSubscribe") boolean isSubscribe,
            @Query("clientInfo") Object clientInfo);

    /**
     * retryCount is a String, not a number, so the caller formats it.
     */
    @POST("event/notify/users")
    Observable<FollowTeldetraEvents> notify_users(@Header("Authorization") String authorization, @Header("id") String id,
                                                  @Query("retryCount") String retryCount, @Query("userId") String userId,
                                                  @Query("appId") Object appId, @Query("businessId") Object businessId);

    /**
     * The Authorization header is an Object written as its text, and no id header is sent.
     */
    @GET("astromall/product/list")
    Call<ResponseBody> getProductList(@Query("categoryId") Object categoryId, @Query("type") Object type,
                                      @Query("page") Object page, @Query("size") int size, @Query("mode") Object mode,
                                      @Query("timezone") Object timezone, @Header("Authorization") Object authorization,
                                      @Query("userId") String userId);

    /**
     * Same header handling as the product list; filter and query are Objects sent as text.
     */
    @GET("astromall/product/search")
    Call<ResponseBody> getProductListSearch(@Query("tagId") Object tagId, @Query("type") Object type,
                                            @Query("page") Object page, @Query("size") int size,
                                            @Query("filter") Object filter, @Query("query") Object query,
                                            @Query("timezone") Object timezone, @Header("Authorization") Object authorization,
                                            @Query("userId") String userId);

    /**
     * tagId is a long here and always sent.
     */
    @GET("astromall/product/spell")
    Call<ResponseBody> getProductListSpell(@Query("appId") Object appId, @Query("page") Object page,
                                           @Query("size") int size, @Query("businessId") Object businessId,
                                           @Query("timezone") Object timezone, @Query("tagId") long tagId,
                                           @Header("Authorization") Object authorization, @Query("userId") String userId);

    /**
     * No headers; all five values are Objects sent as text.
     */
    @GET("astromall/product/profile")
    Call<ResponseBody> getProfileAstromallProducts(@Query("consultantId") Object consultantId, @Query("userId") Object userId,
                                                   @Query("timezone") Object timezone, @Query("platform") Object platform,
                                                   @Query("appVersion") Object appVersion);

    /**
     * The boxed orderCreationTime is left out of the query when null.
     */
    @GET("astromall/purchase/history")
    Observable<ResponseBody> getCombinedAstromallShopifyPurchaseHistory(@Query("userId") long userId,
                                                                       @Query("orderCreationTime") Long orderCreationTime);

    /**
     * Gson parses the reply into TrackingDetailsDto; the booking form below reads the same model
     * by bookingInfoId.
     */
    @GET("astromall/tracking")
    Call<TrackingDetailsDto> getAstromallTrackingDetails(@Query("productOrderId") Object productOrderId);

    @GET("astromall/tracking/booking")
    Call<TrackingDetailsDto> getAstromallTrackingDetailsBookingInfo(@Query("bookingInfoId") Object bookingInfoId);

    /**
     * The fixed values are sent alongside each entry of params, every entry as its own query
     * parameter; Retrofit rejects a null map, key or value.
     */
    @POST("product/intake/form")
    Call<ResponseBody> submitIntakeForm(@Header("Authorization") Object authorization, @Header("id") Object id,
                                        @Query("appId") Object appId, @Query("businessId") Object businessId,
                                        @Query("appVersion") Object appVersion, @QueryMap Map<String, String> params);

    // ---- calls (voice, video, astromall video, in-chat calls)

    @POST("voip/join/call")
    Observable<VoipJoinCallModel> voip_join_call(@Header("id") String id, @Header("Authorization") String authorization,
                                                 @Query("userId") String userId, @Query("appId") Object appId,
                                                 @Query("appVersion") Object appVersion, @Query("callId") String callId,
                                                 @Query("networkType") String networkType,
                                                 @Query("networkStrength") String networkStrength);

    /**
     * callType and networkType are Strings sent as given.
     */
    @POST("voip/accept/status")
    Observable<VoipAcceptStatus> voip_acceptStatus_call(@Header("id") String id, @Header("Authorization") String authorization,
                                                        @Query("userId") String userId, @Query("appId") Object appId,
                                                        @Query("businessId") Object businessId, @Query("callId") String callId,
                                                        @Query("networkType") String networkType,
                                                        @Query("callType") String callType);

    /**
     * Parameter order here is appId, appVersion, userId, callId, unlike join and end, which put
     * userId first.
     */
    @POST("voip/reject/call")
    Observable<VoipRejectCall> voip_reject_call(@Header("id") String id, @Header("Authorization") String authorization,
                                                @Query("appId") Object appId, @Query("appVersion") Object appVersion,
                                                @Query("userId") String userId, @Query("callId") String callId);

    /**
     * reason is a free String sent in the query.
     */
    @POST("voip/end/call")
    Observable<VoipEndCallModel> voip_end_call(@Header("id") String id, @Header("Authorization") String authorization,
                                               @Query("userId") String userId, @Query("appId") Object appId,
                                               @Query("appVersion") Object appVersion, @Query("callId") String callId,
                                               @Query("reason") String reason);

    /**
     * Read with GET, and the reply is parsed into VoipCallStatusModel.
     */
    @GET("voip/status")
    Observable<VoipCallStatusModel> voip_get_status(@Header("id") String id, @Header("Authorization") String authorization,
                                                    @Query("userId") String userId, @Query("appId") Object appId,
                                                    @Query("appVersion") Object appVersion, @Query("callId") String callId);

    /**
     * Takes no callId; the status is asked for by user, app and business.
     */
    @GET("voip/status/rejoin")
    Observable<VoipRejoinStatus> voip_get_status_rejoin(@Header("id") String id, @Header("Authorization") String authorization,
                                                        @Query("userId") String userId, @Query("appId") Object appId,
                                                        @Query("businessId") Object businessId);

    /**
     * userId and clientId are Objects sent as text; isCallKit is always sent.
     */
    @POST("voip/intercept")
    Observable<SetNetworkData> voip_intercept(@Header("Authorization") String authorization, @Header("id") String id,
                                              @Query("userId") Object userId, @Query("eventName") String eventName,
                                              @Query("availability") String availability, @Query("source") String source,
                                              @Query("isCallKit") boolean isCallKit, @Query("appId") Object appId,
                                              @Query("clientId") Object clientId, @Query("appVersion") String appVersion);

    /**
     * appId is a String here, and isCsat is a primitive that is always sent.
     */
    @POST("voip/network/details")
    Observable<NetworkDetailsVoip> network_details_voip(@Header("id") String id, @Header("Authorization") String authorization,
                                                        @Query("userId") String userId, @Query("appId") String appId,
                                                        @Query("callOrderId") String callOrderId, @Query("callType") String callType,
                                                        @Query("callSubtype") String callSubtype, @Query("isCsat") boolean isCsat,
                                                        @Query("appVersion") String appVersion);

    /**
     * The network type, subtype and info go as separate Strings.
     */
    @POST("network/data")
    Observable<SetNetworkData> set_network_data(@Header("Authorization") String authorization, @Header("id") String id,
                                                @Query("userId") String userId, @Query("networkType") String networkType,
                                                @Query("userType") String userType, @Query("networkSubtype") String networkSubtype,
                                                @Query("networkInfo") String networkInfo);

    /**
     * Join, end and both status calls take id, Authorization, userId, appId, businessId, callId,
     * appVersion in that order; reject moves userId after businessId.
     */
    @POST("astromall/video/join")
    Observable<AstroMallJoinVideoModel> astromall_join_video_call(
            @Header("id") String id, @Header("Authorization") String authorization, @Query("userId") String userId,
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("callId") String callId,
            @Query("appVersion") String appVersion);

    /**
     * userId comes after businessId here, unlike the other video calls.
     */
    @POST("astromall/video/reject")
    Observable<AstroMallRejectVideoCallModel> astromall_reject_video_call(
            @Header("id") String id, @Header("Authorization") String authorization, @Query("appId") Object appId,
            @Query("businessId") Object businessId, @Query("userId") String userId, @Query("callId") String callId,
            @Query("appVersion") String appVersion);

    @POST("astromall/video/end")
    Observable<AstroMallEndVideoCallModel> astromall_end_video_call(
            @Header("id") String id, @Header("Authorization") String authorization, @Query("userId") String userId,
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("callId") String callId,
            @Query("appVersion") String appVersion);

    /**
     * Parsed into AstroMallCallStatus; the v2 call below sends the same parameters but parses into
     * VoipCallStatusModel.
     */
    @GET("astromall/video/status")
    Observable<AstroMallCallStatus> astromall_get_call_status(
            @Header("id") String id, @Header("Authorization") String authorization, @Query("userId") String userId,
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("callId") String callId,
            @Query("appVersion") String appVersion);

    @GET("astromall/video/status/v2")
    Observable<VoipCallStatusModel> astromall_get_call_status_v2(
            @Header("id") String id, @Header("Authorization") String authorization, @Query("userId") String userId,
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("callId") String callId,
            @Query("appVersion") String appVersion);

    /**
     * The boxed muted is left out of the query when null.
     */
    @POST("astromall/video/audio/state")
    Observable<AstroMallAudioState> astromall_set_audio_state(
            @Header("id") String id, @Header("Authorization") String authorization, @Query("userId") String userId,
            @Query("appId") Object appId, @Query("businessId") Object businessId, @Query("callId") String callId,
            @Query("appVersion") String appVersion, @Query("muted") Boolean muted);

    /**
     * appId is a long here, not an Object as in the other in-chat call methods.
     */
    @POST("child/call/accept")
    Observable<CallChildCreateTokenModel> acceptChildCallNew(@Header("id") String id, @Header("Authorization") String authorization,
                                                             @Query("userId") String userId, @Query("appId") long appId,
                                                             @Query("callId") String callId);

    /**
     * platform and appVersion come before userId in this signature.
     */
    @POST("child/call/reject")
    Observable<ChildCallRejectCall> child_call_reject_call(@Header("id") String id, @Header("Authorization") String authorization,
                                                           @Query("platform") Object platform, @Query("appVersion") Object appVersion,
                                                           @Query("userId") String userId, @Query("appId") Object appId,
                                                           @Query("callId") String callId);

    /**
     * reason is a free String sent in the query.
     */
    @POST("child/call/end")
    Observable<ChildCallEndModel> child_call_end_call(@Header("id") String id, @Header("Authorization") String authorization,
                                                      @Query("userId") String userId, @Query("appId") Object appId,
                                                      @Query("businessId") Object businessId, @Query("callId") String callId,
                                                      @Query("reason") String reason);

    /**
     * The reply is parsed into ChildCallStatusModel.
     */
    @GET("child/call/status")
    Observable<ChildCallStatusModel> child_call_get_status(@Header("id") String id, @Header("Authorization") String authorization,
                                                           @Query("userId") String userId, @Query("appId") Object appId,
                                                           @Query("businessId") Object businessId, @Query("callId") String callId);
}
