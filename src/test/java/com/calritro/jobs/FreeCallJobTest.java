package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldatix.calritro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * The free first call, with the backend's free-consultation form on (calritro.newPoIntakeForm): a
 * new user's "Free call" bar on the home's call tab opens the form, which refuses an empty name;
 * its steps order a free call, which the first free astrologer takes; the waitlist's Join opens the
 * call screen, and ending the call bills nothing.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class FreeCallJobTest {

    private static final String SETTING = "calritro.newPoIntakeForm";

    @After
    public void settingOff() {
        System.clearProperty(SETTING);
    }

    @Test
    public void newUserCallsForFreeThroughTheFreeConsultationForm() {
        System.setProperty(SETTING, "true");
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#btn_call"));
        assertTrue(device.screen(), device.tap("#poRandomConnect"));
        Phone.await(device, "IntakePoActivity");
        // an empty name is refused, and the form stays on its first step
        device.type("#etUsername", "");
        device.tap("#btnSubmit1");
        assertTrue(device.screen(), device.find(RuntimeEnvironment.getApplication().getString(R.string.please_enter_name)) != null);
        device.type("#etUsername", "Asha");
        assertTrue(device.screen(), device.tap("#btnSubmit1"));
        device.tap("#rlFemale");
        device.tap("#btnSubmit2");
        device.tap("#btnSubmit3");
        device.tap("#btnSubmit4");
        assertTrue(device.screen(), device.type("#edt_location", "Chennai"));
        assertTrue(device.tap("#btnSubmit"));

        Phone.await(device, "ChatAstrologerlistActivity");
        assertFalse(device.screen(), user.consultations.isEmpty());
        Store.Consultation order = user.consultations.get(0);
        assertTrue(order.free);
        assertEquals("CALL", order.type);
        Phone.awaitShown(device, "#cancel_tv", 75);
        assertTrue(device.tap("#cancel_tv"));
        assertTrue(device.screen(), device.tap("#permission_allow_button"));
        Phone.await(device, "VoipCallViewActivity");
        Phone.awaitShown(device, "#tv_calltime", 10);
        assertTrue(device.tap("#iv_end_call"));
        assertTrue(device.screen(), device.tap("OK"));
        device.waitFor(1000);

        assertEquals("COMPLETED", order.status);
        assertEquals(0, order.charged, 0);
        assertEquals(500, user.walletBalance, 0);
    }
}
