package com.calritro.controller;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of one service. No service of the app has fields for it to inject; its builder is
 * AppController_HiltComponents$ServiceC$Builder.
 */
public abstract class AppController_HiltComponents$ServiceC implements ServiceComponent, GeneratedComponent {
}
