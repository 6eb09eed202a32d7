package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * Settings: from the home screen, hiding the user's name in chats reaches the backend; the Language button's choice is
 * stored and the app starts again from its splash screen; an astrologer the user blocked is unblocked from the list; a
 * user with a number of another country picks the currency amounts are shown in; the Privacy sheet's labelled toggles
 * switch on a tap and OK stores them.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class SettingsJobTest {

    @Test
    public void hidingTheNameReachesBackend() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#setting_ll"));
        Phone.await(device, "SettingActivity");
        assertTrue(user.nameVisible);
        assertTrue(device.screen(), device.tap("#notificationButton"));
        assertFalse(device.screen(), user.nameVisible);
        // a user with an Indian number is offered no other currency
        assertNull(device.screen(), device.scrollTo("#currency_spinner"));
    }

    @Test
    public void userAbroadPicksDollars() {
        Store.User user = Phone.signedIn(0, "1");
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#setting_ll"));
        Phone.await(device, "SettingActivity");
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#currency_spinner")));
        assertTrue(device.screen(), device.tap("USD"));
        device.waitFor(1000);
        assertEquals("USD", user.currency);
        // opened again, the app keeps the choice and the home shows the astrologers' prices in dollars
        device = Phone.home();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        assertEquals("USD", prefs.getString("isoCode", ""));
        assertTrue(device.screen(), Phone.awaitShown(device, "/min", 5).text.contains("$"));
    }

    @Test
    public void languageButtonChangesTheLanguage() {
        Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#setting_ll"));
        Phone.await(device, "SettingActivity");
        assertTrue(device.screen(), device.tap("#edit_language_btn"));
        assertTrue(device.screen(), device.tap("Deutsch"));
        // the app starts its splash screen and ends its process; the phone starts it again there
        assertTrue(device.screen(), device.tap("#ok_btn"));
        device.waitFor(2000);
        List<String> log = device.drainLog();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        assertEquals("de", prefs.getString("language", ""));
        assertTrue(log.toString(), log.contains("opened SplashActivity"));
    }

    @Test
    public void blockedAstrologerIsUnblockedFromItsRow() {
        Store.User user = Phone.signedIn(0);
        Store.Astrologer astrologer = Phone.BACKEND.store.astrologers().get(0);
        user.blockedAstrologers.add(astrologer.id);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#setting_ll"));
        Phone.await(device, "SettingActivity");
        assertTrue(device.screen(), device.tap("Blocked astrologers"));
        Phone.await(device, "BlockedAstrologersActivity");
        assertTrue(device.screen(), device.tap(Phone.awaitShown(device, "Unblock", 5)));
        assertTrue(device.screen(), device.tap("Yes"));
        device.waitFor(1000);
        assertFalse(device.screen(), user.blockedAstrologers.contains(astrologer.id));
    }

    @Test
    public void privacyTogglesSwitchAndOkStoresThem() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#setting_ll"));
        Phone.await(device, "SettingActivity");
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#managePrivacyCard")));
        Phone.awaitShown(device, "#ok_btn", 5);
        // each toggle says what it allows
        for (int label : new int[] {R.string.privacy_chat_visibility, R.string.privacy_image_download,
                R.string.privacy_snip, R.string.privacy_call_recording}) {
            assertTrue(device.screen(), device.find(RuntimeEnvironment.getApplication().getString(label)) != null);
        }
        View snip = ShadowDialog.getLatestDialog().findViewById(R.id.checkBox2);
        assertEquals(R.drawable.chat_intake_toggle_on, shadowOf(snip.getBackground()).getCreatedFromResId());
        assertTrue(device.screen(), device.tap("#checkBox2"));
        assertEquals(R.drawable.chat_intake_toggle_off, shadowOf(snip.getBackground()).getCreatedFromResId());
        assertTrue(device.screen(), device.tap("#ok_btn"));
        device.waitFor(1000);
        assertFalse(user.snip);
        assertTrue(user.chatVisible && user.imageDownload && user.callRecording);
    }

    /** A notification type's toggle whose change the server refuses (the session ended meanwhile) switches back. */
    @Test
    public void refusedNotificationToggleSwitchesBack() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#setting_ll"));
        Phone.await(device, "SettingActivity");
        Phone.awaitShown(device, "Offers", 5);
        ViewGroup rows = device.current().findViewById(R.id.notificationrv);
        ImageView toggle = rows.getChildAt(0).findViewById(R.id.tbother);
        assertEquals(R.drawable.settings_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        Phone.BACKEND.store.signOut(user);
        // the toggle on the Offers row
        boolean offers = false;
        for (Device.Element e : device.elements()) {
            if (e.text.equals("Offers")) {
                offers = true;
            } else if (offers && e.id.equals("tbother")) {
                assertTrue(device.screen(), device.tap(e));
                break;
            }
        }
        device.waitFor(1000);
        toggle = rows.getChildAt(0).findViewById(R.id.tbother);
        assertEquals(R.drawable.settings_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }
}
