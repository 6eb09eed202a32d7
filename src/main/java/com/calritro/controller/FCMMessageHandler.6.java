package com.calritro.controller;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import com.android.volley.VolleyError;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.paytm.pgsdk.R;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.models.ChatMessage;
import com.calritro.models.NetworkDetailsVoip;
import com.calritro.models.VoipCall.VoipCallStatus.VoipCallStatusModel;
import com.calritro.utils.AppConstants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;

import notifications.NotificationDatabase;

/**
 * Receives push messages and turns them into notifications. Every server request started here is
 * held in one CompositeDisposable.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener {

    /**
     * True while the lock screen is showing. "keyguard" is the service name behind
     * Context.KEYGUARD_SERVICE.
     */
    private boolean isDeviceLocked() {
        return ((KeyguardManager) getApplicationContext().getSystemService("keyguard")).isKeyguardLocked();
    }


    private NotificationDatabase chatClient;

    private CleverTapAPI cleverTapInstance;


    /**
     * Asks the server for the status of the order named by "callOrderId". The original payload
     * goes to handleConsultantMessage only when the reply is "success" with status "in-progress"
     * and sub-status "CONSULTANT_ACCEPTED", all compared ignoring case. Any other reply, and any
     * error, shows nothing. A missing "callOrderId" is sent as the text "null", and a missing user
     * id as "-1". Unlike the VoIP checks, this request also carries the app version code.
     */
    private void checkAstromallCallStatus(Map map) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // Observable object holds response.
        callStatusObservable = apiService.astromall_get_call_status_v2(
                String.valueOf(preferences.getLong("id", -1L)),
                preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1L)),
                AppConstants.APP_ID, AppConstants.APP_LANGUAGE, String.valueOf(map.get("callOrderId")),
                String.valueOf(AppConstants.APP_VERSION_CODE));

        // The request runs on the IO scheduler and the reply is handled on the main thread. The
        // subscription goes into disposables so it can be disposed together with the others.
        disposables.add((Disposable) callStatusObservable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The Observable is raw, so this cast holds only as long as the endpoint
                        // replies with a VoipCallStatusModel.
                        handleCallStatus((VoipCallStatusModel) o);

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleCallStatus(VoipCallStatusModel callStatusModel) {
                        Gson gson_home = new Gson();
                        String data_resp_data = gson_home.toJson(callStatusModel);

                        String status = callStatusModel.getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            String call_STatus = "";
                            String subSTatus = "";
                            call_STatus = callStatusModel.getData().getStatus();
                            subSTatus = callStatusModel.getData().getSubStatus();
                            // Both values must match. An in-progress call with any other
                            // sub-status is ignored.
                            if (call_STatus.equalsIgnoreCase("in-progress") && subSTatus.equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                                handleConsultantMessage(FCMMessageHandler.this, map);
                            }
                        } else {
                            String message = callStatusModel.getReason();
                        }

                    }
                }));


    }

    /**
     * Same endpoint and success rule as checkCallStatus, but an accepted call goes to
     * handleChatMessage.
     */
    private void checkVoipStatus(Map map) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // Observable object holds response.
        callStatusObservable = apiService.voip_get_status(
                String.valueOf(preferences.getLong("id", -1L)),
                preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1L)),
                AppConstants.APP_ID,AppConstants.APP_LANGUAGE, String.valueOf(map.get("callOrderId")));

        disposables.add((Disposable) callStatusObservable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleVoipStatus((VoipCallStatusModel) o);

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();


                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleVoipStatus(VoipCallStatusModel callStatusModel) {
                        Gson gson_home = new Gson();
                        String data_resp_data = gson_home.toJson(callStatusModel);



                        String status = callStatusModel.getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            String call_STatus = "";
                            String subSTatus = "";
                            call_STatus = callStatusModel.getData().getStatus();
                            subSTatus = callStatusModel.getData().getSubStatus();
                            if (call_STatus.equalsIgnoreCase("in-progress") && subSTatus.equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                          handleChatMessage(FCMMessageHandler.this,map);

                            }
                        } else {
                            String message = callStatusModel.getReason();

                        }

                    }
                }));


    }

    /**
     * Shared by all three status checks and reassigned on every call. An earlier request keeps
     * running, because its subscription is already held in disposables.
     */
    private Observable callStatusObservable;
    /**
     * Same request as checkVoipStatus, but an accepted call goes to handleCallMessage.
     */
    private void checkCallStatus(Map map) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // Observable object holds response.
        callStatusObservable = apiService.voip_get_status(
                String.valueOf(preferences.getLong("id", -1L)),
                preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1L)),
                AppConstants.APP_ID,AppConstants.APP_LANGUAGE,  String.valueOf(map.get("callOrderId")));

        disposables.add((Disposable) callStatusObservable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleVoipStatus((VoipCallStatusModel) o);

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();


                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleVoipStatus(VoipCallStatusModel callStatusModel) {
                        Gson gson_home = new Gson();
                        String data_resp_data = gson_home.toJson(callStatusModel);



                        String status = callStatusModel.getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            String call_STatus = "";
                            String subSTatus = "";
                            call_STatus = callStatusModel.getData().getStatus();
                            subSTatus = callStatusModel.getData().getSubStatus();
                            if (call_STatus.equalsIgnoreCase("in-progress") && subSTatus.equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                                handleCallMessage(FCMMessageHandler.this,map);

                            }
                        } else {
                            String message = callStatusModel.getReason();

                        }

                    }
                }));


    }


    CleverTapAPI cleverTapApi;


    SharedPreferences preferences;

    private Observable callObservable;
    private CompositeDisposable disposables = new CompositeDisposable();



    private ApiEndPointInterface apiService;
    private String authToken = "";



    private void readSubType(Map map) {
        // Check if the map contains the key "sub_type" and its value is neither null nor an empty string
        if (map.containsKey("sub_type") && map.get("sub_type") != null && !((String) map.get("sub_type")).isEmpty()) {
            // Extracting "sub_type" from the map
            String subType = (String) map.get("sub_type");

        }
    }





    /**
     * Returns true only for the call-related types listed. Null gives false. Surrounding
     * whitespace is trimmed, so " VIDEO_CALL " matches. Matching is case-sensitive, though, so
     * "video_call" returns false, unlike the case-insensitive status checks elsewhere in this
     * class.
     */
    private static boolean isCallType(String nType) {
        if (nType == null) {
            return false;
        }

        switch (nType.trim()) {
            case "internet_calling_voip":
            case "VIDEO_CALL":
            case "call_chat_offer_follow":
            case "internet_calling":
            case "chatPerMin_status":
                return true;
            default:
                return false;
        }
    }

    private static void logNotificationType(String notificationType) {

    }

    private static void logVolleyError(VolleyError error) {
        error.toString();
    }
    private Observable networkDataObservable;

    /**
     * Sends the call order id, call type, subtype and CSAT flag to the network-details endpoint,
     * along with the installed versionName. If the package lookup fails, the version is sent as an
     * empty string.
     */
    private void fetchNetworkDetails(Context context, Map map, String callType, String callSubtype, boolean isCSAT) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        String currentVersion = "";
        try {
            currentVersion = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Observable object holds response.
        networkDataObservable = apiService.network_details_voip(
                String.valueOf(preferences.getLong("id", -1L)),
                preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""),

                String.valueOf(preferences.getLong("id", -1L)),
                String.valueOf(AppConstants.APP_ID), String.valueOf(map.get("callOrderId")), callType, callSubtype, isCSAT, currentVersion);

        disposables.add((Disposable) networkDataObservable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleNetworkDetails((NetworkDetailsVoip) o);

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();


                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleNetworkDetails(NetworkDetailsVoip callStatusModel) {
                        Gson gson_home = new Gson();
                        String data_resp_data = gson_home.toJson(callStatusModel);



                        String status = callStatusModel.getStatus();
                        status.equalsIgnoreCase("success");

                    }
                }));
    }
    private void showChatNotification(ChatMessage message, String s, Map map) {


        Intent i = null;

            i = new Intent(this, UserTeldetraChatWindowActivity.class);
i.putExtra("chatorder_id",message.getCreatedAt());
i.putExtra("teldetra_id",message.getDeliveredAt());
i.putExtra("teldetra_name",(String) map.get("name"));

            // CLEAR_TOP finishes any activities above an existing chat window in the task, so the
            // chat window ends up on top instead of being stacked again.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code for the PendingIntent below, taken from the clock and cast to int, which
        // keeps only the low 32 bits: 5,000,000,000 ms becomes 705,032,704, and values can also
        // come out negative. A distinct code per post keeps FLAG_UPDATE_CURRENT from rewriting the
        // extras of an earlier chat notification's intent. Two posts in the same millisecond share
        // a code.
        int notificationId = (int) System.currentTimeMillis();

        // FLAG_IMMUTABLE is required from Android 12 on, where every PendingIntent must declare
        // its mutability. FLAG_UPDATE_CURRENT makes a matching pending intent take this intent's
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        showTitledNotification(map, contentIntent, true, true, getString(R.string.app_name), (String) map.get("title"));


    }

    private void showRechargeNotification(Map map) {
        String notification_title = getString(R.string.app_name);
        String notification_sub_title = getString(R.string.app_name);
        Intent i = null;

        int notificationId = (int) System.currentTimeMillis();

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // The builder below posts to this same id, so it must stay equal to the id of the channel
        // created here.
        String id = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
        String title = getString(com.beldatix.calritro.R.string.default_notification_channel_name);
        Notification notification;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26). Once a channel id exists, calling
        // createNotificationChannel again with that id does not change its sound, lights or
        // vibration. Changing those settings needs a new channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, title, importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886148"), audioAttributes);

            notificationManager.createNotificationChannel(mChannel);
        }


        // The app name stays as the title unless the payload has a non-empty "title".
        if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
            notification_title = (String) map.get("title");
        }
        // This notification reads its second line from "subtitle". showChatOfferNotification reads
        // "sub_title" instead.
        if (map.containsKey("subtitle") && !((String) map.get("subtitle")).equalsIgnoreCase("")) {
            notification_sub_title = (String) map.get("subtitle");
        }


        // The channel id passed here must be the one created above, or the post has no channel on
        // Android 8.0 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, id)
                .E(true)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

        // Both layouts are filled through the same view ids (text_view_collapsed_1,
        // text_view_collapsed_2, app_icon), so each layout has to define all of them.
        RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);


        // Set the custom views for the notification
        builder.y(collapsedView);
        builder.x(expandedView);
        builder.X(new NotificationCompat.i_2());

        // Parse the HTML in the title and subtitle
        CharSequence collapsedViewText1 = Html.fromHtml(notification_title);
        CharSequence collapsedViewText2 = Html.fromHtml(notification_sub_title);

