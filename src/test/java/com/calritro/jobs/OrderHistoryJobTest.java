/*
 * Two tests put a finished chat order into the in-process backend store by creating, accepting and
 * ending it, then open the order history from the home's chat room entry. The first checks that
 * the order's row opens the details and that the message sent during the chat shows there. The
 * second sends raw down and up touch events to the row, with a held gap between them. It checks
 * that a long press keeps the list on top and only shows the delete prompt. rowOf finds that row
 * by searching the window's view tree for the astrologer's name.
 */
package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldatix.calritro.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.MqttChat;
import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Order history: a past chat is listed with its astrologer, and its row opens the chat's messages. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class OrderHistoryJobTest {

    @Test
    public void pastChatIsListed() {
        Store.User user = Phone.signedIn(100);
        Store store = Phone.BACKEND.store;
        Store.Astrologer a = store.astrologers().get(2);
        Store.Consultation chat = store.newConsultation(user, a, "CHAT", 0);
        store.accept(chat);
        // The message is sent after accept and before end, so it belongs to the chat while it is
        // open. The user id and chat id are passed as strings.
        MqttChat.shared(store, Phone.BACKEND.console).sendMessage(String.valueOf(user.id), String.valueOf(chat.id), a.id, "Saturn favours you");
        store.end(user, chat);

        Device device = Phone.home();
        // The entry is found by its string resource, so the tap follows whatever language the app
        // shows.
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.chatRoom)));
        Phone.await(device, "OrderHistoryTransactionActvity");
        assertTrue(device.screen(), device.texts().stream().anyMatch(t -> t.contains(a.name)));
        assertTrue(device.screen(), device.tap(a.name));
        Phone.await(device, "OrderHistoryDetails");
        // The messages load after the details screen opens, so this polls for up to 10 seconds.
        Phone.awaitShown(device, "Saturn favours you", 10);
    }

    @Test
    public void longPressOnPastChatOnlyAsksToDelete() {
        Store.User user = Phone.signedIn(100);
        Store store = Phone.BACKEND.store;
        Store.Astrologer a = store.astrologers().get(3);
        Store.Consultation chat = store.newConsultation(user, a, "CHAT", 0);
        store.accept(chat);
        store.end(user, chat);

        Device device = Phone.home();
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.chatRoom)));
        Phone.await(device, "OrderHistoryTransactionActvity");
        Phone.awaitShown(device, a.name, 10);
        // the user holds a finger on the row past the long-press time, then lifts it
        View row = rowOf(device.current().getWindow().getDecorView(), a.name);
        assertTrue(device.screen(), row != null);
        long down = SystemClock.uptimeMillis();
        // Both events share the same down time, so the view treats them as one gesture. The point
        // 10,10 is inside the row.
        row.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling the main looper for 1000 ms runs the view's delayed long-press check before the
        // finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        row.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        device.waitFor(1000);
        // A long press must not also act as a tap, so the list stays on top instead of the details
        // screen.
        assertEquals(device.screen(), "OrderHistoryTransactionActvity", Phone.on(device));
        Phone.awaitShown(device, "Delete all orders with", 5);
    }

    /** The order row (its long-pressable layout) that shows the given name. */
    private static View rowOf(View v, String name) {
        // The text must equal the name exactly.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(name)) {
            // Climbs the parents to the first ancestor with id ll_main, and stops when a parent is
            // not a View (the window root).
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.getId() == R.id.ll_main) return p;
            }
        }
        // The search is depth-first in child order and returns the first row found. It returns
        // null if no text matches, and a match with no ll_main ancestor lets the search go on to
        // its siblings.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = rowOf(g.getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }
}
