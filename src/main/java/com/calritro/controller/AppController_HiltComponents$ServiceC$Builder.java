/*
 * Builder for the service-scoped subcomponent, taking the service seed and build() from
 * ServiceComponentBuilder.
 */
package com.calritro.controller;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

@Subcomponent.Builder
interface AppController_HiltComponents$ServiceC$Builder
    extends ServiceComponentBuilder {
}
