/*
 * Checks the Kotlin mapResponse mapper for the tarot paywall response, parsed from JSON by Gson.
 * The map helper wraps each test's data object in a successful envelope and returns the mapped
 * data. The subscription helper builds a data object in which only the status varies. The tests
 * assert how a status word becomes a fixed status value, and which fallbacks fill the button,
 * footer, pricing, text style and trial when the answer leaves them out.
 */
package com.calritro.featureTarotReading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;

/** The tarot paywall: subscription status words, and what the screen shows when the answer leaves things out. */
public class PaywallMapperTest {

    private static PaywallData map(String data) {
        // The data JSON is spliced in as raw text, so each argument must itself be a valid JSON
        // value.
        PaywallResponseDto dto = new Gson().fromJson("{\"success\":true,\"data\":" + data + "}", PaywallResponseDto.class);
        return PaywallMapperKt.mapResponse(dto).getData();
    }

    private static String subscription(String status) {
        // The status is put into the JSON string unescaped, and the tests pass only plain words.
        return "{\"subscription\":{\"id\":1,\"userId\":2,\"skuId\":3,\"status\":\"" + status + "\",\"skuType\":\"TAROT\"}}";
    }

    @Test
    public void subscriptionStatusIsMatchedInAnyCase() {
        // The status is read from the subscription's toString output, so these asserts need it to
        // print "status=" followed by the value's name. Here "active" maps to ACTIVE and
        // "Cancelled" to CANCELLED.
        assertTrue(map(subscription("active")).getSubscription().toString().contains("status=ACTIVE"));
        assertTrue(map(subscription("Cancelled")).getSubscription().toString().contains("status=CANCELLED"));
    }

    @Test
    public void unknownSubscriptionStatusIsUnknown() {
        // A status word with no match, here "paused", falls to UNKNOWN rather than failing.
        assertTrue(map(subscription("paused")).getSubscription().toString().contains("status=UNKNOWN"));
    }

    @Test
    public void buttonWithoutTextSaysContinueAndNoButtonStaysNull() {
        PaywallConfig withButton = map("{\"paywallConfig\":{\"paywallActions\":{\"button\":{\"action\":\"BUY\"}}}}").getPaywallConfig();
        PaywallConfig without = map("{\"paywallConfig\":{\"paywallActions\":{\"description\":\"d\"}}}").getPaywallConfig();
        // A button with only an action gets "Continue" as its text. Without a button key the
        // button stays null, and the missing footer becomes "".
        assertEquals("Continue", withButton.getPaywallActions().getButton().getText());
        assertEquals("BUY", withButton.getPaywallActions().getButton().getAction());
        assertNull(without.getPaywallActions().getButton());
        assertEquals("", without.getPaywallFooter());
    }

    @Test
    public void pricingWithoutValuesTakesItsFallbacks() {
        PaywallPricing p = map("{\"paywallConfig\":{\"paywallPricing\":{\"paywallPricingUiConfig\":{\"finalPriceTextConfig\":{\"text\":\"99\"}}}}}")
                .getPaywallConfig().getPaywallPricing();
        assertEquals(0.0, p.getFinalPrice(), 0.0);
        assertEquals("$", p.getCurrencySymbol());
        assertFalse(p.getHasDiscount());
        PriceTextConfig t = p.getUiConfig().getFinalPriceTextConfig();
        // A text config with only its text defaults to black, size 14, weight 400 and no
        // strike-through. A text config absent altogether stays null.
        assertEquals("#000000", t.getColorCode());
        assertEquals(Integer.valueOf(14), t.getSize());
        assertEquals(Integer.valueOf(400), t.getWeight());
        assertFalse(t.isStrikeThrough());
        assertNull(p.getUiConfig().getActualPriceTextConfig());
    }

    @Test
    public void missingTrialValuesMeanZeroDays() {
        PaywallTrial t = map("{\"paywallConfig\":{\"paywallTrial\":{\"displayText\":\"free\"}}}").getPaywallConfig().getPaywallTrial();
        // A trial with only its display text has a duration of 0 in DAYS.
        assertEquals(Integer.valueOf(0), t.getDuration());
        assertEquals("DAYS", t.getDurationUnit());
    }
}
