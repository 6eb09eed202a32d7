package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Stands in for the backend's checkout set-up that the recharge and cart payment screens call
 * before paying: the ways to pay for the user's region (the one used last marked), the bill of a
 * recharge (its GST, the recharge offer's extra and a coupon's cashback), and checking a coupon or
 * a referral; and the auto-debit state: whether the user holds a mandate for one-touch recharges
 * (none is registered here, so only a test gives one; the user may remove it) and the user's
 * choice of recharging by it. None of these takes a payment: a recharge order stays unpaid (see
 * WalletPaths).
 */
final class CheckoutPaths {

    static final double GST_PERCENT = 18;

    private CheckoutPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        Backend.Path methods = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            boolean foreign = foreign(u);
            long lastUsed = 0;
            for (Store.Payment p : new ArrayList<>(u.payments)) {
                if (p.typeId != 0) {
                    lastUsed = p.typeId;
                    break;
                }
            }
            JsonArray data = new JsonArray();
            JsonObject first = null;
            boolean wallet = false;
            int sequence = 0;
            for (Store.PaymentMethod m : store.paymentMethods) {
                if (m.foreign != foreign) continue;
                JsonObject o = Json.obj("typeId", m.typeId, "gatewayId", m.gatewayId, "methodName", m.methodName, "type", m.category,
                        "category", m.category, "gatewayIdentifier", m.gateway, "viewType", m.category, "sequence", ++sequence,
                        "isLastUsed", m.typeId == lastUsed, "isRecommended", sequence == 1);
                if (first == null) first = o;
                wallet |= "WALLET".equals(m.category);
                data.add(o);
            }
            return Json.obj("status", "success", "data", data, "fallBackMethod", first, "paymentPageDesign", 1,
                    "showWalletCategory", wallet, "isBillingAddressPresent", u.billingAddress != null, "toAllowDirectCheckout", false);
        };
        b.on(path(AppConstants.PAYMENT_METHODS_URL), methods);
        b.on("payment/method/get/by/user", methods);
        b.on("payment/type", methods);

        // the bill of a recharge: GST on top, the offer's extra and the coupon's cashback credited when paid;
        // a user who chose another currency names the amount in it, and the bill is in rupees, which the page converts
        Backend.Path checkout = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Currency currency = store.currency(u);
            double asked;
            try {
                asked = Double.parseDouble(call.param("amount"));
            } catch (RuntimeException e) {
                return Json.fail("Enter an amount");
            }
            if (asked < 1) return Json.fail("Enter an amount of at least 1");
            double amount = CurrencyPaths.inRupees(currency, asked);
            double gst = Math.round(amount * GST_PERCENT) / 100.0;
            Integer extra = amount == Math.rint(amount) ? store.rechargePacks.get((int) amount) : null;
            JsonObject data = Json.obj("amount", amount, "amountInCurrency", CurrencyPaths.inCurrency(currency, amount),
                    "gstInfo", Json.obj("amountBeforeGst", amount, "gstPercentage", GST_PERCENT, "gstValue", gst,
                            "amountAfterGst", amount + gst, "isApplicable", true),
                    "discountPercentage", extra == null ? 0 : extra, "discountAmount", 0,
                    "totalFinalAmount", amount + gst, "totalFinalAmountInCurrency", CurrencyPaths.inCurrency(currency, amount + gst),
                    "currencyDto", Json.obj("symbol", currency.symbol, "isoCode", currency.isoCode));
            String code = call.param("couponCode");
            if (code != null && !code.trim().isEmpty()) {
                Store.Coupon c = store.coupons.get(code.trim().toUpperCase());
                String refusal = store.couponRefusal(u, c, amount);
                data.add("couponInfo", refusal == null
                        ? Json.obj("success", true, "message", "Coupon applied", "couponDetails", coupon(c, amount))
                        : Json.obj("success", false, "message", refusal));
            }
            return Json.obj("status", "success", "data", data);
        };
        b.on("payment/checkout", checkout);
        b.on("api/checkout/process", checkout);

        b.on(path(AppConstants.APPLY_COUPON_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            String code = ProfilePaths.or(call.param("couponCode"), "").trim().toUpperCase();
            Store.Coupon c = store.coupons.get(code);
            double amount = call.longParam(0, "amount");
            String refusal = store.couponRefusal(u, c, amount);
            if (refusal != null) return Json.fail(refusal);
            return Json.success(coupon(c, amount));
        });

        // the GST on a product type's orders, which the wallet may pay
        Backend.Path gst = call -> Json.success(Json.obj("gst", GST_PERCENT, "isToUseWallet", true));
        b.on(path(AppConstants.gstUrl), gst);
        b.on(path(AppConstants.GST_DETAILS_URL), gst);
        b.on(path(AppConstants.PRESCRIPTION_GST_URL), gst);

        // the billing address a payment abroad asks for, kept for the next ones
        b.on(path(AppConstants.billingOrderUrl), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.obj("success", false, "reason", "not signed in");
            String name = call.param("name"), line1 = call.param("line1"), city = call.param("city"), country = call.param("country");
            if (name == null || line1 == null || city == null || country == null) {
                return Json.obj("success", false, "reason", "Fill in the name, address, city and country");
            }
            u.billingAddress = new Store.Address(store.nextId(), name, ProfilePaths.or(call.param("phone"), ""), u.countryCode, "", line1,
                    ProfilePaths.or(call.param("line2"), ""), "", city, ProfilePaths.or(call.param("state"), ""),
                    ProfilePaths.or(call.param("postalCode"), ""), country);
            return Json.obj("success", true);
        });

        // a referral by another user: its cashback is added to the first paid recharge
        b.on(path(AppConstants.APPLY_REFERRAL_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.User referrer = store.user(call.longParam(-1, "referralId"));
            if (referrer == null || referrer == u) return Json.fail("Invalid referral code");
            for (Store.Payment p : new ArrayList<>(u.payments)) {
                if ("SUCCESS".equals(p.status)) return Json.fail("A referral applies to the first recharge only");
            }
            u.referredBy = referrer.id;
            return Json.obj("status", "success", "value", Store.REFERRAL_CASHBACK);
        });
    }

    static void registerAutoDebit(Backend b) {
        Store store = b.store;

        Backend.Path status = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.obj("status", "success", "isAutoDebit", u.autoDebit, "isShow", !foreign(u));
        };
        b.on(path(AppConstants.AUTO_DEBIT_STATUS_URL), status);

        // removing the mandate (DELETE), or its state
        b.on(path(AppConstants.AUTO_DEBIT_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            if (!"DELETE".equals(call.method)) return status.answer(call);
            if (!u.autoDebit) return Json.fail("No auto-debit is set up");
            u.autoDebit = false;
            u.autoPay = false;
            return Json.obj("status", "success", "message", "Auto-debit removed");
        });

        b.on(path(AppConstants.AUTO_DEBIT_INFO_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.success(Json.obj("value", autoPayText(u)));
        });

        b.on("auto/debit/education", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.obj("status", "success", "data", Json.obj("autoPayDescription", autoPayText(u), "isAutoPayment", u.autoPay,
                    "rechargeAmountInInr", (long) lastPaid(u), "recurringPaymentsStatus", u.autoDebit ? "ACTIVE" : "INACTIVE",
                    "positiveCta", u.autoPay ? "Keep on" : "Turn on", "negativeCta", u.autoPay ? "Turn off" : "Not now"));
        });

        // the user's choice: recharging by the mandate when the balance runs low
        Backend.Path choose = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            u.autoPay = Boolean.parseBoolean(ProfilePaths.or(call.param("isActive", "enabled"), "false"));
            return Json.obj("status", "success", "data", Json.obj("recurringPaymentsTokenStatus", u.autoDebit ? "ACTIVE" : "INACTIVE"));
        };
        b.on("auto/debit/mandate/status", choose);
        b.on("payment/autopay", choose);

        // auto-pay is offered in India to a user who recharged and has not chosen it yet
        b.on(path(AppConstants.AUTO_PAY_ELIGIBILITY_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            return Json.obj("status", "success", "userEligibilityForAutoPayV6", !foreign(u) && !u.autoPay && lastPaid(u) > 0);
        });
    }

    /** A user who pays in another currency than the rupee pays through the gateways abroad. */
    private static boolean foreign(Store.User u) {
        return !"INR".equals(u.currency);
    }

    /** The amount of the user's last paid recharge (what an auto-pay recharges), or 0. */
    private static double lastPaid(Store.User u) {
        for (Store.Payment p : new ArrayList<>(u.payments)) if ("SUCCESS".equals(p.status)) return p.amount;
        return 0;
    }

    private static String autoPayText(Store.User u) {
        if (!u.autoDebit) return "No auto-debit is set up.";
        double amount = lastPaid(u);
        return u.autoPay ? "Your wallet is recharged with ₹" + (long) amount + " by auto-debit when the balance runs low."
                : "Auto-debit is set up; auto-pay is off.";
    }

    static JsonObject coupon(Store.Coupon c, double amount) {
        return Json.obj("id", c.id, "couponCode", c.code, "type", "CASHBACK", "discount", c.percent, "maxCashback", c.maxCashback,
                "cashbackAmount", c.cashback(amount), "isToGiveCoupon", true);
    }
}
