package com.calritro.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.paytm.pgsdk.R;
import com.calritro.activities.NotificationScreenActivity;
import com.calritro.activities.NotificationWebUrlActvity;
import com.calritro.activities.SplashActivity;
import com.calritro.cart.ProductCategoriesActvity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.groupchat.MallGroupChatActivity;
import com.calritro.models.SetNetworkData;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.calritro.utils.ProfileDesignRouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import notifications.NotificationDatabase;

/*
    * Firebase Cloud Messaging service that turns incoming pushes into notifications
    * and listens for CleverTap notification clicks.
    * */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener{
    private ApiEndPointInterface apiService;
    SharedPreferences preferences;

    private Observable networkDataObservable;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Static, so contents are shared by every instance of this service and last as long as the
     * process.
     */
    public static ArrayList pendingNotifications = new ArrayList<>();
    public static ArrayList notificationMessages = new ArrayList<>();
    private FirebaseAnalytics firebaseAnalytics;


    private NotificationDatabase chatClient;
    CleverTapAPI cleverTapApi;
    private CleverTapAPI cleverTapInstance;


    /**
     * Static bridges that let code holding a handler route a payload or an alert into this
     * instance's processing methods.
     */
    static void forwardData(FCMMessageHandler handler, Map data) {
        handler.processGeneralMessage(data);
    }

    static boolean canHandleMessage(FCMMessageHandler handler) {
        return handler.isDeviceLocked();
    }

    static void handleCallMessage(FCMMessageHandler handler, Map data) {
        handler.processCallMessage(data);
    }

    static void handleChatMessage(FCMMessageHandler handler, Map data) {
        handler.processChatMessage(data);
    }

    static void handleConsultantMessage(FCMMessageHandler handler, Map data) {
        handler.processConsultantMessage(data);
    }

    static void showNotificationAlert(FCMMessageHandler handler, String type, String title, String subtitle) {
        handler.postNetworkData(type, title, subtitle);
    }


    private void buildDeepLinkNotification(Map<String, String> data){

        int serviceId=0;
        String webUrl="";
        String imgUrl="";
        String subTitle="";
        // serviceId stays 0 when the key is missing or empty. A non-numeric value throws
        // NumberFormatException out of this method.
        if(data.containsKey("serviceId")&&data.get("serviceId")!=null&&!data.get("serviceId").isEmpty()) {
            serviceId=Integer.parseInt(data.get("serviceId"));
        }
        if(data.containsKey("webUrl")){
            webUrl=data.get("webUrl");
        }
        if(data.containsKey("imageUrl")){
            imgUrl=data.get("imageUrl");
        }
        if(data.containsKey("sub_title")){
            subTitle=data.get("sub_title");
        }
        // Casting the millisecond clock to int keeps the low 32 bits, so the code may be negative.
        // Each notification gets its own request code and does not reuse an earlier PendingIntent.
        // Two pushes handled in the same millisecond share a code.
        int reqCode = (int) System.currentTimeMillis();

        Intent chatNotifIntent;
        PendingIntent chatNotifPIntent;

        // Branch order matters. Any non-empty webUrl wins over the chat, call and remedy service
        // IDs, so those IDs reach their activities only when webUrl is absent or empty.
        if(serviceId== 9&&!webUrl.equalsIgnoreCase("")){
            //open webview
            chatNotifIntent = new Intent(this, NotificationWebUrlActvity.class);
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            chatNotifIntent.putExtra("url", webUrl);
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. FLAG_ONE_SHOT
            // lets the intent fire only once.
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if(serviceId== 8&&!webUrl.equalsIgnoreCase("")){
            //open in-app
            chatNotifIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if(!webUrl.equalsIgnoreCase("")){
            //open in external browser
            chatNotifIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if(serviceId== AppConstants.CHAT_SERVICE_ID){
            //open teldetra list
            chatNotifIntent = new Intent(this, ChatAstrologerlistActivity.class);
            chatNotifIntent.putExtra("from", 2);
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if(serviceId==AppConstants.CALL_SERVICE_ID){
            //open teldetra list
            chatNotifIntent = new Intent(this, ChatAstrologerlistActivity.class);
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            chatNotifIntent.putExtra("from", 2);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if(serviceId==AppConstants.REMEDY_SERVICE_ID){
            //open remedy list
            chatNotifIntent = new Intent(this, ProductCategoriesActvity.class);
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            chatNotifIntent.putExtra("from", 2);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            //open notification screen
            chatNotifIntent = new Intent(this, NotificationScreenActivity.class);
            chatNotifIntent.putExtra("from", "notif");
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        showChatNotification(data, chatNotifPIntent, false, true);
    }

    private void showOnlineTeldetraNotification(Map<String, String> data, String onlineType) {
        Intent chatIntent = null;
        String notificationTitle = getResources().getString(R.string.app_name);
        String message = getResources().getString(R.string.app_name);
        if (onlineType.equalsIgnoreCase("onlineBellIcon")) {
            Consultant consultant = new Consultant();
            consultant.setNotes("https://consult.example/best-teldetra/" + data.get("slug"));
            consultant.setName(data.get("consultantName"));
            // Long.parseLong throws NumberFormatException when consultantId is absent or not a
            // number.
            consultant.setConsultantId(Long.parseLong(data.get("consultantId")));

            chatIntent = ProfileDesignRouter.createProfileIntent(FCMMessageHandler.this);
            chatIntent.putExtra("teldetra_details", consultant);
            chatIntent.putExtra("fromnotification", "notif");
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        int reqCode = (int) System.currentTimeMillis();
        PendingIntent chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Title and body fall back to the app name when the payload key is missing or empty.
        showTitledNotification(data, chatNotifPIntent, false, true, data.containsKey("title") && !data.get("title").equalsIgnoreCase("") ? data.get("title") : notificationTitle, data.containsKey("sub_title") && !data.get("sub_title").equalsIgnoreCase("") ? data.get("sub_title") : message);
    }

    private void showLowBalanceNotification(Map<String, String> data, String onlineType) {
        // These values come only from the payload, so the fallbacks below resolve to the same
        // values. An absent key yields null.
        String notificationTitle = data.get("title");
        String message = data.get("sub_title");
        Consultant consultant = new Consultant();
        consultant.setNotes("https://consult.example/best-teldetra/" + data.get("consultantSlug"));
        consultant.setName(data.get("consultantName"));
        consultant.setConsultantId(Long.parseLong(data.get("consultantId")));
        int reqCode = (int) System.currentTimeMillis();

        Intent chatIntent = ProfileDesignRouter.createProfileIntent(FCMMessageHandler.this);
        chatIntent.putExtra("teldetra_details", consultant);
        chatIntent.putExtra("lowBalance", true);
        chatIntent.putExtra("fromnotification", "notif");
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        showTitledNotification(data, chatNotifPIntent, false, true, data.containsKey("title") && !data.get("title").equalsIgnoreCase("") ? data.get("title") : notificationTitle, data.containsKey("sub_title") && !data.get("sub_title").equalsIgnoreCase("") ? data.get("sub_title") : message);
    }

    private void showConsultantChatNotification(Map<String, String> data, String chatType) {
        String notificationTitle = getResources().getString(R.string.app_name);
        String message = getResources().getString(R.string.app_name);

        Consultant consultant = new Consultant();

        consultant.setNotes("https://consult.example/best-teldetra/" + data.get("consultantSlug"));
        consultant.setName(data.get("consultantName"));
        consultant.setConsultantId(Long.parseLong(data.get("consultantId")));
        int reqCode = (int) System.currentTimeMillis();

        Intent chatIntent = ProfileDesignRouter.createProfileIntent(FCMMessageHandler.this);
        chatIntent.putExtra("teldetra_details", consultant);
        if (data.containsKey("title")) {
            chatIntent.putExtra("title", data.get("title"));
        }
        if (data.containsKey("sub_title")) {
            chatIntent.putExtra("sub_title", data.get("sub_title"));
        }
        // Without a subType in the payload, the profile screen receives "chat".
        if(data.containsKey("subType")) {
            chatIntent.putExtra("subType", data.get("subType"));
        } else {
            chatIntent.putExtra("subType", "chat");
        }
        chatIntent.putExtra("notificationapi", true);
        chatIntent.putExtra("fromnotification", "notif");
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        showTitledNotification(data, chatNotifPIntent, false, true, data.containsKey("title") && !data.get("title").equalsIgnoreCase("") ? data.get("title") : notificationTitle, data.containsKey("sub_title") && !data.get("sub_title").equalsIgnoreCase("") ? data.get("sub_title") : message);


    }

    private void showOrderNotification(Map<String, String> data) {
        Intent chatNotifIntent = null;
        PendingIntent chatNotifPIntent = null;

        chatNotifIntent = new Intent(this, MallGroupChatActivity.class);
        // A missing or non-numeric orderId throws NumberFormatException before anything is posted.
        long orderId = Long.valueOf(data.get("orderId"));
        chatNotifIntent.putExtra("order_id", orderId);
        chatNotifIntent.putExtra("from", "cart");
        chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        chatNotifPIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        //Sets an ID for the notification, so it can be updated
        int notifyID = (int) orderId;
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = getString(com.beldatix.calritro.R.string.default_notification_channel_id2);
        // Re-creating a channel with an existing ID changes only its name. Importance, lights,
        // vibration and sound keep the values from first creation, so edits here don't reach
        // devices that already have the channel. The 4 and 5 passed below are NotificationManager
        // importance levels (HIGH and MAX).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(com.beldatix.calritro.R.string.default_notification_channel_name2);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, 4);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886147"), audioAttributes);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }
        // IMAGE and AUDIO messages show a fixed label. Any other type, or no type, shows
        // "subTitle" (camelCase, unlike the "sub_title" key used elsewhere).
        String message;
        if (data.containsKey("messageType")) {
            if (data.get("messageType").equalsIgnoreCase("IMAGE")) {
                message = "Image";
            } else if (data.get("messageType").equalsIgnoreCase("AUDIO")) {
                message = "Audio";
            } else {
                message = data.get("subTitle");
            }
        } else {
            message = data.get("subTitle");
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .w(data.get("title"))
                        .v(message)
                        .E(true)
                        .S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4)
                        .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.lumus_notification_large));

        NotificationCompat.f_2 bigTextStyle = new NotificationCompat.f_2();
        // The expanded text always uses raw "subTitle", even when the collapsed line shows the
        // Image or Audio label.
        bigTextStyle.o(data.get("subTitle"));
        mBuilder.setStyle(bigTextStyle);


        mBuilder.u(chatNotifPIntent);

        mBuilder.l(true);
        // The notification is posted only when a user id is stored. -1 is the default returned
        // when "id" is absent, and in that case the built notification is dropped.
        if(preferences.getLong("id",-1)!=-1)
            mNotifyMgr.notify(notifyID, mBuilder.g());
    }

    /*
            *  shows a plain notification that opens the splash screen
            */
    private void showDefaultNotification(Map<String, String> data) {
        Intent chatNotifIntent = null;
        PendingIntent chatNotifPIntent = null;
        chatNotifIntent = new Intent(this, SplashActivity.class);
        chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        chatNotifPIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The app name is the notification title, and the payload's "title" becomes the body text.
        showTitledNotification(data, chatNotifPIntent, true, true, getResources().getString(R.string.app_name), data.get("title"));
    }



    /**
     * True when the given runtime permission is currently granted to the app.
     */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /*
    * Shows a full-screen incoming call notification with custom views
    * */
    private void showIncomingCallNotification(Map<String, String> data, PendingIntent incomingCallNotifPIntent) {
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID;
        Bitmap largeIcon = null;
        // On Android 14 and later, nothing is posted at all when the app may not use full-screen
        // intents. There is no fallback to a plain notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (mNotifyMgr.canUseFullScreenIntent()) {
                NOTIFICATION_CHANNEL_ID = getString(com.beldatix.calritro.R.string.default_notification_channel_id);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelName = getString(com.beldatix.calritro.R.string.default_notification_channel_name);
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, 5);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(true);
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }
                String title = "";
                String subtitle = "";

                // This method reads "subtitle", not "sub_title". Missing or empty values stay "",
                // which renders as blank text.
                if (data.containsKey("title") && !data.get("title").equalsIgnoreCase("")) {
                    title = data.get("title");
                }
                if (data.containsKey("subtitle") && !data.get("subtitle").equalsIgnoreCase("")) {
                    subtitle = data.get("subtitle");
                }

                NotificationCompat.Builder notificationBuilder
                        = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .E(true)
                        .S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

                RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
                RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

                notificationBuilder.y(collapsedView);
                notificationBuilder.x(expandedView);

                NotificationCompat.i_2 bigTextStyle = new NotificationCompat.i_2();
                notificationBuilder.setStyle(bigTextStyle);

                // The payload is parsed as HTML, so tags in title or subtitle render as formatting
                // rather than as literal text.
                collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(title));
                collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(subtitle));

                expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(title));
                expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(subtitle));

                // The cta value itself is never shown. Any non-empty cta shows the fixed "Recharge
                // Now" label, and an absent or empty cta hides the button. The button is set only
                // on the collapsed view.
                if (data.containsKey("cta")) {
                    String cta = data.get("cta");
                    if (cta != null && !cta.isEmpty()) {
                        collapsedView.setTextViewText(com.beldatix.calritro.R.id.action_button, "Recharge Now");
                    } else {
                        collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
                    }
                } else {
                    collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
                }

                // downloadBitmap blocks the calling thread and is called once for each view, so
                // the image is fetched twice. A failed download leaves a null bitmap on that view.
                if (data.containsKey("imageUrl")) {
                    String imageUrl = data.get("imageUrl");
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
                        collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
                    } else {
                        largeIcon = BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher);
                        largeIcon = toCircleBitmap(largeIcon);
                        expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, largeIcon);
                        collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, largeIcon);
                    }
                } else {
                    largeIcon = BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher);
                    largeIcon = toCircleBitmap(largeIcon);
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, largeIcon);
                    collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, largeIcon);
                }

                notificationBuilder.u(incomingCallNotifPIntent);
                notificationBuilder.l(true);
                notificationBuilder.setFullScreenIntent(incomingCallNotifPIntent, true);
                notificationBuilder.M(1);
                notificationBuilder.o("call");

                // Call notifications always use ID 0, so each new call replaces the previous call
                // notification.
                mNotifyMgr.notify(0, notificationBuilder.g());
            }
        } else {
            NOTIFICATION_CHANNEL_ID = getString(com.beldatix.calritro.R.string.default_notification_channel_id);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = getString(com.beldatix.calritro.R.string.default_notification_channel_name);
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, 5);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            String title = "";
            String subtitle = "";

            if (data.containsKey("title") && !data.get("title").equalsIgnoreCase("")) {
                title = data.get("title");
            }
            if (data.containsKey("subtitle") && !data.get("subtitle").equalsIgnoreCase("")) {
                subtitle = data.get("subtitle");
            }

            NotificationCompat.Builder notificationBuilder
                    = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .E(true)
                    .S(com.beldatix.calritro.R.drawable.raldevo_notification);

            RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
            RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

            notificationBuilder.y(collapsedView);
            notificationBuilder.x(expandedView);

            NotificationCompat.i_2 bigTextStyle = new NotificationCompat.i_2();
            notificationBuilder.setStyle(bigTextStyle);

            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(title));
            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(subtitle));

            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(title));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(subtitle));

            if (data.containsKey("cta")) {
                String cta = data.get("cta");
                if (cta != null && !cta.isEmpty()) {
                    collapsedView.setTextViewText(com.beldatix.calritro.R.id.action_button, "Recharge Now");
                } else {
                    collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
                }
            } else {
                collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
            }

            if (data.containsKey("imageUrl")) {
                String imageUrl = data.get("imageUrl");
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
                    collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(imageUrl));
                } else {
                    largeIcon = BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher);
                    largeIcon = toCircleBitmap(largeIcon);
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, largeIcon);
                    collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, largeIcon);
                }
            } else {
                largeIcon = BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.ic_launcher);
                largeIcon = toCircleBitmap(largeIcon);
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, largeIcon);
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, largeIcon);
            }

            notificationBuilder.u(incomingCallNotifPIntent);
            notificationBuilder.l(true);
            notificationBuilder.setFullScreenIntent(incomingCallNotifPIntent, true);
            notificationBuilder.M(1);
            notificationBuilder.o("call");

            mNotifyMgr.notify(0, notificationBuilder.g());
        }


    }

    /**
     * Fetches an image over the network on the calling thread and returns it passed through
     * toCircleBitmap. It returns null on a malformed URL or an I/O error. The connection is
     * wrapped by Firebase Performance, so the request is recorded in its network traces.
     */
    public Bitmap downloadBitmap(String imageUrl) {

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the response is not a decodable image. That null is
            // passed on to toCircleBitmap.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return toCircleBitmap(myBitmap);
        } catch (MalformedURLException m) {
            m.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reports a call event with the user's availability. Only MODE_IN_CALL counts as busy, so
     * audio in MODE_IN_COMMUNICATION reports "available".
     */
    private void reportCallKitEvent(String eventName) {
        boolean isOnCalls = isAudioInCall(this);
        String availability = "";
        if (isOnCalls) {
            availability = "busy";
        } else {
            availability = "available";
        }
        // The stored user id is sent both as the id and as the number. With no stored id both are
        // "-1".
        String number = String.valueOf(preferences.getLong("id", -1));
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        networkDataObservable = apiService.voip_intercept(preferences.getString(AppConstants.TOKEN_KEY, ""), preferences.getLong("id", -1)+"", number, eventName, availability, "USER_CALLKIT", true, AppConstants.APP_ID, AppConstants.CLIENT_ID, Utilities.getAppVersionName(this));
        // The request runs on the io scheduler and is delivered on the main thread. The
        // subscription is kept in disposables so it can be cleared together with the others. The
        // response is ignored and errors are only logged.
        disposables.add((Disposable) networkDataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleNetworkData((SetNetworkData) data);
                    }

                    public void handleNetworkData(SetNetworkData netData) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * True only while the audio mode is MODE_IN_CALL.
     */
    public boolean isAudioInCall(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }



    @Override
    public void onNotificationClickedPayloadReceived(HashMap<String, Object> extras) {
        String s=extras.toString();
        String delieveryId=extras.containsKey("nt")?extras.get("nt").toString():"";
        String messageType=extras.containsKey("nm")?extras.get("nm").toString():"";
        String clevertapId=extras.containsKey("wzrk_pid")?extras.get("wzrk_pid").toString():"";
        String pushId = extras.containsKey("wzrk_id")?extras.get("wzrk_id").toString():"";
        reportPushEvent(delieveryId, messageType, clevertapId, pushId);
    }

}
