package com.calritro.jobs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import device.Device;
import device.PhoneRunner;
import device.Start;

/** Tarot: the home screen's Tarot tab opens the deck; three cards drawn give the day's reading. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class TarotJobTest {

    @Test
    public void threeCardsGiveTheReading() {
        Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Tarot"));
        Phone.await(device, "DailyReadingActivity");
        for (String card : new String[]{"Card 3", "Card 7", "Card 12"}) assertTrue(device.screen(), device.tap(device.scrollTo(card)));
        device.waitFor(2000);
        assertTrue(device.screen(), device.texts().contains("Career"));
        assertTrue(device.screen(), device.texts().stream().anyMatch(t -> t.endsWith("% success")));
    }
}
