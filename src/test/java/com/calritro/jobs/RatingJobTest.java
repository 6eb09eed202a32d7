package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

        assertTrue(device.screen(), device.tap("#rating_review_card"));
        // the stars are dragged to four (the device has no drag)
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).setRating(4);
        assertTrue(device.screen(), device.type("#reviewet", "Clear and kind answers"));
        assertTrue(device.screen(), device.tap("#submit_review"));
        device.waitFor(1000);
        assertEquals(4, order.rating);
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
