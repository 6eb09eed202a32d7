/*
 * Supplies the holder's Context for injection, throwing NullPointerException instead of returning
 * null when none was stored.
 */
package injection;

import android.content.Context;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class ContextFactory implements Factory {


    public static Context provideContext(ContextHolder module) {
        Object object = Preconditions.checkNotNull(module.getContext());
        return (Context) object;
    }
}
