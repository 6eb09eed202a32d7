/*
 * Callback receiving pricing info, add and remove flags, and a session id.
 */
package com.calritro.controller;

import com.calritro.models.PricingInfo2;

public interface WaitlistClick {
    void onWaitlistAction(PricingInfo2 pricingInfo2, boolean addEarlier, boolean removeEarlier, String sessionId);
}
