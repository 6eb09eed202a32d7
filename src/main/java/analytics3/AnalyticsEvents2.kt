package analytics3

import com.calritro.controller.AppController

object AnalyticsEvents2 {
    /**
     * Notification types whose "message" entry is dropped before click, dismiss and view events
     * are sent.
     */
    private val messageTypes = setOf("chat_per_min", "chat_assistance_message", "ASTROMALL_GROUP_CHAT")
    
    @JvmStatic
    fun trackCardView(type: String, source: String, metaData: String) {
        val props = mapOf(
            "type" to type,
            "source" to source,
            "metaData" to metaData
        )
        RudderAnalytics.trackEventMap("card_view", props)
    }
    @JvmStatic
    fun trackDailyStreakView(source: String, metaData: String) {
        RudderAnalytics.trackEventMap("daily_streak_view", buildMap<String, String> {
                put("source", source)
                put("metaData", metaData)
        })
    }
    @JvmStatic
    fun trackEditKundliView(metaData: String) {
        val userType = AppController.instance.userType
        val userTypeName = AppController.instance.userTypeName
        val properties = buildMap<String, String> {
            // The two non-null assertions throw a NullPointerException if the user type or its
            // name is not set when this is called.
            put("source", userType!!)
            put("sourceInstance", userTypeName!!)
            // An empty metaData leaves the key out entirely rather than sending an empty string.
            if (metaData.isNotEmpty()) {
                put("metaData", metaData)
            }
        }
        RudderAnalytics.trackEventMap("edit_kundli_view", properties)
    }
    @JvmStatic
    fun trackInAppPopupView(type: String, deeplink: String, campaignId: String, campaignName: String, ctaDeeplinks: String, source: String) {
        RudderAnalytics.trackEventMap("in_app_popup_view", buildMap<String, String> {
                put("type", type)
                put("deeplink", deeplink)
                put("campaignId", campaignId)
                put("campaignName", campaignName)
                put("ctaDeeplinks", ctaDeeplinks)
                put("source", source)
        })
    }
    /**
     * Track insights screen view
     * @param source Source of the screen view
     * @param metaData Additional metadata about the insights content
     */
    @JvmStatic
    fun trackInsightsScreenView(source: String, metaData: String) {
        val properties = mapOf(
            "source" to source,
            "metaData" to metaData
        )
        RudderAnalytics.trackEventMap("insights_screen_view", properties)
    }

    /**
     * Track intake form view
     * @param metaData Additional metadata about the form (optional)
     */
    @JvmStatic
    fun trackIntakeFormView(metaData: String="") {
        val userType = AppController.instance.userType
        val userTypeName = AppController.instance.userTypeName
        val properties = buildMap<String, String> {
            // Same rules as the edit kundli view: unset user type or name throws, and empty
            // metaData is not sent.
            put("source", userType!!)
            put("sourceInstance", userTypeName!!)
            if (metaData.isNotEmpty()) {
                put("metaData", metaData)
            }
        }
        RudderAnalytics.trackEventMap("intake_form_view", properties)
    }
    /**
     * Track select kundli bottom sheet view
     * @param source Source of the bottom sheet view
     * @param version Version of the bottom sheet (optional, default: "1")
     * @param metaData Additional metadata (optional)
     */
    @JvmStatic
    fun trackSelectKundliBottomSheetView(source: String, version: String = "1", metaData: String="") {
        // version falls back to "1" when not given, and empty metaData is dropped.
        val properties = buildMap<String, String> {
            put("source", source)
            put("version", version)
            if (metaData.isNotEmpty()) {
                put("metaData", metaData)
            }
        }
        RudderAnalytics.trackEventMap("select_kundli_bottom_sheet_view", properties)
    }
    /**
     * Track moon phase banner view
     * @param source Source of the banner view
     * @param metaData Additional metadata
     * @param date Date shown on the banner
     */
    @JvmStatic
    fun trackBannerView(source: String, metaData: String, date: String) {
        val properties = buildMap<String, String> {
            // The type is fixed to "moon_phase", so this event covers only the moon phase banner.
            put("type", "moon_phase")
            put("source", source)
            put("metaData", metaData)
            put("date", date)
        }
        RudderAnalytics.trackEventMap("banner_view", properties)
    }

