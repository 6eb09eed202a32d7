package com.calritro.controller;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calritro.activities.assistant_chat.AssistantChatWindow;
import com.calritro.chatChildCall.ChatChildActivity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.chatModule.UserChatWindowActivity;
import com.calritro.groupchat.MallGroupChatActivity;
import com.calritro.models.ChatMessage;
import com.calritro.models.TokenHolder;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import broadcast.LocalBroadcaster;

import notifications.NotificationDatabase;

import permission.PermissionHelper;

import push.ChannelType;
import push.DeepLinkRouter;

/**
 * This service receives FCM messages and tokens. CleverTap pushes are stored and rendered
 * separately, and every other data message is routed by its "type" value.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener {

    Calendar calendar = Calendar.getInstance();
    String lastTitle = "";
    /**
     * These lists are static, so they are shared by every instance of this service in the process.
     */
    public static ArrayList pendingNotifications = new ArrayList();
    public static ArrayList notificationMessages = new ArrayList();
    boolean lightsEnabled = true;
    boolean horoscopeAvailable = true;
    long userId = -1;
    private NotificationDatabase chatClient;
    private CleverTapAPI cleverTapInstance;
    private FirebaseAnalytics firebaseAnalytics;
    SharedPreferences preferences;
    CleverTapAPI cleverTapApi;

    /**
     * Only data payloads are handled. Everything below sits inside a catch of Throwable, so any
     * missing key, unparsable number or null value ends handling for that message without a log
     * entry or a rethrow.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // The logged-in user id defaults to -1 when none is stored. Many handlers compare it with
        // the message's target id.
        preferences = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = preferences.getLong("id", -1);

        try {
            if (message.getData().size() > 0) {
                chatClient = new NotificationDatabase(this);
                Bundle extras = new Bundle();

                // The data map is copied into a Bundle because CleverTap's getNotificationInfo
                // reads a Bundle.
                for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                    String str = entry.getKey() + " and " + entry.getValue();
                }

                // CleverTap pushes are rendered by CTFcmMessageHandler and stored as a "clevertap"
                // row with service id 0. The return then keeps them out of the type routing below.
                // Any of nt, nm, wzrk_bp or wzrk_dl that is absent is stored as "".
                if (com.clevertap.android.sdk.CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    new CTFcmMessageHandler().createNotification(getApplicationContext(), message);
                    CleverTapAPI.getDefaultInstance(this).pushNotificationViewedEvent(extras);
                    String nt = "", nm = "", bp = "", dl = "";
                    if (extras.containsKey("nt")) {
                        nt = extras.getString("nt");
                    }
                    if (extras.containsKey("nm")) {
                        nm = extras.getString("nm");
                    }
                    if (extras.containsKey("wzrk_bp")) {
                        bp = extras.getString("wzrk_bp");
                    }
                    if (extras.containsKey("wzrk_dl")) {
                        dl = extras.getString("wzrk_dl");
                    }

                    // The listener is registered again on every CleverTap push, not once at
                    // startup.
                    CleverTapAPI.getDefaultInstance(getApplicationContext()).setCTPushNotificationListener(this);

                    chatClient.insertNotification(
                            "clevertap"
                            , nt
                            , nm
                            , bp
                            , dl
                            , 0
                            , System.currentTimeMillis());

                    return;
                }


                preferences = getSharedPreferences("userdetail", MODE_PRIVATE);
                // Both flags default to true when the preference has never been written.
                lightsEnabled = preferences.getBoolean("is_other_notification_on", true);
                horoscopeAvailable = preferences.getBoolean("is_horoscope_avalble", true);

                calendar = Calendar.getInstance();
                // lastTitle holds the device time zone ID, such as "Asia/Kolkata".
                lastTitle = calendar.getTimeZone().getID();
                Map<String, String> params = message.getData();
                params.toString();
                // A message without a "type" key has a null type. It stops at the first
                // equalsIgnoreCase below and is dropped by the outer catch, after ChannelType and
                // the deep link step have already run.
                String type = params.get("type");
                // ChannelType receives its own HashMap copy of the data. A failure here goes to
                // Crashlytics and does not stop the rest of the routing.
                try {
                    if (shouldShowNotification(preferences, params)) {
                        ChannelType.handle(new HashMap<>(params));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
                try {
                    String deepLink = params.get("dl");
                    String subTypeValue = params.get("type");

                    // If DL present
                    if (deepLink != null && !deepLink.trim().isEmpty()) {
                        if (!isCallType(subTypeValue)) {
                            DeepLinkRouter.route(this, params);
                            return;
                        }
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

                // The excluded types are chat, call, token and silent signals. Every other type,
                // including unknown ones, gets a row in the notification database before its own
                // handler runs.
                if (
                        !type.equalsIgnoreCase("ASTROMALL_GROUP_CHAT")
                                && !type.equalsIgnoreCase("calling_failed")
                                && !type.equalsIgnoreCase("chat")
                                && !type.equalsIgnoreCase("chat_per_min")
                                && !type.equalsIgnoreCase("chatPerMin_status")
                                && !type.equalsIgnoreCase("update_token")
                                && !type.equalsIgnoreCase("po_silent_notif")
                                && !type.equalsIgnoreCase("internet_calling")
                                && !type.equalsIgnoreCase("chat_assistance_message")
                                && !type.equalsIgnoreCase("internet_calling_voip")
                                && !type.equalsIgnoreCase("silent")
                                && !type.equalsIgnoreCase("VIDEO_CALL")
                ) {
                    String title = "";
                    String subTitle = "";
                    String imageUrl = "";
                    String webUrl = "";
                    int serviceId = 0;
                    if (params.containsKey("title")
                            && !params.get("title").equalsIgnoreCase("")) {
                        title = params.get("title");
                    }

                    if (params.containsKey("sub_title")
                            && !params.get("sub_title").equalsIgnoreCase("")) {
                        subTitle = params.get("sub_title");
                    }
                    if (params.containsKey("imageUrl")
                            && !params.get("imageUrl").equalsIgnoreCase("")) {
                        imageUrl = params.get("imageUrl");
                    }
                    if (params.containsKey("webUrl")
                            && !params.get("webUrl").equalsIgnoreCase("")) {
                        webUrl = params.get("webUrl");
                    }
                    // serviceId must be a decimal int, so "42" is stored as 42. A non-numeric
                    // value throws NumberFormatException, which drops the whole message before the
                    // row is inserted.
                    if (params.containsKey("serviceId") && params.get("serviceId") != null
                            && !params.get("serviceId").isEmpty()) {
                        serviceId = Integer.parseInt(params.get("serviceId"));
                    }


                    chatClient.insertNotification(
                            type
                            , title
                            , subTitle
                            , imageUrl
                            , webUrl
                            , serviceId
                            , System.currentTimeMillis());
                }

                // A group chat notification is shown only when the group chat screen is not
                // active.
                if (type.equalsIgnoreCase("ASTROMALL_GROUP_CHAT") && !MallGroupChatActivity.chatActive) {
                    showGroupChatNotification(params);
                }

                // "daily_horoscope" is stored above and needs no handler here.
                if (type.equalsIgnoreCase("daily_horoscope")) {
                    // no extra handling for this type
                }

                if (type.equalsIgnoreCase("token_end")) {
                    String tokenEndType = params.get("tokenType");
                    if (tokenEndType.equalsIgnoreCase("CALL")) {
                        String ratingAvailable = params.get("review");
                        boolean isRatingAvailable = Boolean.valueOf(ratingAvailable);
                    }
                }

                if (type.equalsIgnoreCase("general")) {
                    showGeneralNotification(params, type);
                }

                if (type.equalsIgnoreCase("kundli_event")) {
                }
                if (type.equalsIgnoreCase("po_again")) {
                    showPoAgainNotification(params, type);

                }

                if (type.equalsIgnoreCase("onlineBellIcon")) {
                    showOnlineBellNotification(params, type);
                }

                if (type.equalsIgnoreCase("call_chat_offer_follow")) {
                    showCallChatOfferNotification(params, type);
                }

                if (type.equalsIgnoreCase("low_balance_rejoin")) {
                    showLowBalanceRejoinNotification(params, type);
                }

                if (type.equalsIgnoreCase("prescription")) {
                    showPrescriptionNotification(params);
                }

                if (type.equalsIgnoreCase("crm_user")) {
                    showCrmUserNotification(params);
                }

                if (type.equalsIgnoreCase("raldevoGoldNotification")) {
                    readSubType(params);
                }

                if (type.equalsIgnoreCase("calling_failed")) {
                    // Long.valueOf is unboxed for ==, so the ids are compared by value. A missing
                    // "userId" makes Long.valueOf throw and drops the message. A logged-out user
                    // has a stored id of -1 and matches no real id.
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("userId"))) {
                        showCallingFailedNotification(params);
                    }
                    if (type.equalsIgnoreCase("calling_failed")) {
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("userId"))) {
                            showCallingFailedNotification(params);
                        }
                    } else if (type.equalsIgnoreCase("REPORT")) {
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("userId"))) {
                        }
                    } else if (type.equalsIgnoreCase("live_event")) {
                    } else {
                        if (type.equalsIgnoreCase("REPORT")) {
                            if (preferences.getLong("id", -1) == Long.valueOf(params.get("userId"))) {
                            }
                        }
                    }

                }
                // A chat notification is shown only while UserChatWindowActivity is not resumed
                // and "toUserId" equals the logged-in id.
                if (type.equalsIgnoreCase("chat")) {
                    if (!UserChatWindowActivity.isResumed) {
                        if (Long.valueOf(params.get("toUserId")).longValue() == preferences.getLong("id", -1)) {
                            showChatMessageNotification(params);
                        }
                    }
                }

                // fromId, id, toId, creationTime and chatOrderId must all be present and numeric.
                // If any is missing, the exception is thrown before the notification and the
                // message is dropped.
                if (type.equalsIgnoreCase("chat_assistance_message")) {
                    String str1 = params.toString();
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setIncoming(true);
                    chatMessage.setMessage(params.get("message"));
                    chatMessage.setFromId(Long.valueOf(params.get("fromId")));
                    chatMessage.setId(Long.valueOf(params.get("id")));
                    chatMessage.setToId(Long.valueOf(params.get("toId")));
                    chatMessage.setCreationTime(Long.parseLong(params.get("creationTime")));
                    chatMessage.setChatOrderId(Long.parseLong(params.get("chatOrderId")));
                    chatMessage.setMessageType(params.get("messageType"));
                    if (!AssistantChatWindow.isResumed) {
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                            showAssistantNotification(chatMessage, params);
                        }
                    }
                }
                // This needs the same numeric fields as the assistant message. The notification is
                // skipped while the teldetra chat window is open.
                if (type.equalsIgnoreCase("chat_per_min")) {
                    String str1 = params.toString();
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setIncoming(true);
                    chatMessage.setMessage(params.get("message"));
                    chatMessage.setFromId(Long.valueOf(params.get("fromId")));
                    chatMessage.setId(Long.valueOf(params.get("id")));
                    chatMessage.setToId(Long.valueOf(params.get("toId")));
                    chatMessage.setCreationTime(Long.parseLong(params.get("creationTime")));
                    chatMessage.setChatOrderId(Long.parseLong(params.get("chatOrderId")));
                    chatMessage.setMessageType(params.get("messageType"));
                    chatMessage.setOrderStatus(params.get("orderStatus"));
                    chatMessage.setLowBalanceText(Boolean.valueOf(params.get("isLowBalanceText")));
                    if (!UserTeldetraChatWindowActivity.isChatWindowOpen) {
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                            showOrderNotification(chatMessage, params);
                        }
                    }

                }

                if (type.equalsIgnoreCase("chat_second_alert")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        fetchChatStatus(this, params);
                    }
                }

                if (type.equalsIgnoreCase("chatPerMin_status")) {
                    if (!AppConstants.isDebugBuild) {
                        String str = Boolean.valueOf(params.get("playSiren")) + "";
                    }

                    // Boolean.valueOf is true only for "true" in any case. An absent or other
                    // "playSiren" falls through to the plain chat notification, which still needs
                    // fromId, toId and chatOrderId.
                    if (Boolean.valueOf(params.get("playSiren"))) {
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                            handleChatOrderNotification(this, params, message);
                        }
                    } else {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setMessage(params.get("title"));
                        chatMessage.setFromId(Long.valueOf(params.get("fromId")));
                        chatMessage.setToId(Long.valueOf(params.get("toId")));
                        chatMessage.setChatOrderId(Long.parseLong(params.get("chatOrderId")));
                        showChatNotification(chatMessage, type, params);
                    }
                }

                if (type.equalsIgnoreCase("update_token")) {
                    if (!AppConstants.isDebugBuild) {
                        String str = params.toString();
                    }
                    // The teldetra list is refreshed only while it is on screen and "user_id"
                    // matches the logged-in id. This type uses "user_id", not "toId".
                    if (ChatAstrologerlistActivity.isListActive) {
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("user_id"))) {
                            Intent i = new Intent("chat_teldetra_list");
                            LocalBroadcaster.getInstance(getApplicationContext()).sendBroadcast(i);
                        }
                    }
                }

                if (type.equalsIgnoreCase("po_silent_notif")) {
                    TokenHolder tokenHolder = new TokenHolder();
                    tokenHolder.setToken(params.get("title"));
                    // The token's expiry is set to the time of receipt.
                    tokenHolder.setExpiry(System.currentTimeMillis());
                }

                if (type.equalsIgnoreCase("internet_calling")) {
                    String str = params.toString();
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        showIncomingCall(this, params, message);
                        String s = params.toString();
                    }
                }

                if (type.equalsIgnoreCase("internet_calling_voip")) {
                    // Incoming VoIP calls are ignored while Utilities.forceUpdate is set.
                    if (!Utilities.forceUpdate) {
                        String str = params.toString();

                        // Exceptions in this block are only printed, so the remaining type checks
                        // for this message still run.
                        try {
                            if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                                if (PermissionHelper.hasPermissions()) {
                                    // A call is not shown while the teldetra chat window is open
                                    // or required permissions are missing. A child call is also
                                    // not shown while ChatChildActivity is in the foreground.
                                    if (!UserTeldetraChatWindowActivity.isChatWindowOpen) {
                                        if (params.containsKey("isChildCall") && params.get("isChildCall").equalsIgnoreCase("true")) {
                                            if (!ChatChildActivity.isForeground) {
                                                showCallNotification(this, params, message, true);
                                            }
                                        } else {
                                            showCallNotification(this, params, message, false);
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (type.equalsIgnoreCase("VIDEO_CALL")) {
                    if (!Utilities.forceUpdate) {
                        String str = params.toString();
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                            checkVoipCallStatus(this, params);
                        }
                    }
                }
                // The silent message reports the current network. Wi-Fi is checked before mobile
                // data, and if neither is connecting nothing is reported.
                if (type.equalsIgnoreCase("silent")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        String s = params.toString();
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (netInfo.isConnectedOrConnecting()) {
                            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            // With 5 levels, calculateSignalLevel returns 0 to 4. The level is
                            // sent as a string, for example "3".
                            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                            String wifiStrength = String.valueOf(level);
                            if (level > 2) {
                                fetchNetworkDetails(this, params, "wifi", String.valueOf(level), true);
                            } else {
                                fetchNetworkDetails(this, params, "wifi", String.valueOf(level), true);
                            }
                        } else if (mobileInfo.isConnectedOrConnecting()) {
                            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                            NetworkCapabilities nc = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                            int downSpeed = 0, upSpeed = 0;
                            // If the active network has no capabilities, the exception is caught.
                            // Both speeds then stay 0 and are reported as "0|0".
                            try {
                                // The link bandwidth in Kbps is divided by 1000 with integer
                                // division, so 4800 Kbps becomes 4. Speeds below 1000 Kbps report
                                // as 0.
                                downSpeed = nc.getLinkDownstreamBandwidthKbps() / 1000;
                                upSpeed = nc.getLinkUpstreamBandwidthKbps() / 1000;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String netWorkSpeed = String.valueOf(downSpeed);
                            if (downSpeed < 5 || upSpeed < 5) {
                                // The speed string is upstream then downstream, for example "2|4".
                                fetchNetworkDetails(this, params, "mobileData", String.valueOf(upSpeed + "|" + downSpeed), true);
                            } else {
                                fetchNetworkDetails(this, params, "mobileData", String.valueOf(upSpeed + "|" + downSpeed), true);
                            }
                        }
                    }
                }
                if (type.equalsIgnoreCase("voip_call_second_alert")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        String str = params.toString();
                        showVoipSecondAlert(params);
                    }
                }
                if (type.equalsIgnoreCase("video_call_second_alert")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        String str = params.toString();
                        checkVoipStatus(params);
                    }
                }
                if (type.equalsIgnoreCase("astromall_call_second_alert")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        String str = params.toString();
                        checkCallStatusV2(params);
                    }
                }
                if (type.equalsIgnoreCase("CASH_EXPIRY_REMINDER")) {
                    showCashExpiryNotification(params, type);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Each new FCM token is passed to CleverTap and Adjust and saved under "gcm_id" in
     * "userdetail".
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        cleverTapApi = CleverTapAPI.getDefaultInstance(getApplicationContext());
        cleverTapApi.pushFcmRegistrationId(s, true);
        // Notification channels exist only from API 26, so the CleverTap channels are created only
        // there. Each channel names the sound file it plays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CleverTapAPI.createNotificationChannel(getApplicationContext(), "clevertap_notification", "clevertap notifications", "clevertap notifications",
                    NotificationManager.IMPORTANCE_MAX, true, "clevetap_sound.mp3");
            CleverTapAPI.createNotificationChannel(getApplicationContext(), "clevertap_notification_2", "clevertap notifications2", "clevertap notifications2",
                    NotificationManager.IMPORTANCE_MAX, true, "to_the_point.mp3");
        }
        Adjust.setPushToken(s);
        preferences = getSharedPreferences("userdetail", MODE_PRIVATE);
        // apply writes asynchronously. A read of "gcm_id" right after this call returns the new
        // value from memory.
        preferences.edit().putString("gcm_id", s).apply();
        userId = preferences.getLong("id", -1);
        cleverTapInstance = CleverTapAPI.getDefaultInstance(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        calendar = Calendar.getInstance();
        lastTitle = calendar.getTimeZone().getID();

        // A stored id of -1 means no user is logged in. In that case only currency info is
        // fetched, otherwise the user settings.
        if (userId == -1) {
            fetchCurrencyInfo();
        } else {
            fetchUserSettings();
        }

    }
}
