package com.calritro.controller;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.paytm.pgsdk.R;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.chatModule.AcceptChatInterfaceActvity;
import com.calritro.utils.AppConstants;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import notifications.NotificationDatabase;

/**
 * Receives Firebase messages and also registers as CleverTap's push listener, so notifications
 * from both paths arrive in this one service.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener
{
    private NotificationDatabase chatClient;

    long userId = -1;

    int retryCount = 0;
    /**
     * Static, so these lists are shared by every instance of the service in the process and are
     * kept while the process lives.
     */
    public static ArrayList pendingNotifications = new ArrayList();
    public static ArrayList notificationMessages = new ArrayList();
    SharedPreferences preferences;
    CleverTapAPI cleverTapApi;

    private ApiEndPointInterface apiService;

    private Observable callObservable;

    private CompositeDisposable disposables = new CompositeDisposable();

    private Observable callStatusObservable;

    private Observable requestObservable;

    private CleverTapAPI cleverTapInstance;

    private FirebaseAnalytics firebaseAnalytics;

    Calendar calendar = Calendar.getInstance();

    String lastMessage = "";
    private String lastTitle = "";
    private String lastSubtitle = "";
    boolean shouldShowNotification = true;
    boolean shouldPlaySound = true;
    private String lastCategory = "";

    /**
     * Posts nothing unless the category is CASH_EXPIRY_REMINDER (any case) and a user id other
     * than -1 is stored. preferences must be assigned before this runs.
     */
    private void showCashExpiryNotification(Map map, String category) {
        String messageTitle = getString(R.string.app_name);
        String messageSubTitle = getString(R.string.app_name);
        if (category.equalsIgnoreCase("CASH_EXPIRY_REMINDER")) {
            // This local shadows the userId field, which stays unchanged.
            long userId = preferences.getLong("id",-1);
            if (userId != -1) {
                Intent nextIntent = new Intent(this, OrderHistoryTransactionActvity.class);
                nextIntent.putExtra("iden","wallet");
                nextIntent.putExtra("from","fromCashExpiryNotification");
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The request code comes from the current time, so each reminder gets its own
                // PendingIntent instead of sharing one. The int cast wraps the millisecond value,
                // but the codes only need to differ.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), nextIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
                // Falls back to the app name when the key is missing or its value is empty. A
                // present key must map to a non-null String.
                if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
                    messageTitle = (String) map.get("title");
                }
                // This payload uses the key "sub_title". The chat call payload uses "subtitle".
                if (map.containsKey("sub_title") && !((String) map.get("sub_title")).equalsIgnoreCase("")) {
                    messageSubTitle = (String) map.get("sub_title");
                }
                showTitledNotification(map, pendingIntent, false, true, messageTitle, messageSubTitle);
            }
        }
    }

    /**
     * Both branches below build the same call notification. activityIntent is only tested for
     * null, so any change must be made in both branches.
     */
    private void showChatCallNotification(Map map, PendingIntent activityIntent) {
        if (!AppConstants.isProduction) {
            map.toString();
        }
        Intent hoverIntent = new Intent(this, AcceptChatInterfaceActvity.class);
        // chatOrderId and fromId must be decimal strings. Otherwise parsing throws before any
        // notification is built.
        hoverIntent.putExtra("chatorder_id", Long.parseLong((String) map.get("chatOrderId")));
        hoverIntent.putExtra("teldetra_id", Long.valueOf((String) map.get("fromId")));
        hoverIntent.putExtra("teldetra_name", (String) map.get("name"));
        hoverIntent.putExtra("pic", (String) map.get("pic"));
        hoverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (activityIntent != null) {
            int currentApiVersion = Build.VERSION.SDK_INT;
            // Request code 0 is shared by every call notification from this method.
            PendingIntent full_screen_pending_intent = PendingIntent.getActivity(FCMMessageHandler.this, 0,
                    hoverIntent, ((PendingIntent.FLAG_IMMUTABLE))|PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // On API 34 and above, posting a full-screen intent needs user permission. Without it
            // the method returns and shows nothing at all, not even a plain notification.
            if (android.os.Build.VERSION.SDK_INT >= 34) {
                if (!notificationManager.canUseFullScreenIntent()) {
                    return;
                }
            }

            final String channel_id = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
            // Creating a channel that already exists does not change its importance.
            // IMPORTANCE_HIGH only applies the first time this id is created on the device.
            if (currentApiVersion >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channel_id, getString(com.beldatix.calritro.R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            String message = "";
            String description = "";
            if ((map.containsKey("title")) &&
                    (!((String) map.get("title")).equalsIgnoreCase(""))) {
                message = (String) map.get("title");
            }
            // Chat payloads use the key "subtitle". Missing or empty values leave the text empty.
            if ((map.containsKey("subtitle")) &&
                    (!((String) map.get("subtitle")).equalsIgnoreCase(""))) {
                description = (String) map.get("subtitle");
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                    .E(true)
                    .S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

            RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
            RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

            notificationBuilder.y(collapsedView);
            notificationBuilder.x(expandedView);
            notificationBuilder.X(new NotificationCompat.i_2());

            // Titles can carry HTML markup. Both layouts must declare the text_view_collapsed_1
            // and text_view_collapsed_2 ids, because the same ids are set on each view.
            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(message));
            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(description));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(message));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(description));
            // Only the presence of a non-empty cta matters: the button label is always "Recharge
            // Now". Only the collapsed view has the button handling.
            if (map.containsKey("cta")) {
                String ctaText = (String) map.get("cta");
                if (ctaText != null && !ctaText.isEmpty()) {
                    collapsedView.setTextViewText(com.beldatix.calritro.R.id.action_button, "Recharge Now");
                } else {
                    collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
                }
            } else {
                collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
            }
            
            // downloadBitmap is called separately for each view, once per call. Without a usable
            // URL, both views get the launcher icon passed through toCircleBitmap.
            if (map.containsKey("imageUrl")) {
                String url = (String) map.get("imageUrl");
                if (url != null && !url.isEmpty()) {
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(url));
                    collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(url));
                } else {
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap((BitmapFactory.decodeResource(getBaseContext().getResources(),
                            com.beldatix.calritro.R.drawable.ic_launcher))));
                    collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap((BitmapFactory.decodeResource(getBaseContext().getResources(),
                            com.beldatix.calritro.R.drawable.ic_launcher))));
                }
            } else {
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap((BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.ic_launcher))));
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap((BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.ic_launcher))));
            }

            notificationBuilder.u(full_screen_pending_intent);
            notificationBuilder.l(true);
            // Full-screen display is the reason for the API 34 permission check above.
            notificationBuilder.setFullScreenIntent(full_screen_pending_intent, true);
            notificationBuilder.M(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.o(NotificationCompat.CATEGORY_CALL);
            // The fixed id 0 means each new call notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.g());
        } else {
            // Same steps as the branch above. Keep the two in step.
            int currentApiVersion = Build.VERSION.SDK_INT;
            PendingIntent full_screen_pending_intent = PendingIntent.getActivity(FCMMessageHandler.this, 0,
                    hoverIntent, ((PendingIntent.FLAG_IMMUTABLE))|PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Returns without posting when full-screen intents are not allowed on API 34 and
            // above.
            if (android.os.Build.VERSION.SDK_INT >= 34) {
                if (!notificationManager.canUseFullScreenIntent()) {
                    return;
                }
            }

            final String channel_id = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
            // Importance is fixed once the channel first exists under this id.
            if (currentApiVersion >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channel_id, getString(com.beldatix.calritro.R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            String message = "";
            String description = "";
            if ((map.containsKey("title")) &&
                    (!((String) map.get("title")).equalsIgnoreCase(""))) {
                message = (String) map.get("title");
            }
            // Uses "subtitle", unlike the cash expiry payload's "sub_title".
            if ((map.containsKey("subtitle")) &&
                    (!((String) map.get("subtitle")).equalsIgnoreCase(""))) {
                description = (String) map.get("subtitle");
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                    .E(true)
                    .S(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

            RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
            RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

            notificationBuilder.y(collapsedView);
            notificationBuilder.x(expandedView);
            notificationBuilder.X(new NotificationCompat.i_2());

            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(message));
            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(description));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(message));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(description));
            // The label is always "Recharge Now" whenever cta is non-empty. Otherwise the button
            // is hidden.
            if (map.containsKey("cta")) {
                String ctaText = (String) map.get("cta");
                if (ctaText != null && !ctaText.isEmpty()) {
                    collapsedView.setTextViewText(com.beldatix.calritro.R.id.action_button, "Recharge Now");
                } else {
                    collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
                }
            } else {
                collapsedView.setViewVisibility(com.beldatix.calritro.R.id.action_button, View.GONE);
            }
            
            // Each view fetches its own bitmap. Without an imageUrl the circular launcher icon is
            // used.
            if (map.containsKey("imageUrl")) {
                String url = (String) map.get("imageUrl");
                if (url != null && !url.isEmpty()) {
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(url));
                    collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, downloadBitmap(url));
                } else {
                    expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap((BitmapFactory.decodeResource(getBaseContext().getResources(),
                            com.beldatix.calritro.R.drawable.ic_launcher))));
                    collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap((BitmapFactory.decodeResource(getBaseContext().getResources(),
                            com.beldatix.calritro.R.drawable.ic_launcher))));
                }
            } else {
                expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap((BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.ic_launcher))));
                collapsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, toCircleBitmap((BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.ic_launcher))));
            }

            notificationBuilder.u(full_screen_pending_intent);
            notificationBuilder.l(true);
            notificationBuilder.setFullScreenIntent(full_screen_pending_intent, true);
            notificationBuilder.M(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.o(NotificationCompat.CATEGORY_CALL);
            // Id 0 replaces any earlier call notification from either branch.
            notificationManager.notify(0, notificationBuilder.g());
        }
    }

}
