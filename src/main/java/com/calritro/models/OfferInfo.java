/*
 * Describes one offer (title, code, validity window, quantity and flags) as mutable fields. The
 * accessors store and return values unchanged. It implements Serializable with no declared
 * serialVersionUID, so the serial form follows the class shape.
 */
package com.calritro.models;

import java.io.Serializable;

public class OfferInfo implements Serializable {
    String title;
    /**
     * maxUses is a long and quantity an int. Neither setter caps one against the other.
     */
    long maxUses;
    String description;
    private long createdAt;
    String imageUrl;
    /**
     * validFrom and validTo are independent longs that start at 0, and nothing here checks that
     * validFrom comes before validTo.
     */
    long validFrom;
    long validTo;
    private String label;
    /**
     * enabled is a Boolean object, not a primitive, so it is null until setEnabled runs and
     * getEnabled can return null. Assigning that result to a boolean unboxes it and throws
     * NullPointerException.
     */
    private Boolean enabled;
    String unit;
    String code;
    private boolean featured;
    int quantity;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getMaxUses() {
        return maxUses;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getTitle() {
        return title;
    }

    public boolean getFeatured() {
        return featured;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMaxUses(long maxUses) {
        this.maxUses = maxUses;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
