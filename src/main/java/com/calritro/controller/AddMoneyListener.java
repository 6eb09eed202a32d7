/*
 * Callback with one method, which receives the PricingInfo for an add-money action.
 */
package com.calritro.controller;

import com.calritro.models.PricingInfo;

public interface AddMoneyListener {

    void onAddMoney(PricingInfo pInfo);
}
