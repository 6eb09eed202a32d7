/*
 * Gives a BottomSheetDialogFragment Hilt injection: on attach it builds a ContextWrapper tied to
 * this fragment, then inject() casts the FragmentComponentManager's component to
 * DailyReadingBottomSheet_GeneratedInjector and fills a TarotReadingFragment. getContext() and the
 * layout inflater both hand out that wrapper instead of the raw host context, and ViewModel
 * lookups go through Hilt's fragment factory.
 */
package com.calritro.featureTarotReading;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_DailyReadingBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean contextWrapperFixed;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Unlike the activity bases, no listener is registered; injection is driven by onAttach.
     */
    Hilt_DailyReadingBottomSheet() {
    }

    /**
     * Acts only on the first call: the wrapper is kept and never rebuilt, and the flag is read
     * from the same super context at that moment.
     */
    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached with the flag false this returns null; with the flag true, the wrapper
        // from an earlier attach is returned even while detached.
        if (super.getContext() == null && !contextWrapperFixed) {
            return null;
        }

        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() is set; in AndroidX it also calls
        // onAttach(Activity) when the host has an activity, which then does the injecting, making
        // the two calls below no-ops.
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DailyReadingBottomSheet_GeneratedInjector) generatedComponent()).injectDailyReadingBottomSheet((TarotReadingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Example: attached to activity A, detached, then attached to activity B, the kept wrapper
        // still resolves to A, so checkState throws IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeContext();
        inject();
    }
}
