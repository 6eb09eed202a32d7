/*
 * Hilt entry point, installed in the activity component, that performs field injection into
 * NewRechargePaymnetPage.
 */
package com.calritro.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewRechargePaymnetPage.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NewRechargePaymnetPage_GeneratedInjector {
  void inject(NewRechargePaymnetPage newRechargePaymnetPage);
}
