package com.calritro.jobs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * Google sign-in: the account the user picks in Play services' picker signs in the user of its
 * address (one who signed in before, as after a logout), and the home opens with its content tabs
 * and, as the user has had no consultation yet, the free-chat bar at once; so it does from the older
 * Google screen of the backend's EMAIL mode.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class GoogleSignInJobTest {

    @Test
    public void googleAccountSignsInItsUser() {
        Store.User user = knownUser();
        Device device = Device.start();
        Phone.await(device, "OnboardingScreensActivity");
        device.tap("#tvSkip");
        Phone.await(device, "AuthActivity");
        assertTrue(device.screen(), device.tap("Google"));
        pickAndLandHome(device, user);
    }

    @Test
    public void googleAccountSignsInItsUserInEmailMode() {
        String mode = System.getProperty("calritro.signin.mode");
        System.setProperty("calritro.signin.mode", "EMAIL");
        try {
            Store.User user = knownUser();
            Device device = Device.start();
            Phone.await(device, "OnboardingScreensActivity");
            device.tap("#tvSkip");
            Phone.await(device, "LoginEmailScreenActvity");
            assertTrue(device.screen(), device.tap("#google_login_rl"));
            pickAndLandHome(device, user);
        } finally {
            if (mode == null) System.clearProperty("calritro.signin.mode");
            else System.setProperty("calritro.signin.mode", mode);
        }
    }

    private static Store.User knownUser() {
        String mobile = "7" + (100000000L + System.nanoTime() % 800000000L);
        Store.User user = Phone.BACKEND.store.signIn("91", mobile, Phone.BACKEND.store.newCode("91", mobile));
        user.name = "Neha";
        user.email = "neha" + mobile + "@mail.example";
        return user;
    }

    private static void pickAndLandHome(Device device, Store.User user) {
        assertTrue(device.screen(), device.type("#google_account_email", user.email));
        assertTrue(device.screen(), device.tap("#google_account_continue"));
        Phone.home(device);
        assertTrue(device.screen(), device.texts().containsAll(List.of("Tarot", "Horoscope", "Moon phase")));
        Phone.awaitShown(device, "#poRandomConnect", 10);
    }
}
