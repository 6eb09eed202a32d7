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
 * The astrologer's profile: tapping an astrologer's name on the home screen opens that astrologer's profile, with the
 * reviews the backend holds, and whose Call asks for the call's birth details first. (The screen as written offers no
 * follow or notify-me.)
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class AstrologerProfileJobTest {

    @Test
    public void cardOpensProfileWithReviews() {
        Phone.signedIn(500);
        Device device = Phone.home();
        Store.Astrologer a = Phone.shown(device);
        // the home list's card (a Compose node), not the hidden row of the older list
        Device.Element card = device.elements().stream().filter(e -> e.kind.startsWith("compose@") && e.text.contains(a.name))
                .findFirst().orElseThrow();
        assertTrue(device.screen(), device.tap(card));
        Phone.await(device, "TeldetraProfileActivity");
        device.waitFor(3000);
        List<String> texts = device.texts();
        assertTrue(device.screen(), texts.contains(a.name));
        assertTrue(device.screen(), texts.contains(a.experienceYears + " yrs"));
        assertTrue(device.screen(), Phone.BACKEND.store.reviews(a.id).stream().anyMatch(r -> texts.contains(r.review)));
        assertTrue(device.screen(), device.tap("Call"));
        Phone.await(device, "IntakePaidActivity");
    }
}
