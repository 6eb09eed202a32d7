/*
 * Composable helper that picks the view model factory for a store owner by wrapping the owner's
 * default factory in a Hilt factory bound to the current Context.
 */
package viewmodel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.hilt.navigation.HiltViewModelFactory;

public abstract class ViewModelFactoryUtils {
    /**
     * Returns null when the owner has no default factory. Otherwise that default is passed with
     * the Context read through composer.consume.
     */
    public static final ViewModelProvider.Factory viewModelFactory(ViewModelStoreOwner viewModelStoreOwner, Composer composer, int changed) {
        // The replace group must close on every path. Both branches of the choice run between
        // start and end, so the LocalContext read is tracked inside this group.
        composer.startReplaceGroup(1770922558);
        ViewModelProvider.Factory factory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory
                ? HiltViewModelFactory.create(composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()),
                ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelProviderFactory()) : null;
        composer.endReplaceGroup();
        return factory;
    }
}
