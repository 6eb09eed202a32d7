/*
 * Data holder for one cart line: product name, image URL, category and quantity. The price is kept
 * as a String, so parsing and formatting are left to callers. Quantity defaults to 0, and the
 * object fields stay null until set.
 */
package com.calritro.cart;

public class CartItem {

    public String getImageUrl() {
        return imageUrl;
    }

    public Category getCategory() {
        return category;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getProductName() {
        return productName;
    }

    private String imageUrl;
    private Category category;
    private String price;

    private String productName;
    private int quantity;

    /**
     * Nested category that carries only a name.
     */
    public static class Category {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
