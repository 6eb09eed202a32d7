/*
 * Hilt entry point in the activity component through which the dependency graph injects fields
 * into OrderHistoryTransactionActvity.
 */
package com.calritro.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OrderHistoryTransactionActvity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OrderHistoryTransactionActvity_GeneratedInjector {
  void injectOrderHistoryTransactionActvity(
      OrderHistoryTransactionActvity orderHistoryTransactionActvity);
}
