package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;

/**
 * Stands in for the backend's currency endpoints: the currencies amounts can be shown in (each
 * with the rupees per unit that divide an amount), and the user's choice of one; a user who
 * chooses another currency than the rupee counts as foreign.
 */
final class CurrencyPaths {

    private CurrencyPaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        Backend.Path list = call -> {
            JsonArray data = new JsonArray();
            for (Store.Currency c : store.currencies.values()) data.add(currency(c));
            return Json.obj("status", "success", "data", data);
        };
        b.on(path(AppConstants.currencyUrl), list);
        b.on(path(AppConstants.CURRENCY_LIST_URL), list);
        b.on("currency/get/all", list);

        Backend.Path choose = call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            Store.Currency c = store.currencies.get(ProfilePaths.or(call.param("currencyIsoCode"), "").toUpperCase());
            if (c == null) return Json.fail("No such currency");
            u.currency = c.isoCode;
            return Json.success(Json.obj("isForeign", !"INR".equals(c.isoCode), "currencyDto", currency(c)));
        };
        b.on(path(AppConstants.UPDATE_CURRENCY_URL), choose);
        b.on("currency/set/by/user", choose);
    }

    static com.google.gson.JsonObject currency(Store.Currency c) {
        return Json.obj("isoCode", c.isoCode, "symbol", c.symbol, "country", c.country, "conversionFactor", c.conversionFactor);
    }

    /** An amount of rupees in a currency, to the cent. */
    static double inCurrency(Store.Currency c, double rupees) {
        return Math.round(rupees / c.conversionFactor * 100) / 100.0;
    }

    /** An amount in a currency, in rupees, to the paisa: the reverse of inCurrency. */
    static double inRupees(Store.Currency c, double amount) {
        return Math.round(amount * c.conversionFactor * 100) / 100.0;
    }
}
