/*
 * Wraps a product JSON object from the API as an Entity.
 */
package com.razorpay;

import org.json.JSONObject;

public class Product extends Entity {
    public Product(JSONObject jsonObject) {
        super(jsonObject);
    }
}
