/*
 * Turns user interactions into analytics events: each function puts its arguments into a fresh
 * property map and makes one call to RudderAnalytics.trackEventMap with a literal event name. The
 * functions share no state and need no call order. Optional arguments are handled in different
 * ways. Some functions leave a key out when its value is null, while others always send the key
 * and fall back to an empty string. Maps are mutable where keys are added one by one and built
 * with mapOf where every key is always present.
 */
package analytics3

import logging.Logger

/**
 * Each function sends one fixed event name through RudderAnalytics.trackEventMap. The key
 * spellings form the event's schema, so renaming a key changes what is reported.
 */
object AnalyticsEvents {

    /**
     * The empty-string defaults mean all three keys are always sent; trackMoonPhaseClick("open")
     * reports metaData "" and text "".
     */
    fun trackMoonPhaseClick(action: String, metaData: String = "", text: String = "") {
        val properties = mutableMapOf<String, Any>(
            "action" to action,
            "metaData" to metaData,
            "text" to text
        )

        RudderAnalytics.trackEventMap(
            eventName = "moon_phase_click",
            propertiesMap = properties
        )
    }

    fun trackSortFilterClick(action: String, source: String, categorySelected: String? = null) {
        val properties = mutableMapOf<String, Any>()

        // A null category leaves the key out entirely rather than sending an empty value, so the
        // event carries only source and action.
        categorySelected?.let {
            properties["categorySelected"] = it
        }

        properties["source"] = source
        properties["action"] = action

        RudderAnalytics.trackEventMap(
            eventName = "sort_filter_click",
            propertiesMap = properties
        )
    }

    /**
     * All seven values are required non-null strings, so every product-detail event has the same
     * full set of keys.
     */
    fun trackProductDetailClick(
        action: String,
        source: String,
        categoryId: String,
        categoryName: String,
        deeplink: String,
        productId: String,
        productName: String
    ) {
        RudderAnalytics.trackEventMap(
            eventName = "astromall_product_detail_screen_click",
            propertiesMap = mapOf(
                "action" to action,
                "source" to source,
                "categoryId" to categoryId,
                "categoryName" to categoryName,
                "deeplink" to deeplink,
                "productId" to productId,
                "productName" to productName
            )
        )
    }

    @JvmStatic

    fun trackBottomBarClick(type: String) {
        RudderAnalytics.trackEventMap(
            eventName = "bottom_bar_click",
            propertiesMap = mapOf("type" to type)
        )
    }

    /**
     * featureName is the only argument without a default, so a call such as
     * trackBottomSheetClick(featureName = "x") still sends all seven keys, six of them as "".
     */
    fun trackBottomSheetClick(
        action: String = "",
        source: String = "",
        sourceTrigger: String = "",
        featureName: String,
        consultantId: String = "",
        consultantName: String = "",
        metaData: String? = ""
    ) {
        // A null metaData is sent as "" rather than omitted, unlike trackDailyStreakClick, where
        // null drops the key.
        RudderAnalytics.trackEventMap(
            eventName = "bottom_sheet_click",
            propertiesMap = mapOf(
                "action" to action,
                "source" to source,
                "sourceTrigger" to sourceTrigger,
                "featureName" to featureName,
                "consultantId" to consultantId,
                "consultantName" to consultantName,
                "metaData" to (metaData ?: "")
            )
        )
    }

    /**
     * Every argument is required, and the four keys are always present.
     */
    fun trackCardClick(
        type: String,
        source: String,
        action: String,
        metaData: String
    ) {
        RudderAnalytics.trackEventMap(
            eventName = "card_click",
            propertiesMap = mapOf(
                "type" to type,
                "source" to source,
                "action" to action,
                "metaData" to metaData
            )
        )
    }

    fun trackCreditDueCheckboxClick(action: String) {
        val properties = mutableMapOf<String, Any>(
            "action" to action
        )

        RudderAnalytics.trackEventMap(
            eventName = "credit_due_checkbox_click",
            propertiesMap = properties
        )
    }

    /**
     * metaData defaults to null here, so by default only the action key is sent.
     */
    fun trackDailyStreakClick(action: String, metaData: String? = null) {
        val properties = mutableMapOf<String, Any>(
            "action" to action
        )

        metaData?.let {
            properties["metaData"] = it
        }

        RudderAnalytics.trackEventMap(
            eventName = "daily_streak_click",
            propertiesMap = properties
        )
    }

    fun trackEditKundliClick(action: String) {
        val properties = mutableMapOf<String, Any>(
            "action" to action
        )

        RudderAnalytics.trackEventMap(
            eventName = "edit_kundli_click",
            propertiesMap = properties
        )
    }

    /**
     * All six campaign fields are required, and each appears as its own key.
     */
    fun trackInAppPopupClick(action: String, deeplink: String, campaignId: String, campaignName: String, source: String, type: String) {
        val properties = mutableMapOf<String, Any>(
            "action" to action,
            "deeplink" to deeplink,
            "campaignId" to campaignId,
            "campaignName" to campaignName,
            "source" to source,
            "type" to type
        )

        RudderAnalytics.trackEventMap(
            eventName = "in_app_popup_click",
            propertiesMap = properties
        )
    }

    /**
     * mapOf infers Map<String, String> here, while most other functions pass Map<String, Any>.
     */
    fun trackInsightsScreenClick(action: String, metaData: String) {
        val properties = mapOf(
            "action" to action,
            "metaData" to metaData
        )

        RudderAnalytics.trackEventMap(
            eventName = "insights_screen_click",
            propertiesMap = properties
        )
    }

