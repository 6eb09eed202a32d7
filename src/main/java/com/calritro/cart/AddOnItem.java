/*
 * Holds one add-on's id, title, image URL and amount. Because it is Serializable, it can be
 * carried in Intent extras or Bundles.
 */
package com.calritro.cart;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOnItem implements Serializable {
     String title,imageUrl;
     double amount;
     long id;

    public AddOnItem() {
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Reads only title and amount, so id and imageUrl keep their default values. If title is
     * missing, the exception also skips the amount read, which leaves amount at 0.0, but the
     * object is still built.
     */
    public AddOnItem(JSONObject item) {
        try {
            title = item.getString("title");
            amount = item.getDouble("amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
