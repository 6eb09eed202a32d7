/*
 * Entry point in the fragment component through which a WalletFragment from the app.assistant
 * package is injected; the injected type does not share this interface's name.
 */
package com.calritro.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import app.assistant.WalletFragment;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = WalletFragment.class)
@GeneratedEntryPoint
public interface WalletTransactionFragment_GeneratedInjector {
    void inject(WalletFragment walletFragment);
}
