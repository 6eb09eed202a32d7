package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's wallet and recharge endpoints: the balance, the recharge amounts on
 * offer, a recharge order or the payment of a cart's order (made PENDING and left so: no gateway
 * here reports a payment, so only a test's own call to {@link Store#settle} credits it, and a paid
 * cart payment then places the cart's order from the wallet; a failure the app reports marks it
 * FAILED and leaves the balance), the state of an order that the app asks for while it waits for
 * the gateway's word, the wallet's entries and the recharge orders (payment logs),
 * paged, clearing either list from view, and the count of paid recharges the banners read.
 */
final class WalletPaths {

    /** How long the app may wait for a gateway's word on a payment order, asking this backend for its state. */
    static final long VERIFY_WINDOW_MS = 5 * 60_000;

    private WalletPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        Backend.Path balance = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            boolean recharged = false;
            for (Store.Payment p : new ArrayList<>(u.payments)) recharged |= "SUCCESS".equals(p.status);
            Store.Currency c = store.currency(u);
            // the balance's break-up: what was paid in and what came as cashback, in the user's currency
            double virtual = Math.min(u.virtualBalance, Math.max(0, u.walletBalance));
            return Json.obj("status", "success", "amount", u.walletBalance,
                    "currencyConvertedAmount", CurrencyPaths.inCurrency(c, u.walletBalance),
                    "currencySymbol", c.symbol, "isNewUser", !recharged, "data", Json.obj("isForeign", !"INR".equals(c.isoCode),
                            "walletAmountInString", money(c, u.walletBalance), "netRealAmount", money(c, u.walletBalance - virtual),
                            "netVirtualAmount", money(c, virtual), "userRealAmountTitle", "Recharge balance",
                            "userVirtualAmountTitle", "Cashback", "userCurrencyDto", Json.obj("symbol", c.symbol, "isoCode", c.isoCode)));
        };
        b.on(path(AppConstants.WALLET_BALANCE_URL), balance);
        b.on(path(AppConstants.walletInfoUrl), balance);
        b.on("wallet/getMoney", balance);
        b.on("user/wallet", balance);
        b.on(path(AppConstants.WALLET_URL), balance);
        // the home and chat screens' banner info: how many recharges the user has paid
        b.on("user/banner/info", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            int recharges = 0;
            for (Store.Payment p : new ArrayList<>(u.payments)) if (p.cartId == 0 && "SUCCESS".equals(p.status)) recharges++;
            return Json.obj("status", "success", "noOfRecharge", recharges);
        });

        Backend.Path offers = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            JsonArray data = new JsonArray();
            int popular = 500, index = 0, popularIndex = 0;
            // asked from a consultation: how many minutes each amount buys with that astrologer
            Store.Astrologer a = store.astrologer(call.longParam(-1, "consultantId"));
            for (Map.Entry<Integer, Integer> e : store.rechargePacks.entrySet()) {
                int amount = e.getKey(), extra = e.getValue();
                if (amount == popular) popularIndex = index;
                index++;
                JsonObject pack = Json.obj("id", amount, "amount", amount, "amountInInr", amount, "currencyIsoCode", "INR", "discount", extra, "isDiscount", extra > 0,
                        "isPopularRecharge", amount == popular, "isDefaultSelectedAmount", amount == popular,
                        "amountDisplayText", money(store.currency(u), amount), "discountDisplayText", extra > 0 ? extra + "% extra" : "");
                if (a != null) pack.addProperty("numberOfMinutes", (long) Math.floor((amount + amount * extra / 100.0) / a.price) + " min");
                data.add(pack);
            }
            return Json.obj("status", "success", "data", data, "isCustomRechargeAmount", true,
                    "quickRechargeDefaultSelectedAmountIndex", popularIndex);
        };
        b.on(path(AppConstants.walletOffersUrl), offers);
        b.on("add/money", offers);
        b.on("recharge/amount/get/by/userId", offers);
        b.on("add/money/amounts", offers);
        b.on("add/money/astrologer/list", offers);

        // a recharge order through a gateway: PENDING until paid
        Backend.Path create = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            JsonObject log = call.body != null && call.body.has("paymentLog") && call.body.get("paymentLog").isJsonObject()
                    ? call.body.getAsJsonObject("paymentLog") : call.body;
            String amountText = log != null && log.has("amount") ? log.get("amount").getAsString() : call.param("amount");
            double amount;
            try {
                amount = Double.parseDouble(amountText);
            } catch (RuntimeException e) {
                return Json.fail("Enter an amount");
            }
            if (amount < 1) return Json.fail("Enter an amount of at least 1");
            boolean product = "PRODUCT".equals(call.param("paymentType"));
            if (product && store.cartId(u) == 0) return Json.fail("The cart is empty");
            boolean first = u.payments.isEmpty();
            Store.Payment p = store.newPayment(u, amount);
            p.typeId = log != null && log.has("paymentTypeId") ? longOf(log, "paymentTypeId") : call.longParam(0, "paymentTypeId");
            // the coupon applied at checkout adds its cashback once the recharge is paid
            Store.Coupon coupon = store.coupon(log != null && log.has("couponId") ? longOf(log, "couponId") : call.longParam(-1, "couponId"));
            if (coupon != null && store.couponRefusal(u, coupon, amount) == null) p.cashback = coupon.cashback(amount);
            p.membershipType = ProfilePaths.or(call.param("membershipTypeToBuy"), "");
            if (product) p.cartId = store.cartId(u);
            b.console.println("[backend] recharge order " + p.gatewayOrderId + " of user " + u.id + ": " + amount + " (unpaid)");
            return Json.obj("status", "success", "data", Json.obj("id", p.id, "orderId", p.gatewayOrderId, "transactionId", p.gatewayOrderId,
                    "razorpayOrderId", p.gatewayOrderId, "amount", p.amount, "gst", p.gst, "isFirstRecharge", first),
                    "paymentVerificationObject", Json.obj("timerDuration", VERIFY_WINDOW_MS));
        };
        b.on(path(AppConstants.INITIATE_PAYMENT_URL), create);
        b.on(path(AppConstants.paymentOrderUrl), create);
        b.on(path(AppConstants.createPaymentLogUrl), create);
        b.on(path(AppConstants.paymentLogUrl), create);
        // the rest of a cart's price through a gateway: the order is placed when the payment is settled as paid
        b.on(path(AppConstants.PAYMENT_BASE_URL), create);
        b.on("payment/paytm/initiate", create);

        // a gateway's reference and token for a payment about to be made: the payment itself stays with the gateway
        Backend.Path paytmToken = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            double amount;
            try {
                amount = Double.parseDouble(call.param("amount"));
            } catch (RuntimeException e) {
                return Json.fail("Enter an amount");
            }
            if (amount < 1) return Json.fail("Enter an amount of at least 1");
            String reference = java.util.UUID.randomUUID().toString().replace("-", "");
            return Json.obj("status", "success", "orderId", "PTM" + reference.substring(0, 16), "txnToken", reference,
                    "cutomerId", String.valueOf(u.id));
        };
        b.on(path(AppConstants.paytmTokenUrl), paytmToken);
        b.on(path(AppConstants.PAYTM_PAYMENT_URL), paytmToken);

        // what the app reports after the gateway: a failure marks the order FAILED; a success
        // is not believed without the gateway and leaves it PENDING
        Backend.Path complete = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Payment p = find(store, u, call.param("txID", "orderId"));
            if (p == null) return Json.fail("No such payment");
            String reported = ProfilePaths.or(call.param("txStatus"), "");
            if (!reported.equalsIgnoreCase("success") && !reported.equalsIgnoreCase("completed")) store.settle(u, p, false);
            return Json.obj("status", "success", "data", Json.obj("status", p.status, "noOfRecharge", paidCount(u)),
                    "paymentStatus", p.status);
        };
        b.on(path(AppConstants.PAYMENT_COMPLETE_URL), complete);
        b.on(path(AppConstants.completePaymentLogUrl), complete);
        b.on(path(AppConstants.PAYMENT_VERIFY_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Payment p = find(store, u, call.param("razorpayTxId", "txID", "orderId"));
            if (p == null) return Json.fail("No such payment");
            // the verify popup's names: COMPLETED once paid, FAILED once refused, else still waiting
            String state = "SUCCESS".equals(p.status) ? "COMPLETED" : p.status;
            return Json.obj("status", "success", "paymentTransactionData", Json.obj("id", p.id, "status", state, "amount", p.amount));
        });

        b.on(path(AppConstants.TRANSACTIONS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            List<Store.Transaction> all = new ArrayList<>(u.transactions);
            long size = call.longParam(15, "pageSize");
            Store.Currency c = store.currency(u);
            JsonArray data = new JsonArray();
            for (Store.Transaction t : Json.page(all, call.longParam(0, "pageNo"), size)) {
                data.add(Json.obj("id", t.id, "transactionId", "TXN" + t.id, "comment", t.comment, "transaction", t.amount,
                        "transactionInCurrency", (t.amount < 0 ? "- " : "+ ") + money(c, Math.abs(t.amount)), "creationTime", t.creationTime));
            }
            return Json.obj("status", "success", "amount", u.walletBalance, "totalPages", Json.pages(all.size(), size), "data", data);
        });

        b.on(path(AppConstants.PAYMENT_LOGS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            List<Store.Payment> all = new ArrayList<>(u.payments);
            long size = call.longParam(15, "pageSize");
            Store.Currency c = store.currency(u);
            JsonArray data = new JsonArray();
            for (Store.Payment p : Json.page(all, call.longParam(0, "pageNo"), size)) {
                data.add(Json.obj("id", p.id, "amount", p.amount, "gst", p.gst, "gatewaytransactionId", p.gatewayOrderId,
                        "transactionInCurrency", money(c, p.amount), "gstInCurrency", "GST " + money(c, p.gst),
                        "status", p.status, "creationTime", p.creationTime));
            }
            return Json.obj("status", "success", "totalPages", Json.pages(all.size(), size), "data", data);
        });

        // clearing a list hides its entries; the balance stays
        b.on(path(AppConstants.CLEAR_TRANSACTIONS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            u.transactions.clear();
            return Json.obj("status", "success");
        });
        b.on(path(AppConstants.CLEAR_PAYMENT_LOGS_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            u.payments.removeIf(p -> !"PENDING".equals(p.status));
            return Json.obj("status", "success");
        });
        // a wallet entry's receipt: a page on this backend made from the entry
        b.on(path(AppConstants.WALLET_INVOICE_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long id = call.longParam(-1, "walletId");
            if (new ArrayList<>(u.transactions).stream().noneMatch(t -> t.id == id)) return Json.fail("No such transaction");
            return Json.success(Json.obj("receiptUrl", b.url() + "wallet/receipt/" + u.id + "/" + id));
        });
        b.on("wallet/receipt/", call -> {
            String[] ids = call.path.substring("wallet/receipt/".length()).split("/");
            Store.User u = null;
            Store.Transaction t = null;
            try {
                u = store.user(Long.parseLong(ids[0]));
                long id = Long.parseLong(ids[1]);
                if (u != null) t = new ArrayList<>(u.transactions).stream().filter(x -> x.id == id).findFirst().orElse(null);
            } catch (RuntimeException ignored) {
            }
            if (t == null) return new Backend.Status(404, Json.fail("No such receipt"));
            String html = "<html><body><h2>Receipt TXN" + t.id + "</h2><p>" + java.time.Instant.ofEpochMilli(t.creationTime)
                    + "</p><p>" + t.comment.replace("<", "&lt;") + "</p><p>" + (t.amount >= 0 ? "Credit" : "Debit") + ": ₹"
                    + Math.abs(t.amount) + "</p></body></html>";
            return new Backend.Bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // taking one entry out of view: a wallet entry, or a recharge order that is no longer pending
        b.on(path(AppConstants.DELETE_WALLET_TRANSACTION_URL), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            long id = call.longParam(-1, "id");
            if (!u.transactions.removeIf(t -> t.id == id)) return Json.fail("No such transaction");
            return Json.obj("status", "success");
        });
        b.on(path(AppConstants.deleteTransactionUrl), call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Payment p = find(store, u, call.param("id"));
            if (p == null) return Json.fail("No such payment");
            if ("PENDING".equals(p.status)) return Json.fail("This payment is still pending");
            u.payments.remove(p);
            return Json.obj("status", "success");
        });
        // the wallet's expiring cash: no money held here expires, so the ledger of expiries is empty
        b.on("api/cash-expiry/summary", call -> {
            if (call.user(store) == null) return Json.fail("not signed in");
            return Json.obj("status", "success", "expiryEntries", new JsonArray(), "currencyDto", Json.obj("symbol", "₹", "isoCode", "INR"));
        });
    }

    private static Store.Payment find(Store store, Store.User u, String id) {
        if (id == null) return null;
        synchronized (u.payments) {
            for (Store.Payment p : u.payments) if (p.gatewayOrderId.equals(id) || String.valueOf(p.id).equals(id)) return p;
        }
        return null;
    }

    /** An amount of rupees in the user's currency, as the wallet shows it ("₹ 120", "$ 1.45"). */
    private static String money(Store.Currency c, double rupees) {
        return c.symbol + " " + java.math.BigDecimal.valueOf(CurrencyPaths.inCurrency(c, rupees)).stripTrailingZeros().toPlainString();
    }

    private static long longOf(JsonObject o, String key) {
        try {
            return o.get(key).getAsLong();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int paidCount(Store.User u) {
        int n = 0;
        for (Store.Payment p : new ArrayList<>(u.payments)) if ("SUCCESS".equals(p.status)) n++;
        return n;
    }
}
