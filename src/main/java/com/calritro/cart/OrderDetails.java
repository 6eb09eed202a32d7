/*
 * Holds one order line as a Serializable bean: product data, price and discount, delivery and
 * payment status, customer contact, and flags such as prepaid, COD and cancelable. Nothing is
 * derived or validated. Each setter stores its value as given, and each getter returns it.
 * Defaults differ by field: most strings start as "", a few start as null, orderId starts at -1
 * while the other ids start at 0, and every flag starts false. getPaymentPrefs is the reader for
 * the value set by setPaymentMethod.
 */
package com.calritro.cart;

import java.io.Serializable;

public class OrderDetails implements Serializable {


    /**
     * These strings start empty, so their getters return "" rather than null when never set.
     */
    private String productName = "";
    private String productImage = "";
    private String productDescription = "";
    private String notes = "";
    private String deliveryStatus = "";
    private String paymentStatus = "";
    private String trackingNumber = "";
    /**
     * paymentMethod, deliveryDate and couponCode start as null, and so do the customer fields and
     * cartName below.
     */
    private String paymentMethod;
    private String deliveryDate;
    private String shippingInfo = "";
    private String deliveryTime = "";
    private String offerText = "";
    private String couponCode;
    private String sellerName = "";
    private String customerName;
    private String customerEmail;
    private String customerPhone;
    private String cartName;
    /**
     * Both amounts start at 0.0. Nothing here ties discount to totalPrice or keeps either value
     * non-negative.
     */
    private double totalPrice,discount;
    /**
     * Starts at 0, and setQuantity stores any int without a range check.
     */
    private int quantity;
    /**
     * The "= -1" initializer binds only orderId. In "long productId,cartId,orderId = -1",
     * productId and cartId still start at 0, so an unset order id reads -1 but an unset cart id
     * reads 0.
     */
    private long productId,cartId,orderId = -1;
    private long userId;
    private boolean offerApplied = false;
    /**
     * These start false like every other flag, whether or not they are written with an
     * initializer.
     */
    private boolean inStock,codAvailable;
    private boolean selected = false;
    private boolean prepaid = false;
    private boolean refundable = false;
    private boolean cancelable = false;
    private boolean cod = false;
    /**
     * Starts empty and is stored as given, with no date parsing.
     */
    private String performDate = "";

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setOfferApplied(boolean offerApplied) {
        this.offerApplied = offerApplied;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setCodAvailable(boolean codAvailable) {
        this.codAvailable = codAvailable;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setCartName(String cartName) {
        this.cartName = cartName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setShippingInfo(String shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public void setPrepaid(boolean prepaid) {
        this.prepaid = prepaid;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public double getDiscount() {
        return discount;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public long getCartId() {
        return cartId;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getShippingInfo() {
        return shippingInfo;
    }

    public long getProductId() {
        return productId;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns the value stored by setPaymentMethod, which is null until that setter runs.
     */
    public String getPaymentPrefs() {
        return paymentMethod;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public boolean isOfferApplied() {
        return offerApplied;
    }

    public boolean isInStock() {
        return inStock;
    }

    public boolean isCodAvailable() {
        return codAvailable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPrepaid() {
        return prepaid;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCod() {
        return cod;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    public void setPerformDate(String performDate) {
        this.performDate = performDate;
    }

    public String getPerformDate() {
        return performDate;
    }
}
