/*
 * Injects the application's own fields once, at onCreate. generatedComponent asks componentManager
 * for the component, whose supplier builds DaggerAppComponent. injectIfNecessary casts the
 * component to the AppController injector and injects this instance cast to AppController, so the
 * concrete application has to be an AppController.
 */
package com.calritro.controller;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Application base whose component is built lazily by componentManager from an ApplicationContextModule
 * wrapping this application.
 */
abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {

    protected void injectIfNecessary() {
        // The injected flag turns repeat calls into no-ops, so injection runs at most once.
        if (!injected) {
            injected = true;
            ((AppController_GeneratedInjector) generatedComponent()).inject((AppController) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection happens before super.onCreate, so the fields are already set when onCreate
        // logic that follows the super call runs.
        injectIfNecessary();
        super.onCreate();
    }

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {

        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .setAppDataModule(new ApplicationContextModule(HiltApplicationBase.this)).build();
        }

    });

    private boolean injected = false;
}
