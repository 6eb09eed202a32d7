package injection;

import android.content.Context;

import dagger.internal.Factory;

import preconditions.NonNullChecks;

public abstract class ContextFactory implements Factory {


    /**
     * The cast is needed because checkNotNull is used here as returning Object.
     */
    public static Context provideContext(ContextHolder module) {
        Object object = NonNullChecks.checkNotNull(module.getContext());
        return (Context) object;
    }
}
