package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calritro.controller.FCMMessageHandler;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        Phone.signedIn(0);
        Map<String, String> push = new HashMap<>();
        push.put("type", "general");
        push.put("title", "Full moon offer");
        push.put("sub_title", "Chat at half price tonight");
        push.put("webUrl", Phone.BACKEND.url() + "offers");
        Robolectric.setupService(FCMMessageHandler.class).onMessageReceived(new RemoteMessage(push, RemoteMessage.PRIORITY_HIGH));

        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#message_iv"));
        Phone.await(device, "NotificationScreenActivity");
        assertTrue(device.screen(), device.tap("Full moon offer"));
        Phone.await(device, "NotificationWebUrlActvity");
    }
}
