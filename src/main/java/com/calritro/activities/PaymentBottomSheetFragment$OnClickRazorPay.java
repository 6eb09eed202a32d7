/*
 * Declares an interface with no methods, usable only as a type marker.
 */
package com.calritro.activities;

public interface PaymentBottomSheetFragment$OnClickRazorPay {
    }