    /**
     * Track moon phase view
     * @param source Source of the view
     * @param metaData Additional metadata about the moon phase
     */
    @JvmStatic
    fun trackMoonPhaseView(source: String, metaData: String) {
        val properties = buildMap<String, String> {
            put("source", source)
            put("metaData", metaData)
        }
        RudderAnalytics.trackEventMap("moon_phase_view", properties)
    }
    /**
     * Track notification click event
     * @param notification Notification data
     */
    @JvmStatic
    fun trackNotificationClick(notification: Map<String, Any>) {
        // For message types in the set, the message content is left out of the properties
        val properties = if (messageTypes.contains(notification["type"])) {
            // Subtracting a key builds a new map without "message" and leaves the caller's map
            // unchanged. A missing or non-matching "type" sends every entry.
            notification - "message"
        } else {
            notification
        }
        // The result is copied into a read-only map before conversion, so later changes to the
        // caller's map do not reach the event.
        RudderAnalytics.trackEventMap("notification_click", properties.toMap())
    }

    /**
     * Track notification dismiss event
     * @param notification Notification data
     */
    @JvmStatic
    fun trackNotificationDismiss(notification: Map<String, Any>) {
        val properties = if (messageTypes.contains(notification["type"])) {
            notification - "message"
        } else {
            notification
        }
        RudderAnalytics.trackEventMap("notification_dismiss", properties.toMap())
    }

    /**
     * Track notification view event
     * @param notification Notification data
     */
    @JvmStatic
    fun trackNotificationView(notification: Map<String, Any>) {
        val properties = if (messageTypes.contains(notification["type"])) {
            notification - "message"
        } else {
            notification
        }
        RudderAnalytics.trackEventMap("notification_view", properties.toMap())
    }
    /**
     * Track payment checkout click event
     * @param action Action performed
     * @param metaData Additional metadata
     * @param paymentMethod Payment method used
     * @param amountBreakup Amount breakup details
     * @param coupon Coupon code applied
     * @param serviceType Service type
     * @param purchaseType Purchase type
     */
    @JvmStatic
    fun trackPaymentCheckoutClick(
        action: String,
        metaData: String? = null,
        paymentMethod: String? = null,
        amountBreakup: String? = null,
        coupon: String? = null,
        serviceType: String? = null,
        purchaseType: String? = null
    ) {
        // Optional arguments left null are omitted from the event rather than sent as empty
        // values.
        val properties = buildMap<String, String> {
            put("action", action)
            metaData?.let { put("metaData", it) }
            paymentMethod?.let { put("paymentMethod", it) }
            amountBreakup?.let { put("amountBreakup", it) }
            coupon?.let { put("coupon", it) }
            serviceType?.let { put("serviceType", it) }
            purchaseType?.let { put("purchaseType", it) }
        }
        RudderAnalytics.trackEventMap("payment_checkout_click", properties)
    }

    /**
     * Track payment checkout view event
     * @param metaData Additional metadata
     * @param paymentMethod Payment method
     * @param amountBreakup Amount breakup details
     * @param coupon Applied coupon code
     * @param serviceType Service type
     * @param purchaseType Type of purchase
     */
    @JvmStatic
    fun trackPaymentCheckoutView(
        metaData: String,
        paymentMethod: String,
        amountBreakup: String,
        coupon: String,
        serviceType: String,
        purchaseType: String?
    ) {
        val properties = buildMap<String, String> {
            put("metaData", metaData)
            put("paymentMethod", paymentMethod)
            put("amountBreakup", amountBreakup)
            put("coupon", coupon)
            put("serviceType", serviceType)
            // purchaseType is the only optional field, and it is omitted when null. The other five
            // are always sent.
            purchaseType?.let { put("purchaseType", it) }
        }
        RudderAnalytics.trackEventMap("payment_checkout_view", properties)
    }
    @JvmStatic
    fun trackTooltipView(type: String, source: String) {
        RudderAnalytics.trackEventMap("tooltip_view", buildMap<String, String> {
                put("type", type)
                put("source", source)
        })
    }
    @JvmStatic
    fun trackAddMoneyClick(action: String, totalAmount: String?, currency: String?, upsellAmount: String? = null) {
        // Only "action" is guaranteed. Null amounts or currency are skipped, so those keys may be
        // missing from the event.
        val properties = mutableMapOf<String, String>("action" to action)
        totalAmount?.let { properties["totalAmount"] = it }
        upsellAmount?.let { properties["upsellAmount"] = it }
        currency?.let { properties["currency"] = it }
        
        RudderAnalytics.trackEventMap("add_money_click", properties)
    }

