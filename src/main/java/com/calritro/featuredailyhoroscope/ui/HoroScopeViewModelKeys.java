/*
 * Dagger factory whose static viewModelKey returns HoroScopeViewModelNames.viewModelClassName(),
 * checked non-null by Preconditions.checkNotNullFromProvides.
 */
package com.calritro.featuredailyhoroscope.ui;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class HoroScopeViewModelKeys implements Factory {
   public static String viewModelKey() {
      return (String)Preconditions.checkNotNullFromProvides(HoroScopeViewModelNames.viewModelClassName());
   }
}
