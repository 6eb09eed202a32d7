/*
 * Declares no methods, so implementing it requires and adds nothing.
 */
package com.calritro.fragments;

public interface QuickRechargeInChatPopupFragment$OnClickRazorPay {
}
