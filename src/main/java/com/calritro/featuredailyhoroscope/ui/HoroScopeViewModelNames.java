/*
 * Supplies the fully qualified HoroScopeViewModel class name that
 * HoroScopeViewModelKeys.viewModelKey returns.
 */
package com.calritro.featuredailyhoroscope.ui;

public abstract class HoroScopeViewModelNames {
   public static String viewModelClassName() {
      return "com.calritro.featuredailyhoroscope.ui.HoroScopeViewModel";
   }
}
