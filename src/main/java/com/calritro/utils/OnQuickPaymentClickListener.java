/*
 * Empty marker interface that declares no callback methods.
 */
package com.calritro.utils;

public interface OnQuickPaymentClickListener {
}
