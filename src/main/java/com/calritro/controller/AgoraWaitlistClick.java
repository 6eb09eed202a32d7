/*
 * Callback taking a PricingInfo2 plus a flag that tells whether the grid made the call.
 */
package com.calritro.controller;

import com.calritro.models.PricingInfo2;

public interface AgoraWaitlistClick {
    void onWaitlistClick(PricingInfo2 pInfo, boolean calledFromGrid);
}
