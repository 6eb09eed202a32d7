/*
 * Starts the app with no user, taps next three times across the onboarding pages and checks that
 * the last button reads the login text. One more tap must lead to sign-in, and a second start must
 * open sign-in directly.
 */
package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.Device;
import device.PhoneRunner;
import device.Start;

/** Onboarding: a new user pages through it to sign-in, and the next start opens sign-in directly. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class OnboardingJobTest {

    @Test
    public void newUserSeesPagesOnceThenSignIn() {
        Device device = Device.start();
        Phone.await(device, "OnboardingScreensActivity");
        // Taps for pages 1 to 3 move to the fourth and last page.
        for (int page = 1; page < 4; page++) assertTrue(device.screen(), device.tap("#tvNext"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string._login), device.find("#tvNext").text);
        device.tap("#tvNext");
        Phone.await(device, "AuthActivity");

        Phone.await(Device.start(), "AuthActivity");
    }
}
