package com.calritro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * The program's start: from the manifest's launcher, a new user reaches the sign-in screen (past the
 * onboarding pages), and a signed-in user the home screen with the astrologers that the backend
 * serves.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class StartTest {

    @Test
    public void newUserReachesSignIn() {
        Backend.shared();
        Device device = Device.start();
        assertNotNull("the app closed: " + device.drainLog(), device.current());
        assertEquals(device.screen(), "OnboardingScreensActivity", device.current().getClass().getSimpleName());
        device.tap("#tvSkip");
        assertEquals(device.screen(), "AuthActivity", device.current().getClass().getSimpleName());
    }

    @Test
    public void signedInUserReachesHomeWithAstrologers() {
        Backend backend = Backend.shared();
        // a user that signed in before: the backend knows the number, the phone keeps id and token
        String mobile = "9" + (100000000L + System.nanoTime() % 800000000L);
        String code = backend.store.newCode("91", mobile);
        backend.Store.User user = backend.store.signIn("91", mobile, code);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        prefs.edit().putLong("id", user.id).putString("authorization", "Bearer " + user.token).apply();

        Device device = Device.start();
        assertNotNull("the app closed: " + device.drainLog(), device.current());
        assertEquals(device.screen(), "ChatAstrologerlistActivity", device.current().getClass().getSimpleName());
        // the home asks to post notifications over everything first: the user allows it
        device.tap("#permission_allow_button");
        // the home opens its subscription offer over the list once: the user lets it slide in and closes it
        for (int i = 0; i < 5 && device.find("Close sheet") != null; i++) {
            device.waitFor(1000);
            device.tap("Close sheet");
        }
        List<String> texts = device.texts();
        assertTrue(device.screen(), texts.stream().anyMatch(t -> t.contains(backend.store.astrologers().get(0).name)));
    }
}
