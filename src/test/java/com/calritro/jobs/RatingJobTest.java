package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * Rating a consultation: after a chat, the rating card of its details opens the rating, the user's
 * stars and review are kept at the backend as a review of the astrologer, and the astrologer's
 * profile shows it.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class RatingJobTest {

    @Test
    public void ratingAfterChatShowsOnProfile() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        Store.Astrologer a = Phone.shown(device);
        Phone.tapAfter(device, a.name, "Chat");
        Intake.fill(device);
        Store.Consultation order = user.consultations.get(0);
        Phone.awaitShown(device, "#cancel_tv", 75);
        assertTrue(device.tap("#cancel_tv"));
        Phone.await(device, "UserTeldetraChatWindowActivity");
        assertTrue(device.tap("#chatEndButton"));
        Phone.await(device, "CompleteChatDetails");

        // the offer to chat again shows over the details first
        if (device.find("#cross_popup") != null) assertTrue(device.tap("#cross_popup"));
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#rating_review_card")));
        // a touch in the middle of the five stars gives three
        assertTrue(device.screen(), device.tap("#ratingBar"));
        assertTrue(device.screen(), device.type("#reviewet", "Clear and kind answers"));
        assertTrue(device.screen(), device.tap("#submit_review"));
        device.waitFor(1000);
        assertEquals(3, order.rating);
        Store.Review review = Phone.BACKEND.store.reviews(a.id).get(0);
        assertEquals(order.id, review.orderId);
        assertEquals("Clear and kind answers", review.review);

        Device again = Phone.home();
        assertTrue(again.tap(again.elements().stream().filter(e -> e.kind.startsWith("compose@") && e.text.contains(a.name))
                .findFirst().orElseThrow()));
        Phone.await(again, "TeldetraProfileActivity");
        again.waitFor(3000);
        assertTrue(again.screen(), again.texts().contains("Clear and kind answers"));
    }
}
