/*
 * Describes a category tag built either from JSON or from a name and id, and in both paths picks a
 * drawable resource from the id through selectIcon; ids without a case in the switch leave iconRes
 * at 0.
 */
package catalog;

import com.beldatix.calritro.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Tag {
    private String tagName;
    private int tagId;
    private boolean active;
    private int iconRes;

    public Tag(JSONObject jsonObject) {

        try {
            // getString and getInt throw on a missing key, so a JSON object without tagName leaves
            // tagId at 0 and never reaches selectIcon; isActive is optional and defaults to false.
            tagName = jsonObject.getString("tagName");
            tagId = jsonObject.getInt("tagId");
            active = jsonObject.optBoolean("isActive", false);
            selectIcon(tagId);

        } catch (JSONException e) {
            // Incomplete JSON leaves the remaining fields at their defaults.
        }

    }

    /**
     * Assigns iconRes only for listed ids: id 58 sets the remedies drawable, while id 5 matches no
     * case and iconRes keeps its prior value, which is 0 when called from a constructor.
     */
    private void selectIcon(int id) {

        switch (id) {
            case -1:
                iconRes = R.drawable.category_all_new;
                break;

            case 1:
                iconRes = R.drawable.category_love_new;
                break;

            case 58:
                iconRes = R.drawable.category_remedies_new;
                break;

            case 48:
                iconRes = R.drawable.category_wealth_new;
                break;

            case 3:
                iconRes = R.drawable.category_career_new;
                break;
            case 43:
                iconRes = R.drawable.category_education_new;
                break;
            case 37:
                iconRes = R.drawable.category_business_new;
                break;
            case 2:
                iconRes = R.drawable.category_marriage_new;
                break;
            case 44:
                iconRes = R.drawable.category_finance_new;
                break;
            case 55:
                iconRes = R.drawable.category_parents_new;
                break;
            case 72:
                iconRes = R.drawable.category_kids_new;
                break;
            case 71:
                iconRes = R.drawable.category_legal_new;
                break;

            case 50:
                iconRes = R.drawable.category_health_new;
                break;

            case 92:
                iconRes = R.drawable.category_favourite;
                break;
        }


    }

    public int getTagId() {
        return this.tagId;
    }


    public String getTagName() {
        return this.tagName;
    }

    /**
     * This constructor doesn't set active, so it stays false.
     */
    public Tag(String name, int tagId) {
        this.tagName = name;
        this.tagId = tagId;
        selectIcon(tagId);
    }


}
