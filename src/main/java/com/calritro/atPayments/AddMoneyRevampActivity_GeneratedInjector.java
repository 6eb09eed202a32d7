/*
 * Entry point in the activity component; Hilt_AddMoneyRevampActivity casts its component to this
 * type to inject AddMoneyRevampActivity's members.
 */
package com.calritro.atPayments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddMoneyRevampActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AddMoneyRevampActivity_GeneratedInjector {
    void injectActivity(AddMoneyRevampActivity activity);
}
