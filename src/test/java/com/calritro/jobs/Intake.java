package com.calritro.jobs;

import static org.junit.Assert.assertTrue;

import device.Device;

/** The birth details asked before a chat or a call. */
final class Intake {

    private Intake() {
    }

    static void fill(Device device) {
        assertTrue(device.screen(), Phone.on(device).contains("Intake"));
        device.type("#nameET", "Asha");
        device.tap("#radioFemale");
        device.type("#city_name", "Chennai");
        device.type("#state_name", "Tamil Nadu");
        device.type("#country_name", "India");
        assertTrue(device.screen(), device.tap("#registrationBtn"));
    }
}
