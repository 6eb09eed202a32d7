package viewmodel;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import factory.ViewModelFactories;

public abstract class ViewModelFactoryUtils {
    /**
     * Returns null when the owner has no default factory. Otherwise that default is passed with
     * the Context read through composer.t.
     */
    public static final ViewModelProvider.Factory viewModelFactory(ViewModelStoreOwner viewModelStoreOwner, Composer composer, int changed) {
        composer.C(1770922558);
        ViewModelProvider.Factory factory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory
                ? ViewModelFactories.create((Context) composer.t(AndroidCompositionLocals_androidKt.g()),
                ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelProviderFactory()) : null;
        composer.W();
        return factory;
    }
}
