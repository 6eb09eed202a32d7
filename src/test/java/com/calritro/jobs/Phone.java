package com.calritro.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.calritro.utils.AppConstants;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Store;
import device.Device;

/** What the job tests share: a user who signed in on this phone before, and finding things on the screen. */
final class Phone {

    static final Backend BACKEND = Backend.shared();

    private Phone() {
    }

    /** A user the backend knows, with a name and the given wallet balance, whose id and token the phone keeps. */
    static Store.User signedIn(double balance) {
        return signedIn(balance, "91");
    }

    /** The same, with a number of the country of the given calling code. */
    static Store.User signedIn(double balance, String countryCode) {
        String mobile = "9" + (100000000L + System.nanoTime() % 800000000L);
        Store.User user = BACKEND.store.signIn(countryCode, mobile, BACKEND.store.newCode(countryCode, mobile));
        user.name = "Asha";
        if (balance > 0) BACKEND.store.book(user, balance, "Recharge");
        RuntimeEnvironment.getApplication().getSharedPreferences("userdetail", Context.MODE_PRIVATE).edit()
                .putLong("id", user.id).putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + user.token)
                .putString("user_name", user.name).putBoolean(AppConstants.IS_LOGGED_IN_KEY, true).apply();
        return user;
    }

    /** The app started from its launcher by a signed-in user: the home screen. */
    static Device home() {
        return home(Device.start());
    }

    /** The home screen that the app (started or just signed in) opens, as the user first meets it. */
    static Device home(Device device) {
        await(device, "ChatAstrologerlistActivity");
        // the home asks once to post notifications, over everything: the user allows it
        if (device.find("#permission_allow_button") != null) device.tap("#permission_allow_button");
        // the home opens its subscription offer over the list once: the user lets it slide in and closes it
        for (int i = 0; i < 5 && device.find("Close sheet") != null; i++) {
            device.waitFor(1000);
            device.tap("Close sheet");
        }
        return device;
    }

    /** Waits (at most about 10 s) until the named screen is on top, as a user waits for an answer. */
    static void await(Device device, String screen) {
        for (int i = 0; i < 10 && !screen.equals(on(device)); i++) device.waitFor(1000);
        org.junit.Assert.assertEquals(device.drainLog() + "\n" + device.screen(), screen, on(device));
    }

    /**
     * Waits (at most the given seconds) until the target (an id name or a text, as Device.find takes
     * it) shows, as a user waits for it; the home list's waitlist, for one, is fetched again once a
     * minute while an order waits. The home's note on when a consultation starts (a dialog over it) the user closes first.
     */
    static Device.Element awaitShown(Device device, String target, int seconds) {
        if (device.find("#buttomText") != null) device.back();
        for (int i = 0; i < seconds && device.find(target) == null; i++) device.waitFor(1000);
        Device.Element e = device.find(target);
        assertNotNull(target + " did not show:\n" + device.screen(), e);
        return e;
    }

    /** Swipes until the target shows, as a user looks for it on a long screen, and hands the target on. */
    static String seen(Device device, String target) {
        assertNotNull(target + " is nowhere on the screen:\n" + device.screen(), device.scrollTo(target));
        return target;
    }

    /** The screen on top. */
    static String on(Device device) {
        Activity a = device.current();
        assertNotNull("the app closed: " + device.drainLog(), a);
        return a.getClass().getSimpleName();
    }

    /** The first astrologer of the backend whose name the screen shows. */
    static Store.Astrologer shown(Device device) {
        String screen = String.join("\n", device.texts());
        for (Store.Astrologer a : BACKEND.store.astrologers()) if (screen.contains(a.name)) return a;
        fail("no astrologer on the screen:\n" + device.screen());
        return null;
    }

    /**
     * Taps the first element showing `button` after the element showing `label` (a card's button);
     * while the button is hidden (under the bar over the list), the user swipes the card up.
     */
    static void tapAfter(Device device, String label, String button) {
        for (int swipes = 0; swipes < 3; swipes++) {
            Device.Element card = null;
            for (Device.Element e : device.elements()) {
                if (card == null && e.text.contains(label)) {
                    card = e;
                } else if (card != null && e.text.equalsIgnoreCase(button)) {
                    assertTrue(device.screen(), device.tap(e));
                    return;
                }
            }
            if (card == null) break;
            device.scroll("down", card.id.isEmpty() ? card.kind : "#" + card.id);
        }
        fail("no \"" + button + "\" after \"" + label + "\":\n" + device.screen());
    }

    /**
     * Taps the button of the first row of the home's older list, scrolling the list down to it as a
     * user does (a row is taller than the list shows).
     */
    static void tapInFirstRow(Device device, String button) {
        for (int swipes = 0; swipes < 5; swipes++) {
            boolean list = false;
            for (Device.Element e : device.elements()) {
                if (e.id.equals("recycler_view")) {
                    list = true;
                } else if (list && e.text.equalsIgnoreCase(button)) {
                    assertTrue(device.screen(), device.tap(e));
                    return;
                }
            }
            device.scroll("down", "#recycler_view");
        }
        fail("no \"" + button + "\" in the list:\n" + device.screen());
    }

    /** Types into the first field the screen shows (a Compose text field has no id). */
    static void typeFirst(Device device, String text) {
        for (Device.Element e : device.elements()) {
            if (e.editable) {
                assertTrue(device.type(e.id.isEmpty() ? e.kind : e.id, text));
                return;
            }
        }
        fail("no field:\n" + device.screen());
    }
}
