/*
 * Hilt entry point for the activity component. HiltInjectedDetailsActivity casts its component to
 * this type and calls inject to fill the activity's injected members.
 */
package com.calritro.orderHistory.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = OrderHistoryDetails.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OrderHistoryDetails_GeneratedInjector {
    void inject(OrderHistoryDetails orderHistoryDetails);
}
