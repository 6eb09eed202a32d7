/*
 * Checks that SingleLiveEvent gives each set value to one observer only, and that it does not
 * replay an old value to an observer added later. The observers are tied to hand-made lifecycle
 * owners already in the RESUMED state.
 */
package com.calritro.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One-shot screen events (loading, navigation): each value reaches one observer, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleLiveEventTest {

    /**
     * The anonymous owner has to return a registry that is created from the owner itself.
     * One-element arrays let the owner refer to the registry before it is assigned. createUnsafe
     * skips the main-thread check, and RESUMED makes the observer active so that setValue delivers
     * straight away.
     */
    private static LifecycleOwner resumedOwner() {
        LifecycleOwner[] self = new LifecycleOwner[1];
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        self[0] = new LifecycleOwner() {
            @NonNull @Override public Lifecycle getLifecycle() { return registry[0]; }
        };
        registry[0] = LifecycleRegistry.createUnsafe(self[0]);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        return self[0];
    }

    @Test
    public void valueIsNotDeliveredAgainToALaterObserver() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> later = new ArrayList<>();
        event.observe(resumedOwner(), first::add);
        event.setValue("open");
        // This observer is registered after "open" was set, and it must not receive that value.
        event.observe(resumedOwner(), later::add);
        assertEquals(List.of("open"), first);
        assertEquals(List.of(), later);
    }

    @Test
    public void eachNewValueReachesOnlyOneOfTwoObservers() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> seen = new ArrayList<>();
        event.observe(resumedOwner(), seen::add);
        // Both observers append to the same list, so a doubled delivery would show up as repeated
        // entries.
        event.observe(resumedOwner(), seen::add);
        event.setValue("a");
        event.setValue("b");
        // Each value appears exactly once, not once per observer.
        assertEquals(List.of("a", "b"), seen);
    }
}
