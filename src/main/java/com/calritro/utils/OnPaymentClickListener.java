/*
 * Callback for a payment tap, with one overload taking only a total and the payment details, and
 * one taking price, offer value, tax and titles separately.
 */
package com.calritro.utils;

import com.calritro.models.PaymentDetails;

import java.util.ArrayList;

public interface OnPaymentClickListener {
    void onPaymentClick(double amount, ArrayList<PaymentDetails> paymentDetailsArrayList);
    void onPaymentClick(double productPrice,
                        double todaysOfferValue,
                        ArrayList<PaymentDetails> paymentDetailsArrayList,
                        double taxAmount,
                        String productTitle,
                        String planTitle );

}
