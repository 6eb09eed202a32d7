package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Sign-in: a new number gets a code, the code signs it in, and the name typed next is the user's. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class SignInJobTest {

    @Test
    public void newNumberSignsInWithCodeAndName() {
        Device device = Device.start();
        Store.User user = newUserOnTheCalendar(device);
        // the birth date on the calendar, as a user sets it: the year from the year list, then the month and the day
        assertTrue(device.screen(), device.tap("1995"));
        assertTrue(device.screen(), device.tap(device.scrollTo("1994")));
        for (int i = 0; i < 3; i++) device.tap("Next month");
        assertTrue(device.screen(), device.tap("12"));
        assertTrue(device.screen(), device.tap("#registrationBtn"));
        assertEquals("Kiran", user.name);
        assertEquals("12 April 1994", user.dob);
    }

    @Test
    public void newUserKeepsTheBirthDateTheCalendarShows() {
        Device device = Device.start();
        Store.User user = newUserOnTheCalendar(device);
        // the calendar opens on 1 January 1995, and the user takes that date as it is
        assertTrue(device.screen(), device.tap("#registrationBtn"));
        assertEquals("01 January 1995", user.dob);
    }

    @Test
    public void whatsAppCodeLeavesTheSignInScreenOnTop() {
        Device device = Device.start();
        Phone.await(device, "OnboardingScreensActivity");
        device.tap("#tvSkip");
        Phone.await(device, "AuthActivity");
        // WhatsApp hands its one-tap code to the app's code screen
        RuntimeEnvironment.getApplication().startActivity(new Intent("com.whatsapp.otp.OTP_RETRIEVED")
                .setClassName(RuntimeEnvironment.getApplication(), "com.calritro.oneTapLogin.ReceiveCodeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        device.settle();
        Phone.await(device, "AuthActivity");
    }

    /** A new number signs in with the code the backend sent, types the name Kiran and reaches the birth date's calendar. */
    private static Store.User newUserOnTheCalendar(Device device) {
        String mobile = "8" + (100000000L + System.nanoTime() % 800000000L);
        Phone.await(device, "OnboardingScreensActivity");
        device.tap("#tvSkip");
        Phone.await(device, "AuthActivity");
        Phone.typeFirst(device, mobile);
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.continue_small)));

        List<String> sms = Phone.BACKEND.outbox();
        String last = sms.get(sms.size() - 1);
        assertTrue(last, last.contains(mobile));
        Phone.await(device, "NewOTPVerficationActvity");
        device.type("#otp_view", last.substring(last.length() - 4)); // a full code submits itself

        Store.User user = Phone.BACKEND.store.userByMobile("91", mobile);
        assertNotNull("not signed in:\n" + device.screen(), user);
        assertNotNull(user.token);
        Phone.await(device, "EnterUserNameNewActivity");
        device.type("#nameET", "Kiran");
        assertTrue(device.screen(), device.tap("#btnSubmit1"));
        return user;
    }
}
