/*
 * Builds a price entry from a JSON object, reading each field with a fallback so absent or
 * unusable keys become 0.0 or an empty string, and keeps a selection flag that starts false and
 * changes only through setSelected.
 */
package catalog;

import org.json.JSONObject;

public class Price {


    private String description,heading;
    private double displayPrice, price;
    private String priceType = "", type;
    private boolean selected = false;
    private double placeholderAmount = 0.0;

    public Price(JSONObject jsonObject) {

        try {

            // optDouble yields the fallback when the key is missing or its value can't be read as
            // a number, so "price": "abc" gives 0.0.
            price = jsonObject.optDouble("price", 0.0);
            priceType = jsonObject.optString("priceType", "");
            displayPrice = jsonObject.optDouble("displayPrice", 0.0);
            description = jsonObject.optString("description", "");
            heading = jsonObject.optString("heading", "");
            type = jsonObject.optString("type", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getDescription() {
        return description;
    }

    public double getDisplayPrice() {
        return displayPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceType() {
        return priceType;
    }


    public String getHeading() {
        return heading;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
