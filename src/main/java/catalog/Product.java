/*
 * Maps one product JSON object onto fields, using a fallback for every key so a partial object
 * still yields a Product; only amount, description, id, mrp, title and the selection flag are
 * readable through getters, and selection is local state that starts false.
 */
package catalog;

import org.json.JSONObject;

public class Product {

    private double amount;
    private String description;
    private int productConsultantMappingId;
    private int gstPercentage;
    private boolean activeForeign;
    private int id;
    private double amountForeign;
    private String title;
    private String type;
    private boolean active;
    private double mrp = 0.0;
    private boolean selected = false;


    public Product(JSONObject jsonObject) {

        try {

            amount = jsonObject.optDouble("amount", 0.0);
            // Integer keys fall back to 0, so a missing id and an explicit id of 0 look the same
            // to getId.
            productConsultantMappingId = jsonObject.optInt("productConsultantMappingId", 0);
            gstPercentage = jsonObject.optInt("gstPercentage", 0);
            description = jsonObject.optString("description", "");
            // The JSON keys carry an "is" prefix ("isActiveForeign", "isActive") that the fields
            // drop; absent keys read as false.
            activeForeign = jsonObject.optBoolean("isActiveForeign", false);
            id = jsonObject.optInt("id",0);
            amountForeign = jsonObject.optDouble("amountForeign", 0.0);
            title = jsonObject.optString("title", "");
            active = jsonObject.optBoolean("isActive", false);
            type = jsonObject.optString("type", "");
            mrp = jsonObject.optDouble("mrp", 0.0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public double getMrp() {
        return mrp;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
