package ritualskeys;

import dagger.internal.Factory;

/**
 * The map key of com.calritro.featureRituals.presentation.viewmodel.RitualsViewModel in the view model map: its class name.
 */
public abstract class RitualsViewModelKey implements Factory<String> {
    public static String provide() {
        return "com.calritro.featureRituals.presentation.viewmodel.RitualsViewModel";
    }
}
