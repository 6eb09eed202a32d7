package com.calritro.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.Device;

/** The birth details asked before a chat or a call. */
final class Intake {

    private Intake() {
    }

    static void fill(Device device) {
        assertTrue(device.screen(), Phone.on(device).contains("Intake"));
        device.type(Phone.seen(device, "#nameET"), "Asha");
        device.tap(Phone.seen(device, "#radioFemale"));
        device.type(Phone.seen(device, "#dobET"), "12-04-1994");
        device.type(Phone.seen(device, "#TimeBirthET"), "06:30 AM");
        device.type(Phone.seen(device, "#city_name"), "Chennai");
        device.type(Phone.seen(device, "#state_name"), "Tamil Nadu");
        device.type(Phone.seen(device, "#country_name"), "India");
        assertTrue(device.screen(), device.tap("#registrationBtn"));
        // the form asks to post notifications first: the user allows it
        if (device.find("#permission_allow_button") != null) device.tap("#permission_allow_button");
        // the phone's push id reached the backend at the app's start: no warning that chat notifications may not reach it
        assertNull(device.screen(), device.find("Proceed Anyway"));
        // asked once what the astrologer may see of the consultation: the user agrees
        if (Phone.on(device).contains("Intake") && device.find("#ok_btn") != null) device.tap("#ok_btn");
    }
}
