/*
 * Declares an empty interface with no methods or constants.
 */
package com.calritro.chatModule;

public interface ChatRechargeAdapter$sendPaymentDetails {
}
