/*
 * Builds a GrowthBook SDK client from user and app attributes stored in preferences, and turns
 * named features into typed config objects. Each getter goes through getFeature, which reports
 * features that carry an experiment to the API client for known users and then wraps the result in
 * FeatureValue. The getter parses jsonValue with Gson only when the feature is on, and falls back
 * to null or a default object when parsing fails. getSdkCredentials supplies the base URL and
 * client key, chosen by a version constant. initialize differs from the init block only by adding
 * a locale attribute and a different tracking callback.
 */
package app.features

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.calritro.featuredailyhoroscope.data.HoroscopeConfigDto
import com.calritro.gbModule.LumusFeatureControlKeys
import com.calritro.gbModule.ReadingFlowResponseDto
import com.calritro.models.ApiClient
import com.calritro.models.AppPrefs
import com.calritro.utils.AppConstants
import com.sdk.growthbook.GBSDKBuilder
import com.sdk.growthbook.GrowthBookSDK
import com.sdk.growthbook.model.GBExperiment
import com.sdk.growthbook.model.GBExperimentResult
import com.sdk.growthbook.network.GBNetworkDispatcherKtor
import app.astro.model.HoroscopeConfig
import app.astro.model.toHoroscopeConfig
import logging.Logger

/**
 * One SDK instance is shared by all callers. initialize replaces the instance built here, so
 * later lookups use its attributes.
 */
object GrowthBookManager {


    /**
     * Set by the init block and reassigned by each initialize call; every lookup reads whichever
     * instance was assigned last.
     */
    private var sdk: GrowthBookSDK

    init {

        // userId is -1 when no id is stored, and isForeign is added only for a stored id, so
        // attributes built before sign-in lack it.
        val attributes = hashMapOf<String, Any>(
            "userId" to AppPrefs.getPreferences().getLong("id", -1L),
            "businessId" to AppConstants.BUSINESS_ID.toLong(),
            "appId" to AppConstants.APP_ID.toLong())

        if (AppPrefs.getPreferences().getLong("id", -1L) != -1L) {
            attributes["isForeign"] = !AppPrefs.isIndianTimeZone()
        }
        attributes["appVersion"] = AppPrefs.getAppVersion()


        // Index 0 is the base URL and index 1 the client key, the order that every branch of
        // getSdkCredentials returns.
        val sdkVersionValues = getSdkCredentials(
            AppConstants.SDK_Value)
        val baseURL = sdkVersionValues[0]
        val clientKey = sdkVersionValues[1]

        val dispatcher = GBNetworkDispatcherKtor()
        sdk = GBSDKBuilder(
            baseURL,
            clientKey,
            dispatcher,
            attributes,
            null,
            ::onExperimentIgnored, // Tracking Callback required for experiments
            false
        ).initialize()
    }

    /**
     * This is the tracking callback for the first instance, and its body does nothing, so
     * experiment exposures reach ApiClient.trackEvent through getFeature.
     */
    private fun onExperimentIgnored(experiment: GBExperiment, result: GBExperimentResult) {

    }

    /**
     * When an experiment is attached, this calls sdk.feature three times: once to test, once to
     * serialize, and once for the returned wrapper. An exception in the tracking path is logged
     * and does not stop the final lookup.
     */
    @JvmStatic
    fun getFeature(featureName:String): FeatureValue {
        try {
            if (sdk.feature(featureName).experiment!=null)
            {
                val gson = Gson()
                // Gson serializes the result reflectively, and the string is parsed again into a
                // Gson JsonObject for trackEvent.
                val jsonObject = gson.toJsonTree(sdk.feature(featureName))
                Logger.log("growthBookSdk " + jsonObject)
                val jsonObj = JsonParser.parseString(jsonObject.toString()).asJsonObject
                // Tracking is skipped when getUserId returns -1, the same value the attributes use
                // when no id is stored.
                if(AppPrefs.getUserId()!=-1L)
                {
                    ApiClient.trackEvent(AppPrefs.getAppVersion(), featureName, jsonObj)
                }
            }
        }catch (e:Exception)
        {
            Logger.log(e.toString())
        }
        // This call is outside the try block, so an exception here reaches the caller; each getter
        // below catches it.
        return FeatureValue(sdk.feature(featureName))
    }


    @JvmStatic
    fun getHoroscopeConfig(): HoroscopeConfig? {
        // Returns null when the feature is off or when parsing or mapping throws. If the feature
        // is on but its value is not a JsonObject, jsonValue is an empty object, and Gson parses
        // it into a DTO with no fields set.
        return try {
            val result = getFeature("lumus-daily-horoscope")
            if (result.featureResult.on)
            {
                val jsonObjecttt = result.jsonValue
                val jsonObject1 = Gson().fromJson(jsonObjecttt.toString(), HoroscopeConfigDto::class.java)
                jsonObject1.toHoroscopeConfig()
            }
            else
            {
                null
            }

        }catch (e:Exception)
        {
            null
        }
    }

