package com.calritro.utils;

import android.content.SharedPreferences;

import com.calritro.controller.AppController;

/**
 * The backend domains in use, one per service, as the custom-domain dialog of the settings
 * screen shows and edits them: the domain saved from that dialog ("custom_domain_*" in the
 * "userdetail" preferences) where one was saved, else the app's own address from
 * {@link AppConstants}.
 */
public final class DomainConfig {

    /** The one reader of the current domains. */
    public static final DomainConfig values = new DomainConfig();

    private DomainConfig() {
    }

    private static String saved(String key, String fallback) {
        SharedPreferences prefs = AppController.getSharedPreferences();
        String value = prefs == null ? null : prefs.getString(key, null);
        return value == null || value.trim().isEmpty() ? fallback : value;
    }

    public String getMainDomain() {
        return saved("custom_domain_main", AppConstants.DOMAIN);
    }

    public String getLiveDomain() {
        return saved("custom_domain_live", AppConstants.DOMAIN_LIVE_STREAMING);
    }

    public String getSupportChatDomain() {
        return saved("custom_domain_support_chat", AppConstants.DOMAIN_CHAT);
    }

    public String getKundliDomain() {
        return saved("custom_domain_kundli", AppConstants.DOMAIN);
    }

    public String getPaidChatDomain() {
        return saved("custom_domain_paid_chat", AppConstants.DOMAIN_USER_CHAT);
    }

    public String getAstromallDomain() {
        return saved("custom_domain_astromall", AppConstants.DOMAIN_ASTROMALL);
    }

    public String getTeldetraListDomain() {
        return saved("custom_domain_teldetra_list", AppConstants.DOMAIN_TELDETRA_LIST);
    }

    public String getOrderHistoryDomain() {
        return saved("custom_domain_order_history", AppConstants.DOMAIN);
    }
}
