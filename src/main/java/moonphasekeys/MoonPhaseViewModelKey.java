package moonphasekeys;

import dagger.internal.Factory;

/**
 * The map key of com.calritro.featuremoonphase.presentation.viewmodel.MoonPhaseViewModel in the view model map: its class name.
 */
public abstract class MoonPhaseViewModelKey implements Factory<String> {
    public static String provide() {
        return "com.calritro.featuremoonphase.presentation.viewmodel.MoonPhaseViewModel";
    }
}