// Set the text in collapsedView
        collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, collapsedViewText1);
        collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, collapsedViewText2);

// Set the text in expandedView
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, collapsedViewText1);
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, collapsedViewText2);

        // Only whether "cta" is present and non-empty matters. The button text is always "Recharge
        // Now", whatever the value, and only the collapsed view's button is changed.
        if (map.containsKey("cta")) {
            String Sub_Cta = (String) map.get("cta");

            if (Sub_Cta != null && !Sub_Cta.isEmpty()) {

                String collapsedText2 = "Recharge Now";
                collapsedView.setTextViewText(com.beldatix.calritro.R.id.action_button, collapsedText2);
            } else {
                // Hide the action button when there is no call to action
                collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
            }
        } else {
            // Hide the action button when there is no call to action
            collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
        }

        if (map.containsKey("imageUrl")) {
            String imageUrl = (String) map.get("imageUrl");

            // downloadBitmap runs once per view, so the same image is fetched twice.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // Set the bitmap if "imageUrl" is not null or empty
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
            } else {
                // Fall back to the circular app logo
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
            }
        } else {
            // Handle the case where "imageUrl" key is not present
            expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
            collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
        }


        builder.u(contentIntent);
        builder.l(true);

        notification = builder.g();


        // A second clock reading serves as the notification id, separate from the request code.
        // Each post therefore appears as a new entry instead of replacing an earlier one, unless
        // two posts fall in the same millisecond.
        int notify_key = (int) System.currentTimeMillis();
        notificationManager.notify(notify_key, notification);

    }

    /**
     * Opens the teldetra list with "from" = 2 in a fresh task. NEW_TASK with CLEAR_TASK finishes
     * whatever activities the task held before. The custom layout, including the "Recharge Now"
     * button, is built the same way as in showRechargeNotification.
     */
    private void showChatListNotification(Map map) {
        String notification_title = getString(R.string.app_name);
        String notification_sub_title = getString(R.string.app_name);
        Intent i = null;

        i = new Intent(this, ChatAstrologerlistActivity.class);
        i.putExtra("from", 2);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int notificationId = (int) System.currentTimeMillis();

        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        String id = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
        String title = getString(com.beldatix.calritro.R.string.default_notification_channel_name);
        Notification notification;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, title, importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886148"), audioAttributes);

            notificationManager.createNotificationChannel(mChannel);
        }


        if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
            notification_title = (String) map.get("title");
        }
        if (map.containsKey("subtitle") && !((String) map.get("subtitle")).equalsIgnoreCase("")) {
            notification_sub_title = (String) map.get("subtitle");
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, id)
                .E(true)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

        RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);


        // Set the custom views for the notification
        builder.y(collapsedView);
        builder.x(expandedView);
        builder.X(new NotificationCompat.i_2());

        // Parse the HTML in the title and subtitle
        CharSequence collapsedViewText1 = Html.fromHtml(notification_title);
        CharSequence collapsedViewText2 = Html.fromHtml(notification_sub_title);

