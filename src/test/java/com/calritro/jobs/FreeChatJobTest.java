package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * The free first chat: a new user with money in the wallet claims it from the home screen's free-chat
 * bar, answers the short intake form, and its chat window opens once the first free astrologer
 * takes it; ending it bills nothing, and after it the offer is gone.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class FreeChatJobTest {

    @Test
    public void newUserChatsForFree() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#poRandomConnect"));
        Phone.await(device, "ChatIntakeFormActivity");
        device.tap(Phone.seen(device, "#radioFemale"));
        device.type(Phone.seen(device, "#dobET"), "12-04-1994");
        device.type(Phone.seen(device, "#TimeBirthET"), "06:30 AM");
        // the birth place comes from the place search
        assertTrue(device.tap(Phone.seen(device, "#auto_complete_edit_text_astrotalkapi")));
        Phone.await(device, "NewRaldevoSearchActvity");
        assertTrue(device.type("#search", "Chennai"));
        device.waitFor(1000);
        assertTrue(device.screen(), device.tap("#ll_parent"));
        Phone.await(device, "ChatIntakeFormActivity");
        assertTrue(device.tap("#registrationBtn"));
        // the form may ask which details the astrologer may see (the user's access is not answered yet): the user agrees
        if (device.find("#ok_btn") != null) device.tap("#ok_btn");
        // the user allowed notifications on the home screen, and the push id reached the backend at the app's start
        assertNull(device.screen(), device.find("Proceed Anyway"));

        Phone.await(device, "ChatAstrologerlistActivity");
        assertFalse(device.screen(), user.consultations.isEmpty());
        Store.Consultation order = user.consultations.get(0);
        assertTrue(order.free);
        Phone.awaitShown(device, "#cancel_tv", 75);
        assertTrue(device.tap("#cancel_tv"));
        Phone.await(device, "UserTeldetraChatWindowActivity");
        assertEquals("ONGOING", order.status);
        assertTrue(device.tap("#chatEndButton"));
        Phone.await(device, "CompleteChatDetails");

        assertEquals("COMPLETED", order.status);
        assertEquals(0, order.charged, 0);
        assertEquals(500, user.walletBalance, 0);
        // back on the home screen, the free-chat bar is gone
        Device again = Phone.home();
        assertEquals(again.screen(), null, again.find("#poRandomConnect"));
    }
}
