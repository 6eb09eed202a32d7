package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/** Recharge: the order the app makes stays unpaid, and the wallet gets its amount once it is paid. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class WalletJobTest {

    @Test
    public void rechargeStaysUnpaidUntilSettled() {
        Store.User user = Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Wallet"));
        Phone.await(device, "AddMoneyActivity");
        device.type("#etAmount", "100");
        assertTrue(device.screen(), device.tap("#btnEtProceed"));
        Phone.await(device, "WalletCheckoutActivity");
        assertTrue(device.screen(), device.tap("Proceed"));

        assertFalse(device.screen(), user.payments.isEmpty());
        Store.Payment order = user.payments.get(0);
        assertEquals(100, order.amount, 0);
        assertEquals("PENDING", order.status);
        Phone.BACKEND.store.settle(user, order, true);
        device.back();
        Phone.await(device, "AddMoneyActivity");
        assertTrue(device.screen(), device.find("#tvWalletBalance").text.contains("100"));
    }
}
