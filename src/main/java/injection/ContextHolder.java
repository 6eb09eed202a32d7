/*
 * Keeps one Context set at construction; only classes in this package can read it.
 */
package injection;

import android.content.Context;

public final class ContextHolder {


    private final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    Context getContext() {
        return this.context;
    }
}
