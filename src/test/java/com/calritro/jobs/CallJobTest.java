package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Calls: on the home screen's call tab, a card's button and the intake form make a call order. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class CallJobTest {

    @Test
    public void callTabMakesCallOrder() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#btn_call"));
        Store.Astrologer a = Phone.shown(device);
        Phone.tapAfter(device, a.name, "Chat");
        Intake.fill(device);

        assertFalse(device.screen(), user.consultations.isEmpty());
        Store.Consultation order = user.consultations.get(0);
        assertEquals(a.id, order.astrologerId);
        assertEquals("CALL", order.type);
    }
}