    /**
     * Track add money view event
     * @param metaData Additional metadata
     * @param currency Currency code
     */
    @JvmStatic
    fun trackAddMoneyView(metaData: String, currency: String) {
        RudderAnalytics.trackEventMap("add_money_view", mutableMapOf(
            "metaData" to metaData,
            "currency" to currency
        ))
    }
    @JvmStatic
    fun trackAstromallProductDetailScreenView(source: String, categoryId: String, categoryName: String, productId: String, productName: String) {
        RudderAnalytics.trackEventMap("astromall_product_detail_screen_view", mapOf(
            "source" to source,
            "categoryId" to categoryId,
            "categoryName" to categoryName,
            "productId" to productId,
            "productName" to productName
        ))
    }


    /**
     * Track payment failure popup view event
     * @param serviceType Service type
     */
    @JvmStatic
    fun trackPaymentFailurePopupView(serviceType: String) {
        RudderAnalytics.trackEventMap("payment_failure_popup_view", mutableMapOf(
            "serviceType" to serviceType
        ))
    }

    /**
     * Track payment failure popup click event
     * @param action Action performed
     * @param serviceType Service type
     */
    @JvmStatic
    fun trackPaymentFailurePopupClick(action: String, serviceType: String) {
        RudderAnalytics.trackEventMap("payment_failure_popup_click", mutableMapOf(
            "action" to action,
            "serviceType" to serviceType
        ))
    }

    /**
     * Track payment verification status view event
     * @param serviceType Service type
     */
    @JvmStatic
    fun trackPaymentVerificationStatusView(serviceType: String) {
        RudderAnalytics.trackEventMap("payment_verification_status_view", mutableMapOf(
            "serviceType" to serviceType
        ))
    }
    @JvmStatic
    fun trackPaymentVerificationStatusClick(action: String) {
        RudderAnalytics.trackEventMap("payment_verification_status_click", mutableMapOf(
            "action" to action
        ))
    }

    /**
     * Track payment success popup view event
     * @param serviceType Service type
     * @param type Payment type
     */
    @JvmStatic
    fun trackPaymentSuccessPopupView(serviceType: String, type: String) {
        RudderAnalytics.trackEventMap("payment_success_popup_view", mutableMapOf(
            "serviceType" to serviceType,
            "type" to type
        ))
    }
    /**
     * Track payment result event
     * @param metaData Additional metadata about the payment
     * @param status Payment status
     * @param failureReason Reason for payment failure
     * @param serviceType Service type
     * @param paymentMethod Payment method
     */
    @JvmStatic
    fun trackPaymentResult(
        metaData: String,
        status: String,
        failureReason: String,
        serviceType: String,
        paymentMethod: String
    ) {
        // The event name carries a "_fact" suffix that the method name does not.
        RudderAnalytics.trackEventMap("payment_result_fact", mutableMapOf(
            "status" to status,
            "failureReason" to failureReason,
            "metaData" to metaData,
            "serviceType" to serviceType,
            "paymentMethod" to paymentMethod
        ))
    }
    @JvmStatic
    fun trackBottomSheetView(source: String, sourceTrigger: String = "", featureName: String, consultantId: String = "", consultantName: String = "", metaData: String? = "") {
        RudderAnalytics.trackEventMap("bottom_sheet_view", mapOf(
            "source" to source,
            "sourceTrigger" to sourceTrigger,
            "featureName" to featureName,
            "consultantId" to consultantId,
            "consultantName" to consultantName,
            "metaData" to (metaData ?: "")
        ))
    }

    @JvmStatic
    fun trackBottomBarView(tabs: List<String>) {
        // The list becomes a JSON array whose items are the strings of each tab.
        RudderAnalytics.trackEventMap("bottom_bar_view", mapOf(
            "tabs" to tabs
        ))
    }
}
