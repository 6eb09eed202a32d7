package viewmodelkeys;

import dagger.internal.Factory;

/**
 * The map key of com.calritro.presentation.viewmodel.TeldetraProfileViewModel in the view model map: its class name.
 */
public abstract class AstrologerProfileViewModelKey implements Factory<String> {
    public static String provide() {
        return "com.calritro.presentation.viewmodel.TeldetraProfileViewModel";
    }
}
