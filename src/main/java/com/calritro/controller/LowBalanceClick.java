package com.calritro.controller;

import com.calritro.models.Consultant;

/**
 * Single callback with message, difference amount, method name and consultant.
 */
public interface LowBalanceClick {
    void onLowBalance(String message, double differenceAmount, String method, Consultant consultant);
}