    fun trackIntakeFormClick(action: String, type: String) {
        val properties = mutableMapOf<String, Any>(
            "action" to action,
            "type" to type
        )

        RudderAnalytics.trackEventMap(
            eventName = "intake_form_click",
            propertiesMap = properties
        )
    }

    /**
     * version defaults to "1" and is always included, so callers that omit it still report version
     * 1.
     */
    fun trackSelectKundliBottomSheetClick(action: String, serviceType: String, version: String = "1") {
        val properties = mutableMapOf<String, Any>(
            "action" to action,
            "serviceType" to serviceType,
            "version" to version
        )

        RudderAnalytics.trackEventMap(
            eventName = "select_kundli_bottom_sheet_click",
            propertiesMap = properties
        )
    }

    /**
     * The property keys mirror the parameters, but consultantId and source are placed in the
     * opposite order from the signature.
     */
    fun trackTeldetraProfileClick(source: String, consultantId: String, action: String) {
        val properties = mutableMapOf<String, Any>(
            "consultantId" to consultantId,
            "source" to source,
            "action" to action
        )

        RudderAnalytics.trackEventMap(
            eventName = "teldetra_profile_click",
            propertiesMap = properties
        )
    }

    @JvmStatic

    fun trackTeldetraProfileView(source: String, consultantId: String) {
        val properties = mutableMapOf<String, Any>(
            "consultantId" to consultantId,
            "source" to source
        )

        RudderAnalytics.trackEventMap(
            eventName = "teldetra_profile_view",
            propertiesMap = properties
        )
    }

    @JvmStatic

    fun trackCashbackPopupClick(version: String, action: String) {
        val properties = mutableMapOf<String, Any>(
            "version" to version,
            "action" to action
        )

        RudderAnalytics.trackEventMap(
            eventName = "cashback_popup_click",
            propertiesMap = properties
        )
    }

    /**
     * View counterpart of trackCashbackPopupClick, sending only the version key.
     */
    @JvmStatic

    fun trackCashbackPopupView(version: String) {
        val properties = mutableMapOf<String, Any>(
            "version" to version
        )

        RudderAnalytics.trackEventMap(
            eventName = "cashback_popup_view",
            propertiesMap = properties
        )
    }

    @JvmStatic

    fun trackChatCallButtonClick(serviceType: String, consultantId: String, source: String, consultantType: String? = null) {
        val properties = mutableMapOf<String, Any>(
            "serviceType" to serviceType,
            "consultantId" to consultantId,
            "source" to source
        )

        // The consultantType key is added only when a value is given; otherwise the event has
        // exactly three keys.
        consultantType?.let { properties["consultantType"] = it }

        RudderAnalytics.trackEventMap(
            eventName = "chat_call_button_click",
            propertiesMap = properties
        )
    }

    /**
     * groupId has a default but sits before required parameters, so a Kotlin caller who leaves it
     * out must pass consultantId and source by name.
     */
    fun trackTeldetraCardView(
        listType: String,
        position: String,
        groupId: String? = null,
        consultantId: String,
        source: String
    ) {
        val properties = mutableMapOf<String, Any>(
            "listType" to listType,
            "position" to position
        )

        groupId?.let { properties["groupId"] = it }

        properties["consultantId"] = consultantId
        properties["source"] = source

        // Writes the same fixed log line on every call, whatever the arguments, before the event
        // is handed to RudderAnalytics.
        Logger.log("Tracking Chat List Screen Action: teldetra_card_view")

        RudderAnalytics.trackEventMap(
            eventName = "teldetra_card_view",
            propertiesMap = properties
        )
    }

    /**
     * Only type is always sent, defaulting to "quick_suggestion". Each nullable argument adds its
     * key only when it is non-null, so a call with no arguments sends just the type key.
     */
    fun trackBannerClick(
        position: String? = null,
        type: String = "quick_suggestion",
        text: String? = null,
        action: String? = null,
        source: String? = null,
        version: Int? = null
    ) {
        val properties = mutableMapOf<String, Any>()

        position?.let { properties["position"] = it }
        properties["type"] = type

        // metaData is a nested map here rather than a flat string; text = "Hi" produces metaData =
        // {text=Hi}.
        text?.let { properties["metaData"] = mapOf<String, String>("text" to it) }

        source?.let { properties["source"] = it }
        action?.let { properties["action"] = it }

        // version is sent as a string, so 3 becomes "3"; a null version leaves the key out.
        version?.let { properties["version"] = it.toString() }

        RudderAnalytics.trackEventMap(
            eventName = "banner_click",
            propertiesMap = properties
        )

    }

    /**
     * Unlike trackBannerClick, there is no action key, and source is non-null with a default of
     * "home", so it is always sent.
     */
    fun trackBannerView(
        position: String? = null,
        type: String = "quick_suggestion",
        text: String? = null,
        source: String = "home",
        version: Int? = null
    ) {
        val properties = mutableMapOf<String, Any>()

        position?.let { properties["position"] = it }
        properties["type"] = type

        // This uses the same nested metaData shape as trackBannerClick, so banner clicks and views
        // carry the text the same way.
        text?.let { properties["metaData"] = mapOf<String, String>("text" to it) }

        properties["source"] = source
        version?.let { properties["version"] = it.toString() }

        RudderAnalytics.trackEventMap(
            eventName = "banner_view",
            propertiesMap = properties
        )
    }
}
