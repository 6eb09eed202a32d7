/*
 * On a failed reCAPTCHA task, starts Google sign-in on the given login screen anyway, leaving its
 * captcha token field untouched.
 */
package com.calritro.activities;

import com.google.android.gms.tasks.OnFailureListener;

class FailureListener implements OnFailureListener {
   final LoginEmailScreenActvity activity;

   FailureListener(LoginEmailScreenActvity activity) { this.activity = activity; }

   @Override
   public void onFailure(Exception it) {
      LoginEmailScreenActvity.signInWithGoogle(this.activity, "");
   }
}
