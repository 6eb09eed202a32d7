package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.voipCall.AcceptVoipCallIntefaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * Calls: on the home screen's call tab, a card's call button and the intake form make a call
 * order; once the astrologer takes it, the waitlist's Join opens the call screen, where the user
 * mutes, turns the speaker on and ends the call, which is billed in the wallet and listed in the
 * order history, where its row opens its details; a phone number too short at the intake's last
 * step is refused with its reason.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class CallJobTest {

    @Test
    public void callGoesOnToItsScreenItsEndAndItsBill() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#btn_call"));
        Store.Astrologer a = Phone.shown(device);
        Phone.tapInFirstRow(device, "Call");
        // the list asks to go on with a consultant without the verified tick
        assertTrue(device.screen(), device.tap("#ok_btn"));
        fillPaidIntake(device, user.mobile);

        assertFalse(device.screen(), user.consultations.isEmpty());
        Store.Consultation order = user.consultations.get(0);
        assertEquals(a.id, order.astrologerId);
        assertEquals("CALL", order.type);
        // the popup on joining the astrologer's waitlist closes with its OK
        assertTrue(device.screen(), device.tap("OK"));
        assertNull(device.screen(), device.find("#buttomText"));

        // the waitlist's row offers to join once the astrologer took the call; the call needs the microphone
        Phone.awaitShown(device, "#cancel_tv", 75);
        // its word reads over its own art
        TextView join = device.current().findViewById(R.id.cancel_tv);
        Bitmap art = ((BitmapDrawable) join.getBackground()).getBitmap();
        assertTrue(join.getText() + " over its art", ColorUtils.calculateContrast(join.getCurrentTextColor(), art.getPixel(art.getWidth() / 2, art.getHeight() / 2)) >= 4.5);
        assertTrue(device.tap("#cancel_tv"));
        assertTrue(device.screen(), device.tap("#permission_allow_button"));
        Phone.await(device, "VoipCallViewActivity");
        Phone.awaitShown(device, "#tv_calltime", 10);
        assertEquals("ONGOING", order.status);
        assertTrue(device.tap("#iv_mute"));
        assertTrue(device.current().findViewById(R.id.iv_mute).isSelected());
        assertTrue(device.tap("#iv_speaker"));
        assertTrue(device.current().findViewById(R.id.iv_speaker).isSelected());
        assertTrue(device.tap("#iv_end_call"));
        // asked whether to leave the session: the user does
        assertTrue(device.screen(), device.tap("OK"));
        device.waitFor(1000);

        assertEquals("COMPLETED", order.status);
        assertEquals(1, order.minutes);
        assertEquals(500 - a.price, user.walletBalance, 0.001);
        // the call screen closes onto the home screen, whose drawer opens the order history
        Phone.await(device, "ChatAstrologerlistActivity");
        assertTrue(device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap("#order_history_LL"));
        Phone.await(device, "OrderHistoryTransactionActvity");
        assertTrue(device.screen(), device.find("Call completed") != null && device.find(a.name) != null);
        // the call's row opens its details
        assertTrue(device.tap("Call completed"));
        Phone.await(device, "OrderHistoryDetails");
        // nothing is recorded here: its play button says why nothing plays
        assertTrue(device.screen(), device.tap("#playIconCallOrder"));
        assertTrue(device.screen(), device.find(RuntimeEnvironment.getApplication().getString(R.string.call_recording_expired)) != null);
    }

    @Test
    public void shortNumberIsRefusedWithItsReason() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#btn_call"));
        Phone.tapInFirstRow(device, "Call");
        assertTrue(device.screen(), device.tap("#ok_btn"));
        fillPaidIntake(device, "98731");
        // the form keeps the phone step and says why
        assertEquals(device.screen(), "IntakePaidActivity", Phone.on(device));
        String reason = RuntimeEnvironment.getApplication().getString(R.string.please_enter_valid_phone_number);
        assertTrue(device.screen(), device.find(reason) != null);
        assertTrue(user.consultations.isEmpty());
    }

    /** A card that offers its first call free: its call button fetches the list filter's choices once. */
    @Test
    public void freeOfferCallButtonFetchesTheFilterOnce() {
        Store.User user = Phone.signedIn(500);
        for (Store.Astrologer a : Phone.BACKEND.store.astrologers()) a.po = true;
        try {
            Device device = Phone.home();
            assertTrue(device.screen(), device.tap("#btn_call"));
            // such a card is taller: the user swipes until its call button shows
            assertTrue(device.screen(), device.tap(Phone.seen(device, "#call_rl")));
            device.waitFor(3000);
            assertEquals(1, user.filterFetches.get());
        } finally {
            for (Store.Astrologer a : Phone.BACKEND.store.astrologers()) a.po = false;
        }
    }

    /** A call's sheet of saved kundlis keeps its first kundli chosen when the user looks through the list and back. */
    @Test
    public void kundliSheetKeepsItsChoiceAfterAScroll() {
        Store.User user = Phone.signedIn(500);
        for (char c = 'A'; c <= 'L'; c++) {
            user.kundlis.add(new Store.Kundli(Phone.BACKEND.store.nextId(), "Kundli " + c, "male", "Pune", 3, 5, 1990, 7, 15, 18.52, 73.85, 5.5, System.currentTimeMillis()));
        }
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("#btn_call"));
        Phone.tapInFirstRow(device, "Call");
        assertTrue(device.screen(), device.tap("#ok_btn"));
        Phone.seen(device, "Kundli L");
        Phone.seen(device, "Kundli A");
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_recyclerview);
        ImageView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radio_selected);
        assertEquals(R.drawable.kundli_selected, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void incomingCallScreenLetsThePhoneSleepOnceClosed() {
        Phone.signedIn(500);
        Intent ring = new Intent(RuntimeEnvironment.getApplication(), AcceptVoipCallIntefaceActivity.class)
                .putExtra("type", "internet_calling_voip").putExtra("name", "Asha").putExtra("callId", "1");
        Device device = Device.start(ring);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // the user sends the incoming call screen away with back
        device.back();
        assertNull(device.screen(), device.current());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** The paid intake form, one step at a time: name, gender, marital status, date, time, place, phone. */
    private static void fillPaidIntake(Device device, String mobile) {
        assertEquals(device.screen(), "IntakePaidActivity", Phone.on(device));
        device.type("#etUsername", "Asha");
        device.tap("#btnSubmit1");
        device.tap("#rlFemale");
        device.tap("#btnSubmit2");
        device.tap("#rlSingle");
        device.tap("#btnSubmit3");
        device.tap("#btnSubmit4");
        device.tap("#btnSubmit5");
        assertTrue(device.screen(), device.type("#edt_location", "Chennai"));
        device.tap("#btnSubmit6");
        assertTrue(device.screen(), device.type("#etPhone", mobile));
        assertTrue(device.screen(), device.tap("#btnSubmit7"));
    }
}
