/*
 * Keeps one eagerly created shared instance and a static application context that each setter call
 * replaces.
 */
package brabenor;

import android.content.Context;

public class ContextHolder {

    private static Context appContext;
    private static ContextHolder instance = new ContextHolder();

    public static ContextHolder getInstance() {
        return instance;
    }

    public void setAppContext(Context context) {
        appContext = context;
    }
}
