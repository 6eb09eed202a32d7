package com.calritro.controller;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of one view inside a fragment. No such view of the app has fields for it to inject;
 * its builder is AppController_HiltComponents$ViewWithFragmentC$Builder.
 */
public abstract class AppController_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
}
