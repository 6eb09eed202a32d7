/*
 * Checks the Kotlin mapper from the wallet break-up DTO, parsed by Gson, to its domain model,
 * whose text fields turn null into "". An empty object covers the missing status and data. A
 * second answer mixes set and null amounts and currency fields.
 */
package app.wallet;

import static org.junit.Assert.assertEquals;

import com.calritro.walletTransactions.data.dto.WalletBreakUpDTO;
import com.google.gson.Gson;
import org.junit.Test;

/** The wallet's balance break-up: nulls in the answer become empty texts. */
public class WalletMappersTest {

    private static WalletBreakUpDomain map(String json) {
        return WalletMappersKt.toWalletBreakUpDomain(new Gson().fromJson(json, WalletBreakUpDTO.class));
    }

    @Test
    public void missingDataAndStatusGiveEmptyBreakUp() {
        WalletBreakUpDomain d = map("{}");
        assertEquals("", d.getStatus());
        // A missing data object maps to a DataDomain built with its defaults, compared with
        // equals.
        assertEquals(new DataDomain(), d.getData());
    }

    @Test
    public void nullAmountsAndCurrencyBecomeEmptyTexts() {
        WalletBreakUpDomain d = map("{\"status\":\"success\",\"data\":{\"netRealAmount\":\"120\",\"netVirtualAmount\":null,\"userCurrencyDto\":{\"symbol\":null,\"isoCode\":\"INR\"}}}");
        assertEquals("120", d.getData().getNetRealAmount());
        // Set values such as "120" and "INR" pass through unchanged, while nulls, even in the
        // nested currency object, become "".
        assertEquals("", d.getData().getNetVirtualAmount());
        assertEquals("", d.getData().getUserCurrencyDto().getSymbol());
        assertEquals("INR", d.getData().getUserCurrencyDto().getIsoCode());
    }
}
