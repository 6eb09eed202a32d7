/*
 * Wraps an account JSON object from the API as an Entity.
 */
package com.razorpay;

import org.json.JSONObject;

public class Account extends Entity {
    public Account(JSONObject jsonObject) {
        super(jsonObject);
    }
}
