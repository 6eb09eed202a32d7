/*
 * Checks the Kotlin mapper that turns the recharge-amount response, parsed from JSON by Gson, into
 * the domain model for the add-money screen. Each test builds a response from a JSON string
 * through the shared map helper. It then asserts the fallback the mapper fills in for each null or
 * absent field: amount limits, wallet balance, flags, tile fields and the add-on's price.
 */
package app.recharge.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calritro.atPayments.models.RechargeAmountResponseDto;
import com.google.gson.Gson;
import org.junit.Test;

/** The add-money screen's amounts: what an answer with nulls becomes. */
public class RechargeDomainMappersTest {

    /**
     * Gson leaves a DTO field null whether its key is missing or given as null, so plain JSON
     * strings reach the mapper's null branches. The mapper is called through its Kotlin file
     * class.
     */
    private static RechargeAmountDomain map(String json) {
        return RechargeDomainMappersKt.toRechargeAmountDomain(new Gson().fromJson(json, RechargeAmountResponseDto.class));
    }

    @Test
    public void nullLimitsAndFlagsTakeTheScreensFallbacks() {
        RechargeAmountDomain d = map("{\"data\":null,\"minimumRechargeableAmount\":null,"
                + "\"maximumRechargeableAmountInCurrency\":null,\"walletBalanceInCurrency\":null,"
                + "\"servingRuleBasedAmounts\":null,\"viewMoreText\":null,\"addOnInfo\":null}");
        // The limits are compared with a delta of zero, so the fallbacks must be exactly 50 and
        // 100000.
        assertEquals(50.0, d.getMinimumRechargeableAmount(), 0.0);
        assertEquals(100000.0, d.getMaximumRechargeableAmountInCurrency(), 0.0);
        assertEquals("0", d.getWalletBalanceInCurrency());
        assertTrue(d.getServingRuleBasedAmounts());
        assertEquals("View More", d.getViewMoreText());
        assertTrue(d.getData().isEmpty());
        assertEquals(new AddOnInfoDomain(), d.getAddOnInfo());
    }

    @Test
    public void amountTileDropsLineBreaksAndDefaultsToRupees() {
        RechargeAmountDomain d = map("{\"data\":[{\"amount\":100.0,\"discountDisplayText\":\"10%\\nOFF\",\"currencyIsoCode\":null}]}");
        RechargeAmountDataDomain tile = d.getData().get(0);
        // The expected tile keeps the raw "10%\nOFF" and also carries "10%OFF", the same text
        // without the line break. The null currency code becomes "INR".
        assertEquals(new RechargeAmountDataDomain(0L, 100.0, 0.0, false, "10%\nOFF", "", false, 0.0, false, "INR", false, "10%OFF"), tile);
    }

    @Test
    public void addOnWithoutPriceCostsTheDefault1100() {
        RechargeAmountDomain d = map("{\"addOnInfo\":{\"productName\":\"Gemstone\",\"price\":null,\"productId\":null}}");
        // With price and productId null, the expected add-on has -1 as its id and 1100.0 as its
        // price, while the name passes through.
        assertEquals(new AddOnInfoDomain(0, -1L, 1100.0, 0, "Gemstone", ""), d.getAddOnInfo());
    }
}
