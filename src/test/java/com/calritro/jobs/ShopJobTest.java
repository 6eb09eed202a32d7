package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Shop: a pooja bought from the rituals tab is paid from the wallet to the user's address. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class ShopJobTest {

    @Test
    public void poojaIsPaidFromWallet() {
        Store.User user = Phone.signedIn(2000);
        user.addresses.add(new Store.Address(Phone.BACKEND.store.nextId(), "Asha", user.mobile, "91", "", "12 Temple Street",
                "Mylapore", "", "Chennai", "Tamil Nadu", "600004", "India"));
        Store.Product pooja = Phone.BACKEND.store.product(305);

        Device device = Phone.home();
        assertTrue(device.screen(), device.tap(RuntimeEnvironment.getApplication().getString(R.string.rituals)));
        assertTrue(device.screen(), device.tap(pooja.name));
        Phone.await(device, "ProductDetailsActivity");
        assertTrue(device.screen(), device.tap("#productBuyButton"));
        assertTrue(device.screen(), device.tap("#select_tv"));
        Phone.await(device, "NewCartPaymentActivity");
        device.tap("#checkboxwallet"); // "use the wallet" (a check box has no click listener, so the tap reports false)
        assertTrue(device.screen(), device.tap("#proceed_pay_btn"));
        Phone.await(device, "CartOrderDetailsActivity");

        assertEquals(device.screen(), 1, user.shopOrders.size());
        assertEquals(pooja.price, user.shopOrders.get(0).total, 0);
        assertEquals(2000 - pooja.price, user.walletBalance, 0.001);
    }
}
