package com.calritro.controller;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import injection.ContextHolder;

import managers.AbcAlterConsultant;

import casts.ContextCasts;

/**
 * Application base whose component is built lazily by componentManager from a ContextHolder
 * wrapping this application.
 */
abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {

    /**
     * The injected flag makes every call after the first a no-op.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((AppController_GeneratedInjector) B0()).inject((AppController) ContextCasts.cast(this));
        }
    }

    @Override
    public void onCreate() {
        // Fields are injected before super.onCreate(), so they are ready for the rest of startup.
        injectIfNecessary();
        super.onCreate();
    }

    public final AbcAlterConsultant componentManager() {
        return componentManager;
    }

    @Override
    public final Object B0() {
        return componentManager().B0();
    }

    private final AbcAlterConsultant componentManager = new AbcAlterConsultant(new ComponentSupplier() {

        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .contextHolder(new ContextHolder(HiltApplicationBase.this)).build();
        }

    });

    private boolean injected = false;
}
