package com.calritro.featuredailyhoroscope.ui;

import dagger.internal.Factory;

import checks.NonNullChecks;

public abstract class HoroScopeViewModelKeys implements Factory {
   public static String viewModelKey() {
      // Gives the same name as HoroScopeViewModelNames; never null, since that method returns a
      // literal.
      return (String)NonNullChecks.requireNonNull(HoroScopeViewModelNames.viewModelClassName());
   }
}
