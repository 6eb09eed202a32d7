package device;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;

import java.util.Properties;

/**
 * Stands in for the phone running the app: Robolectric's runner, with the backend replacement
 * (package {@code backend}) kept out of the Robolectric sandbox, so that every test class and the
 * start command share one backend and its store, as phones share one server. It is started here,
 * before any test's app is made.
 */
public class PhoneRunner extends RobolectricTestRunner {

    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // the backend runs before Robolectric makes the app, whose start (AppController.onCreate)
        // already reads the backend's address
        backend.Backend.shared();
        if (!(System.getProperties() instanceof PhoneProperties)) System.setProperties(new PhoneProperties(System.getProperties()));
    }

    /**
     * The JVM's system properties, but as a phone tells them to Retrofit: it finds the VM named
     * "Dalvik" and so hands a call's answer to the main thread (under the JVM's name it answers on
     * OkHttp's thread, where the screens may not touch their views). Everyone else reads the JVM's.
     */
    private static final class PhoneProperties extends Properties {
        PhoneProperties(Properties jvm) {
            putAll(jvm);
        }

        @Override
        public String getProperty(String key) {
            if ("java.vm.name".equals(key) && StackWalker.getInstance().walk(frames -> frames
                    .anyMatch(f -> f.getClassName().equals("retrofit2.Platform")))) {
                return "Dalvik";
            }
            return super.getProperty(key);
        }
    }

    /**
     * As Android starts an app's process, the content providers its manifest names are made before the
     * Application's onCreate (Robolectric's start leaves them out unless told).
     */
    @Override
    protected void configureSandbox(Sandbox sandbox, FrameworkMethod method) {
        super.configureSandbox(sandbox, method);
        ReflectionHelpers.callInstanceMethod(((AndroidSandbox) sandbox).getTestEnvironment(), "setInstallContentProviders",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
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
