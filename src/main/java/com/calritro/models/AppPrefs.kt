/*
 * Reads user and feature settings from the SharedPreferences that AppController returns. Each
 * getter reads storage again on every call, and nothing is cached. A key that is absent gives that
 * getter's fixed default.
 */
package com.calritro.models

import android.content.SharedPreferences
import com.calritro.controller.AppController
import com.calritro.utils.AppConstants

abstract class AppPrefs {
    companion object
    {
        fun getPreferences(): SharedPreferences {
            return AppController.getSharedPreferences()
        }

        fun isFreeChatPopupCancelled() = AppController.getSharedPreferences().getBoolean("free_chat_popup_cancel", false)



        // The zone must equal Asia/Calcutta, ignoring case, so an unset zone ("") gives false.
        fun isIndianTimeZone()=AppController.getSharedPreferences().getString("user_time_zone", "").equals("Asia/Calcutta",ignoreCase=true)

        // This reads the same key as shouldHideEPooja but ignores is_show_membership. With
        // istoHideEPooja true and is_show_membership true, both methods return false.
        fun isEPoojaVisible() = AppController.getSharedPreferences().getBoolean("istoHideEPooja", false).not()




        // Returns 0 when no id is stored, and this value is sent as the user id by
        // ApiClient.trackEvent.
        fun getUserId()=AppController.getSharedPreferences().getLong("id",0)

        fun getLanguage()=AppController.getSharedPreferences().getString("language", "").toString()

        fun shouldShowCustomValuesInQuickRecharge()=AppController.getSharedPreferences().getBoolean("toShowCustomValuesInQuickRechargeOnWalletR1", false)


        // The default is true, so this flag counts as on until false is stored.
        fun isNewPaytmFlow()=AppController.getSharedPreferences().getBoolean("isNewPaytmFlow", true)

        fun isShowNewOrderHistory()=AppController.getSharedPreferences().getBoolean("show_new_order_history", false)
        fun getIsoCode()=AppController.getSharedPreferences().getString("isoCode", "")?: ""

        fun isReminderForPoEnabled() = AppController.getSharedPreferences().getBoolean("reminderForPo", false)

        // Returns -1 when the key has never been written.
        fun getQuickRechargeForPaidSo() = AppController.getSharedPreferences().getInt("quick_recharge_for_paid_so", -1)

        // Returns the text [] when nothing is stored.
        fun getActiveUpiMethod() = AppController.getSharedPreferences().getString("get_active_upi_method", "[]").toString()

        fun shouldHideEPooja() = AppController.getSharedPreferences().getBoolean("istoHideEPooja", false) && !AppController.getSharedPreferences().getBoolean("is_show_membership", false)

        fun isMultipleCurrencyEnabled() = AppController.getSharedPreferences().getBoolean("multipleCurrencyEnabled", false)

        fun getUserTimeZone() = AppController.getSharedPreferences().getString("user_time_zone", "").toString()

        fun getAppVersion() = AppController.getSharedPreferences().getString("app_version", "").toString()

        // A user is signed in once an id is stored (-1 marks none).
        fun isLoggedIn() = AppController.getSharedPreferences().getLong("id", -1) != -1L

        // The key comes from AppConstants.AUTH_TOKEN_KEY, and an empty string means no token is
        // stored.
        fun getAccessToken() = AppController.getSharedPreferences().getString(AppConstants.AUTH_TOKEN_KEY, "").toString()
    }
}
