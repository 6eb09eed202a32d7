package com.calritro.controller;
import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.calritro.activities.TeldetraPrescriptionActivity;
import com.calritro.chatModule.AcceptChatInterfaceActvity;
import com.calritro.models.VoipCall.VoipCallStatus.VoipCallStatusModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.calritro.videoAstromall.ChatNotificationService;
import com.calritro.videoCall.AcceptVideoCallIntefaceActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;

import notifications.NotificationDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Firebase push messages and is also registered as a CleverTap push listener. Call and
 * chat messages trigger a server status check before any screen is opened.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener {

    private FirebaseAnalytics firebaseAnalytics;

    private String authToken = "";
    private ApiEndPointInterface apiService;
    private Observable callObservable;
    private NotificationDatabase chatClient;
    private Observable callStatusObservable;
    long userId = -1;
    SharedPreferences preferences;
    int retryCount = 0;

    CleverTapAPI cleverTapApi;
    private CleverTapAPI cleverTapInstance;
    private CompositeDisposable disposables = new CompositeDisposable();


    // Checks the call status and, once the consultant has accepted, opens the call screen
    // together with the current network type and quality.
    private void checkVoipCallStatus(Context context, Map<String, String> map) {

        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // The user id defaults to -1 when none is stored and is then sent as the string "-1". The
        // call id is sent as "null" when the message has no "id" entry.
        callStatusObservable = apiService.voip_get_status(String.valueOf(preferences.getLong("id", -1)),
                preferences.getString(AppConstants.KEY_AUTH_TOKEN, ""), String.valueOf(preferences.getLong("id", -1)),
                AppConstants.APP_ID, AppConstants.BUSINESS_ID, String.valueOf(map.get("id")));
        // The status request runs on the IO scheduler and results come back on the main thread,
        // where startActivity and notifications are issued. The subscription is kept in the
        // composite so it can be disposed with the others.
        disposables.add((Disposable) callStatusObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<VoipCallStatusModel>() {
            @Override
            public void onNext(VoipCallStatusModel value) {
                handleVoipStatus(value);
            }

            // Acts only on a consultant-accepted, in-progress call. It chooses the network type,
            // reports strength, opens the call screen and may also show an alert.
            private void handleVoipStatus(VoipCallStatusModel value) {
                String executableSelectQueryString = new Gson().toJson(value);


                // Only a "success" response with data status "in-progress" and sub-status
                // "CONSULTANT_ACCEPTED" opens the call screen. Every other combination is dropped
                // without retrying. Null fields throw inside the try and end in the empty catch.
                if (value.getStatus().equalsIgnoreCase("success")) {

                    try {
                        if (value.getData() != null && value.getData().getStatus().equalsIgnoreCase("in-progress")) {
                            if (value.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                // Wi-Fi is checked before mobile, so when both report connected
                                // the call is tagged "wifi". If neither is connected, no call
                                // screen opens and no alert is shown.
                                if (mWifi.isConnectedOrConnecting()) {
                                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    // Converts RSSI into one of five buckets, 0 (weakest) to 4
                                    // (strongest), so on Wi-Fi "networkStrength" is always one
                                    // digit, e.g. "3".
                                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                                    String.valueOf(level);
                                    showNotificationAlert(FCMMessageHandler.this, map.get("id"), "wifi", String.valueOf(level));
                                    Intent intent = new Intent(context, AcceptVideoCallIntefaceActivity.class);
                                    intent.putExtra("pic", map.get("pic"));
                                    intent.putExtra("name", map.get("name"));

                                    intent.putExtra("toId", map.get("toId"));
                                    intent.putExtra("type", map.get("type"));
                                    intent.putExtra("title", map.get("title"));
                                    intent.putExtra("callId", map.get("id"));
                                    intent.putExtra("consultantId", map.get("consultantId"));
                                    intent.putExtra("networkType", "wifi");
                                    intent.putExtra("networkStrength", String.valueOf(level));
                                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                                    // from a service context. CLEAR_TASK makes the call screen the
                                    // only activity in its task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(intent);
                                    if (canHandleMessage(FCMMessageHandler.this)) {
                                        // The request code comes from the current time cut down to
                                        // an int, so each call alert gets its own PendingIntent
                                        // and does not replace an earlier one. FLAG_ONE_SHOT lets
                                        // it fire only once, and FLAG_IMMUTABLE is required when
                                        // targeting API 31 and above.
                                        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                        showCallAlert(FCMMessageHandler.this, map, contentIntent);
                                    }
                                } else if (mMobile.isConnectedOrConnecting()) {

                                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                                    NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                                    int downSpeed = 0;
                                    int upSpeed = 0;

                                    try {
                                        // Integer division turns Kbps into whole Mbps rounded
                                        // down: 2500 Kbps gives 2, anything under 1000 gives 0. If
                                        // the capabilities lookup returns null, the exception is
                                        // caught and both speeds stay 0.
                                        downSpeed = nc.getLinkDownstreamBandwidthKbps() / 1000;
                                        upSpeed = nc.getLinkUpstreamBandwidthKbps() / 1000;
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    String.valueOf(downSpeed);
                                    // On mobile data the strength is "up|down" in Mbps, e.g. 5 up
                                    // and 20 down gives "5|20". The same string is passed to the
                                    // notification alert and to the call screen.
                                    showNotificationAlert(FCMMessageHandler.this, map.get("id"), "mobileData", String.valueOf(upSpeed + "|" + downSpeed));

                                    Intent intent = new Intent(context, AcceptVideoCallIntefaceActivity.class);
                                    intent.putExtra("pic", map.get("pic"));
                                    intent.putExtra("name", map.get("name"));

                                    intent.putExtra("toId", map.get("toId"));
                                    intent.putExtra("type", map.get("type"));
                                    intent.putExtra("title", map.get("title"));
                                    intent.putExtra("callId", map.get("id"));
                                    intent.putExtra("consultantId", map.get("consultantId"));
                                    intent.putExtra("networkType", "mobileData");
                                    intent.putExtra("networkStrength", String.valueOf(upSpeed + "|" + downSpeed));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(intent);
                                    if (canHandleMessage(FCMMessageHandler.this)) {
                                        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                        showCallAlert(FCMMessageHandler.this, map, contentIntent);
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                    }


                } else {
                    value.getReason();

                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed status request is only logged. No retry is made and no call screen
                // opens.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }));

    }


    /**
     * Crops the bitmap to the oval inscribed in its bounds, so a non-square bitmap becomes an
     * ellipse. The input bitmap is recycled, so callers must not use it afterwards.
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the alpha of this colour matters. It has to be opaque so SRC_IN keeps the source
        // pixels across the whole oval.
        int color = 0xffff0000;
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // A transparent background ensures the corners outside the oval stay transparent after the
        // SRC_IN pass.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps the source bitmap only where the oval was drawn, and everything outside
        // stays clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }

    /**
     * Builds and posts the remedies notification that opens the prescription screen for the
     * session in the message. The "sessionId" entry must be numeric, or Long.valueOf throws before
     * anything is shown.
     */
    private void showPrescriptionNotification(Map<String, String> map) {

        Intent intent;

        intent = new Intent(FCMMessageHandler.this, TeldetraPrescriptionActivity.class);
        intent.putExtra("id", Long.valueOf(map.get("sessionId")));
        intent.putExtra("type", map.get("sessionType"));
        intent.putExtra("iden", "notif");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int TSDKVersion = Build.VERSION.SDK_INT;

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = getString(R.string.default_notification_channel_id2);
        String channelName = getString(R.string.default_notification_channel_name2);
        // Notification channels exist only from API 26. Once a channel is created, its sound and
        // importance cannot be changed by creating it again with the same id.
        if (TSDKVersion >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();


            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            // The sound URI is built from the package name and the raw resource id, so the package
            // name here must match the installed application id.
            mChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/" + R.raw.song2), att);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMMessageHandler.this, channelId);
        notificationBuilder.w(map.get("title"));
        notificationBuilder.v(Html.fromHtml(map.get("sub_title")));
        notificationBuilder.E(true);
        notificationBuilder.S(R.drawable.lumus_onboarding_img4);


        Bitmap remote_picture = null;
        remote_picture = BitmapFactory.decodeResource(FCMMessageHandler.this.getBaseContext().getResources(),
                R.drawable.lumus_notification_large);
        notificationBuilder.setLargeIcon(remote_picture);

        NotificationCompat.f_2 bigPictureStyle = new NotificationCompat.f_2();
        bigPictureStyle.o("Tap to perform the remedies \uD83D\uDE4F");

        notificationBuilder.setStyle(bigPictureStyle);
        notificationBuilder.u(contentIntent);
        notificationBuilder.l(true);
        // The notification is posted only when a user id is stored. Otherwise it is built and
        // discarded.
        if (preferences.getLong("id", -1) != -1) {
            // Using the current time as the id posts each prescription as a separate notification
            // instead of replacing the previous one.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.g());        }

    }


    // Fetches the chat order status and, once the consultant has accepted, opens the chat
    // screen or runs the chat in a foreground service.
    private void handleChatOrderNotification(Context context, Map<String, String> map, RemoteMessage remoteMessage1) {
        String id = map.get("chatOrderId");
        // Long.parseLong throws NumberFormatException for a missing or non-numeric chatOrderId
        // before the request is queued. It also normalises the value, e.g. "007" becomes 7 in the
        // URL.
        String url = AppConstants.CHAT_ORDER_STATUS_URL + "?orderId=" + Long.parseLong(map.get("chatOrderId"));
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Intent intent;
                PendingIntent contentIntent;
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (!AppConstants.IS_PRODUCTION) {
                        response.toString();
                    }

                    if (jsonObj.getString("status").equalsIgnoreCase("success")) {


                        JSONObject myresponse = new JSONObject(jsonObj.getString("data"));


                        // A missing or null chatStatus is stored as "ASK". This overwrites any
                        // earlier stored status, so an old acceptance cannot satisfy the check
                        // below.
                        if (myresponse.has("chatStatus") && !myresponse.isNull("chatStatus")) {
                            setStoredKey(FCMMessageHandler.this, myresponse.getString("chatStatus"));
                        } else {
                            setStoredKey(FCMMessageHandler.this, "ASK");

                        }


                        // The status is read back from the stored key, so only
                        // ACCEPTED_BY_CONSULTANT, just written from this response, leads on to the
                        // chat screen or the chat service.
                        if (getStoredKey(FCMMessageHandler.this).equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                            if (!NotificationManagerCompat.from(context).a()) {
                                intent = new Intent(context, AcceptChatInterfaceActvity.class);
                                intent.putExtra("chatorder_id", Long.parseLong(map.get("chatOrderId")));
                                intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                intent.putExtra("teldetra_name", map.get("name"));
                                intent.putExtra("pic", map.get("pic"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                if (canHandleMessage(FCMMessageHandler.this)) {
                                    PendingIntent contentIntent1 = null;
                                    FCMMessageHandler.showChatAlert(FCMMessageHandler.this, map, contentIntent1);
                                }
                            } else {

                                // A null message, or any V0() other than 1, falls to the last
                                // branch, which opens the chat screen directly.
                                if (remoteMessage1 != null && remoteMessage1.getPriority() == 1) {


                                    String data = String.valueOf(map.get("chatOrderId")) + "<>" + String.valueOf(map.get("fromId")) + "<><><>" + String.valueOf(map.get("name")) + "<><><>" + String.valueOf(map.get("pic"));

                                    intent = new Intent(context, AcceptChatInterfaceActvity.class);
                                    intent.putExtra("chatorder_id", Long.parseLong(map.get("chatOrderId")));
                                    intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                    intent.putExtra("teldetra_name", map.get("name"));
                                    intent.putExtra("pic", map.get("pic"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    if (canHandleMessage(FCMMessageHandler.this)) {

                                        contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                        FCMMessageHandler.showChatAlert(FCMMessageHandler.this, map, contentIntent);

                                        // From API 33, posting notifications needs the runtime
                                        // POST_NOTIFICATIONS permission. Without it this branch
                                        // starts nothing beyond the chat alert shown above.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                            if (NotificationManagerCompat.from(context).a() && FCMMessageHandler.this.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                                // notifications are enabled: run the chat in a foreground service
                                                try {
                                                    intent = new Intent(getApplicationContext(), ChatNotificationService.class);
                                                    intent.putExtra("chatorder_id", Long.valueOf(map.get("chatOrderId")));
                                                    intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                                    intent.putExtra("teldetra_name", map.get("name"));
                                                    intent.putExtra("pic", map.get("pic"));
                                                    if (getApplicationContext() != null) {

                                                        // startForegroundService obliges the started service
                                                        // to call startForeground within a few seconds, or
                                                        // the system stops the app. ChatNotificationService
                                                        // must keep to that.
                                                        ContextCompat.startForegroundService(getApplicationContext(), intent);

                                                    } else {
                                                        ContextCompat.startForegroundService(FCMMessageHandler.this, intent);

                                                    }
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            }

                                        } else {
                                            try {
                                                // Below API 28 this path always opens the chat
                                                // activity and never uses the foreground service.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !NotificationManagerCompat.from(context).a()) {
                                                    intent = new Intent(context, AcceptChatInterfaceActvity.class);
                                                    intent.putExtra("chatorder_id", Long.parseLong(map.get("chatOrderId")));
                                                    intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                                    intent.putExtra("teldetra_name", map.get("name"));
                                                    intent.putExtra("pic", map.get("pic"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    if (canHandleMessage(FCMMessageHandler.this)) {
                                                        PendingIntent contentIntent1 = null;
                                                        FCMMessageHandler.showChatAlert(FCMMessageHandler.this, map, contentIntent1);
                                                    }
                                                } else {
                                                    // notifications are enabled: run the chat in a foreground service
                                                    intent = new Intent(getApplicationContext(), ChatNotificationService.class);
                                                    intent.putExtra("chatorder_id", Long.valueOf(map.get("chatOrderId")));
                                                    intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                                    intent.putExtra("teldetra_name", map.get("name"));
                                                    intent.putExtra("pic", map.get("pic"));
                                                    if (getApplicationContext() != null) {

                                                        ContextCompat.startForegroundService(getApplicationContext(), intent);
                                                    } else {
                                                        ContextCompat.startForegroundService(FCMMessageHandler.this, intent);

                                                    }
                                                }
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                        }

                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                        if (NotificationManagerCompat.from(context).a() && FCMMessageHandler.this.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                            // notifications are enabled: run the chat in a foreground service
                                            try {
                                                intent = new Intent(getApplicationContext(), ChatNotificationService.class);
                                                intent.putExtra("chatorder_id", Long.valueOf(map.get("chatOrderId")));
                                                intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                                intent.putExtra("teldetra_name", map.get("name"));
                                                intent.putExtra("pic", map.get("pic"));
                                                if (getApplicationContext() != null) {

                                                    ContextCompat.startForegroundService(getApplicationContext(), intent);
                                                } else {
                                                    ContextCompat.startForegroundService(FCMMessageHandler.this, intent);

                                                }
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                        }

                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                                        // notifications are enabled: run the chat in a foreground service
                                        try {
                                            intent = new Intent(getApplicationContext(), ChatNotificationService.class);
                                            intent.putExtra("chatorder_id", Long.valueOf(map.get("chatOrderId")));
                                            intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                            intent.putExtra("teldetra_name", map.get("name"));
                                            intent.putExtra("pic", map.get("pic"));
                                            if (getApplicationContext() != null) {

                                                ContextCompat.startForegroundService(getApplicationContext(), intent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, intent);

                                            }
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                } else {
                                    intent = new Intent(context, AcceptChatInterfaceActvity.class);
                                    intent.putExtra("chatorder_id", Long.parseLong(map.get("chatOrderId")));
                                    intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                    intent.putExtra("teldetra_name", map.get("name"));
                                    intent.putExtra("pic", map.get("pic"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                    if (canHandleMessage(FCMMessageHandler.this)) {
                                        PendingIntent contentIntent1 = null;
                                        FCMMessageHandler.showChatAlert(FCMMessageHandler.this, map, contentIntent1);
                                    }
                                    return;
                                }
                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.KEY_AUTH_TOKEN, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.KEY_LANGUAGE, ""));


                return headers;
            }
        };
        // Sets a 60-second timeout with zero retries, so the status request is sent exactly once.
        // A timeout reaches the empty error listener, and nothing is opened.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
