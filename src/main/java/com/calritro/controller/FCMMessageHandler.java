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
import com.beldatix.calritro.R;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.chatModule.AcceptChatInterfaceActvity;
import com.calritro.utils.AppConstants;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import notifications.NotificationDatabase;
import android.net.Uri;
import com.calritro.activities.NotificationScreenActivity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.models.Consultant;
import com.calritro.utils.ProfileDesignRouter;
import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.calritro.activities.TeldetraPrescriptionActivity;
import com.calritro.models.VoipCall.VoipCallStatus.VoipCallStatusModel;
import com.calritro.utils.Utilities;
import com.calritro.videoAstromall.ChatNotificationService;
import com.calritro.videoCall.AcceptVideoCallIntefaceActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.utils.AstromallNotificationService;
import com.calritro.videoAstromall.AcceptAstroMallInternetCall;
import com.calritro.chatChildCall.AcceptChatChildCallActivity;
import com.calritro.voipCall.AcceptVoipCallIntefaceActivity;
import com.calritro.voipCall.CallNotificationService;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.pm.PackageManager;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.models.ChatMessage;
import com.calritro.models.NetworkDetailsVoip;
import com.calritro.activities.assistant_chat.AssistantChatWindow;
import com.calritro.chatModule.UserChatWindowActivity;
import com.calritro.groupchat.MallGroupChatActivity;
import com.calritro.models.SetNetworkData;
import com.calritro.orderHistory.activity.OrderHistoryDetails;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import android.media.AudioManager;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.calritro.activities.NotificationWebUrlActvity;
import com.calritro.activities.SplashActivity;
import com.calritro.cart.ProductCategoriesActvity;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import android.content.pm.PackageInfo;
import settings.AppSettingsParser;
import android.os.Bundle;
import com.adjust.sdk.Adjust;
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;
import com.calritro.chatChildCall.ChatChildActivity;
import com.calritro.models.TokenHolder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import permission.PermissionHelper;
import analytics3.AnalyticsEvents2;
import push.DeepLinkRouter;

