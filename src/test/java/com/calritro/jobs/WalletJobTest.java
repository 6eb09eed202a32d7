package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import device.Device;
import device.PhoneRunner;
import device.Start;

/**
 * Recharge: the bill of the amount typed, an order that stays unpaid, and the wallet's entry once it is paid; a coupon
 * typed on the payment page shows its cashback and goes with the recharge; a user who chose dollars gets the bill in
 * dollars and an order in rupees.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
public class WalletJobTest {

    @Test
    public void rechargeStaysUnpaidUntilSettled() {
        Store.User user = Phone.signedIn(0);
        Device device = paymentPageOf100();
        // the bill of the amount typed: 100 and 18% GST
        assertTrue(device.screen(), device.scrollTo("#total_payable_amount_new").text.contains("118"));
        // Proceed before a way to pay is chosen asks for one and makes no order
        assertTrue(device.screen(), device.tap("Proceed"));
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast());
        assertEquals("NewRechargePaymnetPage", Phone.on(device));
        assertTrue(user.payments.isEmpty());
        assertTrue(device.screen(), device.tap(device.scrollTo("Credit / Debit card")));
        assertTrue(device.screen(), device.tap("Proceed"));

        assertFalse(device.screen(), user.payments.isEmpty());
        Store.Payment order = user.payments.get(0);
        assertEquals(100, order.amount, 0);
        assertEquals("PENDING", order.status);
        // the gateway answered unpaid; the page keeps asking the backend until the order is paid,
        // then shows the wallet's entries
        Phone.BACKEND.store.settle(user, order, true);
        Phone.await(device, "OrderHistoryTransactionActvity");
        assertTrue(device.screen(), device.texts().contains("Recharge " + order.gatewayOrderId));
        // the balance's break-up: all of it paid in, none of it cashback
        assertTrue(device.screen(), device.tap("#hideUnHideBreakUpIv"));
        assertEquals(device.screen(), "₹ 100", device.find("#tvRechargeBalanceAmount").text);
        assertTrue(device.screen(), device.tap("#add_moneybtn"));
        Phone.await(device, "AddMoneyActivity");
        assertTrue(device.screen(), device.find("#tvWalletBalance").text.contains("100"));
    }

    @Test
    public void typedCouponShowsItsCashbackAndGoesWithTheRecharge() {
        Store.User user = Phone.signedIn(0);
        Device device = paymentPageOf100();
        // Apply coupon takes a tap only once a code is typed
        assertFalse(device.screen(), device.find("#btnApplyCoupon").clickable);
        device.type("#edCouponCode", "WELCOME50");
        assertTrue(device.screen(), device.tap("#btnApplyCoupon"));
        assertEquals(device.screen(), "You get ₹50 cashback with this coupon", device.scrollTo("#tvCouponDescription").text);
        // the recharge ordered next carries the coupon's cashback
        assertTrue(device.screen(), device.tap(device.scrollTo("Credit / Debit card")));
        assertTrue(device.screen(), device.tap("Proceed"));
        assertEquals(50, user.payments.get(0).cashback, 0);
    }

    @Test
    public void dollarUserGetsBillInDollars() {
        Store.User user = Phone.signedIn(0, "1");
        user.currency = "USD";
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Wallet"));
        Phone.await(device, "AddMoneyActivity");
        // the ₹500 offer, which the app hands on as the whole dollars it is worth
        assertTrue(device.screen(), device.tap("$ 5.95"));
        Phone.await(device, "NewRechargePaymnetPage");
        assertEquals(device.screen(), "$5", device.scrollTo("#total_amount_new").text);
        assertEquals(device.screen(), "$0.9", device.find("#gst").text);
        assertTrue(device.screen(), device.tap("PayPal"));
        assertTrue(device.screen(), device.tap("Proceed"));
        assertFalse(device.screen(), user.payments.isEmpty());
        assertEquals(420, user.payments.get(0).amount, 0);
    }

    @Test
    public void amountTooLongForANumberIsRefused() {
        Phone.signedIn(0);
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Wallet"));
        Phone.await(device, "AddMoneyActivity");
        device.type("#etAmount", "12345678901");
        assertTrue(device.screen(), device.tap("#btnEtProceed"));
        assertEquals("Enter an amount above 0", ShadowToast.getTextOfLatestToast());
        assertEquals("AddMoneyActivity", Phone.on(device));
    }

    /** Home → Wallet → 100 typed → Proceed: the checkout screen hands on to the recharge payment page, which lists the backend's ways to pay. */
    private static Device paymentPageOf100() {
        Device device = Phone.home();
        assertTrue(device.screen(), device.tap("Wallet"));
        Phone.await(device, "AddMoneyActivity");
        device.type("#etAmount", "100");
        assertTrue(device.screen(), device.tap("#btnEtProceed"));
        Phone.await(device, "NewRechargePaymnetPage");
        return device;
    }
}
