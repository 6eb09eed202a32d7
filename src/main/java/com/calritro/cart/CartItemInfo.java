package com.calritro.cart;

/**
 * Holds a cart item's id, name and image URL in a plain bean with no checks; the id starts at 0
 * and the strings at null.
 */
public class CartItemInfo {

    private long id;
    private String name;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
