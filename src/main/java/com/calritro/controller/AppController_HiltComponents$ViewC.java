package com.calritro.controller;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of one view. No view of the app has fields for it to inject; its builder is
 * AppController_HiltComponents$ViewC$Builder.
 */
public abstract class AppController_HiltComponents$ViewC implements ViewComponent, GeneratedComponent {
}
