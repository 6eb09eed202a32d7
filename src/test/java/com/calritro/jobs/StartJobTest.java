package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.Device;
import device.PhoneRunner;
import device.Start;

/** Start: a link into the app opens, for a signed-in user, the home screen with the backend's astrologers. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class StartJobTest {

    @Test
    public void linkOpensHomeOfSignedInUser() {
        Phone.signedIn(0);
        Device device = Device.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://brand.onelink.example/home"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.calritro.activities.DeepLinkActivity"));
        Phone.await(device, "DeepLinkActivity");
        device.waitFor(6000); // the link names no screen: the home opens once the link's wait is over
        Phone.await(device, "ChatAstrologerlistActivity");
        // the home asks to post notifications over everything first
        assertTrue(device.screen(), device.tap("#permission_allow_button"));
        // by now the home's subscription offer may cover the list: the user closes it with back
        if (device.find("Insights monthly") != null) device.back();
        assertTrue(device.screen(), Phone.shown(device) != null);
    }

    @Test
    public void liveRedirectionLeavesTheSplash() {
        Phone.signedIn(0);
        // the backend answers this user's details with redirectionV2 2, the live route
        System.setProperty("calritro.redirection", "2");
        try {
            Phone.await(Device.start(), "ChatAstrologerlistActivity");
        } finally {
            System.clearProperty("calritro.redirection");
        }
    }
}
