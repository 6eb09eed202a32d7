/*
 * Holds one service or booking entry with text, pricing and time fields, kept private behind
 * accessors that store and return values without checks. Every String field starts as the empty
 * string, so getters return "" rather than null until a setter is passed null. It implements
 * Serializable with no declared serialVersionUID, so changing the fields changes its derived
 * serial form.
 */
package com.calritro.models;

import java.io.Serializable;

public class ServiceDetails implements Serializable {
    private String title = "";
    private long serviceId;
    private String description = "";
    private String category = "";
    /**
     * imageUrl and thumbnailUrl are separate fields, and setting one leaves the other at its own
     * value.
     */
    private String imageUrl = "";
    /**
     * price, tax and totalAmount are separate longs. totalAmount is not computed from price and
     * tax, so a caller that changes either one must also set the total.
     */
    private long price;
    private long tax;
    private String subtitle = "";
    private long totalAmount;
    private long createdAt;
    private long updatedAt;
    private boolean active;
    /**
     * startedAt and endedAt are independent. Nothing checks their order or keeps createdAt and
     * updatedAt in step with them.
     */
    private long startedAt;
    private long endedAt;
    private String notes = "";
    private String warning = "";
    /**
     * bookingId and priority start at -1 and keep it until set, so -1 marks an unset value as
     * distinct from 0.
     */
    private long bookingId = -1;
    private int priority = -1;
    private String statusText = "";
    private String summary = "";
    private String extra = "";
    private String thumbnailUrl = "";
    private String link = "";

    public void setPrice(long price) {
        this.price = price;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public void setBookingId(long bookingId) {
        this.bookingId = bookingId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Writes subtitle, not title, despite the parameter name. title changes only through setTitle.
     */
    public void setSubtitle(String title) {
        this.subtitle = title;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTax(long tax) {
        this.tax = tax;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDescription(String text) {
        this.description = text;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getSummary() {
        return summary;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getNotes() {
        return notes;
    }

    public String getWarning() {
        return warning;
    }

    public long getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public long getEndedAt() {
        return endedAt;
    }

    public long getBookingId() {
        return bookingId;
    }

    public String getCategory() {
        return category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getTax() {
        return tax;
    }

    public String getExtra() {
        return extra;
    }

    public String getDescription() {
        return description;
    }

    public int getPriority() {
        return priority;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public boolean getActive() {
        return active;
    }

    /**
     * serviceId starts at 0, unlike bookingId, so here 0 is the unset value.
     */
    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setNotes(String text) {
        this.notes = text;
    }

    public void setWarning(String text) {
        this.warning = text;
    }
}
