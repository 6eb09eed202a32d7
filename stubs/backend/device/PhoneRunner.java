package device;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Stands in for the phone running the app: Robolectric's runner, with the backend replacement
 * (package {@code backend}) kept out of the Robolectric sandbox, so that every test class and the
 * start command share one backend and its store, as phones share one server. It is started here,
 * before any test's app is made.
 */
public class PhoneRunner extends RobolectricTestRunner {

    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // as on a phone, whose VM is named so: Retrofit then hands its answers to the main thread
        System.setProperty("java.vm.name", "Dalvik");
        // the backend runs before Robolectric makes the app, whose start (AppController.onCreate)
        // already reads the backend's address
        backend.Backend.shared();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                // a class of its own makes this sandbox distinct from the plain runner's, whose cache key
                // does not compare the packages left out
                .doNotAcquireClass("backend.Backend")
                .build();
    }
}
