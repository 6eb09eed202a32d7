package com.calritro.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.paytm.pgsdk.R;
import com.calritro.activities.assistant_chat.AssistantChatWindow;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.chatModule.UserChatWindowActivity;
import com.calritro.groupchat.MallGroupChatActivity;
import com.calritro.models.ChatMessage;
import com.calritro.models.SetNetworkData;
import com.calritro.orderHistory.activity.OrderHistoryDetails;
import com.calritro.utils.AppConstants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import notifications.NotificationDatabase;

/**
 * Push entry point that also takes CleverTap push callbacks. It builds the call, assistant chat,
 * order chat and support chat notifications. The two static lists below outlive any one service
 * instance and keep growing for the life of the process.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener {

    CleverTapAPI cleverTapApi;
    SharedPreferences preferences;
    private ApiEndPointInterface apiService;
    private String authToken = "";
    long userId = -1;
    private NotificationDatabase chatClient;
    private Observable callObservable,callStatusObservable,networkDataObservable;
    int retryCount = 0;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CleverTapAPI cleverTapInstance;
    /**
     * Support chat lines for the summary text. Every support chat appends here whatever its
     * chatId, so one chat's summary also lists lines from other chats.
     */
    public static ArrayList pendingNotifications = new ArrayList();
    /**
     * Shared by the assistant and order notifications. Each summary lists lines from both kinds.
     */
    public static ArrayList notificationMessages = new ArrayList();


    /**
     * Posts the incoming call notification with id 0, so a newer call replaces the older one. On
     * SDK 34 and up nothing is posted unless the app may use full-screen intents. Below 34 it
     * always posts.
     */
    private void showCallNotification(Map<String, String> data, PendingIntent callAcceptIntent) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId;
        String channelName;
        // canUseFullScreenIntent only exists from API 34. When it returns false this branch posts
        // nothing and the method just returns.
        if (Build.VERSION.SDK_INT >= 34) {
            // Check if the device can use full-screen intents
            if (notificationManager.canUseFullScreenIntent()) {
                // Create a NotificationChannel with high importance for full-screen intent

                channelId = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
                channelName = getString(com.beldatix.calritro.R.string.default_notification_channel_name);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Re-creating an existing channel does not change its importance or sound, so
                    // IMPORTANCE_MAX only applies the first time this channel id is created on the
                    // device.
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                    channel.enableLights(true);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                }

                String title = "";
                // A missing or empty title or subtitle becomes "" rather than null, so
                // Html.fromHtml always gets a string.
                if (data.containsKey("title") && !data.get("title").equalsIgnoreCase("")) {
                    title = data.get("title");
                }

                String message = "";
                if (data.containsKey("subtitle") && !data.get("subtitle").equalsIgnoreCase("")) {
                    message = data.get("subtitle");
                }

                // Build the notification
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId).E(true).S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

                RemoteViews callContentView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
                RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

                notificationBuilder.y(callContentView);
                notificationBuilder.x(expandedView);

                notificationBuilder.setStyle(new NotificationCompat.i_2());


                callContentView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(title));
                callContentView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(message));

                expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(title));
                expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(message));



                // The button shows only when "cta" is present and non-empty. Its value is not read
                // beyond that, and the label is always "Recharge Now".
                if (data.containsKey("cta")){
                    String cta_status = data.get("cta");
                    if (cta_status != null && !cta_status.isEmpty()){
                        callContentView.setTextViewText(com.beldatix.calritro.R.id.action_button,"Recharge Now");
                    }else {
                        callContentView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
                    }
                }else {
                    callContentView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
                }

                // With no "imageUrl", or an empty one, both views fall back to the launcher icon
                // made circular. Otherwise each view calls downloadBitmap on its own.
                if (data.containsKey("imageUrl")) {
                    String myImageUrl = data.get("imageUrl");
                    if (myImageUrl != null && !myImageUrl.isEmpty()){
                        expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(myImageUrl));

                        callContentView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(myImageUrl));
                    } else {
                        expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                                com.beldatix.calritro.R.drawable.ic_launcher)));
                        callContentView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                                com.beldatix.calritro.R.drawable.ic_launcher)));
                    }

                } else {
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                            com.beldatix.calritro.R.drawable.ic_launcher)));
                    callContentView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                            com.beldatix.calritro.R.drawable.ic_launcher)));
                }


                notificationBuilder.u(callAcceptIntent); // Main accept intent
                notificationBuilder.l(true); // Auto-dismiss after clicking
                notificationBuilder.setFullScreenIntent(callAcceptIntent, true); // Full-screen intent
                notificationBuilder.M(NotificationCompat.PRIORITY_HIGH); // Use high priority
                notificationBuilder.o(NotificationCompat.CATEGORY_CALL); // Set the category to call

                // Post the notification
                notificationManager.notify(0, notificationBuilder.g());

            }
        } else {
            // Below SDK 34 the same layout is built with no full-screen permission check.
            String title = "";
            if (data.containsKey("title") && !data.get("title").equalsIgnoreCase("")) {
                title = data.get("title");
            }

            String message = "";
            if (data.containsKey("subtitle") && !data.get("subtitle").equalsIgnoreCase("")) {
                message = data.get("subtitle");
            }

            channelId = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
            channelName = getString(com.beldatix.calritro.R.string.default_notification_channel_name);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX);
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                channel.enableLights(true);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId).E(true).S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

            RemoteViews callContentView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
            RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

            notificationBuilder.y(callContentView);
            notificationBuilder.x(expandedView);

            notificationBuilder.setStyle(new NotificationCompat.i_2());


            callContentView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(title));
            callContentView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(message));

            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(title));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(message));

            if (data.containsKey("cta")){
                String cta_status = data.get("cta");
                if (cta_status != null && !cta_status.isEmpty()){
                    callContentView.setTextViewText(com.beldatix.calritro.R.id.action_button,"Recharge Now");
                }else {
                    callContentView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
                }
            }else {
                callContentView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
            }

            if (data.containsKey("imageUrl")) {
                String myImageUrl = data.get("imageUrl");
                if (myImageUrl != null && !myImageUrl.isEmpty()){
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(myImageUrl));

                    callContentView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(myImageUrl));
                } else {
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                            com.beldatix.calritro.R.drawable.ic_launcher)));
                    callContentView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                            com.beldatix.calritro.R.drawable.ic_launcher)));
                }

            } else {
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.ic_launcher)));
                callContentView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.ic_launcher)));
            }


            notificationBuilder.u(callAcceptIntent); // Main accept intent
            notificationBuilder.l(true); // Auto-dismiss after clicking
            notificationBuilder.setFullScreenIntent(callAcceptIntent, true); // Full-screen intent
            notificationBuilder.M(NotificationCompat.PRIORITY_HIGH); // Use high priority
            notificationBuilder.o(NotificationCompat.CATEGORY_CALL); // Set the category to call

            // Post the notification
            notificationManager.notify(0, notificationBuilder.g());
        }
    }
    /**
     * Sends a tracking POST with every field in the query string. URLEncoder.encode throws
     * NullPointerException on a null argument, so title, subTitle, wzrk_pid and wzrk_id must all
     * be non-null. userId stays -1 unless it is set elsewhere.
     */
    private void reportPushEvent(String title, String subTitle, String wzrk_pid,String wzrk_id){

        String url = null;

        try {
            url = AppConstants.NOTIFICATION_TRACK_URL+"?userId="+userId+"&appId="+ URLEncoder.encode(""+AppConstants.APP_ID, "UTF-8")+"&title="+URLEncoder.encode(title, "UTF-8") +"&businessId="+ URLEncoder.encode(""+AppConstants.BUSINESS_ID, "UTF-8") +"&type="+ URLEncoder.encode("clevertap", "UTF-8") +"&wzrk_pid="+ URLEncoder.encode(wzrk_pid, "UTF-8") +"&wzrk_id="+ URLEncoder.encode(wzrk_id, "UTF-8") +"&subTitle="+ URLEncoder.encode(subTitle, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logNotificationType(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logVolleyError(error);
            }
        }){
            // Headers are read when the request is sent, so preferences must already be set by
            // then.
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();

                headers.put("app_id", ""+AppConstants.APP_ID);
                headers.put("business_id", ""+AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE, ""));

                return headers;
            }
        };

        // 6000 ms timeout with 0 retries means exactly one attempt. A slow server gives a timeout
        // error, not a second request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * The receiving screen reads the chat id from getCreatedAt and the teldetra id from
     * getDeliveredAt under these extra keys. pinnedMessage is always present, "" when the push has
     * none.
     */
    private void showAssistantNotification(final ChatMessage chatMessage, final Map<String, String> data) {
        Intent intent = new Intent(this, AssistantChatWindow.class);
        intent.putExtra("chatId", chatMessage.getCreatedAt());
        intent.putExtra("status", "open");
        intent.putExtra("name", data.get("name"));
        intent.putExtra("teldetraId", chatMessage.getDeliveredAt());
        intent.putExtra("isMuted", data.get("isMuted"));
        intent.putExtra("isBlocked", data.get("isBlocked"));
        if(data.containsKey("pinnedMessage")){
            intent.putExtra("pinnedMessage", data.get("pinnedMessage"));
        }
        else {
            intent.putExtra("pinnedMessage", "");
        }
        intent.putExtra("from","notif");
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK drops
        // whatever task was already open.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The cast keeps the low 32 bits of the millis value, which can be negative. Distinct
        // request codes stop FLAG_UPDATE_CURRENT from overwriting the extras of an earlier pending
        // intent. Two pushes in the same millisecond share one.
        int intentId = (int) System.currentTimeMillis();
        PendingIntent resultIntent = PendingIntent.getActivity(this, intentId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String notiMessage = "";
        // "messageType" must be present or equalsIgnoreCase throws. IMAGE shows "Image"; any other
        // type shows the raw message.
        if(data.get("messageType").equalsIgnoreCase("IMAGE")){
            notiMessage = "Image";
        }
        else {
            notiMessage = data.get("message");
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        String channelId = getString(com.beldatix.calritro.R.string.default_notification_channel_id2);
        // The sound is fixed once the channel exists on the device. Changing it here has no effect
        // until the channel is deleted or the app data is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(com.beldatix.calritro.R.string.default_notification_channel_name2), NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            Uri sound = Uri.parse("android.resource://com.beldatix.calritro/2131886147");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setSound(sound, audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .w(data.get("name"))
                .setStyle(new NotificationCompat.f_2().o(Html.fromHtml(notiMessage)))
                .v(Html.fromHtml(notiMessage))
                .z(Notification.DEFAULT_ALL)
                .M(NotificationCompat.PRIORITY_MAX)
                .S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.lumus_notification_large));

        notificationBuilder.u(resultIntent);
        notificationBuilder.l(true);
        NotificationCompat.f_2 summaryStyle = new NotificationCompat.f_2();

        summaryStyle.p(data.get("name"));
        // The count is taken before the add below, so it matches the list size after it. With 2
        // earlier lines this shows "You have 3 Notifications."
        summaryStyle.q("You have " + (notificationMessages.size() + 1) + " Notifications.");

        // The line is stored even when the user check below skips posting, so it still appears in
        // the next summary.
        notificationMessages.add(Html.fromHtml(notiMessage).toString());
        StringBuilder builder = new StringBuilder();
        // Joins lines with "\n" and no trailing newline: ["Hi", "Image"] gives "Hi\nImage".
        for (int x = 0; x < notificationMessages.size(); x++) {
            if (x == notificationMessages.size() - 1) {
                builder.append((String) notificationMessages.get(x));
            } else {
                builder.append((String) notificationMessages.get(x));
                builder.append("\n");
            }
        }
        summaryStyle.o(builder.toString());
        notificationBuilder.setStyle(summaryStyle);

        // Posts only when a user id is stored. The assistant and order notifications both use id
        // 1, so each replaces the other.
        if(preferences.getLong("id",-1) != -1)
            notificationManager.notify((int)1, notificationBuilder.g());
    }

    /**
     * A getChatId of "COMPLETED" (any case) opens the order details with iden "chat_end". Anything
     * else opens the live chat window. getChatId must be non-null.
     */
    private void showOrderNotification(final ChatMessage chatMessage, final Map<String, String> data) {
        Intent intent;
        if(chatMessage.getChatId().equalsIgnoreCase("COMPLETED")){
            intent = new Intent(this, OrderHistoryDetails.class);
            intent.putExtra("iden", "chat_end");
        }else {
            intent = new Intent(this, UserTeldetraChatWindowActivity.class);
        }

        intent.putExtra("chatorder_id", chatMessage.getCreatedAt());
        intent.putExtra("teldetra_id", chatMessage.getDeliveredAt());
        intent.putExtra("teldetra_name", data.get("name"));
        intent.putExtra("from","notif");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int intentId = (int) System.currentTimeMillis();
        PendingIntent resultIntent = PendingIntent.getActivity(this, intentId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String notiMessage = "";
        // Same mapping as the assistant notification plus AUDIO, which shows "Audio message".
        if(data.get("messageType").equalsIgnoreCase("IMAGE")){
            notiMessage = "Image";
        }
        else if(data.get("messageType").equalsIgnoreCase("AUDIO")){
            notiMessage = "Audio message";
        }
        else {
            notiMessage = data.get("message");
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        String channelId = getString(com.beldatix.calritro.R.string.default_notification_channel_id2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(com.beldatix.calritro.R.string.default_notification_channel_name2), NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            Uri sound = Uri.parse("android.resource://com.beldatix.calritro/2131886147");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setSound(sound, audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .w(data.get("name"))
                .setStyle(new NotificationCompat.f_2().o(Html.fromHtml(notiMessage)))
                .v(Html.fromHtml(notiMessage))
                .z(Notification.DEFAULT_ALL)
                .M(NotificationCompat.PRIORITY_MAX)
                .S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.lumus_notification_large));

        notificationBuilder.u(resultIntent);
        notificationBuilder.l(true);
        NotificationCompat.f_2 summaryStyle = new NotificationCompat.f_2();

        summaryStyle.p(data.get("name"));
        summaryStyle.q("You have " + (notificationMessages.size() + 1) + " Notifications.");

        notificationMessages.add(Html.fromHtml(notiMessage).toString());
        StringBuilder builder = new StringBuilder();
        for (int x = 0; x < notificationMessages.size(); x++) {
            if (x == notificationMessages.size() - 1) {
                builder.append((String) notificationMessages.get(x));
            } else {
                builder.append((String) notificationMessages.get(x));
                builder.append("\n");
            }
        }
        summaryStyle.o(builder.toString());
        notificationBuilder.setStyle(summaryStyle);
        if(preferences.getLong("id",-1) != -1)
            notificationManager.notify((int)1, notificationBuilder.g());
    }

    /**
     * "chatId" must be a numeric string. A missing or non-numeric value throws
     * NumberFormatException before anything is posted.
     */
    private void showSupportChatNotification(final Map<String, String> data) {
        long chatId = Long.valueOf(data.get("chatId"));
        Intent intent = new Intent(this, UserChatWindowActivity.class);
        intent.putExtra("from","notif");
        intent.putExtra("chatId", chatId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int intentId = (int) System.currentTimeMillis();
        // ONE_SHOT lets this pending intent fire only once. Tapping again after it is used does
        // nothing.
        PendingIntent resultIntent = PendingIntent.getActivity(this, intentId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String notiMessage = "";
        if(data.get("messageType").equalsIgnoreCase("IMAGE")){
            notiMessage = "Image";
        }
        else if(data.get("messageType").equalsIgnoreCase("AUDIO")){
            notiMessage = "Audio";
        }
        else {
            notiMessage = data.get("message");
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        String channelId = getString(com.beldatix.calritro.R.string.default_notification_channel_id2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(com.beldatix.calritro.R.string.default_notification_channel_name2), NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            Uri sound = Uri.parse("android.resource://com.beldatix.calritro/2131886147");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setSound(sound, audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .w(getString(R.string.app_name) + " Support")
                .setStyle(new NotificationCompat.f_2().o(Html.fromHtml(notiMessage)))
                .z(Notification.DEFAULT_ALL)
                .M(NotificationCompat.PRIORITY_MAX)
                .S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.lumus_notification_large));

        notificationBuilder.u(resultIntent);
        notificationBuilder.l(true);
        NotificationCompat.f_2 summaryStyle = new NotificationCompat.f_2();

        summaryStyle.p(getString(R.string.app_name) + " Support");
        // Same count-before-add rule as above, applied to the support list.
        summaryStyle.q("You have " + (pendingNotifications.size() + 1) + " Notifications.");

        pendingNotifications.add(Html.fromHtml(notiMessage).toString());
        StringBuilder builder = new StringBuilder();
        for (int x = 0; x < pendingNotifications.size(); x++) {
            if (x == pendingNotifications.size() - 1) {
                builder.append((String) pendingNotifications.get(x));
            } else {
                builder.append((String) pendingNotifications.get(x));
                builder.append("\n");
            }
        }
        summaryStyle.o(builder.toString());
        notificationBuilder.setStyle(summaryStyle);
        // The notification id is the chat id cast to int, so each support chat keeps its own slot.
        // Ids above the int range wrap: 4294967297 becomes 1.
        if(preferences.getLong("id",-1) != -1)
            notificationManager.notify((int) chatId, notificationBuilder.g());
    }

    /**
     * Reports network details for the stored user. The id is sent twice and as "-1" when none is
     * stored. The result is ignored and errors are only printed. The subscription is kept in
     * disposables.
     */
    private void sendNetworkData(String networkType, String networkSubtype, String networkInfo) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        networkDataObservable = apiService.set_network_data(preferences.getString(AppConstants.AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1)), String.valueOf(preferences.getLong("id", -1)),
                networkType, "user", networkSubtype, networkInfo);
        // The call runs on the io scheduler and the callbacks come back on the main thread.
        disposables.add((Disposable) networkDataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SetNetworkData>() {
                    @Override
                    public void onNext(SetNetworkData data) {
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
     * Decides whether a push should be shown. It returns false for null preferences, null data, a
     * push with no "type", or any exception. For the three chat types a push is hidden while the
     * matching screen's static chatActive flag is set. Every other type is shown.
     */
    private boolean shouldShowNotification(SharedPreferences preferences,Map<String, String> data) {
        if(preferences == null){
            return false;
        }
        if(data == null){
            return false;
        }
        try {
            if (data.containsKey("type")) {
                // trim throws on a null "type" value. The catch below turns that into false.
                switch (data.get("type").trim()) {
                    case "ASTROMALL_GROUP_CHAT": {
                        if (MallGroupChatActivity.chatActive) {
                            return false;
                        }
                        return true;
                    }
                    case "chat_per_min": {
                        if (UserTeldetraChatWindowActivity.chatActive) {
                            return false;
                        }
                        return true;
                    }
                    case "chat_assistance_message":
                        return !AssistantChatWindow.chatActive;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            // Every failure is recorded in Crashlytics and the push is not shown.
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
}
