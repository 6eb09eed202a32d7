/*
 * Serializable product record built through setters and read by ProductListAdapter2, which uses it
 * to render a list row and to choose the details screen a tap opens. Several fields start with
 * sentinels that the adapter tests: pcmId and productType start at -1 and productTypeName starts
 * empty. The other String fields start null, yet the adapter calls methods on unit, imageUrl,
 * thumbnailUrl, fakeImageText and tag. Whoever fills a ProductItem must therefore set those five
 * to non-null values.
 */
package com.calritro.cart;

import java.io.Serializable;

public class ProductItem implements Serializable {

    private String name, categoryName, sku, thumbnailUrl, imageUrl, tagline, brand, shortDescription, fakeImageText, subtitle, offerText, tag,unit;
    private String productTypeName = "";
    /**
     * pcmId -1 means none. The adapter opens the pooja details screen only when a POOJA product's
     * pcmId differs from -1.
     */
    private long id, pcmId=-1;
    private float rating;
    /**
     * The adapter treats percentOff -1 as no discount. Any other value, including the int default
     * 0, shows the offer line and the struck-through price, so -1 must be set explicitly for
     * undiscounted products.
     */
    private int reviewCount, productType = -1, percentOff, minQuantity, maxQuantity, sortOrder;
    /**
     * startingFrom true makes the adapter show only startingPrice and ignore price,
     * discountedPrice and unit.
     */
    private boolean enabled = true, startingFrom;
    /**
     * A startingPrice of -1 hides the price line when startingFrom is set; every price goes
     * through Utilities.formatCurrencyIso before display.
     */
    private double startingPrice, price,discountedPrice;

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setFakeImageText(String fakeImageText) {
        this.fakeImageText = fakeImageText;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStartingPrice(double startingPrice) {
        this.startingPrice = startingPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercentOff(int percentOff) {
        this.percentOff = percentOff;
    }

    /**
     * Shown as the current price only when percentOff is not -1, with price struck through beside
     * it.
     */
    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setPcmId(long pcmId) {
        this.pcmId = pcmId;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setStartingFrom(boolean startingFrom) {
        this.startingFrom = startingFrom;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * A non-blank unit is appended to every price the adapter shows; with price 120 and unit kg
     * the row reads the formatted 120 followed by /kg.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Used as text in place of a picture when imageUrl is empty; an empty value makes the adapter
     * fall back to a gray gallery drawable.
     */
    public String getFakeImageText() {
        return fakeImageText;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getStartingPrice() {
        return startingPrice;
    }

    public String getName() {
        return name;
    }

    public int getPercentOff() {
        return percentOff;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public long getPcmId() {
        return pcmId;
    }

    public String getTagline() {
        return tagline;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSku() {
        return sku;
    }

    public double getPrice() {
        return price;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getProductType() {
        return productType;
    }

    public String getTag() {
        return tag;
    }

    public String getBrand() {
        return brand;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isStartingFrom() {
        return startingFrom;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    /**
     * Starts as the empty string rather than null.
     */
    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }
}
