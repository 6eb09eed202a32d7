/*
 * Two tests open the profile form from the drawer's user details, change it, save, and then read
 * the user's fields in the in-process backend store directly. The first fills the name, the
 * gender, the date and time (each picker accepted as it opens) and the birth place from the search
 * screen. It checks that the store holds the values the form showed. The second checks that the
 * last of two gender taps and a picked city are what get saved, and that the form shows them again
 * when it reopens.
 */
package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Profile: from the home screen's drawer the user edits name, gender and birth details and saves; the backend keeps them. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class ProfileJobTest {

    @Test
    public void editedProfileReachesBackend() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#rl_user_details"));
        Phone.await(device, "UserProfileActivity");
        assertTrue(device.screen(), device.type("#nameET", "Kavya"));
        device.tap("#radioMale"); // a radio button has no click listener of its own: tap answers false
        assertTrue(device.screen(), device.tap("#dobET"));
        // OK accepts the date picker as it opens; the check below expects that to give
        // 01-January-1990.
        assertTrue(device.screen(), device.tap("OK"));
        assertTrue(device.screen(), device.tap("#TimeBirthET"));
        assertTrue(device.screen(), device.tap("OK"));
        assertTrue(device.screen(), device.tap("#placeOfBirthACT"));
        Phone.await(device, "NewRaldevoSearchActvity");
        // A partial query is typed, and the 1.5 s wait lets the results list appear before Chennai
        // is tapped.
        assertTrue(device.screen(), device.type("#search", "Chenn"));
        device.waitFor(1500);
        assertTrue(device.screen(), device.tap("Chennai"));
        Phone.await(device, "UserProfileActivity");
        // The shown texts are read before saving, so the stored values can be compared with what
        // the form displayed, whatever its format.
        String dob = device.find("#dobET").text, time = device.find("#TimeBirthET").text;
        assertTrue(device.screen(), device.tap("#registrationBtn"));
        Phone.await(device, "ChatAstrologerlistActivity");
        assertEquals("Kavya", user.name);
        assertEquals("male", user.gender);
        assertEquals("01-January-1990", user.dob);
        assertEquals(dob, user.dob);
        assertEquals(time, user.timeOfBirth);
        // Place of birth keeps the whole search result, while the city saved in the second test
        // keeps only its first part.
        assertEquals("Chennai, Tamil Nadu, India", user.placeOfBirth);
        // After returning, the drawer's header shows the new name.
        assertEquals(device.screen(), "Kavya", device.find("#user_name").text);
    }

    @Test
    public void lastTappedGenderAndPickedCityAreKept() {
        Store.User user = Phone.signedIn(0);
        // The stored gender is set to female first, so saving female after tapping male and then
        // female shows that the last tap wins.
        user.gender = "female";
        Device device = Phone.home();
        assertTrue(device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#rl_user_details"));
        Phone.await(device, "UserProfileActivity");
        device.tap("#radioMale");
        device.tap("#radioFemale");
        assertTrue(device.screen(), device.tap("#cityET"));
        Phone.await(device, "NewRaldevoSearchActvity");
        assertTrue(device.screen(), device.type("#search", "Pune"));
        device.waitFor(1500);
        assertTrue(device.screen(), device.tap("Pune, Maharashtra, India"));
        Phone.await(device, "UserProfileActivity");
        assertEquals("Pune, Maharashtra, India", device.find("#cityET").text);
        assertTrue(device.screen(), device.tap("#registrationBtn"));
        Phone.await(device, "ChatAstrologerlistActivity");
        assertEquals("female", user.gender);
        // The field shows the full result, but the store holds only the city name.
        assertEquals("Pune", user.city);
        assertTrue(device.screen(), device.tap("#rl_user_details"));
        Phone.await(device, "UserProfileActivity");
        // The wait gives the reopened form time to fill from the saved profile before its fields
        // are read.
        device.waitFor(1000);
        assertEquals(device.screen(), "Pune, Maharashtra, India", device.find("#cityET").text);
        // The radio's checked state is read from the view itself, because a Device element only
        // carries its text.
        assertTrue(((RadioButton) device.current().findViewById(R.id.radioFemale)).isChecked());
    }
}
