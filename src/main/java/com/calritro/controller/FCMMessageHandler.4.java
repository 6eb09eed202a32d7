package com.calritro.controller;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calritro.utils.AppConstants;
import com.calritro.utils.AstromallNotificationService;
import com.calritro.utils.Utilities;
import com.calritro.videoAstromall.AcceptAstroMallInternetCall;

import io.reactivex.Observable;
import java.util.HashMap;
import java.util.Map;

import notifications.NotificationDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FCM receiver that also implements the CleverTap push listener. It turns call and chat payloads
 * into screens, notifications or server lookups.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener {
    SharedPreferences preferences;
    int retryCount = 0;
    private Observable callObservable;
    private ApiEndPointInterface apiService;
    private String authToken = "";
    long userId = -1;
    private NotificationDatabase chatClient;
    private CleverTapAPI cleverTapInstance;


    /**
     * Looks up the server status of the chat order in "chatOrderId" and stores it. The payload is
     * forwarded only when the status is ACCEPTED_BY_CONSULTANT. A non-success status or a
     * JSONException leaves the stored status unchanged.
     */
    private void fetchChatStatus(final FCMMessageHandler fcmMessageHandler, final Map map) {
        final String chatOrderId = (String) map.get("chatOrderId");
        // Parsing drops leading zeros, so "0042" is sent as orderId=42. A missing or non-numeric
        // id throws NumberFormatException here, before any request is queued.
        String url = AppConstants.CHAT_STATUS_URL + "?orderId=" + Long.parseLong((String) map.get("chatOrderId"));
        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest strRequest = new StringRequest(Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (!AppConstants.IS_PRODUCTION)
                                response.toString();
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // "data" is parsed a second time. getString returns the text of a
                                // nested object as well as a plain string, so both payload shapes
                                // parse.
                                final JSONObject dataJSONArray = new JSONObject(jsonObject.getString("data"));
                                // A missing or null chatStatus is stored as "ASK". This replaces
                                // any status kept from an earlier order.
                                if (dataJSONArray.has("chatStatus") && !dataJSONArray.isNull("chatStatus")) {
                                    FCMMessageHandler.setStoredKey(FCMMessageHandler.this, dataJSONArray.getString("chatStatus"));
                                } else
                                    FCMMessageHandler.setStoredKey(FCMMessageHandler.this, "ASK");
                                // The status is read back from storage rather than from the local
                                // value, so the forward decision always follows what was just
                                // stored.
                                if (FCMMessageHandler.getStoredKey(FCMMessageHandler.this).equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                                    {
                                        forwardData(FCMMessageHandler.this, map);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // Network and HTTP errors are dropped, so nothing is stored or forwarded.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            /**
             * Passing some request headers
             */

            @Override
            public Map getHeaders() {
                // Headers are built when Volley sends the request, so preferences must be set by
                // then. A missing id is sent as "-1" and missing strings as "".
                HashMap headers = new HashMap();
                headers.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // A single attempt: 60 s timeout, zero retries, backoff multiplier 1. A slow or failed
        // lookup is not repeated.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(strRequest);

    }


    /**
     * Opens the incoming-call screen for a call payload. The RemoteMessage decides whether the
     * screen is opened directly or through a notification and foreground service.
     */
    private void showIncomingCall(Context applicationContext, Map map, RemoteMessage remoteMessage) {
        boolean isSDKGreaterThanN;

        // A null RemoteMessage always takes the direct startActivity path.
        if (remoteMessage != null)
            isSDKGreaterThanN = remoteMessage.getPriority() == 1;
        else {
            isSDKGreaterThanN = false;
        }
        if (isSDKGreaterThanN) {
            Intent intent = new Intent(applicationContext, AcceptAstroMallInternetCall.class);
            intent.putExtra("productName", (String) map.get("productName"));
            // orderId and productId must be numeric strings. Here a bad value throws out of this
            // method. Inside the service blocks it is caught and sent to Crashlytics.
            intent.putExtra("callId", Long.valueOf((String) map.get("orderId")));
            intent.putExtra("productId", Long.valueOf((String) map.get("productId")));
            intent.putExtra("pic", (String) map.get("pic"));
            intent.putExtra("consultantId", (String) map.get("fromId"));//get consultant id
            intent.putExtra("name", (String) map.get("name"));
            intent.putExtra("toId", (String) map.get("toId")); //get user id
            intent.putExtra("title", (String) map.get("title"));
            intent.putExtra("callType", (String) map.get("callType"));
            // NEW_TASK is required because the activity is started from a service context.
            // Together with CLEAR_TASK it replaces any task the call screen already has.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            boolean isDeviceLocked = isDeviceLocked();
            if (isDeviceLocked) {

                int currentapiVersion = android.os.Build.VERSION.SDK_INT;

                PendingIntent
                        fullScreenPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_ONE_SHOT);

                // Only the locked-device path posts the full-screen notification. The unlocked
                // path goes straight to the service below.
                showIncomingCallNotification(map, fullScreenPendingIntent);

                // On API 33 and above the service starts only when a() is true. On 28 to 32 it
                // starts without that check. Below 28 no service is started.
                if (currentapiVersion >= 33) {
                    if (NotificationManagerCompat.from(applicationContext).a() && currentapiVersion >= 28) {

                        try {

                            Intent serviceIntent = new Intent(getApplicationContext(), AstromallNotificationService.class);
                            serviceIntent.putExtra("productName", (String) map.get("productName"));
                            serviceIntent.putExtra("callId", Long.valueOf((String) map.get("orderId")));
                            serviceIntent.putExtra("productId", Long.valueOf((String) map.get("productId")));
                            serviceIntent.putExtra("pic", (String) map.get("pic"));
                            serviceIntent.putExtra("consultantId", (String) map.get("fromId"));//get consultant id
                            serviceIntent.putExtra("name", (String) map.get("name"));
                            serviceIntent.putExtra("toId", (String) map.get("toId"));
                            serviceIntent.putExtra("title", (String) map.get("title"));
                            serviceIntent.putExtra("callType", (String) map.get("callType"));
                            // A foreground service must call startForeground soon after this start
                            // or the system stops it. Failures to start are recorded, not
                            // rethrown.
                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    try {

                        Intent serviceIntent = new Intent(getApplicationContext(), AstromallNotificationService.class);
                        serviceIntent.putExtra("productName", (String) map.get("productName"));
                        serviceIntent.putExtra("callId", Long.valueOf((String) map.get("orderId")));
                        serviceIntent.putExtra("productId", Long.valueOf((String) map.get("productId")));
                        serviceIntent.putExtra("pic", (String) map.get("pic"));
                        serviceIntent.putExtra("consultantId", (String) map.get("fromId"));//get consultant id
                        serviceIntent.putExtra("name", (String) map.get("name"));
                        serviceIntent.putExtra("toId", (String) map.get("toId"));
                        serviceIntent.putExtra("title", (String) map.get("title"));
                        serviceIntent.putExtra("callType", (String) map.get("callType"));
                        ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } else {

                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                PendingIntent
                        fullScreenPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_ONE_SHOT);
                if (currentapiVersion >= 33) {
                    if (NotificationManagerCompat.from(applicationContext).a() && currentapiVersion >= 28) {

                        try {

                            Intent serviceIntent = new Intent(getApplicationContext(), AstromallNotificationService.class);
                            serviceIntent.putExtra("productName", (String) map.get("productName"));
                            serviceIntent.putExtra("callId", Long.valueOf((String) map.get("orderId")));
                            serviceIntent.putExtra("productId", Long.valueOf((String) map.get("productId")));
                            serviceIntent.putExtra("pic", (String) map.get("pic"));
                            serviceIntent.putExtra("consultantId", (String) map.get("fromId"));//get consultant id
                            serviceIntent.putExtra("name", (String) map.get("name"));
                            serviceIntent.putExtra("toId", (String) map.get("toId"));
                            serviceIntent.putExtra("title", (String) map.get("title"));
                            serviceIntent.putExtra("callType", (String) map.get("callType"));
                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    try {

                        Intent serviceIntent = new Intent(getApplicationContext(), AstromallNotificationService.class);
                        serviceIntent.putExtra("productName", (String) map.get("productName"));
                        serviceIntent.putExtra("callId", Long.valueOf((String) map.get("orderId")));
                        serviceIntent.putExtra("productId", Long.valueOf((String) map.get("productId")));
                        serviceIntent.putExtra("pic", (String) map.get("pic"));
                        serviceIntent.putExtra("consultantId", (String) map.get("fromId"));//get consultant id
                        serviceIntent.putExtra("name", (String) map.get("name"));
                        serviceIntent.putExtra("toId", (String) map.get("toId"));
                        serviceIntent.putExtra("title", (String) map.get("title"));
                        serviceIntent.putExtra("callType", (String) map.get("callType"));
                        ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

        } else {
            // This path sets no intent flags and starts no service.
            Intent intent = new Intent(applicationContext,
                    AcceptAstroMallInternetCall.class);
            intent.putExtra("productName", (String) map.get("productName"));
            intent.putExtra("callId", Long.valueOf((String) map.get("orderId")));
            intent.putExtra("productId", Long.valueOf((String) map.get("productId")));
            intent.putExtra("pic", (String) map.get("pic"));
            intent.putExtra("consultantId", (String) map.get("fromId"));//get consultant id
            intent.putExtra("name", (String) map.get("name"));
            intent.putExtra("toId", (String) map.get("toId"));
            intent.putExtra("title", (String) map.get("title"));
            intent.putExtra("callType", (String) map.get("callType"));
            applicationContext.startActivity(intent);
        }
    }

}
