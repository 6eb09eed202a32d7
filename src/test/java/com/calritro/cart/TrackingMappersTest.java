package com.calritro.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;

/** Tracking a shop order: the answer's packages and products, and the answer without content. */
public class TrackingMappersTest {

    private static TrackingDetailsDtoDomain map(String json) {
        return TrackingMappersKt.toDomain(new Gson().fromJson(json, TrackingDetailsDto.class));
    }

    @Test
    public void missingContentGivesAnEmptyOrder() {
        // A null status and missing content map to "" for texts, 0 for the creation time and an
        // empty package list.
        TrackingDetailsDtoDomain d = map("{\"status\":null}");
        assertEquals("", d.getStatus());
        assertEquals("", d.getContent().getOrderId());
        assertEquals(0L, d.getContent().getCreationTime());
        assertTrue(d.getContent().getShippingPackages().isEmpty());
    }

    @Test
    public void productsKeepTheirOrderAndAMissingIdIsMinusOne() {
        TrackingDetailsDtoDomain d = map("{\"status\":\"success\",\"content\":{\"orderId\":\"O1\",\"shippingPackages\":["
                + "{\"shipmentHeading\":\"Box 1\",\"products\":[{\"productName\":\"Rudraksha\",\"price\":251.0,\"productId\":9},"
                + "{\"productName\":\"Yantra\"}]},{\"shipmentHeading\":\"Box 2\"}]}}");
        ShippingPackagesDomain first = d.getContent().getShippingPackages().get(0);
        assertEquals("Box 1", first.getShipmentHeading());
        assertEquals(9, first.getProducts().get(0).getProductId());
        assertEquals(251.0, first.getProducts().get(0).getPrice(), 0.0);
        assertEquals("Yantra", first.getProducts().get(1).getProductName());
        // A product with no id maps to -1 and one with no quantity to 0, while the complete
        // product keeps 9 and 251.0.
        assertEquals(-1, first.getProducts().get(1).getProductId());
        assertEquals(0, first.getProducts().get(1).getQuantity());
        // A package with no products key gets an empty list, not null.
        assertTrue(d.getContent().getShippingPackages().get(1).getProducts().isEmpty());
    }
}
