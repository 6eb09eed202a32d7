/*
 * Plain data holder for a cart or order: a summary, lists of products and coupons, shipping
 * details and an order status, each reached through a getter and setter. The lists are raw
 * ArrayLists, so whoever fills them decides the element types. No method validates or derives
 * anything, and every object field stays null until its setter runs.
 */
package com.calritro.cart;

import java.util.ArrayList;

public class CartData {
    private CartSummary summary;
    private ArrayList products;

    public CartSummary getSummary() {
        return summary;
    }

    public ArrayList getCoupons() {
        return coupons;
    }

    public ArrayList getProducts() {
        return products;
    }

    public ShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    private ArrayList coupons;


    private ShippingInfo shippingInfo;
    private String orderStatus;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setSummary(CartSummary summary) {
        this.summary = summary;
    }

    public void setCoupons(ArrayList coupons) {
        this.coupons = coupons;
    }

    public void setProducts(ArrayList products) {
        this.products = products;
    }

    public void setShippingInfo(ShippingInfo shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }


    /**
     * Money fields are longs stored independently, and totalAmount is not computed from the
     * others. After setSubtotal(500) and setShippingCharge(50), getTotalAmount still returns 0
     * until setTotalAmount is called.
     */
    public static class CartSummary {
        /**
         * A Boolean wrapper, so getInsured returns null when it was never set. The primitive
         * codAvailable and giftWrap fields default to false instead.
         */
        private Boolean insured;

        public boolean isCodAvailable() {
            return codAvailable;
        }

        public boolean isGiftWrap() {
            return giftWrap;
        }

        private boolean codAvailable;
        private boolean giftWrap;
        private long subtotal;
        private long shippingCharge;
        /**
         * Currency and paymentMethod are free strings, and nothing checks their values.
         */
        private String currency;
        private long totalAmount;
        private String paymentMethod;

        public void setCodAvailable(boolean codAvailable) {
            this.codAvailable = codAvailable;
        }

        public long getSubtotal() {
            return subtotal;
        }

        public long getShippingCharge() {
            return shippingCharge;
        }

        public void setSubtotal(long subtotal) {
            this.subtotal = subtotal;
        }

        public void setShippingCharge(long shippingCharge) {
            this.shippingCharge = shippingCharge;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setInsured(Boolean insured) {
            this.insured = insured;
        }

        public void setGiftWrap(boolean giftWrap) {
            this.giftWrap = giftWrap;
        }

        public String getCurrency() {
            return currency;
        }

        public long getTotalAmount() {
            return totalAmount;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public Boolean getInsured() {
            return insured;
        }


    }
}