// Set the text in collapsedView
        collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, collapsedViewText1);
        collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, collapsedViewText2);

// Set the text in expandedView
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, collapsedViewText1);
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, collapsedViewText2);

        if (map.containsKey("cta")) {
            String Sub_Cta = (String) map.get("cta");

            if (Sub_Cta != null && !Sub_Cta.isEmpty()) {

                String collapsedText2 = "Recharge Now";
                collapsedView.setTextViewText(com.beldatix.calritro.R.id.action_button, collapsedText2);
            } else {
                // Hide the action button when there is no call to action
                collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
            }
        } else {
            // Hide the action button when there is no call to action
            collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
        }

        if (map.containsKey("imageUrl")) {
            String imageUrl = (String) map.get("imageUrl");

            if (imageUrl != null && !imageUrl.isEmpty()) {
                // Set the bitmap if "imageUrl" is not null or empty
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
            } else {
                // Fall back to the circular app logo
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
            }
        } else {
            // Handle the case where "imageUrl" key is not present
            expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
            collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
        }


        builder.u(contentIntent);
        builder.l(true);

        notification = builder.g();


        int notify_key = (int) System.currentTimeMillis();
        notificationManager.notify(notify_key, notification);

    }

    /**
     * Builds the same notification as showChatListNotification, with the same target and extras.
     */
    private void showTeldetraListNotification(Map map) {
        String notification_title = getString(R.string.app_name);
        String notification_sub_title = getString(R.string.app_name);
        Intent i = null;

        i = new Intent(this, ChatAstrologerlistActivity.class);
        i.putExtra("from", 2);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int notificationId = (int) System.currentTimeMillis();

        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        String id = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
        String title = getString(com.beldatix.calritro.R.string.default_notification_channel_name);
        Notification notification;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, title, importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886148"), audioAttributes);

            notificationManager.createNotificationChannel(mChannel);
        }


        if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
            notification_title = (String) map.get("title");
        }
        if (map.containsKey("subtitle") && !((String) map.get("subtitle")).equalsIgnoreCase("")) {
            notification_sub_title = (String) map.get("subtitle");
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, id)
                .E(true)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

        RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);


        // Set the custom views for the notification
        builder.y(collapsedView);
        builder.x(expandedView);
        builder.X(new NotificationCompat.i_2());

        // Parse the HTML in the title and subtitle
        CharSequence collapsedViewText1 = Html.fromHtml(notification_title);
        CharSequence collapsedViewText2 = Html.fromHtml(notification_sub_title);

