/*
 * Turns a push's parameter map into a notification whose tap opens DeepLinkActivity with the
 * trimmed link in the deep_link_value extra. A push without a usable dl value posts nothing.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.beldatix.calritro.R;
import com.calritro.activities.DeepLinkActivity;

import java.util.Map;

/**
 * Shows a push that carries a deep link ("dl"): tapping it opens DeepLinkActivity, which routes
 * the link.
 */
public final class DeepLinkRouter {

    private DeepLinkRouter() {
    }

    public static void route(Context context, Map<String, String> params) {
        String deepLink = params.get("dl");
        // A missing, empty or blank dl returns here, before any channel is created or notification
        // posted.
        if (deepLink == null || deepLink.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, DeepLinkActivity.class);
        intent.putExtra("deep_link_value", deepLink.trim());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A distinct request code per push keeps an earlier notification's link intact.
        int requestCode = (int) System.currentTimeMillis();
        // FLAG_ONE_SHOT lets the intent fire only once; FLAG_IMMUTABLE keeps its extras fixed, and
        // Android 12 and later require a mutability flag on every PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id2);
        // Channels exist only from Android 8. Creating a channel whose id already exists changes
        // only its name, so doing this on every push keeps the first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.default_notification_channel_name2),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        String title = params.get("title");
        String subTitle = params.get("sub_title");
        // title and sub_title may carry HTML markup, which Html.fromHtml turns into styled text.
        // Without a title the app name is shown, and without a sub_title no text line is set.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.lumus_onboarding_img4)
                .setContentTitle(title != null ? Html.fromHtml(title) : context.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (subTitle != null) {
            builder.setContentText(Html.fromHtml(subTitle));
        }
        // The same truncated time is the notification id, so pushes at different milliseconds get
        // separate entries instead of replacing one another.
        manager.notify(requestCode, builder.build());
    }
}
