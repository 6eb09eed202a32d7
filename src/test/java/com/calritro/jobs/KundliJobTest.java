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
 * Kundli: the home screen reaches the kundli form through a call's saved-kundli sheet (nothing opens the free
 * kundli screen): its edit opens the form, the place search gives the birth place, and the saved kundli takes
 * the entered details.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class KundliJobTest {

    @Test
    public void editedKundliIsSaved() {
        Store.User user = Phone.signedIn(500);
        long id = Phone.BACKEND.store.nextId();
        user.kundlis.add(new Store.Kundli(id, "Ravi", "male", "Pune", 3, 5, 1990, 7, 15, 18.52, 73.85, 5.5, System.currentTimeMillis()));
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#btn_call"));
        // the first astrologer's call button, past the notice about consultants without the verified tick
        Phone.tapInFirstRow(device, "Call");
        device.tap("#ok_btn");
        assertTrue(device.screen(), device.tap("#edit_kundli_button"));
        Phone.await(device, "UpdateKundliActivity");

        assertTrue(device.type("#et_name", "Kavya"));
        device.tap("#rb_female");
        // the wheels of the day, year, hour and minute (3 May 1990, 7:15) move on by one where the user taps the next value
        for (String next : new String[]{"04", "1991", "8", "16"}) assertTrue(device.screen(), device.tap(next));
        assertTrue(device.tap("#tv_place"));
        Phone.await(device, "NewRaldevoSearchActvity");
        assertTrue(device.type("#search", "Chennai"));
        device.waitFor(1000);
        assertTrue(device.screen(), device.tap("#ll_parent"));
        Phone.await(device, "UpdateKundliActivity");
        assertTrue(device.screen(), device.find("#tv_place").text.contains("Chennai"));
        assertTrue(device.tap("#btn_save"));
        // the form closes on the backend's answer
        Phone.await(device, "ChatAstrologerlistActivity");
        device.waitFor(1000);

        Store.Kundli k = user.kundlis.get(0);
        assertEquals(id, k.id);
        assertEquals("Kavya", k.name);
        assertEquals("female", k.gender);
        assertTrue(k.place, k.place.contains("Chennai"));
        assertEquals(13.08, k.lat, 0.01);
        assertEquals(4, k.day);
        assertEquals(5, k.month);
        assertEquals(1991, k.year);
        assertEquals(8, k.hour);
        assertEquals(16, k.min);
    }
}
