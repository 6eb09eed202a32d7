package videokeys;

import dagger.internal.Factory;

/**
 * The map key of com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenViewModel in the view model map: its class name.
 */
public abstract class VideoScreenViewModelKey implements Factory<String> {
    public static String provide() {
        return "com.calritro.astromall.featureVideoAvailable.viewmodel.VideoScreenViewModel";
    }
}
