/*
 * Data holder for a recommended product; RecommendedProductsAdapter reads these fields when it
 * binds a row and when it opens a details screen.
 */
package com.calritro.cart;

public class CartItemModel {
    private long productId;
    private String productName;
    private String imageUrl;
    /**
     * Both -1 defaults mark unset values. The adapter opens the pooja details page only for the
     * pooja product type with a pcmId other than -1.
     */
    private long pcmId=-1;
    private int productType = -1;

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    /**
     * Passed as the showPrice extra when the adapter opens ProductDetailsActivity.
     */
    private boolean showPrice;

    public long getPcmId() {
        return pcmId;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getProductType() {
        return productType;
    }

    public void setPcmId(long pcmId) {
        this.pcmId = pcmId;
    }


    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
