package com.calritro.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import app.assistant.WalletFragment;

/**
 * Entry point whose inject method takes a WalletFragment.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface WalletTransactionFragment_GeneratedInjector {
    void inject(WalletFragment walletFragment);
}
