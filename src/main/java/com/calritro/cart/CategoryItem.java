/*
 * Serializable value object for one category-list entry, filled through setters and read by
 * CategoryListAdapter, which hands the whole object to ProductListActivity as an Intent extra.
 */
package com.calritro.cart;

import java.io.Serializable;

public class CategoryItem implements Serializable {

    private String name;
    /**
     * CategoryListAdapter treats id -1 as a category to browse and any other value as a product id
     * to open.
     */
    private long id;
    private String imageUrl;
    private long parentId;
    private String subtitle;
    /**
     * Starts true, so a product opened from this entry shows its price unless this is cleared.
     */
    private boolean showPrice = true;


    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public long getParentId() {
        return parentId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
