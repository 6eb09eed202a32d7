package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Chat: a card's chat button and the intake form make a chat order with that astrologer. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class ChatJobTest {

    @Test
    public void chatButtonMakesChatOrder() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        Store.Astrologer a = Phone.shown(device);
        Phone.tapAfter(device, a.name, "Chat");
        Intake.fill(device);

        assertFalse(device.screen(), user.consultations.isEmpty());
        Store.Consultation order = user.consultations.get(0);
        assertEquals(a.id, order.astrologerId);
        assertEquals("CHAT", order.type);
        assertEquals(a.price, order.price, 0);
    }
}
