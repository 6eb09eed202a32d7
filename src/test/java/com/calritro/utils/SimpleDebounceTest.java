/*
 * Runs SimpleDebounce on Robolectric's main looper and records the order of the listener's
 * callbacks for two quick calls.
 */
package com.calritro.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The search screens debounce typing: only the last of quick calls fires, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleDebounceTest {

    @Test
    public void quickCallsFireOnceAfterTheLast() throws InterruptedException {
        List<String> events = new ArrayList<>();
        SimpleDebounce debounce = new SimpleDebounce();
        SimpleDebounce.IAfterDelay listener = new SimpleDebounce.IAfterDelay() {
            @Override public void onDebounced() { events.add("fired"); }
            @Override public void onActiveChanged(boolean isActive) { events.add("active=" + isActive); }
        };
        debounce.debounce(600, listener);
        debounce.debounce(600, listener);
        Thread.sleep(200); // the check reads the wall clock, with 500 ms of slack
        // Advancing the paused looper by 700 ms moves it past the 600 ms delay that both calls
        // set.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Each call reports active=true at once. After the wait, active=false comes before the
        // single "fired", so the first call's run never fires.
        assertEquals(List.of("active=true", "active=true", "active=false", "fired"), events);
    }
}
