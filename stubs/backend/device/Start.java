package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: starts the backend replacement, then the app under Robolectric from its
 * launcher activity, driven from the {@link DeviceConsole} on this terminal.
 *
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=device.Start
 */
public final class Start {

    /** The phone's screen: 360 x 760 dp at 320 dpi. */
    public static final String SCREEN = "w360dp-h760dp-xhdpi";

    private Start() {
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        backend.Backend.shared();
        Result result = new JUnitCore().run(DeviceConsole.class);
        for (Failure f : result.getFailures()) {
            System.out.println("the device failed: " + f.getMessage());
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
