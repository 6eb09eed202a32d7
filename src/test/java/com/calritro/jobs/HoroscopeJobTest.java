package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import device.Device;
import device.PhoneRunner;
import device.Start;

/** Content: the home screen's menu leads to the moon's phase of the day. */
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
    }
}
