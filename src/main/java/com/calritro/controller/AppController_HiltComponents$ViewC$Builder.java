/*
 * Builder for the view-scoped subcomponent, taking the view seed and build() from
 * ViewComponentBuilder.
 */
package com.calritro.controller;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

@Subcomponent.Builder
interface AppController_HiltComponents$ViewC$Builder
    extends ViewComponentBuilder {
}
