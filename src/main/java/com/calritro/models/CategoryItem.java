/*
 * Pairs a category's name and numeric id with the drawable used as its icon. Both constructors
 * store the name and id and then call resolveIconResource, which maps a fixed set of ids to
 * R.drawable resources. One constructor takes the values as arguments; the other reads them from
 * the JSON keys "value" and "valueId".
 */
package com.calritro.models;

import com.beldatix.calritro.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem {
    /**
     * Stays 0 when the id has no case in the switch, so getIconResId then returns 0, which refers
     * to no resource.
     */
    private int iconResId;
    private String name;
    private int categoryId;

    public CategoryItem(String name, int categoryId) {
        this.name = name;
        this.categoryId = categoryId;
        resolveIconResource(categoryId);
    }

    /**
     * Each listed id sets one drawable: for example, 41 gives category_love_new and 0 gives
     * category_all_new. Any other id, such as 99, falls to default and leaves iconResId unchanged.
     */
    private void resolveIconResource(int categoryId) {
        switch (categoryId) {
            case 72:
                iconResId = R.drawable.category_kids_new;
                break;
            case 71:
                iconResId = R.drawable.category_legal_new;
                break;
            case 50:
                iconResId = R.drawable.category_health_new;
                break;
            case 41:
                iconResId = R.drawable.category_love_new;
                break;
            case 59:
                iconResId = R.drawable.category_marriage_new;
                break;
            case 55:
                iconResId = R.drawable.category_parents_new;
                break;
            case 48:
                iconResId = R.drawable.category_wealth_new;
                break;
            case 92:
                iconResId = R.drawable.category_favourite;
                break;
            case 37:
                iconResId = R.drawable.category_business_new;
                break;
            case 44:
                iconResId = R.drawable.category_finance_new;
                break;
            case 93:
                iconResId = R.drawable.category_offer;
                break;
            case 43:
                iconResId = R.drawable.category_education_new;
                break;
            case 58:
                iconResId = R.drawable.category_remedies_new;
                break;
            case 74:
                iconResId = R.drawable.category_career_new;
                break;
            case 0:
                iconResId = R.drawable.category_all_new;
                break;
            default:
                break;
        }
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    /**
     * A missing or mistyped key ends in the caught JSONException, and the object is still built.
     * Without "value", the name stays null and the id and icon stay 0. With "value" but no
     * "valueId", the icon stays 0 because resolveIconResource is skipped, whereas new
     * CategoryItem(name, 0) gets category_all_new.
     */
    public CategoryItem(JSONObject category) {
        try {

            this.name = category.getString("value");
            this.categoryId = category.getInt("valueId");

            resolveIconResource(categoryId);
        } catch (JSONException e) {
        }
    }
}
