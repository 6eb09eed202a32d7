/*
 * Hilt entry point, installed in the activity component, through which
 * VerifyPhoneNumberEnterOTPActivity receives its injected fields.
 */
package com.calritro.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VerifyPhoneNumberEnterOTPActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VerifyPhoneNumberEnterOTPActivity_GeneratedInjector {
  void injectActivity(VerifyPhoneNumberEnterOTPActivity activity);
}