/**
 * Receives Firebase messages and also registers as CleverTap's push listener, so notifications
 * from both paths arrive in this one service.
 * <p>
 * Builds custom-layout notifications from string maps of push data. Each builder creates its
 * notification channel on API 26 and up, fills a collapsed and an expanded RemoteViews with the
 * same title and text, and posts the result under a time-based id.
 * <p>
 * Receives Firebase push messages and is also registered as a CleverTap push listener. Call and
 * chat messages trigger a server status check before any screen is opened.
 * <p>
 * FCM receiver that also implements the CleverTap push listener. It turns call and chat payloads
 * into screens, notifications or server lookups.
 * <p>
 * Handles Firebase Cloud Messaging pushes and also implements CleverTap's
 * CTPushNotificationListener. The method shown decides how an incoming call is surfaced, depending
 * on lock state, notification settings and API level.
 * <p>
 * Receives push messages and turns them into notifications. Every server request started here is
 * held in one CompositeDisposable.
 * <p>
 * Push entry point that also takes CleverTap push callbacks. It builds the call, assistant chat,
 * order chat and support chat notifications. The two static lists below outlive any one service
 * instance and keep growing for the life of the process.
 * <p>
 * Firebase Cloud Messaging service that turns incoming pushes into notifications
 * and listens for CleverTap notification clicks.
 * <p>
 * Firebase messaging service that also fetches currency and user settings and caches them in
 * SharedPreferences. Each key is written with its own edit().apply(), so a JSONException partway
 * through leaves the earlier keys updated and the later ones at their old values.
 * <p>
 * This service receives FCM messages and tokens. CleverTap pushes are stored and rendered
 * separately, and every other data message is routed by its "type" value.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener
{
    /**
     * Created anew in onMessageReceived for every message that carries data, then used to insert
     * one row for each CleverTap push and one for each stored displayable type. Nothing else in
     * this class reads it.
     */
    private NotificationDatabase chatClient;

    /**
     * Logged-in user id read from the "userdetail" preferences in onMessageReceived and
     * onNewToken; -1 means no user is logged in. reportPushEvent and fetchUserSettings put this
     * field into their URLs, so a call before either entry point sends -1.
     */
    long userId = -1;

    /**
     * Despite its name, this holds the unread notification count after showGeneralNotification
     * raises it by one and writes it back under "unread_notification".
     */
    int retryCount = 0;
    /**
     * Static, so it outlives each service instance. showSupportChatNotification appends one
     * plain-text line per support message and joins all lines into the expanded text. Nothing in
     * this class removes entries, so the summary count keeps rising for the life of the process.
     */
    public static ArrayList pendingNotifications = new ArrayList();
    /**
     * Shared by showAssistantNotification and showOrderNotification(ChatMessage, Map). Both append
     * to the same list, so the "You have N Notifications." count and the joined text mix assistant
     * and order-chat messages.
     */
    public static ArrayList notificationMessages = new ArrayList();
    /**
     * The "userdetail" preference file. onMessageReceived assigns it before any routing and
     * onNewToken assigns it before fetching settings; every show, check and header method reads
     * "id" or tokens from it, so those methods need one of these assignments to have run first.
     */
    SharedPreferences preferences;
    /**
     * Set in onNewToken, where it registers the new FCM token with CleverTap.
     */
    CleverTapAPI cleverTapApi;

    /**
     * Rebuilt from the static ApiEndPointInterface.retrofit every time a status or report method
     * runs, so it always reflects the current Retrofit instance rather than one cached at service
     * start.
     */
    private ApiEndPointInterface apiService;

    private Observable callObservable;

    /**
     * Every Retrofit subscription made in this class is added here, so all outstanding requests
     * can be disposed through this single container.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Overwritten by each status check. Older requests keep running because their subscriptions
     * stay in disposables, not because this field refers to them.
     */
    private Observable callStatusObservable;

    private Observable requestObservable;

    /**
     * Set in onNewToken only.
     */
    CleverTapAPI cleverTapInstance;

    /**
     * Set in onNewToken only.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Replaced with a fresh instance before its time zone is read, in both onMessageReceived and
     * onNewToken.
     */
    Calendar calendar = Calendar.getInstance();

    String lastMessage = "";
    /**
     * Despite the name, holds the device time zone ID, such as "Europe/Berlin", taken from the
     * calendar. fetchCurrencyInfo sends it as the "timezone" query value, so it must be set before
     * that request is built.
     */
    String lastTitle = "";
    private String lastSubtitle = "";
    boolean shouldShowNotification = true;
    boolean shouldPlaySound = true;
    private String lastCategory = "";

    /**
     * Only acts when the category is CASH_EXPIRY_REMINDER and a user is logged in. A tap opens the
     * wallet view of OrderHistoryTransactionActvity in a fresh task; title and subtitle fall back
     * to the app name when "title" or "sub_title" is missing or empty.
     */
    private void showCashExpiryNotification(Map map, String category) {
        String messageTitle = getString(R.string.app_name);
        String messageSubTitle = getString(R.string.app_name);
        if (category.equalsIgnoreCase("CASH_EXPIRY_REMINDER")) {
            // This local shadows the userId field and is read fresh from preferences. With id -1,
            // the method returns without posting anything.
            long userId = preferences.getLong("id",-1);
            if (userId != -1) {
                Intent nextIntent = new Intent(this, OrderHistoryTransactionActvity.class);
                nextIntent.putExtra("iden","wallet");
                nextIntent.putExtra("from","fromCashExpiryNotification");
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The request code comes from the current time truncated to int, so two
                // notifications made in different milliseconds get separate PendingIntents instead
                // of one overwriting the other. FLAG_ONE_SHOT lets each fire only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), nextIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
                // A missing key and an empty value both keep the app name. The check ignores case,
                // but the only string that equals "" ignoring case is "" itself.
                if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
                    messageTitle = (String) map.get("title");
                }
                if (map.containsKey("sub_title") && !((String) map.get("sub_title")).equalsIgnoreCase("")) {
                    messageSubTitle = (String) map.get("sub_title");
                }
                // The map goes along as well, because showTitledNotification also reads "title",
                // "sub_title", "cta" and the consultant keys from it directly. The resolved title
                // and subtitle are used only in the custom views.
                showTitledNotification(map, pendingIntent, false, true, messageTitle, messageSubTitle);
            }
        }
    }

    /**
     * Posts a call-style, full-screen notification that opens AcceptChatInterfaceActvity for the
     * chat order in the map. Both branches below build the same notification from hoverIntent,
     * with request code 0 and id 0. Before anything is built, "chatOrderId" and "fromId" must
     * parse as numbers, or the exception reaches the caller.
     */
    private void showChatCallNotification(Map map, PendingIntent activityIntent) {
        if (!AppConstants.isProduction) {
            map.toString();
        }
        // The tap and full-screen intents both come from this intent. CLEAR_TASK with NEW_TASK
        // replaces whatever the target task held, and EXCLUDE_FROM_RECENTS keeps the accept screen
        // out of the recent-apps list.
        Intent hoverIntent = new Intent(this, AcceptChatInterfaceActvity.class);
        // Long.parseLong throws NumberFormatException for a missing or non-numeric "chatOrderId".
        // The callers shown here reach this method inside try blocks that catch Exception.
        hoverIntent.putExtra("chatorder_id", Long.parseLong((String) map.get("chatOrderId")));
        hoverIntent.putExtra("teldetra_id", Long.valueOf((String) map.get("fromId")));
        hoverIntent.putExtra("teldetra_name", (String) map.get("name"));
        hoverIntent.putExtra("pic", (String) map.get("pic"));
        hoverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (activityIntent != null) {
            int currentApiVersion = Build.VERSION.SDK_INT;
            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same
            // PendingIntent slot for this activity and replaces its extras. An earlier incoming
            // chat's ids are therefore replaced by the newest one.
            PendingIntent full_screen_pending_intent = PendingIntent.getActivity(FCMMessageHandler.this, 0,
                    hoverIntent, ((PendingIntent.FLAG_IMMUTABLE))|PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // On API 34 and above, if the user has not allowed full-screen intents, the method
            // returns and no notification is posted at all.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!notificationManager.canUseFullScreenIntent()) {
                    return;
                }
            }

            // This default channel id is also created in showDefaultNotification, the list and
            // recharge builders, and both call notification methods, with different sounds and
            // importance. After a channel exists, the platform keeps its original sound and
            // vibration, so whichever method creates it first on a device fixes them.
            final String channel_id = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
            if (currentApiVersion >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channel_id, getString(com.beldatix.calritro.R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Both default to "" here, not to the app name as in the other builders, so a push
            // without "title" or "subtitle" shows empty text lines. Note the key is "subtitle",
            // not "sub_title".
            String message = "";
            String description = "";
            if ((map.containsKey("title")) &&
                    (!((String) map.get("title")).equalsIgnoreCase(""))) {
                message = (String) map.get("title");
            }
            if ((map.containsKey("subtitle")) &&
                    (!((String) map.get("subtitle")).equalsIgnoreCase(""))) {
                description = (String) map.get("subtitle");
            }
            // Ongoing keeps the user from swiping the notification away; auto-cancel, set further
            // down, still removes it when tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                    .setOngoing(true)
                    .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

            // The collapsed view uses button_layout and the expanded view
            // notification_expanded_view. Both are filled through the same view ids, so the two
            // layouts must keep those ids.
            RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
            RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

            notificationBuilder.setCustomContentView(collapsedView);
            notificationBuilder.setCustomBigContentView(expandedView);
            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            // Html.fromHtml lets the server send simple markup, such as bold tags, in titles and
            // subtitles.
            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(message));
            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(description));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(message));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(description));
            // Any non-empty "cta" shows the fixed label "Recharge Now" on the collapsed view's
            // button; the cta text itself is not displayed. An empty or missing cta hides the
            // button.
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
            
            // downloadBitmap performs a blocking HTTP request on the calling thread and is called
            // once for each view, so the same image is fetched twice. Without an image URL, both
            // views get the circular launcher icon.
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

            // The same PendingIntent serves as both tap action and full-screen action, so tapping
            // and the lock-screen launch open the same accept screen.
            notificationBuilder.setContentIntent(full_screen_pending_intent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setFullScreenIntent(full_screen_pending_intent, true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL);
            // Fixed id 0 is shared with showCallNotification and showIncomingCallNotification, so
            // any of these replaces a call notification already showing instead of stacking a
            // second one.
            notificationManager.notify(0, notificationBuilder.build());
        } else {
            // Same construction as the branch above, step for step.
            int currentApiVersion = Build.VERSION.SDK_INT;
            PendingIntent full_screen_pending_intent = PendingIntent.getActivity(FCMMessageHandler.this, 0,
                    hoverIntent, ((PendingIntent.FLAG_IMMUTABLE))|PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!notificationManager.canUseFullScreenIntent()) {
                    return;
                }
            }

            final String channel_id = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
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
            if ((map.containsKey("subtitle")) &&
                    (!((String) map.get("subtitle")).equalsIgnoreCase(""))) {
                description = (String) map.get("subtitle");
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                    .setOngoing(true)
                    .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

            RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
            RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

            notificationBuilder.setCustomContentView(collapsedView);
            notificationBuilder.setCustomBigContentView(expandedView);
            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(message));
            collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(description));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, Html.fromHtml(message));
            expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, Html.fromHtml(description));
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

            notificationBuilder.setContentIntent(full_screen_pending_intent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setFullScreenIntent(full_screen_pending_intent, true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL);
            notificationManager.notify(0, notificationBuilder.build());
        }
    }


    /**
     * Posts a general notification that opens the teldetra list (ChatAstrologerlistActivity with
     * "from" = 2) in a fresh task. It is used for group chat and calling-failed pushes. Title and
     * text start as the app_name string and are replaced by non-empty "title" and "subtitle"
     * values.
     */
    private void showDefaultNotification(Map<String, String> map) {

        String title = getString(com.paytm.pgsdk.R.string.app_name);
        String description = getString(com.paytm.pgsdk.R.string.app_name);

        Intent intent = new Intent(this, ChatAstrologerlistActivity.class);
        intent.putExtra("from", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        // Despite its name, this holds the SDK level, which is compared with Build.VERSION_CODES.O
        // to decide whether a channel must be created.
        int importance = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent;

        // Unique request code per millisecond with FLAG_ONE_SHOT: each notification gets its own
        // single-use tap action.
        pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelID;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Same default channel id as the call notifications, so the channel's first creator on a
        // device decides its sound (see showChatCallNotification).
        channelID = getString(R.string.default_notification_channel_id);
        if (importance >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886084"), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // This builder reads "subtitle", while showTitledNotification callers read "sub_title". A
        // server sending only "sub_title" leaves the app name as description here.
        if (map.containsKey("title") && !map.get("title").equalsIgnoreCase("")) {
            title = map.get("title");
        }

        if (map.containsKey("subtitle") && !map.get("subtitle").equalsIgnoreCase("")) {
            description = map.get("subtitle");
        }

        // Ongoing with auto-cancel: the user cannot swipe it away, but a tap removes it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID)
                .setOngoing(true)
                .setSmallIcon(R.drawable.lumus_onboarding_img4);


        // Same two custom layouts and view ids as the call notifications; the HTML title and
        // description go into both.
        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded_view);

        notificationBuilder.setCustomContentView(collapsedView);
        notificationBuilder.setCustomBigContentView(expandedView);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());


        collapsedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(title));
        collapsedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(description));

        expandedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(title));
        expandedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(description));

        // A non-empty "cta" only swaps in the fixed "Recharge Now" label on the collapsed button;
        // no separate click intent is attached to it here.
        if (map.containsKey("cta")) {
            String cta = map.get("cta");
            if (cta != null && !cta.isEmpty()) {
                collapsedView.setTextViewText(R.id.action_button, "Recharge Now");
            } else {
                collapsedView.setViewVisibility(R.id.action_button, View.GONE);
            }
        } else {
            collapsedView.setViewVisibility(R.id.action_button, View.GONE);
        }

        // The image URL is fetched synchronously, twice, through downloadBitmap, which returns
        // null on malformed URLs or I/O errors. Without a URL the circular launcher icon is used.
        if (map.containsKey("imageUrl")) {
            String url = map.get("imageUrl");
            if (url != null && !url.isEmpty()) {
                expandedView.setImageViewBitmap(R.id.app_icon, downloadBitmap(url));
                collapsedView.setImageViewBitmap(R.id.app_icon, downloadBitmap(url));

            } else {
                expandedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
                collapsedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            }
        } else {
            expandedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            collapsedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
        }


        // The notification has only a content intent; no full-screen intent or call category is
        // set, so it behaves as an ordinary high-importance alert.
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);

        // A time-based id lets repeated pushes show side by side instead of replacing each other.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }





    /**
     * Builds the standard chat-style notification on the second channel, with an optional action
     * button (cta) and an optional "unfollow" button leading to a consultant profile. When
     * showPaused is true, only a logged-in user gets the notification. Callers shown here pass
     * showPaused false: buildDeepLinkNotification with isCallLog true, and showChatAlert with
     * isCallLog false.
     */
    private void showChatNotification(Map<String, String> map, PendingIntent pendingIntent, boolean showPaused, boolean isCallLog) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The second channel id is shared with showTitledNotification, the prescription,
        // assistant, order and support builders. It is created with high importance each time, but
        // a channel that already exists keeps its first sound.
        String channelID = getString(R.string.default_notification_channel_id2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, getString(R.string.default_notification_channel_name2), NotificationManager.IMPORTANCE_HIGH);
            // Lights, vibration and the custom sound are applied only when isCallLog is true.
            // Because channel settings are fixed at first creation, a first creation with
            // isCallLog false leaves the channel without this sound.
            if (isCallLog) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886147"), audioAttributes);
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Content title and text come straight from the map's "title" and "sub_title". Unlike
        // showTitledNotification, this builder uses the same map values for the custom views below
        // too.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID).setContentTitle(Html.fromHtml(map.get("title"))).setContentText(Html.fromHtml(map.get("sub_title")))
                .setSmallIcon(R.drawable.lumus_onboarding_img4);


        // Same pair of custom layouts as the other builders: button_layout collapsed,
        // notification_expanded_view expanded.
        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded_view);

        collapsedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(map.get("title")));
        collapsedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(map.get("sub_title")));

        expandedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(map.get("title")));
        expandedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(map.get("sub_title")));

        String ctaUnFollow;
        // Here the cta text is shown as given, on the expanded view's button, and tapping that
        // button fires the same PendingIntent as tapping the notification.
        if (map.containsKey("cta")) {
            String cta = map.get("cta");
            if (cta != null && !cta.isEmpty()) {
                expandedView.setTextViewText(R.id.action_button, cta);
                expandedView.setViewVisibility(R.id.action_button, View.VISIBLE);
                expandedView.setOnClickPendingIntent(R.id.action_button, pendingIntent);
            } else {
                expandedView.setViewVisibility(R.id.action_button, View.GONE);
            }
        } else {
            expandedView.setViewVisibility(R.id.action_button, View.GONE);
        }

        // A non-empty "unfollow-cta" adds a second button that opens the consultant profile screen
        // chosen by ProfileDesignRouter. That path requires a numeric "consultantId".
        if (map.containsKey("unfollow-cta")) {
            ctaUnFollow = map.get("unfollow-cta");
            if (ctaUnFollow != null && !ctaUnFollow.isEmpty()) {
                expandedView.setTextViewText(R.id.action_button_2, ctaUnFollow);
                expandedView.setViewVisibility(R.id.action_button_2, View.VISIBLE);

                // The consultant's notes are set to a profile URL built from "consultantSlug",
                // along with the name and numeric id.
                Consultant consultant = new Consultant();
                String profile_url = "https://astrologers.example/best-teldetra/" + map.get("consultantSlug");
                consultant.setNotes(profile_url);
                consultant.setName(map.get("consultantName"));
                consultant.setConsultantId(Long.parseLong(map.get("consultantId")));
                // ProfileDesignRouter decides which profile screen class the intent targets; the
                // extras below carry the push's title, subtitle, subType and type to it.
                Intent intent = ProfileDesignRouter.createProfileIntent(this);

                if (map.containsKey("title")) {
                    intent.putExtra("title", map.get("title"));
                }
                if (map.containsKey("consultantId")) {
                    intent.putExtra("consultantId", Long.parseLong(map.get("consultantId")));
                }
                if (map.containsKey("sub_title")) {
                    intent.putExtra("sub_title", map.get("sub_title"));
                }
                if (map.containsKey("subType")) {
                    intent.putExtra("subType", map.get("subType"));
                } else {
                    // Missing subType defaults to "chat", so the profile screen always receives a
                    // subType value.
                    intent.putExtra("subType", "chat");
                }
                String type = map.get("type");
                if (type != null && !type.isEmpty()) {
                    intent.putExtra("type", type);
                }
                intent.putExtra("unFollowCta", true);

                // The unfollow action gets its own time-based request code, so it stays separate
                // from the content PendingIntent and from other notifications' unfollow buttons.
                PendingIntent pendingIntentUnFollow = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                expandedView.setOnClickPendingIntent(R.id.action_button_2, pendingIntentUnFollow);
            } else {
                expandedView.setViewVisibility(R.id.action_button_2, View.GONE);
            }
        } else {
            expandedView.setViewVisibility(R.id.action_button_2, View.GONE);
        }

        // downloadBitmap handles malformed URLs and I/O errors itself by returning null. This try
        // catches any other exception thrown during the download and falls back to the launcher
        // icon.
        if (map.containsKey("consultantPic")) {
            String url = map.get("consultantPic");
            if (url != null && !url.isEmpty()) {
                try {
                    expandedView.setImageViewBitmap(R.id.app_icon, downloadBitmap(url));
                    collapsedView.setImageViewBitmap(R.id.app_icon, downloadBitmap(url));
                } catch (Exception e) {
                    expandedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
                    collapsedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
                }
            } else {
                expandedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
                collapsedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            }
        } else {
            expandedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            collapsedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
        }

        // The content intent may be null when showChatAlert is called with null; the notification
        // is still posted, only without a tap action.
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setCustomContentView(collapsedView);
        notificationBuilder.setCustomBigContentView(expandedView);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notificationBuilder.setAutoCancel(true);

        // When showPaused is set, only notify a logged-in user
        if (showPaused) {
            if (preferences.getLong("id", -1) != -1) {
                notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
            }
        } else {
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }
    }

    /**
     * Builds the same chat-style notification as showChatNotification, but shows the explicit
     * title and description passed in, in the custom views. The builder's plain content title
     * still comes from the map's "title" and "sub_title". Most single-notification pushes end
     * here: cash expiry, general and crm_user, chat offers, online-bell, low-balance, consultant
     * chat and chat-per-min status.
     */
    private void showTitledNotification(Map<String, String> map, PendingIntent pendingIntent, boolean showPaused, boolean isCallLog, String title, String description) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String channelID = getString(R.string.default_notification_channel_id2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, getString(R.string.default_notification_channel_name2), NotificationManager.IMPORTANCE_HIGH);
            if (isCallLog) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886147"), audioAttributes);
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The id is fixed before building so the same value can be passed to the unfollow screen
        // as "notificationId" and also used for notify at the end.
        int notificationId = (int) System.currentTimeMillis();


        // These two setters use the raw map values, so the system's non-custom fallback text can
        // differ from the title and description arguments shown in the custom views.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID).setContentTitle(Html.fromHtml(map.get("title"))).setContentText(Html.fromHtml(map.get("sub_title")))
                .setSmallIcon(R.drawable.lumus_onboarding_img4);


        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded_view);

        // The title and description arguments, not the map, fill both custom views.
        collapsedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(title));
        collapsedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(description));

        expandedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(title));
        expandedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(description));


        String ctaUnFollow;
        // Same cta handling as showChatNotification: the cta text labels the expanded button, and
        // that button fires the content PendingIntent.
        if (map.containsKey("cta")) {
            String cta = map.get("cta");
            if (cta != null && !cta.isEmpty()) {
                expandedView.setTextViewText(R.id.action_button, cta);
                expandedView.setViewVisibility(R.id.action_button, View.VISIBLE);
                expandedView.setOnClickPendingIntent(R.id.action_button, pendingIntent);
            } else {
                expandedView.setViewVisibility(R.id.action_button, View.GONE);
            }
        } else {
            expandedView.setViewVisibility(R.id.action_button, View.GONE);
        }

        // Unlike showChatNotification, the "consultantSlug" is optional here, and the consultant
        // object travels with the intent as "teldetra_details". A numeric "consultantId" is still
        // required.
        if (map.containsKey("unfollow-cta")) {
            ctaUnFollow = map.get("unfollow-cta");
            if (ctaUnFollow != null && !ctaUnFollow.isEmpty()) {
                // The consultant's name is appended to the button label when present. For example,
                // "unfollow-cta" = "Unfollow" with "consultantName" = "NAME" gives "Unfollow
                // NAME"; without a name the label is just "Unfollow".
                String finalUnfollow = map.containsKey("consultantName") ? ctaUnFollow + " " + map.get("consultantName") : ctaUnFollow;
                expandedView.setTextViewText(R.id.action_button_2, finalUnfollow);
                expandedView.setViewVisibility(R.id.action_button_2, View.VISIBLE);

                Consultant consultant = new Consultant();
                // A missing slug gives empty notes instead of a URL ending in "null".
                if (map.containsKey("consultantSlug")) {
                    String profile_url = "https://astrologers.example/best-teldetra/" + map.get("consultantSlug");
                    consultant.setNotes(profile_url);
                } else consultant.setNotes("");

                consultant.setName(map.get("consultantName"));
                consultant.setConsultantId(Long.parseLong(map.get("consultantId")));
                // ProfileDesignRouter chooses the profile screen; the extras below carry the push
                // data, the consultant, and the notification's id.
                Intent intent = ProfileDesignRouter.createProfileIntent(this);

                if (map.containsKey("consultantPic")) {
                    intent.putExtra("consultantPic", map.get("consultantPic"));
                }
                if (map.containsKey("title")) {
                    intent.putExtra("title", map.get("title"));
                }
                if (map.containsKey("consultantId")) {
                    intent.putExtra("consultantId", Long.parseLong(map.get("consultantId")));
                }
                if (map.containsKey("consultantPic")) {
                    intent.putExtra("consultantPic", map.get("consultantPic"));
                }
                // The profile screen receives the consultant built above under "teldetra_details".
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("teldetra_details", consultant);
                if (map.containsKey("sub_title")) {
                    intent.putExtra("sub_title", map.get("sub_title"));
                }
                if (map.containsKey("subType")) {
                    intent.putExtra("subType", map.get("subType"));
                } else {
                    intent.putExtra("subType", "chat");
                }
                String type = map.get("type");
                if (type != null && !type.isEmpty()) {
                    intent.putExtra("type", type);
                }
                // Passing the posted id lets the profile screen address this exact notification.
                intent.putExtra("notificationId", notificationId);
                intent.putExtra("unFollowCta", true);
                PendingIntent pendingIntentUnFollow = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                expandedView.setOnClickPendingIntent(R.id.action_button_2, pendingIntentUnFollow);
            }
        } else {
            expandedView.setViewVisibility(R.id.action_button_2, View.GONE);
        }

        // Image loading mirrors showChatNotification: "consultantPic" is downloaded with a
        // catch-all fallback to the circular launcher icon.
        if (map.containsKey("consultantPic")) {
            String url = map.get("consultantPic");
            if (url != null && !url.isEmpty()) {
                try {
                    expandedView.setImageViewBitmap(R.id.app_icon, downloadBitmap(url));
                    collapsedView.setImageViewBitmap(R.id.app_icon, downloadBitmap(url));
                } catch (Exception e) {
                    expandedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
                    collapsedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
                }
            } else {
                expandedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
                collapsedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            }
        } else {
            expandedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            collapsedView.setImageViewBitmap(R.id.app_icon, toCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
        }

        notificationBuilder.setCustomContentView(collapsedView);
        notificationBuilder.setCustomBigContentView(expandedView);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);

        // Posted unconditionally; the showPaused argument is not consulted in this method.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Shows a notification that opens NotificationScreenActivity with "from" = "notif". Called
     * with "general" for general pushes and accepted chat second alerts, and with "crm_user" for
     * CRM pushes; only "general" raises the stored unread count. Title and text fall back to the
     * app_name string when "title" or "sub_title" is missing or empty.
     */
    private void showGeneralNotification(Map<String, String> map, String from) {

        String title = getString(com.paytm.pgsdk.R.string.app_name);
        String description = getString(com.paytm.pgsdk.R.string.app_name);
        Intent intent = null;

        if (from.equalsIgnoreCase("general")) {
            // The stored unread count is read back from preferences and raised by one for each
            // general message.
            retryCount = preferences.getInt("unread_notification", 0) + 1;
            preferences.edit().putInt("unread_notification", retryCount).apply();

            // Logged-in and logged-out users get identical intents; the id check does not change
            // the destination.
            if (preferences.getLong("id", -1) == -1) {
                intent = new Intent(this, NotificationScreenActivity.class);
                intent.putExtra("from", "notif");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent = new Intent(this, NotificationScreenActivity.class);
                intent.putExtra("from", "notif");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

        } else {
            intent = new Intent(this, NotificationScreenActivity.class);
            intent.putExtra("from", "notif");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // A time-based request code with FLAG_ONE_SHOT makes each notification's tap action
        // single-use and independent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // This method reads "sub_title"; showDefaultNotification reads "subtitle".
        if (map.containsKey("title") && !map.get("title").equalsIgnoreCase("")) {
            title = map.get("title");
        }
        if (map.containsKey("sub_title") && !map.get("sub_title").equalsIgnoreCase("")) {
            description = map.get("sub_title");
        }

        // showPaused false and isCallLog true: posted regardless of login, on the second channel
        // with sound on first creation.
        showTitledNotification(map, pendingIntent, false, true, title, description);
    }

    private String authToken = "";


    // Checks the call status and, once the consultant has accepted, opens the call screen
    // together with the current network type and quality.
    private void checkVoipCallStatus(Context context, Map<String, String> map) {

        // Every status check builds a fresh service from the shared Retrofit instance before
        // issuing its request.
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // The user id is sent twice, in two argument positions, with the auth token, app and
        // business ids, and the call id from the push's "id" key.
        callStatusObservable = apiService.voip_get_status(String.valueOf(preferences.getLong("id", -1)),
                preferences.getString(AppConstants.KEY_AUTH_TOKEN, ""), String.valueOf(preferences.getLong("id", -1)),
                AppConstants.APP_ID, AppConstants.BUSINESS_ID, String.valueOf(map.get("id")));
        // The status request runs on the IO scheduler and results are also handled there, where
        // startActivity and notifications are issued, so image downloads stay off the main
        // thread. The subscription is kept in the composite so it can be disposed with the others.
        disposables.add((Disposable) callStatusObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribeWith(new DisposableObserver<VoipCallStatusModel>() {
            @Override
            public void onNext(VoipCallStatusModel value) {
                handleVoipStatus(value);
            }

            // The Gson serialisation result is not used afterwards. Everything after it runs on an
            // IO thread, including startActivity and notification posting.
            private void handleVoipStatus(VoipCallStatusModel value) {
                String executableSelectQueryString = new Gson().toJson(value);


                // Only a "success" response with data status "in-progress" and sub-status
                // "CONSULTANT_ACCEPTED" opens the call screen. Every other combination is dropped
                // without retrying. Null fields throw inside the try and are recorded by the catch.
                if (value.getStatus().equalsIgnoreCase("success")) {

                    try {
                        if (value.getData() != null && value.getData().getStatus().equalsIgnoreCase("in-progress")) {
                            if (value.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                                // Wi-Fi is checked before mobile data; if neither reports
                                // connected or connecting, nothing is opened or reported for this
                                // call even though it was accepted.
                                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                // If the device has no Wi-Fi or mobile NetworkInfo, getNetworkInfo
                                // can return null, and the resulting exception is caught below and
                                // recorded in Crashlytics.
                                if (mWifi.isConnectedOrConnecting()) {
                                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    // calculateSignalLevel with 5 levels maps the RSSI to a bucket
                                    // from 0 (weakest) to 4 (strongest); the bucket, not the raw
                                    // RSSI, is reported and passed on.
                                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                                    String.valueOf(level);
                                    // showNotificationAlert forwards to postNetworkData and then
                                    // sendNetworkData. Despite its parameter names, the values are
                                    // the call id, the network type and the strength.
                                    showNotificationAlert(FCMMessageHandler.this, map.get("id"), "wifi", String.valueOf(level));
                                    // The accept screen receives the push's identity fields plus
                                    // the network type and strength. CLEAR_TASK with NEW_TASK
                                    // starts it in a fresh task, which a service context needs.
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
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // The accept screen is started first; on a locked device a
                                    // full-screen notification is then posted as well.
                                    context.startActivity(intent);
                                    // canHandleMessage returns true exactly when the keyguard is
                                    // locked, so the extra notification appears only on a locked
                                    // device.
                                    if (canHandleMessage(FCMMessageHandler.this)) {
                                        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                        showCallAlert(FCMMessageHandler.this, map, contentIntent);
                                    }
                                } else if (mMobile.isConnectedOrConnecting()) {

                                    // The active network's capabilities hold bandwidth estimates;
                                    // if that lookup fails, the catch below leaves both speeds at
                                    // 0.
                                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                                    NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                                    int downSpeed = 0;
                                    int upSpeed = 0;

                                    try {
                                        // Bandwidth is reported in kbps and integer-divided by
                                        // 1000, giving whole Mbps. For example, 12,500 kbps
                                        // becomes 12 and 800 kbps becomes 0.
                                        downSpeed = nc.getLinkDownstreamBandwidthKbps() / 1000;
                                        upSpeed = nc.getLinkUpstreamBandwidthKbps() / 1000;
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    String.valueOf(downSpeed);
                                    // The strength string is upload then download, separated by
                                    // "|". For example, up 3 and down 12 gives "3|12".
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
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }


                } else {
                    value.getReason();

                }
            }

            @Override
            public void onError(Throwable e) {
                // Request failures are only printed; the call screen is not opened and nothing is
                // retried.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }));

    }


    /**
     * Crops a bitmap to a circle, or to an ellipse when it is not square, by drawing an opaque
     * oval and then drawing the source with SRC_IN, so only pixels inside the oval keep the image.
     * The input is recycled, so a caller must not use the bitmap it passed in after this returns.
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the oval's alpha matters for SRC_IN; the red color never appears in the output.
        int color = 0xffff0000;
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clearing to fully transparent makes everything outside the oval transparent in the
        // result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps the source pixel only where the destination (the oval) is opaque, which
        // produces the circular crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // After recycling, the original bitmap's pixel memory is released, and any later use of it
        // throws.
        bitmap.recycle();

        return output;
    }

    /**
     * Shows a remedy reminder that opens TeldetraPrescriptionActivity for the session in the push.
     * It is posted only for a logged-in user. "sessionId" must be numeric, or Long.valueOf throws
     * before anything is built.
     */
    private void showPrescriptionNotification(Map<String, String> map) {

        Intent intent;

        intent = new Intent(FCMMessageHandler.this, TeldetraPrescriptionActivity.class);
        // The session id goes as a Long extra and the session type as a String under "type";
        // "iden" = "notif" marks the screen as opened from a notification.
        intent.putExtra("id", Long.valueOf(map.get("sessionId")));
        intent.putExtra("type", map.get("sessionType"));
        intent.putExtra("iden", "notif");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Holds the SDK level; compared with Build.VERSION_CODES.O for channel creation.
        int TSDKVersion = Build.VERSION.SDK_INT;

        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = getString(R.string.default_notification_channel_id2);
        String channelName = getString(R.string.default_notification_channel_name2);
        // This creation also sets the second channel's sound, from the song2 raw resource, if this
        // is the first method to create that channel on the device.
        if (TSDKVersion >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();


            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            // Only the first creation of a channel fixes its sound; later calls with the same id
            // leave the sound unchanged.
            mChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/" + R.raw.song2), att);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMMessageHandler.this, channelId);
        notificationBuilder.setContentTitle(map.get("title"));
        notificationBuilder.setContentText(Html.fromHtml(map.get("sub_title")));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.drawable.lumus_onboarding_img4);


        // Unlike the custom-layout builders, this notification uses the standard layout with a
        // large icon and a fixed big text.
        Bitmap remote_picture = null;
        remote_picture = BitmapFactory.decodeResource(FCMMessageHandler.this.getBaseContext().getResources(),
                R.drawable.lumus_notification_large);
        notificationBuilder.setLargeIcon(remote_picture);

        // The big text is a fixed remedy prompt, shown instead of "sub_title" when the
        // notification is expanded.
        NotificationCompat.BigTextStyle bigPictureStyle = new NotificationCompat.BigTextStyle();
        bigPictureStyle.bigText("Tap to perform the remedies \uD83D\uDE4F");

        notificationBuilder.setStyle(bigPictureStyle);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setAutoCancel(true);
        // Logged-out users get nothing, although the channel has already been created.
        if (preferences.getLong("id", -1) != -1) {
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());        }

    }


    // Fetches the chat order status and, once the consultant has accepted, opens the chat
    // screen or runs the chat in a foreground service.
    private void handleChatOrderNotification(Context context, Map<String, String> map, RemoteMessage remoteMessage1) {
        // The chat order id is read here for reference; the URL below re-parses it as a long.
        String id = map.get("chatOrderId");
        // Parsing before concatenation rejects non-numeric ids before any request is sent. For
        // example, "00123" becomes "?orderId=123", and "abc" throws NumberFormatException to the
        // caller.
        String url = AppConstants.CHAT_ORDER_STATUS_URL + "?orderId=" + Long.parseLong(map.get("chatOrderId"));
        Utilities.ignoreConfigValueTwo("url", url);
        // The response is a JSON object with "status" and a "data" member; a malformed body throws
        // JSONException, which is caught at the end and printed.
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


                        // getString returns the "data" member's JSON text, which is then parsed as
                        // its own object. This works whether the server sends an object or a
                        // string containing JSON.
                        JSONObject myresponse = new JSONObject(jsonObj.getString("data"));


                        // A missing or null chatStatus is stored as "ASK", so the accepted check
                        // below fails for it.
                        if (myresponse.has("chatStatus") && !myresponse.isNull("chatStatus")) {
                            setChatOrderStatus(FCMMessageHandler.this, myresponse.getString("chatStatus"));
                        } else {
                            setChatOrderStatus(FCMMessageHandler.this, "ASK");

                        }


                        // Only ACCEPTED_BY_CONSULTANT leads anywhere; every other status ends the
                        // method after being stored.
                        if (getChatOrderStatus(FCMMessageHandler.this).equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                            // With notifications turned off, the accept screen is opened directly.
                            // On a locked device, a chat notification with no tap action is posted
                            // as well.
                            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                intent = new Intent(context, AcceptChatInterfaceActvity.class);
                                intent.putExtra("chatorder_id", Long.parseLong(map.get("chatOrderId")));
                                intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                intent.putExtra("teldetra_name", map.get("name"));
                                intent.putExtra("pic", map.get("pic"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                // canHandleMessage is the keyguard check, so this extra
                                // notification appears only when the device is locked.
                                if (canHandleMessage(FCMMessageHandler.this)) {
                                    FCMMessageHandler.showChatAlert(FCMMessageHandler.this, map, null);
                                }
                            } else {

                                // getPriority() == 1 means the push was delivered with high
                                // priority. Only then are the lock-state and API-level paths below
                                // used; normal-priority pushes fall to the final else and open the
                                // screen directly.
                                if (remoteMessage1 != null && remoteMessage1.getPriority() == 1) {


                                    String data = String.valueOf(map.get("chatOrderId")) + "<>" + String.valueOf(map.get("fromId")) + "<><><>" + String.valueOf(map.get("name")) + "<><><>" + String.valueOf(map.get("pic"));

                                    intent = new Intent(context, AcceptChatInterfaceActvity.class);
                                    intent.putExtra("chatorder_id", Long.parseLong(map.get("chatOrderId")));
                                    intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                    intent.putExtra("teldetra_name", map.get("name"));
                                    intent.putExtra("pic", map.get("pic"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // Locked device: post a chat alert with the accept screen as
                                    // its tap action, then, depending on API level and
                                    // permissions, also run the chat in ChatNotificationService.
                                    if (canHandleMessage(FCMMessageHandler.this)) {

                                        contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                        FCMMessageHandler.showChatAlert(FCMMessageHandler.this, map, contentIntent);

                                        // On API 33 and above, the foreground service starts only
                                        // when notifications are enabled and POST_NOTIFICATIONS is
                                        // granted; otherwise nothing further happens after the
                                        // chat alert.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                            if (NotificationManagerCompat.from(context).areNotificationsEnabled() && FCMMessageHandler.this.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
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
                                            try {
                                                // Below API 33 on a locked device: on API below 28,
                                                // or with notifications disabled, the accept screen
                                                // is opened directly; otherwise the chat runs in the
                                                // foreground service.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                                    intent = new Intent(context, AcceptChatInterfaceActvity.class);
                                                    intent.putExtra("chatorder_id", Long.parseLong(map.get("chatOrderId")));
                                                    intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                                    intent.putExtra("teldetra_name", map.get("name"));
                                                    intent.putExtra("pic", map.get("pic"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    if (canHandleMessage(FCMMessageHandler.this)) {
                                                        FCMMessageHandler.showChatAlert(FCMMessageHandler.this, map, null);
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

                                        if (NotificationManagerCompat.from(context).areNotificationsEnabled() && FCMMessageHandler.this.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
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
                                    // Normal-priority push: open the accept screen directly and,
                                    // on a locked device, also post the chat alert without a tap
                                    // action.
                                    intent = new Intent(context, AcceptChatInterfaceActvity.class);
                                    intent.putExtra("chatorder_id", Long.parseLong(map.get("chatOrderId")));
                                    intent.putExtra("teldetra_id", Long.valueOf(map.get("fromId")));
                                    intent.putExtra("teldetra_name", map.get("name"));
                                    intent.putExtra("pic", map.get("pic"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                    if (canHandleMessage(FCMMessageHandler.this)) {
                                        FCMMessageHandler.showChatAlert(FCMMessageHandler.this, map, null);
                                    }
                                    // Returning here is the last step either way; the return only
                                    // skips the empty remainder of the callback.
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

            // The auth token, user id, app and business ids, stored app version and language go
            // out as headers; missing preferences are sent as "" or "-1".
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
        // A 60-second timeout with 0 retries: a slow server is waited on once, and a failure is
        // dropped silently by the empty error listener.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Checks the chat order status for a second chat alert. When the consultant has accepted, the
     * push map goes to showGeneralNotification with "general", so the unread count rises and a
     * notification opens the notification screen.
     */
    private void fetchChatStatus(final FCMMessageHandler fcmMessageHandler, final Map map) {
        final String chatOrderId = (String) map.get("chatOrderId");
        // The id must be numeric; otherwise parseLong throws before the request is queued, and the
        // exception reaches onMessageReceived's outer catch.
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
                            // Only a "success" status is read further; any other status, and any
                            // network error, ends without a notification.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // Same as in handleChatOrderNotification: "data" is read as text
                                // and parsed again as its own object.
                                final JSONObject dataJSONArray = new JSONObject(jsonObject.getString("data"));
                                if (dataJSONArray.has("chatStatus") && !dataJSONArray.isNull("chatStatus")) {
                                    FCMMessageHandler.setChatOrderStatus(FCMMessageHandler.this, dataJSONArray.getString("chatStatus"));
                                } else
                                    FCMMessageHandler.setChatOrderStatus(FCMMessageHandler.this, "ASK");
                                // The status is stored on this instance and read straight back, so
                                // concurrent checks on the same instance can overwrite each
                                // other's stored value.
                                if (FCMMessageHandler.getChatOrderStatus(FCMMessageHandler.this).equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                                    {
                                        // forwardData calls processGeneralMessage, which shows the
                                        // general notification for this push map.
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
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            /**
             * Passing some request headers
             */

            @Override
            public Map getHeaders() {
                // These headers read AUTH_TOKEN_KEY and LANGUAGE_KEY from AppConstants, while
                // handleChatOrderNotification reads KEY_AUTH_TOKEN and KEY_LANGUAGE; each request
                // uses its own constants.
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
        // 60-second timeout, no retries, backoff multiplier 1.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(strRequest);

    }


    /**
     * Presents an incoming product-store internet call. High-priority pushes go through the
     * lock-state and API-level paths below, which post a full-screen notification and start
     * AstromallNotificationService; other pushes start AcceptAstroMallInternetCall directly.
     * "orderId" and "productId" must be numeric.
     */
    private void showIncomingCall(Context applicationContext, Map map, RemoteMessage remoteMessage) {
        boolean isSDKGreaterThanN;

        // Despite its name, the flag records whether the push arrived with high priority
        // (getPriority() == 1), not the SDK level. A null message counts as not high priority.
        if (remoteMessage != null)
            isSDKGreaterThanN = remoteMessage.getPriority() == 1;
        else {
            isSDKGreaterThanN = false;
        }
        // High-priority path: the accept intent is built once and reused for the full-screen
        // notification.
        if (isSDKGreaterThanN) {
            Intent intent = new Intent(applicationContext, AcceptAstroMallInternetCall.class);
            intent.putExtra("productName", (String) map.get("productName"));
            // The push's "orderId" becomes the call id and is parsed as a Long; "fromId" goes out
            // as the consultant id and "toId" as the user id.
            intent.putExtra("callId", Long.valueOf((String) map.get("orderId")));
            intent.putExtra("productId", Long.valueOf((String) map.get("productId")));
            intent.putExtra("pic", (String) map.get("pic"));
            intent.putExtra("consultantId", (String) map.get("fromId"));//get consultant id
            intent.putExtra("name", (String) map.get("name"));
            intent.putExtra("toId", (String) map.get("toId")); //get user id
            intent.putExtra("title", (String) map.get("title"));
            intent.putExtra("callType", (String) map.get("callType"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            // On a locked device, a full-screen notification is posted before the service is
            // started, so the lock screen can show the call at once.
            boolean isDeviceLocked = isDeviceLocked();
            if (isDeviceLocked) {

                int currentapiVersion = android.os.Build.VERSION.SDK_INT;

                PendingIntent
                        fullScreenPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_ONE_SHOT);

                // showIncomingCallNotification posts under the shared id 0, replacing any call
                // notification already showing.
                showIncomingCallNotification(map, fullScreenPendingIntent);

                // On API 33 and above, the service starts only when notifications are enabled.
                if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU) {
                    if (NotificationManagerCompat.from(applicationContext).areNotificationsEnabled() && currentapiVersion >= Build.VERSION_CODES.P) {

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

                    // On API 28 to 32, the service starts without a notification check. Below API
                    // 28 only the full-screen notification above is shown.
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

                // Unlocked device: no notification is posted; the full-screen PendingIntent built
                // here is not attached to anything, and the service is started under the same API
                // rules as in the locked branch.
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                PendingIntent
                        fullScreenPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_ONE_SHOT);
                // Same service start rules as for a locked device: on API 33 and above only with
                // notifications enabled.
                if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU) {
                    if (NotificationManagerCompat.from(applicationContext).areNotificationsEnabled() && currentapiVersion >= Build.VERSION_CODES.P) {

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
            // Normal-priority path: the accept screen is started directly with the same extras,
            // but without launch flags.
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
            // Started from the passed context, which onMessageReceived gives as this service.
            applicationContext.startActivity(intent);
        }
    }



    // Reports the current network quality for the call and brings up the incoming-call screen or notification.
    private void  handleIncomingCall(Context context,Map res,RemoteMessage remoteMessage,boolean isChildCall) {

        // Two parallel trees follow: regular VoIP calls open AcceptVoipCallIntefaceActivity, and
        // child calls open AcceptChatChildCallActivity. Each tree splits on push priority,
        // notification settings, network type, lock state and API level in the same way.
        if(isChildCall == false) {
            // High priority plus notifications enabled: the call is presented through a
            // notification and CallNotificationService instead of launching the activity directly.
            // Otherwise, the activity is started directly.
            if(remoteMessage!=null&&remoteMessage.getPriority() == 1)  {
                // With notifications disabled, even a high-priority push falls to the
                // direct-launch path further down.
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    // Network detection follows the same rule as elsewhere: Wi-Fi first, then
                    // mobile data, and nothing at all when neither is connected.
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // Wi-Fi path: the signal bucket, from 0 to 4, is both reported to the server
                    // and passed to the call screen as its network strength.
                    if (wifi.isConnectedOrConnecting()) {
                        int wifiSpeed;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        int numberOfLevels = 5;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // With 5 levels, the RSSI is mapped to a bucket from 0 (weakest) to 4
                        // (strongest).
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        wifiSpeed = level;
                        String str = String.valueOf(level);
                        // Reports the call id, "wifi", and the bucket to the server through
                        // postNetworkData and sendNetworkData before any screen appears.
                        postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                        // The call id is passed as the event name; reportCallKitEvent sends it
                        // with "busy" or "available" depending on whether the phone's audio is
                        // already in a call.
                        reportCallKitEvent((String) res.get("id"));
                        // This intent serves only as the notification's tap and full-screen action
                        // in this branch; the activity is not started directly here.
                        Intent i = new Intent(context,
                                AcceptVoipCallIntefaceActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("isChildCall",isChildCall);
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","wifi");
                        i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Locked device: post the full-screen call notification, then start the
                        // foreground service as the API level allows.
                        if(isDeviceLocked()) {
                            int Version = Build.VERSION.SDK_INT;
                            // showCallNotification posts under id 0 and, on API 34 and above,
                            // posts nothing unless full-screen intents are allowed.
                            showCallNotification(res, PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                            // API 33 and above requires POST_NOTIFICATIONS as well as enabled
                            // notifications before the foreground service starts; API 28 to 32
                            // only requires enabled notifications. Below 28, no service is
                            // started.
                            if (Version >= Build.VERSION_CODES.TIRAMISU) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","wifi");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                            // getApplicationContext is preferred, with the service
                                            // itself as fallback. A start failure, such as a
                                            // background-start restriction, is caught and printed,
                                            // so the call is then not shown by the service.
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                // On API 28 to 32, the only gate is enabled notifications.
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","wifi");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Unlocked device: no notification is posted here; the call is
                            // presented only if the foreground service starts under the same API
                            // rules.
                            int Version = Build.VERSION.SDK_INT;
                            // Same gates as the locked case: API 33 and above needs enabled
                            // notifications and POST_NOTIFICATIONS.
                            if (Version >= Build.VERSION_CODES.TIRAMISU) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","wifi");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","wifi");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        }

                    } else if (mobile.isConnectedOrConnecting()) {
                        // Mobile-data path: bandwidth estimates stand in for signal strength,
                        // reported as "up|down" in whole Mbps.
                        int downloadSpeed = 0;
                        int uploadSpeed;
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getActiveNetwork may differ from the mobile network checked above, so
                        // these figures describe whatever network is currently active.
                        NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                        try {
                            // If reading the estimates fails, upload is forced to 0 in the catch,
                            // while download keeps any value already read. For example, a failure
                            // on the upload read after download read 20,000 kbps reports "0|20".
                            downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                            uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                        }
                        catch(Exception ex) {
                            uploadSpeed = 0;
                            ex.printStackTrace();
                        }
                        String str = String.valueOf(downloadSpeed);
                        // Same reporting as the Wi-Fi path, with "mobileData" and the "up|down"
                        // string, for example "2|15".
                        postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptVoipCallIntefaceActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","mobileData");
                        i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Locked device: full-screen notification, then the foreground service
                        // under the API rules.
                        if(isDeviceLocked()) {
                            int Version = Build.VERSION.SDK_INT;
                            showCallNotification(res, PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                            if (Version >= Build.VERSION_CODES.TIRAMISU) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","mobileData");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","mobileData");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        else {
                            // Unlocked device on mobile data: on API 28 to 32 the service starts
                            // without checking notification settings; on 33 and above it needs
                            // enabled notifications and POST_NOTIFICATIONS.
                            int Version = Build.VERSION.SDK_INT;
                            if (Version >= Build.VERSION_CODES.TIRAMISU) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","mobileData");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                // This branch has no notification check before starting the
                                // service.
                                try {
                                    Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                    serviceIntent.putExtra("pic", (String) res.get("pic"));
                                    serviceIntent.putExtra("name", (String) res.get("name"));
                                    serviceIntent.putExtra("toId", (String) res.get("toId"));
                                    serviceIntent.putExtra("type", (String) res.get("type"));
                                    serviceIntent.putExtra("title", (String) res.get("title"));
                                    serviceIntent.putExtra("callId", (String) res.get("id"));
                                    serviceIntent.putExtra("networkType","mobileData");
                                    serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                    if(getApplicationContext()!=null) {
                                        ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                    } else {
                                        ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                    }
                } else {
                    // Notifications disabled: report the network, then start the accept screen
                    // directly, adding a full-screen notification when the device is locked.
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (wifi.isConnectedOrConnecting()) {
                        int wifiSpeed;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        int numberOfLevels = 5;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        wifiSpeed = level;
                        String str = String.valueOf(level);
                        postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptVoipCallIntefaceActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","wifi");
                        i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // Started directly, because without notifications there is no other way to
                        // show the call.
                        context.startActivity(i);

                        // On a locked device, the full-screen notification lets the call appear
                        // over the lock screen; it also posts under id 0.
                        if(isDeviceLocked()) {
                            showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        }


                    } else if (mobile.isConnectedOrConnecting()) {
                        int downloadSpeed = 0;
                        int uploadSpeed;
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                        try {
                            downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                            uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                        }
                        catch(Exception ex) {
                            uploadSpeed = 0;
                            ex.printStackTrace();
                        }
                        String str = String.valueOf(downloadSpeed);
                        postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptVoipCallIntefaceActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","mobileData");
                        i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                        context.startActivity(i);
                        if(isDeviceLocked()) {
                            showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        }
                    }
                }

            } else {
                // Normal-priority or missing message: same direct-launch handling as when
                // notifications are disabled.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifi.isConnectedOrConnecting()) {
                    int wifiSpeed;
                    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    int numberOfLevels = 5;
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                    wifiSpeed = level;
                    String str = String.valueOf(level);
                    postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                    reportCallKitEvent((String) res.get("id"));
                    Intent i = new Intent(context,
                            AcceptVoipCallIntefaceActivity.class);
                    i.putExtra("pic", (String) res.get("pic"));
                    i.putExtra("name", (String) res.get("name"));
                    i.putExtra("toId", (String) res.get("toId"));
                    i.putExtra("type", (String) res.get("type"));
                    i.putExtra("title", (String) res.get("title"));
                    i.putExtra("callId", (String) res.get("id"));
                    i.putExtra("networkType","wifi");
                    i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // The activity starts first; the notification follows only on a locked device.
                    context.startActivity(i);

                    if(isDeviceLocked()) {
                        showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                    }

                } else if (mobile.isConnectedOrConnecting()) {
                    int downloadSpeed = 0;
                    int uploadSpeed;
                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                    try {
                        downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                        uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                    }
                    catch(Exception ex) {
                        uploadSpeed = 0;
                        ex.printStackTrace();
                    }
                    String str = String.valueOf(downloadSpeed);
                    postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                    reportCallKitEvent((String) res.get("id"));
                    Intent i = new Intent(context,
                            AcceptVoipCallIntefaceActivity.class);
                    i.putExtra("pic", (String) res.get("pic"));
                    i.putExtra("name", (String) res.get("name"));
                    i.putExtra("toId", (String) res.get("toId"));
                    i.putExtra("type", (String) res.get("type"));
                    i.putExtra("title", (String) res.get("title"));
                    i.putExtra("callId", (String) res.get("id"));
                    i.putExtra("networkType","mobileData");
                    i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                    if(isDeviceLocked()) {
                        showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                    }
                }
            }
        } else {

            // Child-call tree: identical decisions to the regular tree, but the intents target
            // AcceptChatChildCallActivity and always carry "isChildCall" and "fromId".
            if(remoteMessage!=null&&remoteMessage.getPriority() == 1)  {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (wifi.isConnectedOrConnecting()) {
                        int wifiSpeed;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        int numberOfLevels = 5;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        wifiSpeed = level;
                        String str = String.valueOf(level);
                        postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                        reportCallKitEvent((String) res.get("id"));
                        // The child-call screen is reached only through the notification and
                        // service in this high-priority branch.
                        Intent i = new Intent(context,
                                AcceptChatChildCallActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("isChildCall", isChildCall);
                        i.putExtra("networkType","wifi");
                        i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Locked device: full-screen notification under id 0, then the service
                        // under the same API gates.
                        if(isDeviceLocked()) {
                            int Version = Build.VERSION.SDK_INT;
                            showCallNotification(res, PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                            if (Version >= Build.VERSION_CODES.TIRAMISU) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("isChildCall", isChildCall);
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","wifi");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                        serviceIntent.putExtra("isChildCall", isChildCall);
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","wifi");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            int Version = Build.VERSION.SDK_INT;
                            if (Version >= Build.VERSION_CODES.TIRAMISU) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("isChildCall", isChildCall);
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","wifi");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                        serviceIntent.putExtra("isChildCall", isChildCall);
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","wifi");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(wifiSpeed));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            }

                        }

                    } else if (mobile.isConnectedOrConnecting()) {
                        int downloadSpeed = 0;
                        int uploadSpeed;
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                        try {
                            downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                            uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                        }
                        catch(Exception ex) {
                            uploadSpeed = 0;
                            ex.printStackTrace();
                        }
                        String str = String.valueOf(downloadSpeed);
                        postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        reportCallKitEvent((String) res.get("id"));
                        // Mobile-data variant of the child call: same "up|down" strength reporting
                        // and the same lock and API gates.
                        Intent i = new Intent(context,
                                AcceptChatChildCallActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("isChildCall", isChildCall);
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","mobileData");
                        i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        if(isDeviceLocked()) {
                            int Version = Build.VERSION.SDK_INT;
                            showCallNotification(res, PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                            if (Version >= Build.VERSION_CODES.TIRAMISU) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {

                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("isChildCall", isChildCall);
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","mobileData");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    try {
                                        Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                        serviceIntent.putExtra("pic", (String) res.get("pic"));
                                        serviceIntent.putExtra("name", (String) res.get("name"));
                                        serviceIntent.putExtra("toId", (String) res.get("toId"));
                                        serviceIntent.putExtra("isChildCall", isChildCall);
                                        serviceIntent.putExtra("type", (String) res.get("type"));
                                        serviceIntent.putExtra("title", (String) res.get("title"));
                                        serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                        serviceIntent.putExtra("callId", (String) res.get("id"));
                                        serviceIntent.putExtra("networkType","mobileData");
                                        serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                        if(getApplicationContext()!=null) {
                                            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                        } else {
                                            ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        else {
                            // Unlocked child call on mobile data: on API 28 to 32 the service
                            // starts with no notification check.
                            int Version = Build.VERSION.SDK_INT;
                            if (Version >= Build.VERSION_CODES.TIRAMISU) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {

                                    if(hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                                        try {
                                            Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                            serviceIntent.putExtra("pic", (String) res.get("pic"));
                                            serviceIntent.putExtra("name", (String) res.get("name"));
                                            serviceIntent.putExtra("toId", (String) res.get("toId"));
                                            serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                            serviceIntent.putExtra("type", (String) res.get("type"));
                                            serviceIntent.putExtra("title", (String) res.get("title"));
                                            serviceIntent.putExtra("isChildCall", isChildCall);
                                            serviceIntent.putExtra("callId", (String) res.get("id"));
                                            serviceIntent.putExtra("networkType","mobileData");
                                            serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                            if(getApplicationContext()!=null) {
                                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                            } else {
                                                ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                }
                            } else if (Version >= Build.VERSION_CODES.P) {
                                // No notification-settings check in this API 28 to 32 branch.
                                try {
                                    Intent serviceIntent = new Intent(getApplicationContext(), CallNotificationService.class);
                                    serviceIntent.putExtra("pic", (String) res.get("pic"));
                                    serviceIntent.putExtra("name", (String) res.get("name"));
                                    serviceIntent.putExtra("toId", (String) res.get("toId"));
                                    serviceIntent.putExtra("type", (String) res.get("type"));
                                    serviceIntent.putExtra("isChildCall", isChildCall);
                                    serviceIntent.putExtra("fromId", (String) res.get("fromId"));
                                    serviceIntent.putExtra("title", (String) res.get("title"));
                                    serviceIntent.putExtra("callId", (String) res.get("id"));
                                    serviceIntent.putExtra("networkType","mobileData");
                                    serviceIntent.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                                    if(getApplicationContext()!=null) {
                                        ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                                    } else {
                                        ContextCompat.startForegroundService(FCMMessageHandler.this, serviceIntent);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                    }
                } else {
                    // Child call with notifications disabled: start the child-call screen
                    // directly, plus the full-screen notification when locked.
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (wifi.isConnectedOrConnecting()) {
                        int wifiSpeed;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        int numberOfLevels = 5;
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                        wifiSpeed = level;
                        String str = String.valueOf(level);
                        postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptChatChildCallActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("networkType","wifi");
                        i.putExtra("isChildCall", isChildCall);
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Started directly, because notifications are off.
                        context.startActivity(i);
                        if(isDeviceLocked()) {
                            showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        }
                    } else if (mobile.isConnectedOrConnecting()) {
                        int downloadSpeed = 0;
                        int uploadSpeed;
                        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                        try {
                            downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                            uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                        }
                        catch(Exception ex) {
                            uploadSpeed = 0;
                            ex.printStackTrace();
                        }
                        String str = String.valueOf(downloadSpeed);
                        postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        reportCallKitEvent((String) res.get("id"));
                        Intent i = new Intent(context,
                                AcceptChatChildCallActivity.class);
                        i.putExtra("pic", (String) res.get("pic"));
                        i.putExtra("name", (String) res.get("name"));
                        i.putExtra("toId", (String) res.get("toId"));
                        i.putExtra("type", (String) res.get("type"));
                        i.putExtra("title", (String) res.get("title"));
                        i.putExtra("callId", (String) res.get("id"));
                        i.putExtra("isChildCall", isChildCall);
                        i.putExtra("fromId", (String) res.get("fromId"));
                        i.putExtra("networkType","mobileData");
                        i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                        context.startActivity(i);
                        if(isDeviceLocked()) {
                            showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                        }
                    }
                }

            } else {
                // Normal-priority child call: direct launch, as in the regular tree.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifi.isConnectedOrConnecting()) {
                    int wifiSpeed;
                    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    int numberOfLevels = 5;
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
                    wifiSpeed = level;
                    String str = String.valueOf(level);
                    postNetworkData((String) res.get("id"),"wifi",String.valueOf(wifiSpeed));
                    reportCallKitEvent((String) res.get("id"));
                    Intent i = new Intent(context,
                            AcceptChatChildCallActivity.class);
                    i.putExtra("pic", (String) res.get("pic"));
                    i.putExtra("name", (String) res.get("name"));
                    i.putExtra("toId", (String) res.get("toId"));
                    i.putExtra("fromId", (String) res.get("fromId"));
                    i.putExtra("isChildCall", isChildCall);
                    i.putExtra("type", (String) res.get("type"));
                    i.putExtra("title", (String) res.get("title"));
                    i.putExtra("callId", (String) res.get("id"));
                    i.putExtra("networkType","wifi");
                    i.putExtra("networkStrength", String.valueOf(wifiSpeed));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Direct start; the lock check that follows only adds the notification.
                    context.startActivity(i);
                    if(isDeviceLocked()) {
                        showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                    }
                } else if (mobile.isConnectedOrConnecting()) {
                    int downloadSpeed = 0;
                    int uploadSpeed;
                    ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                    try {
                        downloadSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps()/1000;
                        uploadSpeed = networkCapabilities.getLinkUpstreamBandwidthKbps()/1000;
                    }
                    catch(Exception ex) {
                        uploadSpeed = 0;
                        ex.printStackTrace();
                    }
                    String str = String.valueOf(downloadSpeed);
                    postNetworkData((String) res.get("id"),"mobileData",String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                    reportCallKitEvent((String) res.get("id"));
                    Intent i = new Intent(context,
                            AcceptChatChildCallActivity.class);
                    i.putExtra("pic", (String) res.get("pic"));
                    i.putExtra("name", (String) res.get("name"));
                    i.putExtra("toId", (String) res.get("toId"));
                    i.putExtra("type", (String) res.get("type"));
                    i.putExtra("title", (String) res.get("title"));
                    i.putExtra("fromId", (String) res.get("fromId"));
                    i.putExtra("isChildCall", isChildCall);
                    i.putExtra("callId", (String) res.get("id"));
                    i.putExtra("networkType","mobileData");
                    i.putExtra("networkStrength", String.valueOf(String.valueOf(uploadSpeed)+"|"+String.valueOf(downloadSpeed)));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                    if(isDeviceLocked()) {
                        showIncomingCallNotification(res,PendingIntent.getActivity(FCMMessageHandler.this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                    }
                }
            }
        }


    }


    /**
     * True while the lock screen is showing, whether or not a secure lock is set. canHandleMessage
     * returns this value, which decides whether extra alerts are posted.
     */
    private boolean isDeviceLocked() {
        // "keyguard" is the string value of Context.KEYGUARD_SERVICE.
        return ((KeyguardManager) getApplicationContext().getSystemService("keyguard")).isKeyguardLocked();
    }


    /**
     * Checks a product-store call's status for its second alert and, when the consultant has
     * accepted, shows the consultant chat notification for the push map.
     */
    private void checkAstromallCallStatus(Map map) {
        // A fresh Retrofit service is created for each check.
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // Observable object holds response.
        callStatusObservable = apiService.astromall_get_call_status_v2(
                String.valueOf(preferences.getLong("id", -1L)),
                preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1L)),
                AppConstants.APP_ID, AppConstants.APP_LANGUAGE, String.valueOf(map.get("callOrderId")),
                String.valueOf(AppConstants.APP_VERSION_CODE));

        // The request and its reply both run on the IO scheduler, so the notification's image
        // download stays off the main thread. The subscription goes into disposables so it can be
        // disposed together with the others.
        disposables.add((Disposable) callStatusObservable.subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).
                subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleCallStatus((VoipCallStatusModel) o);

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }

                    // The Gson string is not used. A "success" status with in-progress and
                    // CONSULTANT_ACCEPTED is the only combination that produces a notification.
                    public void handleCallStatus(VoipCallStatusModel callStatusModel) {
                        Gson gson_home = new Gson();
                        String data_resp_data = gson_home.toJson(callStatusModel);

                        // getData() is assumed non-null once the status is "success"; a null would
                        // throw inside onNext.
                        String status = callStatusModel.getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            String call_STatus = "";
                            String subSTatus = "";
                            call_STatus = callStatusModel.getData().getStatus();
                            subSTatus = callStatusModel.getData().getSubStatus();
                            if (call_STatus.equalsIgnoreCase("in-progress") && subSTatus.equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                                // handleConsultantMessage leads to processConsultantMessage and
                                // then showConsultantChatNotification, which needs a numeric
                                // "consultantId" in the push map.
                                handleConsultantMessage(FCMMessageHandler.this, map);
                            }
                        } else {
                            String message = callStatusModel.getReason();
                        }

                    }
                }));


    }

    /**
     * Checks a video call's status for its second alert. When the consultant has accepted, a
     * notification opening the teldetra list is shown, using the push map's title and subtitle.
     */
    private void checkVoipStatus(Map map) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // Observable object holds response.
        callStatusObservable = apiService.voip_get_status(
                String.valueOf(preferences.getLong("id", -1L)),
                preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1L)),
                AppConstants.APP_ID,AppConstants.APP_LANGUAGE, String.valueOf(map.get("callOrderId")));

        // Request and reply both run on IO threads; the subscription joins disposables.
        disposables.add((Disposable) callStatusObservable.subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).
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

                    // Only success with in-progress and CONSULTANT_ACCEPTED continues. A failure
                    // reason is read but not shown.
                    public void handleVoipStatus(VoipCallStatusModel callStatusModel) {
                        Gson gson_home = new Gson();
                        String data_resp_data = gson_home.toJson(callStatusModel);



                        String status = callStatusModel.getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            String call_STatus = "";
                            String subSTatus = "";
                            call_STatus = callStatusModel.getData().getStatus();
                            subSTatus = callStatusModel.getData().getSubStatus();
                            // handleChatMessage goes to processChatMessage and then
                            // showChatListNotification for the same map.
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
     * Checks a voice call's status for its second alert, with the reply delivered on the main
     * thread.
     */
    private void checkCallStatus(Map map) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // Observable object holds response.
        callStatusObservable = apiService.voip_get_status(
                String.valueOf(preferences.getLong("id", -1L)),
                preferences.getString(AppConstants.PREF_AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1L)),
                AppConstants.APP_ID,AppConstants.APP_LANGUAGE,  String.valueOf(map.get("callOrderId")));

        // Unlike the other status checks, results arrive on the main thread; the chain below
        // performs no image download.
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
                            // handleCallMessage leads to processCallMessage, which calls
                            // checkCallStatus with the same map, so an accepted reply issues
                            // another status request for the same "callOrderId".
                            if (call_STatus.equalsIgnoreCase("in-progress") && subSTatus.equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                                handleCallMessage(FCMMessageHandler.this,map);

                            }
                        } else {
                            String message = callStatusModel.getReason();

                        }

                    }
                }));


    }



    private void readSubType(Map map) {
        // Check if the map contains the key "sub_type" and its value is neither null nor an empty string
        if (map.containsKey("sub_type") && map.get("sub_type") != null && !((String) map.get("sub_type")).isEmpty()) {
            // Extracting "sub_type" from the map
            String subType = (String) map.get("sub_type");

        }
    }





    /**
     * Names the push types that count as calls. onMessageReceived uses it so a call push carrying
     * a "dl" link is still handled as a call rather than sent to DeepLinkRouter. Null is not a
     * call type.
     */
    private static boolean isCallType(String nType) {
        if (nType == null) {
            return false;
        }

        // Whitespace is trimmed, but the match is case-sensitive, unlike the equalsIgnoreCase
        // checks in onMessageReceived. For example, " VIDEO_CALL " matches, and "video_call" does
        // not.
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
    /**
     * Shared by fetchNetworkDetails, sendNetworkData and reportCallKitEvent; each call overwrites
     * it, and the subscriptions themselves stay in disposables.
     */
    private Observable networkDataObservable;

    /**
     * Reports the current network for a "silent" push, with the call order id, network type and
     * strength, a CSAT flag and the app's version name. The reply's status is read but does not
     * change anything.
     */
    private void fetchNetworkDetails(Context context, Map map, String callType, String callSubtype, boolean isCSAT) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        // If the package lookup fails, an empty version string is sent.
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



                        // The status comparison has no effect on the outcome; the reply is only
                        // inspected.
                        String status = callStatusModel.getStatus();
                        status.equalsIgnoreCase("success");

                    }
                }));
    }
    /**
     * For chat-per-minute status pushes without a siren: tapping opens the user's chat window for
     * the order, with the consultant id and name. The push's title becomes the description, under
     * the app name.
     */
    private void showChatNotification(ChatMessage message, String type, Map map) {


        Intent i = null;

            // The chat order id and the sender's id come from the ChatMessage that
            // onMessageReceived fills from the push.
            i = new Intent(this, UserTeldetraChatWindowActivity.class);
i.putExtra("chatorder_id",message.getChatOrderId());
i.putExtra("teldetra_id",message.getFromId());
i.putExtra("teldetra_name",(String) map.get("name"));

            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int notificationId = (int) System.currentTimeMillis();

        // FLAG_UPDATE_CURRENT with a time-based request code: a new PendingIntent per millisecond,
        // and an existing match gets its extras refreshed.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // showPaused is true here, but showTitledNotification posts without checking login.
        showTitledNotification(map, contentIntent, true, true, getString(R.string.app_name), (String) map.get("title"));


    }

    /**
     * Builds a custom-layout notification on the default channel, with title and subtitle from
     * "title" and "subtitle" and the same cta and image handling as the list notifications.
     */
    private void showRechargeNotification(Map map) {
        String notification_title = getString(R.string.app_name);
        String notification_sub_title = getString(R.string.app_name);
        Intent i = null;

        int notificationId = (int) System.currentTimeMillis();

        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // The default channel created here carries a different fixed sound resource than in
        // showDefaultNotification; the first creation on a device wins.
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


        // Uses "subtitle", like showDefaultNotification and the list notifications.
        if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
            notification_title = (String) map.get("title");
        }
        if (map.containsKey("subtitle") && !((String) map.get("subtitle")).equalsIgnoreCase("")) {
            notification_sub_title = (String) map.get("subtitle");
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, id)
                .setOngoing(true)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

        RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);


        // Set the custom views for the notification
        builder.setCustomContentView(collapsedView);
        builder.setCustomBigContentView(expandedView);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // Parse the HTML in the title and subtitle
        CharSequence collapsedViewText1 = Html.fromHtml(notification_title);
        CharSequence collapsedViewText2 = Html.fromHtml(notification_sub_title);

// Set the text in collapsedView
        collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, collapsedViewText1);
        collapsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, collapsedViewText2);

// Set the text in expandedView
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1, collapsedViewText1);
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2, collapsedViewText2);

        // Any non-empty cta swaps the collapsed button's label to "Recharge Now"; otherwise the
        // button is hidden.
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


        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);

        notification = builder.build();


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

        // Reached from an accepted video-call second alert through processChatMessage.
        i = new Intent(this, ChatAstrologerlistActivity.class);
        i.putExtra("from", 2);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int notificationId = (int) System.currentTimeMillis();

        // Each notification gets its own single-use tap action, keyed by the current time.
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


        // Title and subtitle fall back to app_name when missing or empty.
        if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
            notification_title = (String) map.get("title");
        }
        if (map.containsKey("subtitle") && !((String) map.get("subtitle")).equalsIgnoreCase("")) {
            notification_sub_title = (String) map.get("subtitle");
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, id)
                .setOngoing(true)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

        RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);


        // Set the custom views for the notification
        builder.setCustomContentView(collapsedView);
        builder.setCustomBigContentView(expandedView);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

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


        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);

        notification = builder.build();


        int notify_key = (int) System.currentTimeMillis();
        notificationManager.notify(notify_key, notification);

    }

    /**
     * Same notification as showChatListNotification, opening the teldetra list in a fresh task
     * with "from" = 2.
     */
    private void showTeldetraListNotification(Map map) {
        String notification_title = getString(R.string.app_name);
        String notification_sub_title = getString(R.string.app_name);
        Intent i = null;

        // "from" = 2 is the same marker the other list-opening notifications pass.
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
                .setOngoing(true)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

        RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);


        // Set the custom views for the notification
        builder.setCustomContentView(collapsedView);
        builder.setCustomBigContentView(expandedView);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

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


        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);

        notification = builder.build();


        int notify_key = (int) System.currentTimeMillis();
        notificationManager.notify(notify_key, notification);

    }

    /**
     * Used for both "po_again" and "call_chat_offer_follow" pushes. Tapping opens the teldetra
     * list with the extra "fromMain" = "chatOffer", which distinguishes it from the plain list
     * notifications. The type argument is not read.
     */
    private void showChatOfferNotification(Map map, String type) {
        String notification_title = getString(R.string.app_name);
        String notification_sub_title = getString(R.string.app_name);
        Intent i = null;

        i = new Intent(this, ChatAstrologerlistActivity.class);
        i.putExtra("from", 2);
        // This extra is the only difference from the other list intents.
        i.putExtra("fromMain", "chatOffer");

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int notificationId = (int) System.currentTimeMillis();

        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        if (map.containsKey("title") && !((String) map.get("title")).equalsIgnoreCase("")) {
            notification_title = (String) map.get("title");
        }
        // Chat offers read "sub_title", while the list notifications read "subtitle".
        if (map.containsKey("sub_title") && !((String) map.get("sub_title")).equalsIgnoreCase("")) {
            notification_sub_title = (String) map.get("sub_title");
        }


        // Posted regardless of login, on the second channel.
        showTitledNotification(map, contentIntent, false, true, notification_title, notification_sub_title);


    }


    /**
     * Posts the full-screen call notification used while a VoIP or child call rings on a locked
     * device. On API 34 and above, nothing is posted unless full-screen intents are allowed.
     */
    private void showCallNotification(Map<String, String> data, PendingIntent callAcceptIntent) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId;
        String channelName;
        // Without full-screen permission on API 34 and above, this method returns without posting,
        // so only the foreground service, if started, can present the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Check if the device can use full-screen intents
            if (notificationManager.canUseFullScreenIntent()) {
                // Create a NotificationChannel with high importance for full-screen intent

                channelId = getString(com.beldatix.calritro.R.string.default_notification_channel_id);
                channelName = getString(com.beldatix.calritro.R.string.default_notification_channel_name);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // IMPORTANCE_MAX is requested for the default channel id; if another method
                    // created that channel first, its existing importance and sound apply.
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                    channel.enableLights(true);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                }

                String title = "";
                // Both texts default to "", not to the app name, and the subtitle key is
                // "subtitle".
                if (data.containsKey("title") && !data.get("title").equalsIgnoreCase("")) {
                    title = data.get("title");
                }

                // An empty message leaves the second text line blank.
                String message = "";
                if (data.containsKey("subtitle") && !data.get("subtitle").equalsIgnoreCase("")) {
                    message = data.get("subtitle");
                }

                // Build the notification
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId).setOngoing(true).setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

                RemoteViews callContentView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
                RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

                notificationBuilder.setCustomContentView(callContentView);
                notificationBuilder.setCustomBigContentView(expandedView);

                notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());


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


                notificationBuilder.setContentIntent(callAcceptIntent); // Main accept intent
                notificationBuilder.setAutoCancel(true); // Auto-dismiss after clicking
                notificationBuilder.setFullScreenIntent(callAcceptIntent, true); // Full-screen intent
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH); // Use high priority
                notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL); // Set the category to call

                // Post the notification
                notificationManager.notify(0, notificationBuilder.build());

            }
        } else {
            // Below API 34, no permission check is needed, and the notification is always posted.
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
                // Same channel as the API 34 branch.
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX);
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                channel.enableLights(true);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId).setOngoing(true).setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

            RemoteViews callContentView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
            RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

            notificationBuilder.setCustomContentView(callContentView);
            notificationBuilder.setCustomBigContentView(expandedView);

            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());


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


            notificationBuilder.setContentIntent(callAcceptIntent); // Main accept intent
            notificationBuilder.setAutoCancel(true); // Auto-dismiss after clicking
            notificationBuilder.setFullScreenIntent(callAcceptIntent, true); // Full-screen intent
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH); // Use high priority
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_CALL); // Set the category to call

            // Post the notification
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
    /**
     * Sends a CleverTap click to the notification tracking URL as a POST with every value in the
     * query string. For example, a title of "Hi there" is encoded as "Hi+there". The response and
     * any error go to empty handlers, with a 6-second timeout and no retry.
     */
    private void reportPushEvent(String title, String subTitle, String wzrk_pid,String wzrk_id){

        String url = null;

        try {
            // The userId field is inserted without encoding and is -1 before onMessageReceived or
            // onNewToken sets it. If encoding throws, url stays null.
            url = AppConstants.NOTIFICATION_TRACK_URL+"?userId="+userId+"&appId="+ URLEncoder.encode(""+AppConstants.APP_ID, "UTF-8")+"&title="+URLEncoder.encode(title, "UTF-8") +"&businessId="+ URLEncoder.encode(""+AppConstants.BUSINESS_ID, "UTF-8") +"&type="+ URLEncoder.encode("clevertap", "UTF-8") +"&wzrk_pid="+ URLEncoder.encode(wzrk_pid, "UTF-8") +"&wzrk_id="+ URLEncoder.encode(wzrk_id, "UTF-8") +"&subTitle="+ URLEncoder.encode(subTitle, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The listeners pass the response and error to empty log helpers; nothing changes on
        // success or failure.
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
            // No auth headers are sent, only app and business ids, app version and language.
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

        // 6-second timeout and 0 retries, so a slow tracker is given up quickly.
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
        // Opens the assistant chat window in a fresh task with the chat, status "open", name, mute
        // and block flags, and the pinned message. "messageType" must be present, or the
        // comparison below throws.
        Intent intent = new Intent(this, AssistantChatWindow.class);
        intent.putExtra("chatId", chatMessage.getChatOrderId());
        intent.putExtra("status", "open");
        intent.putExtra("name", data.get("name"));
        intent.putExtra("teldetraId", chatMessage.getFromId());
        intent.putExtra("isMuted", data.get("isMuted"));
        intent.putExtra("isBlocked", data.get("isBlocked"));
        // A present key copies its value, even a null one; only a missing key gives "".
        if(data.containsKey("pinnedMessage")){
            intent.putExtra("pinnedMessage", data.get("pinnedMessage"));
        }
        else {
            intent.putExtra("pinnedMessage", "");
        }
        intent.putExtra("from","notif");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int intentId = (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT with a time-based request code, so a repeat within the same
        // millisecond updates the extras in place.
        PendingIntent resultIntent = PendingIntent.getActivity(this, intentId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String notiMessage = "";
        // Images show as the word "Image"; every other type shows the message text.
        if(data.get("messageType").equalsIgnoreCase("IMAGE")){
            notiMessage = "Image";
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
        // DEFAULT_ALL asks for default sound, vibration and lights for pre-channel devices; on API
        // 26 and above the channel settings apply instead.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(data.get("name"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notiMessage)))
                .setContentText(Html.fromHtml(notiMessage))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.lumus_notification_large));

        notificationBuilder.setContentIntent(resultIntent);
        notificationBuilder.setAutoCancel(true);
        NotificationCompat.BigTextStyle summaryStyle = new NotificationCompat.BigTextStyle();

        summaryStyle.setBigContentTitle(data.get("name"));
        // The count is taken before the new line is added. For example, with 2 stored messages,
        // the summary reads "You have 3 Notifications.".
        summaryStyle.setSummaryText("You have " + (notificationMessages.size() + 1) + " Notifications.");

        // The line is stored as plain text, with HTML removed; it is added even when the
        // notification is not posted because no user is logged in.
        notificationMessages.add(Html.fromHtml(notiMessage).toString());
        StringBuilder builder = new StringBuilder();
        // Joins all stored lines with newlines and no trailing newline. For example,
        // ["Hi","Ok","Bye"] becomes "Hi\nOk\nBye".
        for (int x = 0; x < notificationMessages.size(); x++) {
            if (x == notificationMessages.size() - 1) {
                builder.append((String) notificationMessages.get(x));
            } else {
                builder.append((String) notificationMessages.get(x));
                builder.append("\n");
            }
        }
        summaryStyle.bigText(builder.toString());
        notificationBuilder.setStyle(summaryStyle);

        // Fixed id 1, shared with showOrderNotification(ChatMessage, Map): each assistant or
        // order-chat message replaces the previous notification, whose text already includes all
        // earlier lines.
        if(preferences.getLong("id",-1) != -1)
            notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Posts the order-chat message notification. A COMPLETED order opens OrderHistoryDetails
     * marked "chat_end"; any other status opens the user's chat window. "orderStatus" and
     * "messageType" must be present, or the calls below throw.
     */
    private void showOrderNotification(final ChatMessage chatMessage, final Map<String, String> data) {
        Intent intent;
        // getOrderStatus() holds the push's "orderStatus"; a missing value makes this call throw,
        // which ends handling of the message.
        if(chatMessage.getOrderStatus().equalsIgnoreCase("COMPLETED")){
            intent = new Intent(this, OrderHistoryDetails.class);
            intent.putExtra("iden", "chat_end");
        }else {
            intent = new Intent(this, UserTeldetraChatWindowActivity.class);
        }

        intent.putExtra("chatorder_id", chatMessage.getChatOrderId());
        intent.putExtra("teldetra_id", chatMessage.getFromId());
        intent.putExtra("teldetra_name", data.get("name"));
        intent.putExtra("from","notif");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int intentId = (int) System.currentTimeMillis();
        // Same time-based, update-current PendingIntent as the assistant notification.
        PendingIntent resultIntent = PendingIntent.getActivity(this, intentId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String notiMessage = "";
        // Images show as "Image" and audio as "Audio message"; other types show the message text.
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
                .setContentTitle(data.get("name"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notiMessage)))
                .setContentText(Html.fromHtml(notiMessage))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.lumus_notification_large));

        notificationBuilder.setContentIntent(resultIntent);
        notificationBuilder.setAutoCancel(true);
        NotificationCompat.BigTextStyle summaryStyle = new NotificationCompat.BigTextStyle();

        summaryStyle.setBigContentTitle(data.get("name"));
        // The count comes from the list shared with assistant messages, so both kinds add to one
        // total.
        summaryStyle.setSummaryText("You have " + (notificationMessages.size() + 1) + " Notifications.");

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
        summaryStyle.bigText(builder.toString());
        notificationBuilder.setStyle(summaryStyle);
        // Only a logged-in user is notified, under id 1, replacing the previous assistant or
        // order-chat notification.
        if(preferences.getLong("id",-1) != -1)
            notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Posts a support-chat message notification that opens UserChatWindowActivity for the chat.
     * Its running text comes from the static pendingNotifications list. "chatId" must be numeric,
     * or Long.valueOf throws first.
     */
    private void showSupportChatNotification(final Map<String, String> data) {
        // The chat id is also the notification id, so new messages in one chat replace that chat's
        // notification while other chats keep their own.
        long chatId = Long.valueOf(data.get("chatId"));
        Intent intent = new Intent(this, UserChatWindowActivity.class);
        intent.putExtra("from","notif");
        intent.putExtra("chatId", chatId);
        // Only CLEAR_TOP is set, without NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int intentId = (int) System.currentTimeMillis();
        PendingIntent resultIntent = PendingIntent.getActivity(this, intentId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String notiMessage = "";
        // Images show as "Image" and audio as "Audio"; other types show the message text.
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
        // The title is the app name with " Support" appended, and the message appears only as big
        // text.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.app_name) + " Support")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notiMessage)))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        com.beldatix.calritro.R.drawable.lumus_notification_large));

        notificationBuilder.setContentIntent(resultIntent);
        notificationBuilder.setAutoCancel(true);
        NotificationCompat.BigTextStyle summaryStyle = new NotificationCompat.BigTextStyle();

        summaryStyle.setBigContentTitle(getString(R.string.app_name) + " Support");
        // Count before adding: with 4 stored support lines, the summary reads "You have 5
        // Notifications.".
        summaryStyle.setSummaryText("You have " + (pendingNotifications.size() + 1) + " Notifications.");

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
        summaryStyle.bigText(builder.toString());
        notificationBuilder.setStyle(summaryStyle);
        // The long id is cast to int, which keeps its low 32 bits. For example, chat 4294967297
        // becomes id 1. Posted only for a logged-in user.
        if(preferences.getLong("id",-1) != -1)
            notificationManager.notify((int) chatId, notificationBuilder.build());
    }

    /**
     * Sends the call's network report: networkSubtype carries the call id here, networkInfo the
     * strength, and the role is fixed to "user". The reply is ignored, and errors are only
     * printed.
     */
    private void sendNetworkData(String networkType, String networkSubtype, String networkInfo) {
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        // The token is read under AppConstants.AUTH_TOKEN; the user id is sent twice.
        networkDataObservable = apiService.set_network_data(preferences.getString(AppConstants.AUTH_TOKEN, ""),
                String.valueOf(preferences.getLong("id", -1)), String.valueOf(preferences.getLong("id", -1)),
                networkType, "user", networkSubtype, networkInfo);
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
     * Decides whether a notification view is tracked. It returns false for null inputs, for a push
     * without "type", and for chat types whose screen is currently open; any exception counts as
     * false and goes to Crashlytics.
     */
    private boolean shouldShowNotification(SharedPreferences preferences,Map<String, String> data) {
        if(preferences == null){
            return false;
        }
        if(data == null){
            return false;
        }
        try {
            // A push with no "type" key returns false at the end, without tracking.
            if (data.containsKey("type")) {
                // Types are trimmed and matched case-sensitively. For example, "chat_per_min" with
                // the chat window active returns false, and "CHAT_PER_MIN" returns true.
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
                    // Assistant messages count as shown only while the assistant window is not
                    // active.
                    case "chat_assistance_message":
                        return !AssistantChatWindow.chatActive;
                }
                return true;
            }
            // Reached only when "type" is missing.
            return false;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }


    /**
     * Static bridge from the chat-status callback to processGeneralMessage on the given instance.
     */
    static void forwardData(FCMMessageHandler handler, Map data) {
        handler.processGeneralMessage(data);
    }

    /**
     * Despite the name, returns only the lock state; callers use it to add alerts when the device
     * is locked.
     */
    static boolean canHandleMessage(FCMMessageHandler handler) {
        return handler.isDeviceLocked();
    }

    /**
     * Bridge used by checkCallStatus when the consultant has accepted.
     */
    static void handleCallMessage(FCMMessageHandler handler, Map data) {
        handler.processCallMessage(data);
    }

    /**
     * Bridge used by checkVoipStatus when the consultant has accepted.
     */
    static void handleChatMessage(FCMMessageHandler handler, Map data) {
        handler.processChatMessage(data);
    }

    /**
     * Bridge used by checkAstromallCallStatus when the consultant has accepted.
     */
    static void handleConsultantMessage(FCMMessageHandler handler, Map data) {
        handler.processConsultantMessage(data);
    }

    /**
     * Despite the parameter names, callers pass the call id, the network type and the strength, in
     * that order, and they reach postNetworkData in the same order.
     */
    static void showNotificationAlert(FCMMessageHandler handler, String type, String title, String subtitle) {
        handler.postNetworkData(type, title, subtitle);
    }


    /**
     * Chooses a tap action for a deep-link style push and posts it through showChatNotification. A
     * non-empty "webUrl" takes precedence over every service id except the checks for 9 and 8;
     * without a URL, the chat, call and remedy service ids open their lists, and anything else
     * opens the notification screen.
     */
    private void buildDeepLinkNotification(Map<String, String> data){

        int serviceId=0;
        String webUrl="";
        String imgUrl="";
        String subTitle="";
        // A non-numeric "serviceId" makes parseInt throw before anything is posted; a missing or
        // empty one leaves 0.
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
        // One request code, from the current time, is used for whichever PendingIntent is chosen.
        int reqCode = (int) System.currentTimeMillis();

        Intent chatNotifIntent;
        PendingIntent chatNotifPIntent;

        // serviceId 9 with a URL opens the URL in NotificationWebUrlActvity.
        if(serviceId== 9&&!webUrl.equalsIgnoreCase("")){
            //open webview
            chatNotifIntent = new Intent(this, NotificationWebUrlActvity.class);
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            chatNotifIntent.putExtra("url", webUrl);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if(serviceId== 8&&!webUrl.equalsIgnoreCase("")){
            //open in-app
            chatNotifIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            // serviceId 8 with a URL opens the URL through ACTION_VIEW in a new task.
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if(!webUrl.equalsIgnoreCase("")){
            //open in external browser
            chatNotifIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            // Any other service id with a URL also uses ACTION_VIEW, so a chat or remedy service
            // id with a URL opens the URL, not a list.
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if(serviceId== AppConstants.CHAT_SERVICE_ID){
            //open teldetra list
            chatNotifIntent = new Intent(this, ChatAstrologerlistActivity.class);
            // Chat and call service ids both open the teldetra list with "from" = 2.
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
            // The remedy service id opens ProductCategoriesActvity.
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            chatNotifIntent.putExtra("from", 2);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            //open notification screen
            chatNotifIntent = new Intent(this, NotificationScreenActivity.class);
            // Fallback for no URL and an unmatched service id.
            chatNotifIntent.putExtra("from", "notif");
            chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        // Posted with isCallLog true, so a first creation of the second channel sets its sound.
        showChatNotification(data, chatNotifPIntent, false, true);
    }

    /**
     * Online-bell push: tapping opens the consultant's profile screen, chosen by
     * ProfileDesignRouter, with the consultant built from "slug", "consultantName" and a numeric
     * "consultantId". Title and text fall back to the app name.
     */
    private void showOnlineTeldetraNotification(Map<String, String> data, String onlineType) {
        Intent chatIntent = null;
        String notificationTitle = getResources().getString(R.string.app_name);
        String message = getResources().getString(R.string.app_name);
        // onMessageReceived calls this only for the "onlineBellIcon" type, so this comparison
        // matches on that path.
        if (onlineType.equalsIgnoreCase("onlineBellIcon")) {
            Consultant consultant = new Consultant();
            consultant.setNotes("https://consult.example/best-teldetra/" + data.get("slug"));
            consultant.setName(data.get("consultantName"));
            consultant.setConsultantId(Long.parseLong(data.get("consultantId")));

            chatIntent = ProfileDesignRouter.createProfileIntent(FCMMessageHandler.this);
            chatIntent.putExtra("teldetra_details", consultant);
            chatIntent.putExtra("fromnotification", "notif");
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Single-use tap action with a time-based request code.
        int reqCode = (int) System.currentTimeMillis();
        PendingIntent chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The inline fallbacks repeat showTitledNotification's usual rule: a missing or empty
        // "title" or "sub_title" becomes the app name.
        showTitledNotification(data, chatNotifPIntent, false, true, data.containsKey("title") && !data.get("title").equalsIgnoreCase("") ? data.get("title") : notificationTitle, data.containsKey("sub_title") && !data.get("sub_title").equalsIgnoreCase("") ? data.get("sub_title") : message);
    }

    /**
     * Low-balance rejoin push: the profile screen opens with "lowBalance" = true so it can react
     * to the low balance. "consultantId" must be numeric.
     */
    private void showLowBalanceNotification(Map<String, String> data, String onlineType) {
        // These fallbacks are the map's own values, so a missing "title" or "sub_title" gives null
        // rather than the app name.
        String notificationTitle = data.get("title");
        String message = data.get("sub_title");
        Consultant consultant = new Consultant();
        consultant.setNotes("https://consult.example/best-teldetra/" + data.get("consultantSlug"));
        consultant.setName(data.get("consultantName"));
        consultant.setConsultantId(Long.parseLong(data.get("consultantId")));
        int reqCode = (int) System.currentTimeMillis();

        Intent chatIntent = ProfileDesignRouter.createProfileIntent(FCMMessageHandler.this);
        chatIntent.putExtra("teldetra_details", consultant);
        // This flag is the only extra that separates this intent from the online-bell one.
        chatIntent.putExtra("lowBalance", true);
        chatIntent.putExtra("fromnotification", "notif");
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Shown through the common titled builder.
        showTitledNotification(data, chatNotifPIntent, false, true, data.containsKey("title") && !data.get("title").equalsIgnoreCase("") ? data.get("title") : notificationTitle, data.containsKey("sub_title") && !data.get("sub_title").equalsIgnoreCase("") ? data.get("sub_title") : message);
    }

    /**
     * Consultant chat push, also reached after an accepted product-store call second alert. The
     * profile screen receives the consultant, the push's title and subtitle, a subType defaulting
     * to "chat", and "notificationapi" = true. The chatType argument is not read.
     */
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
        // A missing subType is sent as "chat".
        if(data.containsKey("subType")) {
            chatIntent.putExtra("subType", data.get("subType"));
        } else {
            chatIntent.putExtra("subType", "chat");
        }
        // Marks the profile screen as opened from a notification, in addition to
        // "fromnotification".
        chatIntent.putExtra("notificationapi", true);
        chatIntent.putExtra("fromnotification", "notif");
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent chatNotifPIntent = PendingIntent.getActivity(this, reqCode, chatIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        showTitledNotification(data, chatNotifPIntent, false, true, data.containsKey("title") && !data.get("title").equalsIgnoreCase("") ? data.get("title") : notificationTitle, data.containsKey("sub_title") && !data.get("sub_title").equalsIgnoreCase("") ? data.get("sub_title") : message);


    }

    /**
     * Group-chat order notification opening MallGroupChatActivity for the order, posted only for a
     * logged-in user. "orderId" must be numeric; its int cast is the notification id, so later
     * messages for the same order replace the earlier one.
     */
    private void showOrderNotification(Map<String, String> data) {
        Intent chatNotifIntent = null;
        PendingIntent chatNotifPIntent = null;

        chatNotifIntent = new Intent(this, MallGroupChatActivity.class);
        // Long.valueOf throws for a missing or non-numeric id before anything is built.
        long orderId = Long.valueOf(data.get("orderId"));
        chatNotifIntent.putExtra("order_id", orderId);
        chatNotifIntent.putExtra("from", "cart");
        chatNotifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Single-use tap action with a time-based request code.
        chatNotifPIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), chatNotifIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        //Sets an ID for the notification, so it can be updated
        int notifyID = (int) orderId;
        // The order id cast to int keeps the low 32 bits, as in the support chat case.
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = getString(com.beldatix.calritro.R.string.default_notification_channel_id2);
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
        String message;
        // This builder reads camel-case "subTitle". An image gives "Image" and audio gives
        // "Audio"; every other case, including a missing messageType, gives "subTitle".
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
                        .setContentTitle(data.get("title"))
                        .setContentText(message)
                        .setOngoing(true)
                        .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4)
                        .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), com.beldatix.calritro.R.drawable.lumus_notification_large));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The expanded text is always "subTitle", even when the collapsed text says "Image" or
        // "Audio".
        bigTextStyle.bigText(data.get("subTitle"));
        mBuilder.setStyle(bigTextStyle);


        mBuilder.setContentIntent(chatNotifPIntent);

        mBuilder.setAutoCancel(true);
        // Logged-out users get nothing.
        if(preferences.getLong("id",-1)!=-1)
            mNotifyMgr.notify(notifyID, mBuilder.build());
    }



    /**
     * True only when the permission is currently granted to this app; used for POST_NOTIFICATIONS
     * before starting call and chat services on API 33 and above.
     */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /*
    * Shows a full-screen incoming call notification with custom views
    * */
    private void showIncomingCallNotification(Map<String, String> data, PendingIntent incomingCallNotifPIntent) {
        // Posts the full-screen incoming-call notification under id 0, so it replaces any call
        // notification already showing. On API 34 and above, nothing is posted unless full-screen
        // intents are allowed.
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID;
        Bitmap largeIcon = null;
        // Without full-screen permission on API 34 and above, the method posts nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // When allowed, the default channel is created, and the notification is built with the
            // custom call layout.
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

                if (data.containsKey("title") && !data.get("title").equalsIgnoreCase("")) {
                    title = data.get("title");
                }
                if (data.containsKey("subtitle") && !data.get("subtitle").equalsIgnoreCase("")) {
                    subtitle = data.get("subtitle");
                }

                NotificationCompat.Builder notificationBuilder
                        = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setOngoing(true)
                        .setSmallIcon(com.beldatix.calritro.R.drawable.lumus_onboarding_img4);

                RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
                RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

                notificationBuilder.setCustomContentView(collapsedView);
                notificationBuilder.setCustomBigContentView(expandedView);

                NotificationCompat.DecoratedCustomViewStyle bigTextStyle = new NotificationCompat.DecoratedCustomViewStyle();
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
                        // Here one decoded, circular launcher bitmap is reused for both views.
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

                notificationBuilder.setContentIntent(incomingCallNotifPIntent);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setFullScreenIntent(incomingCallNotifPIntent, true);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                notificationBuilder.setCategory("call");

                // Shares id 0 with the other call notifications.
                mNotifyMgr.notify(0, notificationBuilder.build());
            }
        } else {
            // Below API 34 it is always posted; the small icon in this branch is
            // raldevo_notification instead of lumus_onboarding_img4.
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

            // The small icon differs from the API 34 branch; the rest matches it.
            NotificationCompat.Builder notificationBuilder
                    = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(com.beldatix.calritro.R.drawable.raldevo_notification);

            RemoteViews collapsedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.button_layout);
            RemoteViews expandedView = new RemoteViews(getPackageName(), com.beldatix.calritro.R.layout.notification_expanded_view);

            notificationBuilder.setCustomContentView(collapsedView);
            notificationBuilder.setCustomBigContentView(expandedView);

            NotificationCompat.DecoratedCustomViewStyle bigTextStyle = new NotificationCompat.DecoratedCustomViewStyle();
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

            notificationBuilder.setContentIntent(incomingCallNotifPIntent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setFullScreenIntent(incomingCallNotifPIntent, true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setCategory("call");

            mNotifyMgr.notify(0, notificationBuilder.build());
        }


    }

    /**
     * Downloads an image synchronously and returns it cropped to a circle, or null for a malformed
     * URL or an I/O error. It blocks the calling thread, so callers run it from a background
     * thread or a service callback.
     */
    public Bitmap downloadBitmap(String imageUrl) {

        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            // The connection is wrapped by Firebase Performance so the request is measured. The
            // cast assumes an http or https URL.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            // decodeStream returns null for a body that is not an image. Only
            // MalformedURLException and IOException are caught here, so callers that need a
            // fallback for other exceptions wrap the call in their own try.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return toCircleBitmap(myBitmap);
        } catch (MalformedURLException m) {
            m.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed and the connection released on every path, success or failure.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Tells the server whether the user is busy or available when a VoIP call arrives: "busy"
     * while the audio mode is MODE_IN_CALL. Callers pass the call id as eventName. The reply is
     * ignored, and errors are only printed.
     */
    private void reportCallKitEvent(String eventName) {
        // The user counts as busy only while the audio mode is MODE_IN_CALL.
        boolean isOnCalls = isAudioInCall(this);
        String availability = "";
        if (isOnCalls) {
            availability = "busy";
        } else {
            availability = "available";
        }
        String number = String.valueOf(preferences.getLong("id", -1));
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        // The token is read under AppConstants.TOKEN_KEY; the user id appears twice, and the event
        // is tagged "USER_CALLKIT" with the app version name.
        networkDataObservable = apiService.voip_intercept(preferences.getString(AppConstants.TOKEN_KEY, ""), preferences.getLong("id", -1)+"", number, eventName, availability, "USER_CALLKIT", true, AppConstants.APP_ID, AppConstants.CLIENT_ID, Utilities.getAppVersionName(this));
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
     * Compares the current audio mode with MODE_IN_CALL only, so other call modes count as not in
     * a call.
     */
    public boolean isAudioInCall(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }



    /**
     * CleverTap calls this when a CleverTap notification is clicked, once onMessageReceived has
     * registered this instance as the listener. The click is reported to the tracking URL.
     */
    @Override
    public void onNotificationClickedPayloadReceived(HashMap<String, Object> extras) {
        String s=extras.toString();
        // Missing keys become "", so reportPushEvent never encodes a null value from here.
        String delieveryId=extras.containsKey("nt")?extras.get("nt").toString():"";
        String messageType=extras.containsKey("nm")?extras.get("nm").toString():"";
        String clevertapId=extras.containsKey("wzrk_pid")?extras.get("wzrk_pid").toString():"";
        String pushId = extras.containsKey("wzrk_id")?extras.get("wzrk_id").toString():"";
        // "nt" goes in as the title and "nm" as the subtitle, followed by the CleverTap ids.
        reportPushEvent(delieveryId, messageType, clevertapId, pushId);
    }
    /**
     * Assigned only in onNewToken, together with preferences, and read by the two settings
     * fetches, which are called only from there.
     */
    SharedPreferences sharedpref;
    int count = 0;
    private NotificationDatabase notificationDatabase;

    /**
     * For logged-out users: fetches the currency for this device and time zone, and stores
     * isoCode, conversionFactor, symbol and multipleCurrencyEnabled in preferences. Failures are
     * silent.
     */
    public void fetchCurrencyInfo() {
        String retrieveAPI = null;
        try {
            // Sends the stored FCM id, business id and the time zone held in lastTitle. If
            // encoding fails, retrieveAPI stays null.
            retrieveAPI=AppConstants.CURRENCY_URL+"?fcmId="+ URLEncoder.encode(sharedpref.getString("gcm_id",""),"UTF-8")+"&businessId="+URLEncoder.encode(""+AppConstants.BUSINESS_ID,"UTF-8")+"&timezone="+URLEncoder.encode(lastTitle,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            //do nothing
        }
        Utilities.ignoreConfigValue(retrieveAPI);

        // On success, the currency fields are stored; any other status changes nothing.
        StringRequest request = new StringRequest(Request.Method.POST,
                retrieveAPI,
                response -> {
                    response.toString();
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equalsIgnoreCase("success")) {
                            JSONObject detailsObject = obj.getJSONObject("data");
                            // Missing values default to "INR" and 1.0. The factor is stored as a
                            // string, so 83.2 is stored as "83.2".
                            String isoCode = detailsObject.optString("isoCode","INR");
                            double conversionFactor = detailsObject.optDouble("conversionFactor", 1.0);
                            // "symbol" is required: if it is missing, getString throws before any
                            // key is written, and none of the currency values change.
                            String symbol = detailsObject.getString("symbol");
                            sharedpref.edit().putString("conversionFactor", String.valueOf(conversionFactor)).apply();
                            sharedpref.edit().putString("isoCode", isoCode).apply();
                            sharedpref.edit().putString("symbol", symbol).apply();

                            // A missing or null flag is stored as false.
                            if (detailsObject.has("multipleCurrencyEnabled") && !detailsObject.isNull("multipleCurrencyEnabled")) {
                                sharedpref.edit().putBoolean("multipleCurrencyEnabled", detailsObject.getBoolean("multipleCurrencyEnabled")).apply();
                            }else {
                                sharedpref.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {

                }) {


            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", sharedpref.getString("app_version", ""));

                headers.put("Accept-Language", sharedpref.getString(AppConstants.LANGUAGE_PREF_KEY, ""));

                return headers;

            }

        };
        // 6-second timeout, no retries.
        request.setRetryPolicy(new
                DefaultRetryPolicy(6000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * For logged-in users: fetches user settings and stores each flag in preferences, with absent
     * or null values written as false, "" or 0. Because each key is written separately, an error
     * partway through leaves later keys unchanged.
     */
    public void fetchUserSettings() {

        String versionName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        String retrieveAPI = null;
        try {
            // The stored FCM id is sent twice, as "gcm_id" and "astroyellow", with the user id and
            // app version. A failure here leaves the URL null.
            retrieveAPI = AppConstants.USER_SETTINGS_URL + "?user_id=" + userId + "&gcm_id=" + URLEncoder.encode(sharedpref.getString("gcm_id", ""), "UTF-8") + "&astroyellow=" + URLEncoder.encode(sharedpref.getString("gcm_id", ""), "UTF-8") + "&version=" + URLEncoder.encode(versionName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            retrieveAPI = null;
        }
        Utilities.ignoreConfigValueTwo("gcm", retrieveAPI);

        StringRequest request = new StringRequest(Request.Method.POST,
                retrieveAPI,
                response -> {
                    String tag = AppConstants.TAG;
                    try {
                        // Only a "success" status writes anything.
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equalsIgnoreCase("success")) {
                            JSONObject dataobj = obj.getJSONObject("data");
                            if (!AppConstants.IS_RELEASE_BUILD) {
                                new StringBuilder().append(dataobj.getLong("creationTime")).append("");
                            }
                            // "creationTime" is read first and is required: if it is missing,
                            // JSONException is thrown before any key is written.
                            sharedpref.edit().putLong("USER_CREATION_TIME", dataobj.getLong("creationTime")).apply();


                            // From here on, each flag is stored as given, or as false when absent
                            // or null.
                            if (dataobj.has("isNewPoojaDesign") && !dataobj.isNull("isNewPoojaDesign")) {
                                sharedpref.edit().putBoolean("show_epooja_new_design", dataobj.getBoolean("isNewPoojaDesign")).apply();
                            }else {
                                sharedpref.edit().putBoolean("show_epooja_new_design", false).apply();
                            }

                            if (dataobj.has("isToShowLumusHoroscopeV2Feature") && !dataobj.isNull("isToShowLumusHoroscopeV2Feature")) {
                                sharedpref.edit().putBoolean(AppConstants.HOROSCOPE_V2_KEY, dataobj.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                            }else {
                                sharedpref.edit().putBoolean(AppConstants.HOROSCOPE_V2_KEY, false).apply();
                            }

                            // Without "dailyInsightsConfig", all four insight keys are reset, so a
                            // previous true does not persist.
                            if (dataobj.has("dailyInsightsConfig") && !dataobj.isNull("dailyInsightsConfig")) {

                                JSONObject insightObj = dataobj.getJSONObject("dailyInsightsConfig");

                                if (insightObj.has("insightsTabVisible") && !insightObj.isNull("insightsTabVisible")) {
                                    sharedpref.edit().putBoolean("insightsTabVisible", insightObj.getBoolean("insightsTabVisible")).apply();
                                }else {
                                    sharedpref.edit().putBoolean("insightsTabVisible", false).apply();
                                }

                                if (insightObj.has("isActive") && !insightObj.isNull("isActive")) {
                                    sharedpref.edit().putBoolean("isActiveInsights", insightObj.getBoolean("isActive")).apply();
                                }else {
                                    sharedpref.edit().putBoolean("isActiveInsights", false).apply();
                                }

                                if (insightObj.has("skuType") && !insightObj.isNull("skuType")) {
                                    sharedpref.edit().putString("skuTypeInsights", insightObj.getString("skuType")).apply();
                                }else {
                                    sharedpref.edit().putString("skuTypeInsights", "").apply();
                                }

                                if (insightObj.has("isDailyInsightsActive") && !insightObj.isNull("isDailyInsightsActive")) {
                                    sharedpref.edit().putBoolean("isDailyInsightOn", insightObj.getBoolean("isDailyInsightsActive")).apply();
                                }else {
                                    sharedpref.edit().putBoolean("isDailyInsightOn", false).apply();
                                }

                            }else {
                                // Resets for the missing-config case, matching the per-key
                                // defaults above.
                                sharedpref.edit().putBoolean("insightsTabVisible", false).apply();
                                sharedpref.edit().putBoolean("isActiveInsights", false).apply();
                                sharedpref.edit().putString("skuTypeInsights", "").apply();
                                sharedpref.edit().putBoolean("isDailyInsightOn", false).apply();
                            }

                            if (dataobj.has("isNewTag") && !dataobj.isNull("isNewTag")) {
                                sharedpref.edit().putBoolean("isNewTag", dataobj.getBoolean("isNewTag")).apply();
                            }else {
                                sharedpref.edit().putBoolean("isNewTag", false).apply();
                            }

                            if (dataobj.has("isOpenIntake") && !dataobj.isNull("isOpenIntake")) {
                                sharedpref.edit().putBoolean("isOpenIntake", dataobj.getBoolean("isOpenIntake")).apply();
                            }else {
                                sharedpref.edit().putBoolean("isOpenIntake", false).apply();
                            }

                            // Currency is updated only when "currencyDto" is present; otherwise
                            // the previously stored currency stays.
                            if (dataobj.has("currencyDto") && !dataobj.isNull("currencyDto")) {
                                JSONObject detailsObject = dataobj.getJSONObject("currencyDto");
                                String isoCode = detailsObject.optString("isoCode", "");
                                // optDouble without a default returns NaN for a missing factor,
                                // which is then stored as the string "NaN".
                                double conversionFactor = detailsObject.optDouble("conversionFactor");
                                // A missing "symbol" throws here, after the earlier flags have
                                // been written, so every later key keeps its old value.
                                String symbol = detailsObject.getString("symbol");
                                sharedpref.edit().putString("conversionFactor", String.valueOf(conversionFactor)).apply();
                                sharedpref.edit().putString("isoCode", isoCode).apply();
                                sharedpref.edit().putString("symbol", symbol).apply();

                            }

                            //timeSinceRegistration
                            if (dataobj.has("timeSinceRegistration") && !dataobj.isNull("timeSinceRegistration")) {
                                // A missing value is stored as 0.
                                sharedpref.edit().putLong("ree_screen_offer_timer", dataobj.getLong("timeSinceRegistration")).apply();
                            }else {
                                sharedpref.edit().putLong("ree_screen_offer_timer",0).apply();
                            }

                            if (dataobj.has("isToShowDailyPassInRecommended") && !dataobj.isNull("isToShowDailyPassInRecommended")) {
                                sharedpref.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", dataobj.getBoolean("isToShowDailyPassInRecommended")).apply();
                            }else {
                                sharedpref.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();
                            }

                            if (dataobj.has("isToShowMoonTab") && !dataobj.isNull("isToShowMoonTab")) {
                                sharedpref.edit().putBoolean(AppConstants.MOON_TAB_KEY, dataobj.getBoolean("isToShowMoonTab")).apply();
                            }else {
                                sharedpref.edit().putBoolean(AppConstants.MOON_TAB_KEY, false).apply();
                            }

                            if (dataobj.has("isToShowMoonPhaseBanner") && !dataobj.isNull("isToShowMoonPhaseBanner")) {
                                sharedpref.edit().putBoolean(AppConstants.MOON_PHASE_BANNER_KEY, dataobj.getBoolean("isToShowMoonPhaseBanner")).apply();
                            }else {
                                sharedpref.edit().putBoolean(AppConstants.MOON_PHASE_BANNER_KEY, false).apply();
                            }
                            if (dataobj.has("isToShowPoScreen") && !dataobj.isNull("isToShowPoScreen")) {
                                sharedpref.edit().putBoolean("is_free_screen_from_backend", dataobj.getBoolean("isToShowPoScreen")).apply();
                            }else {
                                sharedpref.edit().putBoolean("is_free_screen_from_backend", false).apply();
                            }
                            // AppSettingsParser receives the whole data object between the other
                            // writes; a JSONException still skips the remaining keys below.
                            AppSettingsParser.parse(dataobj);

                            if (dataobj.has("isOpenDirectLiveScreen") && !dataobj.isNull("isOpenDirectLiveScreen")) {
                                sharedpref.edit().putBoolean("isOpenDirectLiveScreen", dataobj.getBoolean("isOpenDirectLiveScreen")).apply();
                            }else {
                                sharedpref.edit().putBoolean("isOpenDirectLiveScreen", false).apply();
                            }

                            if (dataobj.has("multipleCurrencyEnabled") && !dataobj.isNull("multipleCurrencyEnabled")) {
                                sharedpref.edit().putBoolean("multipleCurrencyEnabled", dataobj.getBoolean("multipleCurrencyEnabled")).apply();
                            }else {
                                sharedpref.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                },
                error -> {

                }) {


            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();

                headers.put("Authorization", sharedpref.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + sharedpref.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", sharedpref.getString("app_version", ""));

                headers.put("Accept-Language", sharedpref.getString(AppConstants.LANGUAGE_PREF_KEY, ""));

                return headers;

            }

        };
        // 60-second timeout, no retries.
        request.setRetryPolicy(new
                DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);

    }
    /**
     * Refreshed from "is_other_notification_on" for every non-CleverTap message; no routing below
     * reads it.
     */
    boolean lightsEnabled = true;
    boolean horoscopeAvailable = true;

    /**
     * Only data payloads are handled. Everything below sits inside a catch of Throwable, so any
     * missing key, unparsable number or null value ends handling for that message. The error is
     * recorded in Crashlytics and not rethrown.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The superclass is called first, and then preferences are loaded before anything else,
        // because every helper reads them.
        super.onMessageReceived(message);
        // Assigned before the data check so that later helpers always find preferences set.
        preferences = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = preferences.getLong("id", -1);

        try {
            // Messages without a data payload are ignored entirely.
            if (message.getData().size() > 0) {
                // A new database helper is created for each message.
                chatClient = new NotificationDatabase(this);
                Bundle extras = new Bundle();

                // The data is copied into a Bundle only so CleverTap can tell whether the push is
                // its own.
                for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                    String str = entry.getKey() + " and " + entry.getValue();
                }

                // CleverTap pushes are rendered by CleverTap, marked as viewed, stored, and then
                // end handling here; none of the type routing below runs for them.
                if (com.clevertap.android.sdk.CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    // CleverTap's FCM handler builds and posts the notification itself.
                    new CTFcmMessageHandler().createNotification(getApplicationContext(), message);
                    CleverTapAPI.getDefaultInstance(this).pushNotificationViewedEvent(extras);
                    // The stored title, message, image and deep link default to "" when absent.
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

                    // Registering here routes later clicks on CleverTap notifications to
                    // onNotificationClickedPayloadReceived on this instance.
                    CleverTapAPI.getDefaultInstance(getApplicationContext()).setCTPushNotificationListener(this);

                    // Stored with type "clevertap", serviceId 0 and the current time.
                    chatClient.insert(
                            "clevertap"
                            , nt
                            , nm
                            , bp
                            , dl
                            , 0
                            , System.currentTimeMillis());

                    return;
                }


                // Reloaded before reading the two notification settings, in case anything changed
                // since the start of the method.
                preferences = getSharedPreferences("userdetail", MODE_PRIVATE);
                lightsEnabled = preferences.getBoolean("is_other_notification_on", true);
                horoscopeAvailable = preferences.getBoolean("is_horoscope_avalble", true);

                // The time zone ID, such as "Europe/Berlin", is kept in lastTitle.
                calendar = Calendar.getInstance();
                lastTitle = calendar.getTimeZone().getID();
                // The same data map is used for all routing below.
                Map<String, String> params = message.getData();
                params.toString();
                // A message without a "type" key has a null type. It stops at the first
                // equalsIgnoreCase below and is dropped by the outer catch, after the notification view is tracked and
                // the deep link step have already run.
                String type = params.get("type");
                // The view event receives its own HashMap copy of the data. A failure here goes to
                // Crashlytics and does not stop the rest of the routing.
                try {
                    if (shouldShowNotification(preferences, params)) {
                        AnalyticsEvents2.trackNotificationView(new HashMap<>(params));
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
                        // A push with a non-blank "dl" and a non-call type goes to DeepLinkRouter
                        // and ends here, so it is neither stored nor routed by type. For example,
                        // a "general" push with a link does not raise the unread count, while a
                        // "VIDEO_CALL" push with a link continues below.
                        if (!isCallType(subTypeValue)) {
                            DeepLinkRouter.route(this, params);
                            return;
                        }
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

                // Every type outside this list is stored in the notification database; chat, call,
                // token and silent types are not.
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
                    // A non-numeric "serviceId" throws here, so the outer catch ends all further
                    // routing for this message.
                    if (params.containsKey("serviceId") && params.get("serviceId") != null
                            && !params.get("serviceId").isEmpty()) {
                        serviceId = Integer.parseInt(params.get("serviceId"));
                    }


                    // Each stored row holds the type, title, subtitle, image URL, web URL, service
                    // id and the current time.
                    chatClient.insert(
                            type
                            , title
                            , subTitle
                            , imageUrl
                            , webUrl
                            , serviceId
                            , System.currentTimeMillis());
                }

                // The group-chat notification is suppressed while the group chat screen is active.
                if (type.equalsIgnoreCase("ASTROMALL_GROUP_CHAT") && !MallGroupChatActivity.chatActive) {
                    showGroupChatNotification(params);
                }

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

                // The type checks that follow are separate ifs, not else-ifs, but each compares
                // against a different literal, so only one branch matches a given type.
                if (type.equalsIgnoreCase("general")) {
                    showGeneralNotification(params, type);
                }

                if (type.equalsIgnoreCase("kundli_event")) {
                }
                // "po_again" and "call_chat_offer_follow" both end in showChatOfferNotification.
                if (type.equalsIgnoreCase("po_again")) {
                    showPoAgainNotification(params, type);

                }

                if (type.equalsIgnoreCase("onlineBellIcon")) {
                    showOnlineBellNotification(params, type);
                }

                // Same offer notification as "po_again".
                if (type.equalsIgnoreCase("call_chat_offer_follow")) {
                    showCallChatOfferNotification(params, type);
                }

                if (type.equalsIgnoreCase("low_balance_rejoin")) {
                    showLowBalanceRejoinNotification(params, type);
                }

                // Posted only when logged in, inside showPrescriptionNotification.
                if (type.equalsIgnoreCase("prescription")) {
                    showPrescriptionNotification(params);
                }

                // CRM pushes use the general notification, but without raising the unread count.
                if (type.equalsIgnoreCase("crm_user")) {
                    showCrmUserNotification(params);
                }

                if (type.equalsIgnoreCase("raldevoGoldNotification")) {
                    readSubType(params);
                }

                // Only the first inner condition can match here, because the type is already known
                // to be "calling_failed".
                if (type.equalsIgnoreCase("calling_failed")) {
                    if (type.equalsIgnoreCase("calling_failed")) {
                        // Long.valueOf throws for a missing "userId", ending handling; the
                        // notification is shown only when it matches the logged-in id.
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
                // A support-chat message is shown only when the support chat screen is not resumed
                // and "toUserId" matches the logged-in id.
                if (type.equalsIgnoreCase("chat")) {
                    if (!UserChatWindowActivity.isResumed) {
                        if (Long.valueOf(params.get("toUserId")).longValue() == preferences.getLong("id", -1)) {
                            showChatMessageNotification(params);
                        }
                    }
                }

                // All numeric fields must be present and numeric, or handling ends in the outer
                // catch before any notification.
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
                    // No notification while the assistant window is resumed or when "toId" is
                    // another user.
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
                    // The order notification is skipped while the teldetra chat window is open.
                    if (!UserTeldetraChatWindowActivity.isChatWindowOpen) {
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                            showOrderNotification(chatMessage, params);
                        }
                    }

                }

                // The status is checked only for the addressed user; an accepted chat then
                // produces the general notification.
                if (type.equalsIgnoreCase("chat_second_alert")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        fetchChatStatus(this, params);
                    }
                }

                if (type.equalsIgnoreCase("chatPerMin_status")) {
                    if (!AppConstants.isDebugBuild) {
                        String str = Boolean.valueOf(params.get("playSiren")) + "";
                    }

                    // Boolean.valueOf is true only for "true", ignoring case. For example, "TRUE"
                    // plays the siren path, while "yes" or a missing key takes the plain chat
                    // notification.
                    if (Boolean.valueOf(params.get("playSiren"))) {
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                            handleChatOrderNotification(this, params, message);
                        }
                    } else {
                        // The plain path sets no login check before posting, and requires numeric
                        // "fromId", "toId" and "chatOrderId".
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
                        // A missing or non-numeric "user_id" throws here and ends handling.
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("user_id"))) {
                            Intent i = new Intent("chat_teldetra_list");
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
                        }
                    }
                }

                if (type.equalsIgnoreCase("po_silent_notif")) {
                    TokenHolder tokenHolder = new TokenHolder();
                    tokenHolder.setToken(params.get("title"));
                    tokenHolder.setExpiry(System.currentTimeMillis());
                }

                // Only the addressed user sees the incoming product-store call.
                if (type.equalsIgnoreCase("internet_calling")) {
                    String str = params.toString();
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        showIncomingCall(this, params, message);
                        String s = params.toString();
                    }
                }

                if (type.equalsIgnoreCase("internet_calling_voip")) {
                    // While a forced update is pending, VoIP calls are ignored.
                    if (!Utilities.forceUpdate) {
                        String str = params.toString();

                        // Errors inside this block are only printed, not recorded in Crashlytics,
                        // and do not reach the outer catch.
                        try {
                            if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                                if (PermissionHelper.hasPermissions()) {
                                    // A call is not shown while the teldetra chat window is open
                                    // or required permissions are missing. A child call is also
                                    // not shown while ChatChildActivity is in the foreground.
                                    if (!UserTeldetraChatWindowActivity.isChatWindowOpen) {
                                        // A child call is shown only when "isChildCall" is "true",
                                        // ignoring case, and ChatChildActivity is not in front;
                                        // any other value is treated as a regular call.
                                        if (params.containsKey("isChildCall") && params.get("isChildCall").equalsIgnoreCase("true")) {
                                            if (!ChatChildActivity.isForeground) {
                                                handleIncomingCall(this, params, message, true);
                                            }
                                        } else {
                                            handleIncomingCall(this, params, message, false);
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Video calls are confirmed with the server first; the call screen opens only
                // after an accepted status.
                if (type.equalsIgnoreCase("VIDEO_CALL")) {
                    if (!Utilities.forceUpdate) {
                        String str = params.toString();
                        if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                            checkVoipCallStatus(this, params);
                        }
                    }
                }
                // Silent pushes report the current network for the addressed user through
                // fetchNetworkDetails; Wi-Fi is reported as its 0 to 4 level, and mobile data as
                // "up|down" in Mbps.
                if (type.equalsIgnoreCase("silent")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        String s = params.toString();
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        // If neither Wi-Fi nor mobile data is connected, nothing is reported.
                        if (netInfo.isConnectedOrConnecting()) {
                            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                            String wifiStrength = String.valueOf(level);
                            if (level > 2) {
                                fetchNetworkDetails(this, params, "wifi", String.valueOf(level), true);
                            } else {
                                fetchNetworkDetails(this, params, "wifi", String.valueOf(level), true);
                            }
                        } else if (mobileInfo.isConnectedOrConnecting()) {
                            // Same bandwidth reading as the call paths: a failed lookup leaves 0
                            // for both speeds.
                            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                            NetworkCapabilities nc = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                            int downSpeed = 0, upSpeed = 0;
                            try {
                                downSpeed = nc.getLinkDownstreamBandwidthKbps() / 1000;
                                upSpeed = nc.getLinkUpstreamBandwidthKbps() / 1000;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String netWorkSpeed = String.valueOf(downSpeed);
                            // Both branches report the same figures with isCSAT true.
                            if (downSpeed < 5 || upSpeed < 5) {
                                fetchNetworkDetails(this, params, "mobileData", String.valueOf(upSpeed + "|" + downSpeed), true);
                            } else {
                                fetchNetworkDetails(this, params, "mobileData", String.valueOf(upSpeed + "|" + downSpeed), true);
                            }
                        }
                    }
                }
                // The voice call's second alert checks the call status on the main thread.
                if (type.equalsIgnoreCase("voip_call_second_alert")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        String str = params.toString();
                        showVoipSecondAlert(params);
                    }
                }
                // The video call's second alert checks the status and shows the teldetra list
                // notification when the call was accepted.
                if (type.equalsIgnoreCase("video_call_second_alert")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        String str = params.toString();
                        checkVoipStatus(params);
                    }
                }
                // The product-store call's second alert leads to the consultant chat notification
                // when the call was accepted.
                if (type.equalsIgnoreCase("astromall_call_second_alert")) {
                    if (preferences.getLong("id", -1) == Long.valueOf(params.get("toId"))) {
                        String str = params.toString();
                        checkCallStatusV2(params);
                    }
                }
                // Only logged-in users get this, inside showCashExpiryNotification.
                if (type.equalsIgnoreCase("CASH_EXPIRY_REMINDER")) {
                    showCashExpiryNotification(params, type);
                }
            }
        } catch (Throwable ignored) {
            // Anything thrown above, including missing keys, unparsable numbers and null values,
            // is recorded here; the message is then dropped.
            FirebaseCrashlytics.getInstance().recordException(ignored);
        }
    }

    /**
     * Registers a new FCM token with CleverTap and Adjust, stores it as "gcm_id", and refreshes
     * settings: currency info when no user is logged in, full user settings otherwise. Both
     * preference fields and the time zone are set before either fetch, because the fetches read
     * them.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        cleverTapApi = CleverTapAPI.getDefaultInstance(getApplicationContext());
        // The second argument registers the token with CleverTap.
        cleverTapApi.pushFcmRegistrationId(token, true);
        // The two CleverTap channels, each with its own sound file, exist only on API 26 and
        // above, where channels are required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CleverTapAPI.createNotificationChannel(getApplicationContext(), "clevertap_notification", "clevertap notifications", "clevertap notifications",
                    NotificationManager.IMPORTANCE_MAX, true, "clevetap_sound.mp3");
            CleverTapAPI.createNotificationChannel(getApplicationContext(), "clevertap_notification_2", "clevertap notifications2", "clevertap notifications2",
                    NotificationManager.IMPORTANCE_MAX, true, "to_the_point.mp3");
        }
        // Adjust receives the same token for its own uninstall and push tracking.
        Adjust.setPushToken(token);
        // Both fields point to the same preference file; sharedpref is assigned only here.
        preferences = sharedpref = getSharedPreferences("userdetail", MODE_PRIVATE);
        preferences.edit().putString("gcm_id", token).apply();
        userId = preferences.getLong("id", -1);
        cleverTapInstance = CleverTapAPI.getDefaultInstance(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        calendar = Calendar.getInstance();
        lastTitle = calendar.getTimeZone().getID();

        // An id of -1 means no login, so only the unauthenticated currency request is made.
        if (userId == -1) {
            fetchCurrencyInfo();
        } else {
            fetchUserSettings();
        }

    }

    // ---- Members the handler's parts call under these names; each passes on to the notification
    // or status check written above for that kind of push.

    /** The chat order's status, as the chat-order push reads it back. */
    private String chatOrderStatus = "";

    /**
     * Written by the chat status callbacks and read straight back; the value lives only on this
     * service instance.
     */
    static void setChatOrderStatus(FCMMessageHandler handler, String status) {
        handler.chatOrderStatus = status;
    }

    /**
     * Returns "" until a chat status callback has run on this instance.
     */
    static String getChatOrderStatus(FCMMessageHandler handler) {
        return handler.chatOrderStatus;
    }

    /**
     * Despite the name, posts the chat call notification that opens the chat accept screen; the
     * intent argument is passed along.
     */
    static void showCallAlert(FCMMessageHandler handler, Map<String, String> map, PendingIntent intent) {
        handler.showChatCallNotification(map, intent);
    }

    /**
     * Posts the plain chat notification with showPaused and isCallLog both false; a null intent
     * gives a notification with no tap action.
     */
    static void showChatAlert(FCMMessageHandler handler, Map<String, String> map, PendingIntent intent) {
        handler.showChatNotification(map, intent, false, false);
    }

    /** Reports the network the call arrived on (its id, "wifi" or "mobileData", and the strength). */
    private void postNetworkData(String callId, String networkType, String strength) {
        sendNetworkData(networkType, callId, strength);
    }

    /**
     * Forwarded chat messages count as general notifications, so each raises the unread count.
     */
    private void processGeneralMessage(Map data) {
        showGeneralNotification(data, "general");
    }

    /**
     * Leads into checkCallStatus, which also started the chain that called this method.
     */
    private void processCallMessage(Map data) {
        checkCallStatus(data);
    }

    /**
     * Shows the teldetra list notification for the push map.
     */
    private void processChatMessage(Map data) {
        showChatListNotification(data);
    }

    /**
     * The chat type is fixed to "chat", which showConsultantChatNotification does not read.
     */
    private void processConsultantMessage(Map data) {
        showConsultantChatNotification(data, "chat");
    }

    /**
     * Group chat pushes use the generic list notification.
     */
    private void showGroupChatNotification(Map<String, String> params) {
        showDefaultNotification(params);
    }

    /**
     * Re-engagement pushes reuse the chat offer notification.
     */
    private void showPoAgainNotification(Map<String, String> params, String type) {
        showChatOfferNotification(params, type);
    }

    private void showCallChatOfferNotification(Map<String, String> params, String type) {
        showChatOfferNotification(params, type);
    }

    /**
     * Passes the type through so the bell check inside matches.
     */
    private void showOnlineBellNotification(Map<String, String> params, String type) {
        showOnlineTeldetraNotification(params, type);
    }

    /**
     * Passes to the low-balance profile notification.
     */
    private void showLowBalanceRejoinNotification(Map<String, String> params, String type) {
        showLowBalanceNotification(params, type);
    }

    /**
     * "crm_user" does not match "general", so the unread count is left as it is.
     */
    private void showCrmUserNotification(Map<String, String> params) {
        showGeneralNotification(params, "crm_user");
    }

    /**
     * Calling-failed pushes use the generic list notification.
     */
    private void showCallingFailedNotification(Map<String, String> params) {
        showDefaultNotification(params);
    }

    /** A support-chat message while the support chat is not in front. */
    private void showChatMessageNotification(Map<String, String> params) {
        showSupportChatNotification(params);
    }

    /** The second alert of a voice call: the call's status decides whether it still rings. */
    private void showVoipSecondAlert(Map<String, String> params) {
        checkCallStatus(params);
    }

    /**
     * The product-store call status check uses the v2 endpoint, which also sends the app version
     * code.
     */
    private void checkCallStatusV2(Map<String, String> params) {
        checkAstromallCallStatus(params);
    }
}
