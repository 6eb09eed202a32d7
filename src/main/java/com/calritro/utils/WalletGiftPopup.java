/*
 * Two requests to the live-streaming server, a product list and a buy, both carry one header map
 * read from the "userdetail" preferences at send time. The list response feeds a popup whose rows
 * each hold one product id for the buy request. A caller needs only fetchEventProducts; the popup
 * appears only after a success response that holds at least one active product.
 */
package com.calritro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * After a finished chat, offers the user the gifts (event products) they can send the consultant
 * from their wallet: fetchEventProducts loads the active products and, when there are any, shows
 * them in a popup over the anchor; a tapped gift is bought for the consultant.
 */
public class WalletGiftPopup {
    private final Activity activity;
    /**
     * Sent as the consultantId of the buy request.
     */
    private final long teldetraId;
    private final View anchor;
    /**
     * Read on each request for the user id, name, picture, token, app version and language, so
     * values saved after construction are still used.
     */
    private final SharedPreferences prefs;

    public WalletGiftPopup(Activity activity, long teldetraId, View anchor) {
        this.activity = activity;
        this.teldetraId = teldetraId;
        this.anchor = anchor;
        this.prefs = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    }

    public void fetchEventProducts() {
        // The user id is -1 when none is saved; eventId is fixed at -1 here and in the buy
        // request.
        String url = AppConstants.DOMAIN_LIVE_STREAMING + "live/event/products/user?userId=" + prefs.getLong("id", -1)
                + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&eventId=-1";
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                // A non-success status, or a missing or null data field, shows nothing; a data
                // value that is not an array throws and is only logged.
                if (json.optString("status").equalsIgnoreCase("success") && json.has("data") && !json.isNull("data")) {
                    showGifts(json.getJSONArray("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> error.toString()) {
            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showGifts(JSONArray products) throws JSONException {
        // The response can arrive after the screen was closed, so no popup is attached to a
        // finishing or destroyed activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.wallet_gift_popup, null);
        LinearLayout list = content.findViewById(R.id.gift_list);
        // The last argument makes the popup focusable, so it takes touches and key input while
        // shown.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            // optBoolean gives false for an absent flag, so products without "active" get no row.
            if (!product.optBoolean("active")) {
                continue;
            }
            // Captured per row so each click buys that row's product; a missing id gives 0, and a
            // missing price shows as 0.
            final int productId = product.optInt("id");
            TextView row = new TextView(activity);
            row.setPadding(8, 16, 8, 16);
            row.setText(product.optString("productName") + "  " + Utilities.formatCurrencyFallback(product.optInt("price")));
            row.setOnClickListener(v -> {
                // The popup closes before the buy request is queued, so one tap sends one gift.
                popup.dismiss();
                sendGift(productId);
            });
            list.addView(row);
        }
        // An empty array, or one where every product is inactive, leaves the list empty and no
        // popup is shown.
        if (list.getChildCount() == 0) {
            return;
        }
        content.findViewById(R.id.gift_close).setOnClickListener(v -> popup.dismiss());
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void sendGift(int productId) {
        String url;
        try {
            // Name and picture are URL-encoded because they can hold spaces or reserved
            // characters; the other values are numbers or fixed words.
            url = AppConstants.DOMAIN_LIVE_STREAMING + "live/event/product/buy/type?userId=" + prefs.getLong("id", -1)
                    + "&productId=" + productId
                    + "&userPic=" + URLEncoder.encode(prefs.getString("user_pic", ""), "UTF-8")
                    + "&userName=" + URLEncoder.encode(prefs.getString("user_name", ""), "UTF-8")
                    + "&eventId=-1&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID
                    + "&consultantId=" + teldetraId + "&donationType=CHAT";
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this return is not expected to run.
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                // Success shows the thank-you text; any other status shows the server's "reason",
                // which is empty when absent.
                if (json.optString("status").equalsIgnoreCase("success")) {
                    Toast.makeText(activity, activity.getString(R.string.thank_you_for_your_gift), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, json.optString("reason"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> error.toString()) {
            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    private Map<String, String> headers() {
        // Built anew for every request, so a token or language saved meanwhile is sent; missing
        // strings go as empty values and a missing id as -1.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
        headers.put("id", String.valueOf(prefs.getLong("id", -1)));
        headers.put("app_id", String.valueOf(AppConstants.APP_ID));
        headers.put("business_id", String.valueOf(AppConstants.BUSINESS_ID));
        headers.put("version", prefs.getString("app_version", ""));
        headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
        return headers;
    }
}
