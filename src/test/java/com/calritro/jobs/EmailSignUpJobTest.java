/*
 * Drives one email sign-up on a simulated phone. It forces the sign-in mode property, then walks
 * from onboarding through the manual login screen to the sign-up form. It reads the code from the
 * backend's outbox and checks the stored user. The property is restored afterwards so later tests
 * keep their own mode.
 */
package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * Sign-up by email on the older sign-in screens (the backend's mode MOBILE): the code sent to the
 * address lets a new user register, and the next start opens home.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class EmailSignUpJobTest {

    @Test
    public void newUserSignsUpByEmailWithCode() {
        // The earlier value is kept so the finally block can put it back; null means it was unset.
        String mode = System.getProperty("calritro.signin.mode");
        System.setProperty("calritro.signin.mode", "MOBILE");
        try {
            // The nanoTime suffix makes the address new on every run, so the store holds no user
            // with it yet.
            String email = "kiran" + System.nanoTime() + "@mail.example";
            Device device = Device.start();
            Phone.await(device, "OnboardingScreensActivity");
            device.tap("#tvSkip");
            Phone.await(device, "NewPhoneNumberLogin");
            device.tap("#skip");
            Phone.await(device, "UserManualLoginActivity");
            device.tap("#signUpBtn");
            Phone.await(device, "UserSignupActivity");
            device.type("#nameEt", "Kiran");
            device.type("#emailEt", email);
            device.type("#passwordET", "secret12");
            device.tap("#signInBtn");

            List<String> sent = Phone.BACKEND.outbox();
            // The newest outbox message must name the address; its last four characters are typed
            // as the code, so a message ending in 4821 enters 4821.
            String last = sent.get(sent.size() - 1);
            assertTrue(last, last.contains(email));
            device.type("#otpET", last.substring(last.length() - 4));
            device.tap("#submit_btn");
            Phone.await(device, "UserManualLoginActivity");
            Store.User user = Phone.BACKEND.store.userByEmail(email);
            assertNotNull(device.screen(), user);
            assertEquals("Kiran", user.name);

            device.back(); // the signed-in user leaves the sign-in screen: the next start opens home
            Phone.await(Device.start(), "ChatAstrologerlistActivity");
        } finally {
            // An unset property is cleared rather than set, because System.setProperty rejects a
            // null value.
            if (mode == null) System.clearProperty("calritro.signin.mode");
            else System.setProperty("calritro.signin.mode", mode);
        }
    }
}
