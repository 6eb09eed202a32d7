/*
 * Declares the fragment-scoped Hilt subcomponent. Its injector interfaces add inject methods for
 * DailyReadingBottomSheet, PaywallBottomSheet and WalletTransactionFragment. FragmentEntryPoint
 * supplies default ViewModel factories at fragment level, and the view-with-fragment builder entry
 * point lets views inside these fragments get their own subcomponent. The Builder extends
 * FragmentComponentBuilder, which creates one instance per fragment.
 */
package com.calritro.controller;

import com.calritro.featureTarotReading.DailyReadingBottomSheet_GeneratedInjector;
import com.calritro.featureTarotReading.PaywallBottomSheet_GeneratedInjector;
import com.calritro.fragments.WalletTransactionFragment_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppController_HiltComponents$FragmentC
    implements FragmentComponent, 
        DailyReadingBottomSheet_GeneratedInjector,
        PaywallBottomSheet_GeneratedInjector,
        WalletTransactionFragment_GeneratedInjector,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends FragmentComponentBuilder {
  }
}
