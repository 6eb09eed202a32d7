package com.calritro.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.calritro.activities.NotificationScreenActivity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.models.Consultant;
import com.calritro.utils.ProfileDesignRouter;
import java.util.Map;

/**
 * Builds custom-layout notifications from string maps of push data. Each builder creates its
 * notification channel on API 26 and up, fills a collapsed and an expanded RemoteViews with the
 * same title and text, and posts the result under a time-based id.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener {

    SharedPreferences preferences;
    int retryCount = 0;


    private void showDefaultNotification(Map<String, String> map) {

        String title = getString(com.paytm.pgsdk.R.string.app_name);
        String description = getString(com.paytm.pgsdk.R.string.app_name);

        Intent intent = new Intent(this, ChatAstrologerlistActivity.class);
        intent.putExtra("from", 2);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK replaces any
        // existing task, so the list opens on its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        // Holds the platform API level, despite its name. It is compared against O below.
        int importance = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent;

        // The time-based request code keeps this PendingIntent separate from earlier ones for the
        // same activity, so a new one is made each time. FLAG_IMMUTABLE is required when targeting
        // API 31 and up. FLAG_ONE_SHOT lets it fire once.
        pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelID;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        channelID = getString(R.string.default_notification_channel_id);
        // NotificationChannel exists only from API 26. On older versions NotificationCompat
        // ignores the channel id.
        if (importance >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            // Channel sound needs USAGE_NOTIFICATION audio attributes. A channel's sound can only
            // be set before the channel is first created.
            notificationChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886084"), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // A present, non-empty value replaces the default. A present but empty one keeps it.
        if (map.containsKey("title") && !map.get("title").equalsIgnoreCase("")) {
            title = map.get("title");
        }

        // This path reads "subtitle". The other builders read "sub_title".
        if (map.containsKey("subtitle") && !map.get("subtitle").equalsIgnoreCase("")) {
            description = map.get("subtitle");
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID)
                .E(true)
                .S(R.drawable.lumus_onboarding_img4);


        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded_view);

        notificationBuilder.y(collapsedView);
        notificationBuilder.x(expandedView);
        // The decorated style lets the system draw its standard header and frame around the custom
        // views.
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());


        collapsedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(title));
        collapsedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(description));

        expandedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(title));
        expandedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(description));

        if (map.containsKey("cta")) {
            String cta = map.get("cta");
            if (cta != null && !cta.isEmpty()) {
                // The label is fixed. The cta value only decides whether the collapsed button is
                // shown, and no click intent is attached to it here.
                collapsedView.setTextViewText(R.id.action_button, "Recharge Now");
            } else {
                collapsedView.setViewVisibility(R.id.action_button, View.GONE);
            }
        } else {
            collapsedView.setViewVisibility(R.id.action_button, View.GONE);
        }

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


        notificationBuilder.u(pendingIntent);
        notificationBuilder.l(true);

        // The cast keeps only the low 32 bits of the millisecond clock, so the id may be negative.
        // Two posts in the same millisecond share an id, and the second replaces the first.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.g());
    }





    private void showChatNotification(Map<String, String> map, PendingIntent pendingIntent, boolean showPaused, boolean isCallLog) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String channelID = getString(R.string.default_notification_channel_id2);
        int importance = Build.VERSION.SDK_INT;
        if (importance >= Build.VERSION_CODES.O) {
            // Once a channel with this id exists, the system keeps the sound, lights and vibration
            // set when it was first created. Calling again with a different isCallLog changes
            // nothing but the name.
            NotificationChannel notificationChannel = new NotificationChannel(channelID, getString(R.string.default_notification_channel_name2), NotificationManager.IMPORTANCE_HIGH);
            if (isCallLog) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886147"), audioAttributes);
            }
            // This channel id is shared with showTitledNotification. Whichever method creates it
            // first fixes its sound for both.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID).w(Html.fromHtml(map.get("title"))).v(Html.fromHtml(map.get("sub_title")))
                .S(R.drawable.lumus_onboarding_img4);


        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded_view);

        collapsedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(map.get("title")));
        collapsedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(map.get("sub_title")));

        expandedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(map.get("title")));
        expandedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(map.get("sub_title")));

        String ctaUnFollow;
        if (map.containsKey("cta")) {
            String cta = map.get("cta");
            if (cta != null && !cta.isEmpty()) {
                // The button shows the server-sent label and runs the caller's PendingIntent, the
                // same one used when the body is tapped.
                expandedView.setTextViewText(R.id.action_button, cta);
                expandedView.setViewVisibility(R.id.action_button, View.VISIBLE);
                expandedView.setOnClickPendingIntent(R.id.action_button, pendingIntent);
            } else {
                expandedView.setViewVisibility(R.id.action_button, View.GONE);
            }
        } else {
            expandedView.setViewVisibility(R.id.action_button, View.GONE);
        }

        if (map.containsKey("unfollow-cta")) {
            ctaUnFollow = map.get("unfollow-cta");
            if (ctaUnFollow != null && !ctaUnFollow.isEmpty()) {
                expandedView.setTextViewText(R.id.action_button_2, ctaUnFollow);
                expandedView.setViewVisibility(R.id.action_button_2, View.VISIBLE);

                Consultant consultant = new Consultant();
                String profile_url = "https://astrologers.example/best-teldetra/" + map.get("consultantSlug");
                consultant.setNotes(profile_url);
                consultant.setName(map.get("consultantName"));
                // consultantId must be present and numeric. If it is missing or not a number,
                // Long.parseLong throws NumberFormatException and this method posts no
                // notification.
                consultant.setConsultantId(Long.parseLong(map.get("consultantId")));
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
                    // Without a subType in the payload, the profile screen is told "chat".
                    intent.putExtra("subType", "chat");
                }
                String type = map.get("type");
                // "type" is forwarded only when it is non-empty.
                if (type != null && !type.isEmpty()) {
                    intent.putExtra("type", type);
                }
                intent.putExtra("unFollowCta", true);

                // The time-based request code keeps this PendingIntent distinct from the body tap
                // intent, which targets a different activity.
                PendingIntent pendingIntentUnFollow = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                expandedView.setOnClickPendingIntent(R.id.action_button_2, pendingIntentUnFollow);
            } else {
                expandedView.setViewVisibility(R.id.action_button_2, View.GONE);
            }
        } else {
            expandedView.setViewVisibility(R.id.action_button_2, View.GONE);
        }

        if (map.containsKey("consultantPic")) {
            String url = map.get("consultantPic");
            if (url != null && !url.isEmpty()) {
                // If either download throws, both views fall back to the round launcher icon. So
                // even when the expanded download succeeded, the two views still end up showing
                // the same image.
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

        notificationBuilder.u(pendingIntent);
        notificationBuilder.y(collapsedView);
        notificationBuilder.x(expandedView);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notificationBuilder.l(true);

        // When showPaused is set, only notify a logged-in user
        if (showPaused) {
            if (preferences.getLong("id", -1) != -1) {
                notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.g());
            }
        } else {
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.g());
        }
    }

    private void showTitledNotification(Map<String, String> map, PendingIntent pendingIntent, boolean showPaused, boolean isCallLog, String title, String description) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String channelID = getString(R.string.default_notification_channel_id2);
        int importance = Build.VERSION.SDK_INT;
        if (importance >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, getString(R.string.default_notification_channel_name2), NotificationManager.IMPORTANCE_HIGH);
            if (isCallLog) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886147"), audioAttributes);
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Taken once and reused for both the posted notification and the "notificationId" extra,
        // so the profile screen opened from the second button gets the id this notification is
        // shown under.
        int notificationId = (int) System.currentTimeMillis();


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID).w(Html.fromHtml(map.get("title"))).v(Html.fromHtml(map.get("sub_title")))
                .S(R.drawable.lumus_onboarding_img4);


        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.button_layout);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded_view);

        collapsedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(title));
        collapsedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(description));

        expandedView.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(title));
        expandedView.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml(description));


        String ctaUnFollow;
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

        if (map.containsKey("unfollow-cta")) {
            ctaUnFollow = map.get("unfollow-cta");
            if (ctaUnFollow != null && !ctaUnFollow.isEmpty()) {
                // The consultant name is appended only when its key exists. For example,
                // "Unfollow" and consultantName "X" give "Unfollow X".
                String finalUnfollow = map.containsKey("consultantName") ? ctaUnFollow + " " + map.get("consultantName") : ctaUnFollow;
                expandedView.setTextViewText(R.id.action_button_2, finalUnfollow);
                expandedView.setViewVisibility(R.id.action_button_2, View.VISIBLE);

                Consultant consultant = new Consultant();
                // Without a slug the consultant's notes are set to an empty string rather than a
                // profile address.
                if (map.containsKey("consultantSlug")) {
                    String profile_url = "https://astrologers.example/best-teldetra/" + map.get("consultantSlug");
                    consultant.setNotes(profile_url);
                } else consultant.setNotes("");

                consultant.setName(map.get("consultantName"));
                // Same precondition: consultantId must be present and a valid long, or parsing
                // throws before anything is posted.
                consultant.setConsultantId(Long.parseLong(map.get("consultantId")));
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
                // Lets the opened screen refer to this notification by the same id passed to
                // notify below.
                intent.putExtra("notificationId", notificationId);
                intent.putExtra("unFollowCta", true);
                PendingIntent pendingIntentUnFollow = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                expandedView.setOnClickPendingIntent(R.id.action_button_2, pendingIntentUnFollow);
            }
        } else {
            expandedView.setViewVisibility(R.id.action_button_2, View.GONE);
        }

        if (map.containsKey("consultantPic")) {
            String url = map.get("consultantPic");
            if (url != null && !url.isEmpty()) {
                // If either download throws, both views are reset to the launcher icon, so they
                // always show the same image.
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

        notificationBuilder.y(collapsedView);
        notificationBuilder.x(expandedView);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notificationBuilder.u(pendingIntent);
        notificationBuilder.l(true);

        // Posted unconditionally. This builder has no login check.
        notificationManager.notify(notificationId, notificationBuilder.g());
    }

    private void showGeneralNotification(Map<String, String> map, String from) {

        // Defaults used when the map has no non-empty title or sub_title.
        String title = getString(com.paytm.pgsdk.R.string.app_name);
        String description = getString(com.paytm.pgsdk.R.string.app_name);
        Intent intent = null;

        if (from.equalsIgnoreCase("general")) {
            // The stored unread count is this service instance's running total of general
            // messages. It is not read back from preferences first.
            retryCount++;
            preferences.edit().putInt("unread_notification", retryCount).apply();

            if (preferences.getLong("id", -1) == -1) {
                intent = new Intent(this, NotificationScreenActivity.class);
                intent.putExtra("from", "notif");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent = new Intent(this, NotificationScreenActivity.class);
                intent.putExtra("from", "notif");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

        }

        // One-shot and immutable, with a time-based request code, so each general notification
        // gets its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        if (map.containsKey("title") && !map.get("title").equalsIgnoreCase("")) {
            title = map.get("title");
        }
        if (map.containsKey("sub_title") && !map.get("sub_title").equalsIgnoreCase("")) {
            description = map.get("sub_title");
        }

        // Passes isCallLog as true so the shared channel gets the custom sound if this call
        // creates it. Passes showPaused as false so the notification is posted whether or not a
        // user id is stored.
        showTitledNotification(map, pendingIntent, false, true, title, description);
    }
}
