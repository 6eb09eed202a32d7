package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.MqttChat;
import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * Chat: a card's chat button and the intake form make a chat order with that astrologer (leaving the
 * form with back makes none); once the astrologer takes it, the home list's waitlist offers to
 * accept it, the chat window opens, the
 * user's messages reach the backend and show delivered, and ending the chat bills its minute and
 * opens its details, which show the astrologer and the messages, and whose "Chat again" opens the
 * astrologer's profile.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class ChatJobTest {

    @Test
    public void chatGoesOnToItsWindowItsEndAndItsBill() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        Store.Astrologer a = Phone.shown(device);
        Phone.tapAfter(device, a.name, "Chat");
        // leaving the form with back saves it as it stands and orders no chat
        Phone.await(device, "ChatIntakeFormActivity");
        device.back();
        Phone.await(device, "ChatAstrologerlistActivity");
        device.waitFor(3000);
        assertEquals(1, user.intakes.size());
        assertTrue(device.screen(), user.consultations.isEmpty());
        Phone.tapAfter(device, a.name, "Chat");
        Intake.fill(device);
        // the gender saved is the checked radio's text
        assertEquals("Female", user.intakes.get(0).fields.get("gender"));

        assertFalse(device.screen(), user.consultations.isEmpty());
        Store.Consultation order = user.consultations.get(0);
        assertEquals(a.id, order.astrologerId);
        assertEquals("CHAT", order.type);

        // the waitlist's row turns to accepting the chat once the astrologer took it
        Phone.awaitShown(device, "#cancel_tv", 75);
        assertTrue(device.tap("#cancel_tv"));
        Phone.await(device, "UserTeldetraChatWindowActivity");
        for (String text : new String[]{"Namaste", "Will my career improve this year?"}) {
            assertTrue(device.type("#chatMessageInput", text));
            assertTrue(device.screen(), device.tap("#chatSendButton"));
        }
        device.waitFor(1000);
        assertEquals(List.of("Namaste", "Will my career improve this year?"),
                MqttChat.shared(Phone.BACKEND.store, Phone.BACKEND.console).texts(String.valueOf(user.id), String.valueOf(order.id)));
        assertTrue(device.screen(), delivered(device, "Namaste"));
        assertTrue(device.screen(), delivered(device, "Will my career improve this year?"));

        assertTrue(device.tap("#chatEndButton"));
        Phone.await(device, "CompleteChatDetails");
        assertEquals("COMPLETED", order.status);
        assertEquals(1, order.minutes);
        assertEquals(500 - a.price, user.walletBalance, 0.001);
        // its "Chat again" opens that astrologer's profile; the details show the astrologer and the messages
        assertTrue(device.screen(), device.tap(Phone.seen(device, "Chat again with " + a.name)));
        Phone.await(device, "TeldetraProfileActivity");
        Phone.awaitShown(device, a.name, 10);
        device.back();
        Phone.await(device, "CompleteChatDetails");
        // each return to the details brings up their chat-end card again, which the user closes
        while (device.find("#cross_popup") != null) assertTrue(device.tap("#cross_popup"));
        Phone.awaitShown(device, a.name, 10);
        Phone.awaitShown(device, "Namaste", 10);
    }

    /**
     * The intake form's dates: a new user taps the date of birth and, with the partner's details added, the partner's;
     * each picker opens on 1 January 1990 and its OK fills the field.
     */
    @Test
    public void intakeDatePickersFillTheDates() {
        Phone.signedIn(500);
        Device device = Phone.home();
        Phone.tapAfter(device, Phone.shown(device).name, "Chat");
        Phone.await(device, "ChatIntakeFormActivity");
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#dobET")));
        assertTrue(device.screen(), device.tap("OK"));
        assertEquals("01-January-1990", device.find("#dobET").text);
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#partner_details_checkbox")));
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#pdobET")));
        assertTrue(device.screen(), device.tap("OK"));
        assertEquals("01 January 1990", device.find("#pdobET").text);
    }

    /**
     * Support: a ticket made from a help answer's Chat shows both of the user's messages in its chat, and its row
     * on Support tickets opens that chat again, where a message scrolled back to stays in view.
     */
    @Test
    public void supportTicketChatShowsItsMessagesAndItsRowOpensIt() {
        Store.User user = Phone.signedIn(0);
        Device device = supportTickets(Phone.home());
        assertTrue(device.screen(), device.tap("Create ticket"));
        Phone.await(device, "AutmatedMessageActivity");
        assertTrue(device.screen(), device.tap(Phone.awaitShown(device, "Chat and call", 10)));
        assertTrue(device.screen(), device.tap(Phone.awaitShown(device, "How am I charged?", 10)));
        assertTrue(device.screen(), device.tap(Phone.awaitShown(device, "#chat", 10)));
        Phone.await(device, "EnterYourConcernScreenActivity");
        String first = "I was charged twice for my last chat, please check the bill";
        assertTrue(device.type("#edReview", first));
        assertTrue(device.screen(), device.tap("#submit_review"));
        Phone.await(device, "UserChatWindowActivity");
        assertTrue(device.type("#chatMessageInput", "Thank you"));
        assertTrue(device.screen(), device.tap("#chatSendButton"));
        // a text row is as tall as its text: both messages show under the toolbar
        Phone.awaitShown(device, "Thank you", 10);
        Phone.awaitShown(device, first, 1);

        // support answers at length; the user scrolls back to the first message, and the chat, fetched again every
        // few seconds, stays there
        Store.Ticket ticket = user.tickets.get(0);
        for (int i = 1; i <= 12; i++) Phone.BACKEND.store.addLine(ticket.lines, "Answer " + i, "TEXT", true);
        Device again = supportTickets(Phone.home());
        assertTrue(again.screen(), again.tap(Phone.awaitShown(again, "How am I charged?", 10)));
        Phone.await(again, "UserChatWindowActivity");
        assertEquals(ticket.id, again.current().getIntent().getLongExtra("chatId", -1));
        Phone.awaitShown(again, "Answer 12", 10);
        Phone.seen(again, first);
        again.waitFor(6000);
        Phone.awaitShown(again, first, 1);
    }

    /** Support tickets: a ticket the server sends without its status still shows in the list. */
    @Test
    public void supportTicketWithoutStatusIsListed() {
        Store.User user = Phone.signedIn(0);
        Phone.BACKEND.store.newTicket(user, "Refund for my last call", "", "").status = null;
        Device device = supportTickets(Phone.home());
        Phone.awaitShown(device, "Refund for my last call", 10);
    }

    /** Support tickets left before their list (a ticket without its status) arrives: its late answer stops nothing. */
    @Test
    public void supportTicketsLeftBeforeTheirListArrives() {
        Store.User user = Phone.signedIn(0);
        Phone.BACKEND.store.newTicket(user, "Refund for my last call", "", "").status = null;
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Menu"));
        synchronized (user.tickets) { // the list is slow to answer: the user leaves first
            assertTrue(device.screen(), device.tap(Phone.seen(device, "Support tickets")));
            Phone.await(device, "ChatTicketListActivity");
            assertTrue(device.screen(), device.tap("Navigate up"));
        }
        device.waitFor(2000);
        List<String> log = device.drainLog();
        assertTrue(String.join("\n", log), log.stream().noneMatch(l -> l.startsWith("the app failed")));
    }

    /** Support tickets, from the home's menu. */
    private static Device supportTickets(Device device) {
        assertTrue(device.screen(), device.tap("Menu"));
        assertTrue(device.screen(), device.tap(Phone.seen(device, "Support tickets")));
        Phone.await(device, "ChatTicketListActivity");
        return device;
    }

    /** The chat window's row of a sent text shows the delivered mark (not the error mark). */
    static boolean delivered(Device device, String text) {
        ViewGroup list = device.current().findViewById(R.id.chatRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView message = row.findViewById(R.id.tvMessage);
            if (message != null && text.contentEquals(message.getText())) {
                ImageView mark = row.findViewById(R.id.ivReadReceipt);
                return mark.getDrawable() != null
                        && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.double_check_new;
            }
        }
        return false;
    }

    /** Leaving a chat's waitlist shows the astrologers the user could go to instead, and then ends the order. */
    @Test
    public void leavingTheWaitlistShowsTheRecommendedAstrologers() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        Store.Astrologer a = Phone.shown(device);
        Phone.tapAfter(device, a.name, "Chat");
        Intake.fill(device);
        assertTrue(device.screen(), device.tap(Phone.awaitShown(device, "Leave waitlist", 10)));
        Phone.awaitShown(device, "Leave " + a.name + "'s waitlist?", 10);
        assertTrue(device.screen(), device.tap("#leaveWaitList"));
        device.waitFor(2000);
        assertFalse(device.screen(), "REQUESTED".equals(user.consultations.get(0).status));
    }

    /** A chat going on: its astrologer's row on the home list opens its window again. */
    @Test
    public void chatInProgressOpensAgainFromItsRow() {
        Store.User user = Phone.signedIn(500);
        Device device = Phone.home();
        String name = device.find("#nameET").text;
        Store.Astrologer a = Phone.BACKEND.store.astrologers().stream().filter(x -> x.name.equals(name)).findFirst().orElseThrow();
        Store.Consultation order = Phone.BACKEND.store.newFreeConsultation(user, a, "CHAT", 0);
        Phone.BACKEND.store.accept(order);
        try {
            device.close();
            device = Phone.home();
            assertTrue(device.screen(), device.tap("#call_rl"));
            Phone.await(device, "UserTeldetraChatWindowActivity");
            assertEquals(order.id, device.current().getIntent().getLongExtra("chatorder_id", -1));
        } finally {
            Phone.BACKEND.store.end(user, order);
        }
    }
}
