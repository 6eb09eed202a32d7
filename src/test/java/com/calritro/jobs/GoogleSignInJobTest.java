package com.calritro.jobs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * Google sign-in: the account the user picks in Play services' picker signs in the user of its
 * address, and the home opens with its content tabs at once.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class GoogleSignInJobTest {

    @Test
    public void googleAccountSignsInItsUser() {
        String mobile = "7" + (100000000L + System.nanoTime() % 800000000L);
        Store.User user = Phone.BACKEND.store.signIn("91", mobile, Phone.BACKEND.store.newCode("91", mobile));
        user.name = "Neha";
        user.email = "neha" + mobile + "@mail.example";
        Device device = Device.start();
        Phone.await(device, "OnboardingScreensActivity");
        device.tap("#tvSkip");
        Phone.await(device, "AuthActivity");
        assertTrue(device.screen(), device.tap("Google"));
        assertTrue(device.screen(), device.type("#google_account_email", user.email));
        assertTrue(device.screen(), device.tap("#google_account_continue"));

        Phone.await(device, "ChatAstrologerlistActivity");
        if (device.find("#permission_allow_button") != null) device.tap("#permission_allow_button");
        assertTrue(device.screen(), device.texts().contains("Tarot"));
    }
}
