/*
 * Entry point on the activity component; Hilt_EpoojaProductList casts its component to this type
 * and calls its one method to fill an EpoojaProductList's injected fields.
 */
package com.calritro.epooja;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EpoojaProductList.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EpoojaProductList_GeneratedInjector {
  void injectEpoojaProductList(EpoojaProductList epoojaProductList);
}