// Set the text in collapsedView
        collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, collapsedViewText1);
        collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, collapsedViewText2);

// Set the text in expandedView
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, collapsedViewText1);
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, collapsedViewText2);

        if (map.containsKey("cta")) {
            String Sub_Cta = (String) map.get("cta");

            if (Sub_Cta != null && !Sub_Cta.isEmpty()) {

                String collapsedText2 = "Recharge Now";
                collapsedView.setTextViewText(com.beldatix.calritro.R.id.action_button, collapsedText2);
            } else {
                // Hide the action button when there is no call to action
                collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
            }
        } else {
            // Hide the action button when there is no call to action
            collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
        }

        if (map.containsKey("imageUrl")) {
            String imageUrl = (String) map.get("imageUrl");

            if (imageUrl != null && !imageUrl.isEmpty()) {
                // Set the bitmap if "imageUrl" is not null or empty
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
            } else {
                // Fall back to the circular app logo
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
            }
        } else {
            // Handle the case where "imageUrl" key is not present
            expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
            collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher)));
        }


        builder.u(contentIntent);
        builder.l(true);

        notification = builder.g();


        int notify_key = (int) System.currentTimeMillis();
        notificationManager.notify(notify_key, notification);

    }

    /**
     * Like the list notifications, but adds "fromMain" = "chatOffer" and reads the subtitle from
     * "sub_title". No channel is created here before showTitledNotification posts.
     */
    private void showChatOfferNotification(Map map, String s) {
        String notification_title = getString(R.string.app_name);
        String notification_sub_title = getString(R.string.app_name);
        Intent i = null;

        i = new Intent(this, ChatAstrologerlistActivity.class);
        i.putExtra("from", 2);
        i.putExtra("fromMain", "chatOffer");

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int notificationId = (int) System.currentTimeMillis();

        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
            notification_title = (String) map.get("title");
        }
        if (map.containsKey("sub_title") && !((String) map.get("sub_title")).equalsIgnoreCase("")) {
            notification_sub_title = (String) map.get("sub_title");
        }


        showTitledNotification(map, contentIntent, false, true, notification_title, notification_sub_title);


    }





}