    @JvmStatic
    fun getFeatureControlKeys(): LumusFeatureControlKeys {
        return try {
            // Besides returning the keys, this stores two boolean flags in preferences, with a
            // null flag stored as false.
            val result = getFeature("lumus-android-feature-control")
            if (result.featureResult.on)
            {
                val jsonObjecttt = result.jsonValue
                val jsonObject1 = Gson().fromJson(jsonObjecttt.toString(), LumusFeatureControlKeys::class.java)

                val sharedPreferences: SharedPreferences =
                    AppPrefs.getPreferences()
                val editor = sharedPreferences.edit()
                editor.putBoolean(
                    "ENABLE_NEW_ADD_MONEY_PAGE_DESIGN",
                    jsonObject1.enableNewAddMoneyPageDesign ?: false
                )
                editor.putBoolean(
                    "ENABLE_QUICK_RECHARGE_BOTTOM_VIEW",
                    jsonObject1.enableQuickRechargeBottomView ?: false
                )
                // apply writes to disk in the background, but the in-memory preferences show the
                // new flags at once.
                editor.apply()

                jsonObject1
            }
            else
            {
                // When the feature is off or an exception is thrown, a default object is returned
                // and the stored flags keep their previous values.
                LumusFeatureControlKeys()
            }

        }catch (e:Exception)
        {
            LumusFeatureControlKeys()
        }
    }

    @JvmStatic
    fun getTarotReadingFlow(): ReadingFlowResponseDto? {
        // Follows the same off-or-failure-to-null pattern as getHoroscopeConfig, without a mapping
        // step.
        return try {
            val result = getFeature("lumus-tarot-feature-config")
            if (result.featureResult.on)
            {
                val jsonObjecttt = result.jsonValue
                val jsonObject1 = Gson().fromJson(jsonObjecttt.toString(), ReadingFlowResponseDto::class.java)
                jsonObject1
            }
            else
            {
                null
            }

        }catch (e:Exception)
        {
            null
        }
    }

    /**
     * Values stored after the init block ran, such as a new user id or language, reach the SDK
     * only through this rebuild.
     */
    @JvmStatic
    fun initialize()
    {

        val attributes = hashMapOf<String, Any>(
            "userId" to AppPrefs.getPreferences().getLong("id", -1L),
            "businessId" to AppConstants.BUSINESS_ID.toLong(),
            "appId" to AppConstants.APP_ID.toLong())
        if (AppPrefs.getPreferences().getLong("id", -1L) != -1L) {
            attributes["isForeign"] = !AppPrefs.isIndianTimeZone()
        }
        attributes["appVersion"] = AppPrefs.getAppVersion()
        // A missing preference reads as an empty string and adds nothing. contains matches the two
        // letters anywhere in the stored value, so both "de" and "de-CH" set the locale.
        if(AppPrefs.getPreferences().getString(AppConstants.USER_COMMUNITY_LANGUAGE, "")?.contains("de")==true)
        {
            attributes["locale"] = "de"
        }

        val sdkVersionValues = getSdkCredentials(
            AppConstants.SDK_Value)
        val baseURL = sdkVersionValues[0]
        val clientKey = sdkVersionValues[1]

        val dispatcher = GBNetworkDispatcherKtor()

        // Instantiate the SDK
         sdk = GBSDKBuilder(
            baseURL,
            clientKey,
            dispatcher,
            attributes,
            null,
            ::onExperimentTracked, // Tracking Callback required for experiments
            false).initialize();


    }

    @Suppress("UNUSED_PARAMETER")
    private fun onExperimentTracked(experiment: GBExperiment, result: GBExperimentResult) {
    }


    /**
     * Maps 1, 2 and 3 to their numbered URL and key pair, and any other value, such as 0 or 4,
     * falls back to pair 1. Every branch returns a two-element array.
     */
    fun getSdkCredentials(versionValue:Int): Array<String> {
        return when (versionValue) {
            1 -> {
                arrayOf(
                    AbcAlterConsultant.BASE_URL_1,
                    AbcAlterConsultant.CLIENT_KEY_1,
                )
            }

            2 -> {
                arrayOf(
                    AbcAlterConsultant.BASE_URL_2,
                    AbcAlterConsultant.CLIENT_KEY_2,
                )
            }

            3 -> {
                arrayOf(
                    AbcAlterConsultant.BASE_URL_3,
                    AbcAlterConsultant.CLIENT_KEY_3,
                )
            }

            else -> {
                arrayOf(
                    AbcAlterConsultant.BASE_URL_1,
                    AbcAlterConsultant.CLIENT_KEY_1,
                )
            }
        }
    }
}
