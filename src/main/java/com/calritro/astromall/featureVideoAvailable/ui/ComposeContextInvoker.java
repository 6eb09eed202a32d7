/*
 * A one-argument function object that closes over a view model, a selection callback and several
 * Compose MutableState holders. When invoked with a Context, it passes all of them to
 * VideoScreenKt.runWithContext and returns what that returns.
 */
package com.calritro.astromall.featureVideoAvailable.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import app.videoscreen.mapper.RecordingItemDomain;

public final class ComposeContextInvoker implements Function1 {
   public final RecordingItemDomain viewModel;
   public final MutableState amountState;
   public final MutableState selectedState;
   public final MutableState errorState;
   public final Function1 onSelect;
   public final MutableState loadingState;
   public final MutableState messageState;
   public final MutableState visibleState;

   public ComposeContextInvoker(RecordingItemDomain viewModel,
                                MutableState amountState,
                                MutableState selectedState,
                                MutableState errorState,
                                Function1 onSelect,
                                MutableState loadingState,
                                MutableState messageState,
                                MutableState visibleState) {
      this.viewModel = viewModel;
      this.amountState = amountState;
      this.selectedState = selectedState;
      this.errorState = errorState;
      this.onSelect = onSelect;
      this.loadingState = loadingState;
      this.messageState = messageState;
      this.visibleState = visibleState;
   }

   @Override
   public Object invoke(Object context) {
      // The argument is cast to Context, so any other type throws ClassCastException, while null
      // passes through as is. The states are shared references, so any writes made inside
      // runWithContext are seen by other holders of the same states.
      Object result = VideoScreenKt.runWithContext(viewModel, amountState, selectedState, errorState, onSelect, loadingState, messageState, visibleState, (Context) context);
      return result;
   }
}
