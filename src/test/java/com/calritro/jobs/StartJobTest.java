package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.calritro.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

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

    @Test
    public void newUserWithoutServiceReachesSignIn() {
        Phone.BACKEND.url();
        // the backend is out of service, as for a phone without network: the device's registration fails
        System.setProperty("calritro.down", "true");
        try {
            Phone.await(Device.start(), "NewPhoneNumberLogin");
        } finally {
            System.clearProperty("calritro.down");
        }
    }

    @Test
    public void astrologerLinkLeavesTheSplash() {
        Phone.signedIn(0);
        // an astrologer the backend does not know: the home opens
        Device device = Device.start(astrologerLink(99999999L));
        Phone.await(device, "ChatAstrologerlistActivity");
        device.close();
        // a known one: the profile opens over nothing, so back leaves the app
        device = Device.start(astrologerLink(Phone.BACKEND.store.astrologers().get(0).id));
        device.back();
        assertEquals(device.screen(), null, device.current());
    }

    private static Intent astrologerLink(long id) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://brand.example/astro?cid=" + id))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void languageRestartOpensTheScreenItNames() {
        Phone.signedIn(0);
        // the order history screen restarts the app after a language change, naming itself
        Device device = Device.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("language", "profile"));
        device.waitFor(3000);
        List<String> log = device.drainLog();
        assertTrue(log.toString(), log.contains("opened OrderHistoryTransactionActvity") && !log.contains("opened ChatAstrologerlistActivity"));
    }
}
