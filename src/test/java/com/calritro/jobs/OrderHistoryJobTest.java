package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldatix.calritro.R;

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
        MqttChat.shared(store, Phone.BACKEND.console).sendMessage(String.valueOf(user.id), String.valueOf(chat.id), a.id, "Saturn favours you");
        store.end(user, chat);

        Device device = Phone.home();
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.chatRoom)));
        Phone.await(device, "OrderHistoryTransactionActvity");
        assertTrue(device.screen(), device.texts().stream().anyMatch(t -> t.contains(a.name)));
        assertTrue(device.screen(), device.tap(a.name));
        Phone.await(device, "OrderHistoryDetails");
        Phone.awaitShown(device, "Saturn favours you", 10);
    }
}
