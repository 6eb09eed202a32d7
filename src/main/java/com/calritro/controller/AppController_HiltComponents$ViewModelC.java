/*
 * Declares the ViewModel-scoped Hilt subcomponent, one instance per ViewModel. Through
 * ViewModelFactoriesEntryPoint, HiltViewModelFactory reads from it the providers used to build
 * each Hilt ViewModel.
 */
package com.calritro.controller;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppController_HiltComponents$ViewModelC
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ViewModelComponentBuilder {
  }
}
