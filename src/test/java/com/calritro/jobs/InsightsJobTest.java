package com.calritro.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Insights: with the backend's insights setting on, the home screen's Insights tab replaces Tarot and Horoscope. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class InsightsJobTest {

    @Test
    public void insightsTabShowsTheDay() {
        Store.User user = Phone.signedIn(0);
        user.dob = "02-11-1990";
        System.setProperty("calritro.insights", "true");
        try {
            // the tabs follow the flags the splash stored; the user has opened the app before
            Phone.home().close();
            Device device = Phone.home();
            assertFalse(device.screen(), device.texts().contains("Tarot"));
            assertTrue(device.screen(), device.tap("Insights"));
            Phone.await(device, "InsightsActivity");
            device.waitFor(1000);
            assertTrue(device.screen(), device.texts().contains("Scorpio today"));
            assertTrue(device.screen(), device.texts().contains("Daily compatibility"));
        } finally {
            System.clearProperty("calritro.insights");
        }
    }
}
