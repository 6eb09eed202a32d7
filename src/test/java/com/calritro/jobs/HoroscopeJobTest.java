package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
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
 * Content: the home screen's menu leads to the moon's phase of the day; its Horoscope tab to the user's signs and
 * the day's life aspects.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class HoroscopeJobTest {

    @Test
    public void menuShowsMoonPhase() {
        Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Menu"));
        assertTrue(device.screen(), device.tap("Moon phase"));
        Phone.await(device, "MoonPhaseActivity");
        List<String> phases = List.of("New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon",
                "Waning Gibbous", "Last Quarter", "Waning Crescent");
        assertTrue(device.screen(), device.texts().stream().anyMatch(t -> phases.stream().anyMatch(t::contains)));
        List<String> tips = Phone.BACKEND.store.horoscopeLines().get("tip");
        // the day's tip lies below the phase, above the tabs: the user swipes to it
        for (int i = 0; i < 5 && device.texts().stream().noneMatch(tips::contains); i++) device.scroll("down", null);
        assertTrue(device.screen(), device.texts().stream().anyMatch(tips::contains));
    }

    @Test
    public void horoscopeTabShowsTheUsersSigns() {
        Store.User user = Phone.signedIn(0);
        user.dob = "12-08-1994";
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Horoscope"));
        Phone.await(device, "DailyHoroScopeActivity");
        device.waitFor(1000);
        List<String> texts = device.texts();
        assertTrue(device.screen(), texts.contains("Hi Asha"));
        assertEquals(device.screen(), "Leo", texts.get(texts.indexOf("Sun") + 2));
        assertTrue(device.screen(), texts.contains("Career"));
    }
}
