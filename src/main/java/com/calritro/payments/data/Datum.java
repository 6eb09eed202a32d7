/*
 * Gson model for one payment entry. Each field is bound to the JSON key of the same name, and
 * @Expose lets it through when Gson is built to require that annotation.
 */
package com.calritro.payments.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Datum {
    /**
     * amount is a primitive, so a missing key leaves 0.0, while gst and productId stay null when
     * absent.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("gst")
    @Expose
    private Double gst;
    @SerializedName("productId")
    @Expose
    private Long productId;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;

    public Double getGst() {
        return gst;
    }

    public double getAmount() {
        return amount;
    }

    public Long getProductId() {
        return productId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    /**
     * The Double argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setGst(Double gst) {
        this.gst = gst;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
