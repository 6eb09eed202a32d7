/*
 * Entry point installed in the activity component; Hilt_AddMoneyRevampNewActivity casts its
 * component to this interface and calls inject to fill the activity's fields.
 */
package com.calritro.featureAmsRevampNew.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddMoneyRevampNewActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface AddMoneyRevampNewActivity_GeneratedInjector {
  void inject(AddMoneyRevampNewActivity addMoneyRevampNewActivity);
}
