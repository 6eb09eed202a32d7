package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * Shop: each Buy now on the rituals tab (a pooja's details show its price) is an order of its own: a pooja booked twice
 * bills one unit, and the pooja bought next is billed alone (a coupon's popup on the way closed with its OK), paid from
 * the wallet to the user's address; the order history lists the order and tracks it, and its item opens its pooja,
 * whose page books it again with a performer picked from its list, billed alone and paid from the wallet once as a new
 * order. A product search's result opens its details; the shop home's rows open a pooja on its own page and a gemstone
 * with its price. The pooja list that a link opens lists the products, and says it has none when a tab's are refused.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class ShopJobTest {

    @Test
    public void searchResultOpensItsDetails() {
        Phone.signedIn(0);
        Store.Product coral = Phone.BACKEND.store.product(302);
        Device device = shopHome();
        assertTrue(device.screen(), device.tap(Phone.seen(device, "Gemstones")));
        Phone.await(device, "ProductListActivity");
        assertTrue(device.screen(), device.tap("Search products in gemstones"));
        Phone.await(device, "ProductListSearchActivity");
        // nothing is said of results before a search; a search that finds nothing says so
        assertNull(device.screen(), device.find("No results found"));
        assertTrue(device.screen(), device.type("#searchET", "zzzz"));
        Phone.awaitShown(device, "No results found", 5);
        assertTrue(device.screen(), device.type("#searchET", "coral"));
        assertTrue(device.screen(), device.tap(Phone.awaitShown(device, coral.name, 5)));
        Phone.await(device, "ProductDetailsActivity");
        assertTrue(device.screen(), device.find("#productPrice").text.replace(",", "").contains(String.valueOf((int) coral.price)));
    }

    @Test
    public void eachBuyNowIsItsOwnOrderPaidFromWallet() {
        Store.User user = Phone.signedIn(5000);
        user.addresses.add(new Store.Address(Phone.BACKEND.store.nextId(), "Asha", user.mobile, "91", "", "12 Temple Street",
                "Mylapore", "", "Chennai", "Tamil Nadu", "600004", "India"));
        Store.Product navagraha = Phone.BACKEND.store.product(305), lakshmi = Phone.BACKEND.store.product(306);

        Device device = Phone.home();
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.rituals)));
        // the first pooja is booked, the user comes back and books it again: its bill is one pooja at its price
        assertTrue(device.screen(), device.tap(navagraha.name));
        Phone.await(device, "ProductDetailsActivity");
        assertTrue(device.screen(), device.find("#productPrice").text.replace(",", "").contains(String.valueOf((int) navagraha.price)));
        assertTrue(device.screen(), device.tap("#productBuyButton"));
        Phone.await(device, "AddressListActivity");
        device.back();
        assertTrue(device.screen(), device.tap("#productBuyButton"));
        assertTrue(device.screen(), device.tap("#select_tv"));
        Phone.await(device, "NewCartPaymentActivity");
        Phone.awaitShown(device, navagraha.name, 10);
        assertEquals(device.screen(), navagraha.name, device.find("#product_name").text);
        assertTrue(device.screen(), device.find("#product_amount").text.replace(",", "").contains(String.valueOf((int) navagraha.price)));
        // the user leaves it unpaid and buys the second pooja, billed alone
        device.back();
        device.back();
        device.back();
        assertTrue(device.screen(), device.tap(lakshmi.name));
        Phone.await(device, "ProductDetailsActivity");
        assertTrue(device.screen(), device.tap("#productBuyButton"));
        assertTrue(device.screen(), device.tap("#select_tv"));
        Phone.await(device, "NewCartPaymentActivity");
        // a coupon applied on the way shows what it saves in a popup over the page, which its OK closes
        device.type("#edCouponCode", "SAVE10");
        assertTrue(device.screen(), device.tap("#btnApplyCoupon"));
        assertEquals(device.screen(), "SAVE10 Applied", device.find("#heading").text);
        assertTrue(device.screen(), device.tap("OK"));
        device.tap(Phone.seen(device, "#checkboxwallet")); // "use the wallet" (a check box has no click listener, so the tap reports false)
        assertTrue(device.screen(), device.tap("#proceed_pay_btn"));
        Phone.await(device, "CartOrderDetailsActivity");

        assertEquals(device.screen(), 1, user.shopOrders.size());
        assertEquals(lakshmi.price, user.shopOrders.get(0).total, 0);
        assertEquals(5000 - lakshmi.price, user.walletBalance, 0.001);
        assertTrue(device.screen(), device.find("#product_name").text.contains(lakshmi.name));
        // the toolbar's up leads to the order history's remedies, where the purchased order is tracked
        assertTrue(device.screen(), device.tap("Navigate up"));
        Phone.await(device, "OrderHistoryTransactionActvity");
        // the All tab lists the order, and its row opens the order's details
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#" + user.shopOrders.get(0).id)));
        Phone.await(device, "CartOrderDetailsActivity");
        device.back();
        assertTrue(device.screen(), device.tap("#tvPurchased"));
        assertTrue(device.screen(), device.tap(Phone.seen(device, "Track order")));
        Phone.await(device, "TrackOrderDetailsActivity");
        assertTrue(device.screen(), device.texts().stream().anyMatch(t -> t.contains(lakshmi.name)));
        // the item's row opens its pooja, with its name and price
        device.back();
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#call_rl")));
        Phone.await(device, "PoojaProductDetailsActivity");
        assertEquals(device.screen(), lakshmi.name, device.find("#name_tv").text);
        assertTrue(device.screen(), device.find("#price_tv").text.replace(",", "").contains(String.valueOf((int) lakshmi.price)));
        // booked again from its page with a performer picked: billed alone, paid from the wallet once, a new order
        assertTrue(device.screen(), device.tap(Phone.seen(device, RuntimeEnvironment.getApplication().getString(R.string.book_pooja))));
        Phone.await(device, "ProductTeldetraListActivity");
        assertTrue(device.screen(), device.tap(Phone.seen(device, "#call_rl")));
        Phone.await(device, "AddressListActivity");
        assertTrue(device.screen(), device.tap("#select_tv"));
        Phone.await(device, "NewCartPaymentActivity");
        Phone.awaitShown(device, lakshmi.name, 10);
        assertTrue(device.screen(), device.find("#product_amount").text.replace(",", "").contains(String.valueOf((int) lakshmi.price)));
        device.tap(Phone.seen(device, "#checkboxwallet"));
        assertTrue(device.screen(), device.tap("#proceed_pay_btn"));
        Phone.await(device, "CartOrderDetailsActivity");
        assertEquals(device.screen(), 2, user.shopOrders.size());
        assertEquals(5000 - 2 * lakshmi.price, user.walletBalance, 0.001);
        assertNotNull(Phone.BACKEND.store.astrologer(user.bookings.get(user.shopOrders.get(0).id).consultantId));
    }

    @Test
    public void shopHomeRowsOpenAPoojaOnItsPageAndAGemstoneWithItsPrice() {
        Phone.signedIn(0);
        Store.Product lakshmi = Phone.BACKEND.store.product(306), coral = Phone.BACKEND.store.product(302);
        Device device = shopHome();
        // a pooja in the rows opens its own page, booked there with a performer
        assertTrue(device.screen(), device.tap(Phone.seen(device, lakshmi.name)));
        Phone.await(device, "PoojaProductDetailsActivity");
        Phone.seen(device, RuntimeEnvironment.getApplication().getString(R.string.book_pooja));
        device.back();
        // a gemstone in the rows opens with its price
        assertTrue(device.screen(), device.tap(Phone.seen(device, coral.name)));
        Phone.await(device, "ProductDetailsActivity");
        assertTrue(device.screen(), device.find("#productPrice").text.replace(",", "").contains(String.valueOf((int) coral.price)));
    }

    /** The rituals' category tabs: a tab lists the products of its category. */
    @Test
    public void ritualsCategoryTabListsItsProducts() {
        Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.rituals)));
        Phone.await(device, "EpoojaProductList");
        // the tab strip under the toolbar comes first on the screen
        Device.Element tab = null;
        for (int i = 0; i < 10 && tab == null; i++) {
            device.waitFor(1000);
            tab = device.elements().stream().filter(e -> e.text.equals("Rudraksha")).findFirst().orElse(null);
        }
        assertTrue(device.screen(), tab != null && device.tap(tab));
        device.waitFor(2000);
        RecyclerView list = device.current().findViewById(R.id.recycler_view_astromall);
        assertEquals(device.screen(), Phone.BACKEND.store.products().stream().filter(p -> p.categoryId == 3).count(),
                list.getAdapter().getItemCount());
    }

    /** The rituals screen says it has no products when a tab's products are refused. */
    @Test
    public void ritualsTabSaysWhenItsProductsFailToLoad() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.rituals)));
        Phone.await(device, "EpoojaProductList");
        assertTrue(device.screen(), device.tap(Phone.awaitShown(device, "Rudraksha", 10)));
        device.waitFor(2000);
        // the session ends on the server: the next tab's products are refused
        Phone.BACKEND.store.signOut(user);
        assertTrue(device.screen(), device.tap("Gemstones"));
        device.waitFor(2000);
        // the list and its label sit under the screen's product grid
        assertEquals(device.screen(), View.VISIBLE, device.current().findViewById(R.id.no_data).getVisibility());
    }

    /** The pooja list that a link opens lists the products, and says it has none when a tab's products fail to load. */
    @Test
    public void linkedPoojaListSaysWhenATabsProductsFailToLoad() {
        Store.User user = Phone.signedIn(0);
        Device device = Device.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://brand.onelink.example/e-pooja"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.calritro.activities.SplashActivity"));
        Phone.await(device, "EpoojaProductList2");
        Phone.awaitShown(device, Phone.BACKEND.store.product(301).name, 5);
        // the session ends on the server: the next tab's products are refused
        Phone.BACKEND.store.signOut(user);
        assertTrue(device.screen(), device.tap("Rudraksha"));
        Phone.awaitShown(device, "No data", 5);
    }

    /** Home → the drawer's shop: the shop home, its categories and its rows of products. */
    private static Device shopHome() {
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Open Drawer"));
        assertTrue(device.screen(), device.tap(Phone.seen(device, RuntimeEnvironment.getApplication().getString(R.string.raldevo_shop))));
        Phone.await(device, "ProductCategoriesActvity");
        return device;
    }
}
