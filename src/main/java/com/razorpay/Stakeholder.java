/*
 * Wraps a stakeholder JSON object from the API as an Entity.
 */
package com.razorpay;

import org.json.JSONObject;

public class Stakeholder extends Entity {
    public Stakeholder(JSONObject jsonObject) {
        super(jsonObject);
    }
}
