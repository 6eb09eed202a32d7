/*
 * Callback receiving a message, difference amount, method string and consultant.
 */
package com.calritro.controller;

import com.calritro.models.Consultant;

public interface LowBalanceClick {
    void onLowBalanceClick(String message, double differenceAmount, String method, Consultant consultant);
}
