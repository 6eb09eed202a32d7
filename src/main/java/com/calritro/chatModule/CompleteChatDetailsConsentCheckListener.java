/*
 * Runs when the consent checkbox changes. It stores the new checked state in the
 * CompleteChatDetails held by the response listener, then calls handleViewClick on the view that
 * listener captured.
 */
package com.calritro.chatModule;

import android.widget.CompoundButton;

class CompleteChatDetailsConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CompleteChatDetailsResponseListener responseListener;

    CompleteChatDetailsConsentCheckListener(CompleteChatDetailsResponseListener completeChatDetailsResponseListener) {
        this.responseListener = completeChatDetailsResponseListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CompleteChatDetails.setConsentChecked(responseListener.chatDetails, isChecked);
        CompleteChatDetails.handleViewClick(responseListener.chatDetails, responseListener.view);
    }
}
