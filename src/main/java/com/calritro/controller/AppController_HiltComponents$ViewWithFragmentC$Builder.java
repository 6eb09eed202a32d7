/*
 * Builder for the subcomponent of views inside fragments, seeded with the view through
 * ViewWithFragmentComponentBuilder.
 */
package com.calritro.controller;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

@Subcomponent.Builder
interface AppController_HiltComponents$ViewWithFragmentC$Builder
    extends ViewWithFragmentComponentBuilder {
}
