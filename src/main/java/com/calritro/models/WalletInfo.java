/*
 * Holds one wallet transaction's amount, fee, currency, provider, status and times as private
 * fields, with plain accessors that store and return values unchanged.
 */
package com.calritro.models;

public class WalletInfo {
    private long updatedAt;
    private String currency;
    /**
     * amount and fee are doubles stored independently, and no net value is computed from them.
     */
    private double amount;
    /**
     * provider, status and note start as empty strings, while currency and reference start as null
     * until set.
     */
    private String provider = "";
    private String status = "";
    /**
     * createdAt and updatedAt start at 0 and are never filled in automatically, so callers must
     * set both.
     */
    private long createdAt;
    private String reference;
    private String note = "";
    private double fee;

    public String getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNote() {
        return note;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getReference() {
        return reference;
    }

    public String getProvider() {
        return provider;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
