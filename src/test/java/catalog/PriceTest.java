/*
 * Checks Price's constructor, which reads a shop price row from an org.json JSONObject. Absent
 * keys read as 0 or "", and a null object throws nothing.
 */
package catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

/** A product's price row read from the shop's JSON. */
public class PriceTest {

    @Test
    public void missingKeysFallBackToZeroAndEmpty() throws Exception {
        Price p = new Price(new JSONObject("{\"price\":499.5,\"heading\":\"Pooja\"}"));
        assertEquals(499.5, p.getPrice(), 0.0);
        assertEquals(0.0, p.getDisplayPrice(), 0.0);
        assertEquals("Pooja", p.getHeading());
        assertEquals("", p.getDescription());
        assertEquals("", p.getPriceType());
    }

    @Test
    public void nullJsonLeavesTextUnsetWithoutThrowing() {
        Price p = new Price(null);
        assertEquals("", p.getPriceType());
        // With null JSON, the price type is "" while the description stays null, so the two text
        // fields do not share one default.
        assertNull(p.getDescription());
        assertEquals(0.0, p.getPrice(), 0.0);
    }
}
