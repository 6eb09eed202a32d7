/*
 * Holds one price entry as private fields. The second group of methods adds no storage of its own:
 * each one reads or writes an existing field. A value written under either name is therefore
 * visible under the other, and a later write under either name replaces it.
 */
package com.calritro.models;

public class PricingInfo {
    private double basePrice;
    private String label;
    private boolean taxable;
    private String code;
    private double discount;
    private long updatedAt;
    private boolean visible;
    private boolean refundable;
    private String currency;
    private String unit;

    public double getBasePrice() {
        return basePrice;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public double getDiscount() {
        return discount;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getCurrency() {
        return currency;
    }

    public String getUnit() {
        return unit;
    }

    public boolean getTaxable() {
        return taxable;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getRefundable() {
        return refundable;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    // The add-money screen fills this model under the reply's own names; the add-money list reads
    // the same values under the names above.
    public void setId(long id) {
        // The id goes into updatedAt, so getUpdatedAt returns the id, and a later setUpdatedAt
        // overwrites it.
        this.updatedAt = id;
    }

    /**
     * Casts basePrice to int, dropping any fraction toward zero: 99.9 gives 99 and -2.5 gives -2.
     * Values beyond the int range come back as Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public int getAmount() {
        return (int) basePrice;
    }

    /**
     * Widens the int into basePrice, so after setAmount(250) getBasePrice returns 250.0 and
     * getAmount returns exactly 250.
     */
    public void setAmount(int amount) {
        this.basePrice = amount;
    }

    public void setPopularRecharge(boolean popularRecharge) {
        this.refundable = popularRecharge;
    }

    public void setNewUserOffer(boolean newUserOffer) {
        this.visible = newUserOffer;
    }

    /**
     * Reads taxable, the same flag that setDiscountAvailable and setTaxable write.
     */
    public boolean isDiscountAvailable() {
        return taxable;
    }

    public void setDiscountAvailable(boolean discountAvailable) {
        this.taxable = discountAvailable;
    }

    /**
     * The four display texts land in currency, unit, label and code respectively. For example,
     * getCurrency returns the primary display text after this call.
     */
    public void setPrimaryDisplayText(String primaryDisplayText) {
        this.currency = primaryDisplayText;
    }

    public void setSecondaryDisplayText(String secondaryDisplayText) {
        this.unit = secondaryDisplayText;
    }

    public void setAmountDisplayText(String amountDisplayText) {
        this.label = amountDisplayText;
    }

    public void setDiscountDisplayText(String discountDisplayText) {
        this.code = discountDisplayText;
    }
}
