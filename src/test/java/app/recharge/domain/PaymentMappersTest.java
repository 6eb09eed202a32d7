/*
 * Unit tests of toPaymentCheckoutResponseUi, which maps a PaymentCheckoutResponseDto parsed by
 * Gson into PaymentCheckoutDataDomain. The tests cover the discount flags, the currency fallbacks,
 * the serialized bill breakup and a response without data.
 */
package app.recharge.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calritro.atPayments.models.PaymentCheckoutResponseDto;
import com.calritro.featureCheckoutRevamp.domain.CheckoutMetaJsonSerializer;
import com.google.gson.Gson;
import org.junit.Test;

/** The recharge checkout's bill: the discount and fee-discount flags, the currency and an answer without data. */
public class PaymentMappersTest {

    /**
     * The helper wraps the given data text as the response's data field.
     */
    private static PaymentCheckoutDataDomain map(String data) {
        return PaymentMappersKt.toPaymentCheckoutResponseUi(
                new Gson().fromJson("{\"data\":" + data + "}", PaymentCheckoutResponseDto.class));
    }

    @Test
    public void discountIsAvailableOnlyForAPositivePercentage() {
        // Only a percentage above zero makes a discount available: 10.0 does, while 0.0 and null
        // do not.
        assertTrue(map("{\"discountPercentage\":10.0}").isDiscountAvailable());
        assertFalse(map("{\"discountPercentage\":0.0}").isDiscountAvailable());
        assertFalse(map("{\"discountPercentage\":null}").isDiscountAvailable());
    }

    @Test
    public void feeIsDiscountedWhenADiscountedAmountIsSentEvenZero() {
        // The fee-discount flag follows whether discountedAmountInCurrency is present, not its
        // value: a sent 0.0 counts. An absent amount gives false and reads back as 0.0.
        PaymentCheckoutDataDomain d = map("{\"fees\":[{\"keyName\":\"platform\",\"discountedAmountInCurrency\":0.0},{\"keyName\":\"gst\"}]}");
        assertTrue(d.getFees().get(0).isDiscountOnFee());
        assertFalse(d.getFees().get(1).isDiscountOnFee());
        assertEquals(0.0, d.getFees().get(1).getDiscountedAmountInCurrency(), 0.0);
    }

    @Test
    public void missingCurrencyPartsFallBackToRupeesEachOnItsOwn() {
        // Each currency part falls back on its own: the sent ISO code is kept, while the absent
        // symbol becomes the rupee sign.
        CurrencyDomain c = map("{\"currencyDto\":{\"isoCode\":\"USD\"}}").getCurrencyDto();
        assertEquals("USD", c.getIsoCode());
        assertEquals("\u20b9", c.getSymbol());
    }

    @Test
    public void billBreakupNamesTheSymbolAndTheIsoCodeEachAsItself() {
        // The breakup JSON must carry the sent symbol as currencySymbol directly followed by the
        // ISO code as currencyIso. Passing json as the message shows the actual output on failure.
        String json = CheckoutMetaJsonSerializer.toAmountBreakupJson(map("{\"currencyDto\":{\"isoCode\":\"USD\",\"symbol\":\"$\"}}"));
        assertTrue(json, json.contains("\"currencySymbol\":\"$\",\"currencyIso\":\"USD\""));
    }

    @Test
    public void answerWithoutDataGivesAnEmptyBill() {
        // An empty response still maps to a bill: a zero total, no fees, and coupon info that
        // exists with success false.
        PaymentCheckoutDataDomain d = PaymentMappersKt.toPaymentCheckoutResponseUi(
                new Gson().fromJson("{}", PaymentCheckoutResponseDto.class));
        assertEquals(0.0, d.getTotalFinalAmount(), 0.0);
        assertTrue(d.getFees().isEmpty());
        assertFalse(d.getCouponInfo().getSuccess());
    }
}
