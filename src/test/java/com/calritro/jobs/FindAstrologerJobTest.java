package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
 * Finding an astrologer: a category of the home screen lists its astrologers and no others, and so does a concern of
 * the category strip over the list, while the home started again lists all of them; a pull-down at the list's top
 * shows the strip again and reloads the list and the waitlist's rows, with no loader or toast; a search by name lists the
 * astrologer, and tapping the result opens the astrologer's profile; on the shop tab a word no product has says so,
 * and a product's row opens its details.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class FindAstrologerJobTest {

    @Test
    public void categoryListsItsAstrologers() {
        Phone.signedIn(0);
        Device device = Phone.home();
        Store.Group group = Phone.BACKEND.store.groups().get(1);
        assertTrue(device.screen(), device.tap(group.name));
        Phone.await(device, "TeldetraListBasedOnCategory");
        List<String> texts = device.texts();
        for (Store.Astrologer a : Phone.BACKEND.store.astrologers()) {
            if (!a.groups.contains(group.id)) {
                assertTrue(device.screen(), texts.stream().noneMatch(t -> t.contains(a.name)));
            }
        }
        assertTrue(device.screen(), Phone.shown(device).groups.contains(group.id));
    }

    @Test
    public void categoryStripFiltersTheList() {
        Phone.signedIn(0);
        Device device = Phone.home();
        Store store = Phone.BACKEND.store;
        int love = store.concerns.entrySet().stream().filter(e -> e.getValue().equals("Love")).findFirst().orElseThrow().getKey();
        device.drainLog();
        assertTrue(device.screen(), device.tap("Love"));
        device.waitFor(3000);
        List<String> log = device.drainLog();
        assertTrue(String.join("\n", log), log.stream().noneMatch(l -> l.startsWith("the app failed")));
        List<String> rows = device.elements().stream().filter(e -> e.id.equals("nameET")).map(e -> e.text).toList();
        assertTrue(device.screen(), !rows.isEmpty());
        // each astrologer who takes the concern is listed once
        RecyclerView list = device.current().findViewById(R.id.recycler_view);
        assertEquals(device.screen(), store.concernAstrologers.get(love).size(), list.getAdapter().getItemCount());
        for (String name : rows) {
            Store.Astrologer a = store.astrologers().stream().filter(x -> x.name.equals(name)).findFirst().orElseThrow();
            assertTrue(device.screen(), store.concernAstrologers.get(love).contains(a.id));
        }
    }

    @Test
    public void homeStartsWithAllAfterAConcernWasPicked() {
        Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Marriage"));
        device.waitFor(3000);
        device.close();
        device = Phone.home();
        device.waitFor(3000);
        int all = Phone.BACKEND.store.astrologers().size();
        RecyclerView list = device.current().findViewById(R.id.recycler_view);
        assertEquals(device.screen(), all, list.getAdapter().getItemCount());
        assertTrue(device.screen(), device.tap("All"));
        device.waitFor(3000);
        assertEquals(device.screen(), all, list.getAdapter().getItemCount());
    }

    @Test
    public void pullDownAtTheListsTopRefreshesIt() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        device.waitFor(3000);
        RecyclerView list = device.current().findViewById(R.id.recycler_view);
        View strip = device.current().findViewById(R.id.CategoryRv);
        int all = list.getAdapter().getItemCount();
        // the list shows what the backend holds when it is pulled: one astrologer fewer, and the waitlist the order placed meanwhile
        user.blockedAstrologers.add(Phone.BACKEND.store.astrologers().get(0).id);
        Phone.BACKEND.store.newFreeConsultation(user, Phone.BACKEND.store.astrologers().get(1), "CHAT", 0);
        RecyclerView waits = device.current().findViewById(R.id.waitlistRecycler);
        int dialogs = ShadowDialog.getShownDialogs().size();
        device.drainLog();
        device.scroll("up", "recycler_view");
        device.waitFor(2000);
        assertEquals(device.screen(), View.VISIBLE, strip.getVisibility());
        assertEquals(device.screen(), all - 1, list.getAdapter().getItemCount());
        assertEquals(device.screen(), 1, waits.getAdapter().getItemCount());
        // no loader and no error toast over the pull
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(device.drainLog().stream().noneMatch(l -> l.startsWith("toast")));
    }

    /** The home list loads once: the chat settings fetched after its page bring no reload of it. */
    @Test
    public void homeListLoadsOnce() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        int fetches = user.configFetches.get();
        device.waitFor(3000);
        assertEquals(fetches, user.configFetches.get());
    }

    @Test
    public void searchResultOpensProfile() {
        Phone.signedIn(0);
        Device device = Phone.home();
        Store.Astrologer wanted = Phone.BACKEND.store.astrologers().get(5);
        assertTrue(device.screen(), device.tap("Search"));
        Phone.await(device, "GlobalSearchActvity");
        assertTrue(device.screen(), device.type("searchET", wanted.name));
        device.waitFor(1000);
        Device.Element row = device.elements().stream().filter(e -> !e.editable && e.text.contains(wanted.name)).findFirst().orElseThrow();
        assertTrue(device.screen(), device.tap(row));
        Phone.await(device, "TeldetraProfileActivity");
        assertTrue(device.screen(), device.texts().contains(wanted.name));
    }

    @Test
    public void shopSearchResultOpensDetails() {
        Phone.signedIn(0);
        Device device = Phone.home();
        Store.Product bead = Phone.BACKEND.store.product(303);
        String none = RuntimeEnvironment.getApplication().getString(R.string.oops_no_result_found_try_searching_for_something_else);
        assertTrue(device.screen(), device.tap("Search"));
        Phone.await(device, "GlobalSearchActvity");
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.raldevo_shop)));
        assertNull(device.screen(), device.find(none));
        assertTrue(device.screen(), device.type("searchET", "zorblaxite"));
        device.waitFor(1000);
        assertNotNull(device.screen(), device.find(none));
        assertTrue(device.screen(), device.type("searchET", "rudraksha"));
        device.waitFor(1000);
        assertNull(device.screen(), device.find(none));
        assertTrue(device.screen(), device.tap(bead.name));
        Phone.await(device, "ProductDetailsActivity");
        assertTrue(device.screen(), device.find("#productName").text.contains(bead.name));
    }
}
