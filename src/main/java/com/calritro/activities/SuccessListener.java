/*
 * On a successful reCAPTCHA task, casts the result to the token String, stores it on the login
 * screen, then starts Google sign-in, so the login request carries it.
 */
package com.calritro.activities;

import com.google.android.gms.tasks.OnSuccessListener;

class SuccessListener implements OnSuccessListener {

    final LoginEmailScreenActvity activity;

    SuccessListener(LoginEmailScreenActvity activity) { this.activity = activity; }

    public void handleToken(String it) {
        LoginEmailScreenActvity.setCaptchaToken(this.activity, it);
        LoginEmailScreenActvity.signInWithGoogle(this.activity, "");
    }

    @Override
    public void onSuccess(Object o) {
        this.handleToken((String)o);
    }
}
