/*
 * Three tests hand a push payload straight to the app's FCM handler service and then follow it on
 * the device: into the system notification shade, into the notification list, and on to what
 * tapping its row opens. Each test signs a user in first, and notificationList walks the drawer
 * and settings path to the list the same way for all of them. The payload keys decide what a row
 * does. A general push with a webUrl opens a browser, one with an imageUrl shows a banner, and one
 * with a deep link opens the home's call list.
 */
package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import com.beldatix.calritro.R;
import com.calritro.activities.NotificationWebUrlActvity;
import com.calritro.controller.FCMMessageHandler;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import device.Device;
import device.PhoneRunner;
import device.Start;

/** Notifications: a push the phone got is listed on the notification screen and opens its page. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class NotificationJobTest {

    @Test
    public void pushIsListedAndOpensItsPage() {
        // The home screen that notificationList waits for needs a signed-in user, so the id and
        // token go into prefs before anything else runs.
        Phone.signedIn(0);
        Map<String, String> push = new HashMap<>();
        push.put("type", "general");
        push.put("title", "Full moon offer");
        push.put("sub_title", "Chat at half price tonight");
        // The URL is built from the test backend's own address, so the log and WebView checks
        // below can compare against this exact string.
        push.put("webUrl", Phone.BACKEND.url() + "offers");
        // setupService creates the handler through its service lifecycle, and onMessageReceived is
        // called directly, so no Firebase delivery takes part.
        Robolectric.setupService(FCMMessageHandler.class).onMessageReceived(new RemoteMessage(push, RemoteMessage.PRIORITY_HIGH));
        NotificationManager shade = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // This passes only if at least one posted notification has the push's title as
        // EXTRA_TITLE. String.valueOf turns a missing title into "null", which never matches.
        assertTrue(shadowOf(shade).getAllNotifications().stream()
                .anyMatch(n -> "Full moon offer".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));

        Device device = notificationList();
        assertTrue(device.screen(), device.texts().contains("Chat at half price tonight"));
        // Draining here throws away earlier lines, so the log read after the tap holds only what
        // the tap produced.
        device.drainLog();
        // a general push's page opens in the browser
        assertTrue(device.screen(), device.tap("Full moon offer"));
        String log = String.join("\n", device.drainLog());
        assertTrue(log, log.contains("opened outside the app") && log.contains(push.get("webUrl")));

        // the web page screen, opened as the handler's deep-link notification opens it, loads the page
        Intent page = new Intent(RuntimeEnvironment.getApplication(), NotificationWebUrlActvity.class).putExtra("url", push.get("webUrl"));
        // Device.start opens the web screen straight from the intent, not through the list row.
        Device web = Device.start(page);
        WebView view = web.current().findViewById(R.id.webView);
        // The shadow records the last URL the WebView loaded, so equality shows that the url extra
        // reached loadUrl unchanged.
        assertEquals(web.screen(), push.get("webUrl"), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pushWithPictureShowsItsBanner() {
        Phone.signedIn(0);
        Map<String, String> push = new HashMap<>();
        push.put("type", "general");
        push.put("title", "New moon offer");
        push.put("sub_title", "A picture comes with it");
        // Only the presence of the row's #imageView is checked below, not what it draws.
        push.put("imageUrl", Phone.BACKEND.url() + "images/banner.png");
        Robolectric.setupService(FCMMessageHandler.class).onMessageReceived(new RemoteMessage(push, RemoteMessage.PRIORITY_HIGH));

        Device device = notificationList();
        assertTrue(device.screen(), device.texts().contains("A picture comes with it"));
        // the row shows its banner
        assertTrue(device.screen(), device.find("#imageView") != null);
    }

    @Test
    public void talkLinkOpensTheCallList() {
        Phone.signedIn(0);
        Map<String, String> push = new HashMap<>();
        // This push has no type or title key. Its text is under nt and its link under wzrk_dl, yet
        // the row must still show that text.
        push.put("wzrk_pid", "7");
        push.put("nt", "Talk to an astrologer");
        push.put("wzrk_dl", "https://brand.example/talk-to-teldetra");
        Robolectric.setupService(FCMMessageHandler.class).onMessageReceived(new RemoteMessage(push, RemoteMessage.PRIORITY_HIGH));

        Device device = notificationList();
        assertTrue(device.screen(), device.tap("Talk to an astrologer"));
        Phone.await(device, "ChatAstrologerlistActivity");
        // The link's path ends in talk-to-teldetra, and the call list must show the matching call
        // entry.
        assertTrue(device.screen(), device.find("Call with teldetra") != null);
    }

    /** The notification list, as a user opens it: the home screen shows no notification icon outside free-trial mode, so the drawer's settings open it. */
    private static Device notificationList() {
        // Phone.home also clears the permission prompt and the subscription sheet before the
        // drawer is opened.
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#setting_ll"));
        Phone.await(device, "SettingActivity");
        assertTrue(device.screen(), device.tap("#notificationsCard"));
        Phone.await(device, "NotificationScreenActivity");
        return device;
    }
}
