package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Settings: from the home screen, hiding the user's name in chats reaches the backend. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class SettingsJobTest {

    @Test
    public void hidingTheNameReachesBackend() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#add_language_rl"));
        Phone.await(device, "SettingActivity");
        assertTrue(user.nameVisible);
        assertTrue(device.screen(), device.tap("#notificationButton"));
        assertFalse(device.screen(), user.nameVisible);
    }
}
