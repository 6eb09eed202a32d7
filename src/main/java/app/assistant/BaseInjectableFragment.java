/*
 * Wraps a Fragment's lifecycle so Hilt can inject it and supply its context, layout inflater and
 * ViewModel factory. The first attach creates a wrapped context and then performs member injection
 * once, through a component manager that is created lazily. getContext and onGetLayoutInflater
 * hand out contexts wrapped around this fragment. A re-attach must use the same activity as the
 * first one.
 */
package app.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calritro.fragments.WalletTransactionFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class BaseInjectableFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach or the first successful getContext call and never cleared, so
     * later calls return the same wrapper.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;
    /**
     * Holds whether the get-context fix is disabled. When it is true, getContext keeps returning
     * the stored wrapper even after the base context is gone.
     */
    private boolean contextInjected;

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null before attach, or after detach, unless the fix-disabled flag captured at
        // wrapper creation says to keep returning the wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }

        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory so that ViewModels created for this fragment go
        // through Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A re-attach must happen with the same activity as before
        ContextWrapper wrappedActivity = this.componentContext;
        // The stored wrapper is non-null only after an earlier attach; its underlying activity
        // must be the one now passed in, otherwise the state check fails.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        injectOnce();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped around this fragment rather than the bare activity
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Double-checked locking: the volatile field makes a manager built by one thread visible to
     * others, and the lock ensures only one manager is created.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to supply a different manager; componentManager calls it at
     * most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        // Both onAttach overloads call this, and the flag keeps injection to a single run for each
        // fragment instance.
        if (!injected) {
            injected = true;
            ((WalletTransactionFragment_GeneratedInjector) generatedComponent())
                    .inject((WalletFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
