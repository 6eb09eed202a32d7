package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for a phone in the user's hand: a console on stdin/stdout that shows the app's current
 * screen (what it shows, with id names and texts) and takes the user's touches and swipes.
 * Run by {@link Start}; it is not one of the tests (its name does not end in "Test").
 *
 * Commands: screen | tap TARGET | type TARGET TEXT | scroll down|up|right|left [in CONTAINER] | scroll TARGET | back
 * | wait [SECONDS] | restart | shot [FILE.png] | quit (TARGET: an id name, a compose@N node, or a text shown on the screen).
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = Start.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceConsole {

    private static final String HELP = String.join("\n",
            "commands:",
            "  screen                 show the current screen again",
            "  tap TARGET             touch what the screen shows there: an id name, a compose@N node, or a text it shows",
            "  type TARGET TEXT       type TEXT into a field on the screen (id name, hint or text)",
            "  clear TARGET           delete all the text of a field on the screen",
            "  scroll down|up|right|left [in CONTAINER]  swipe over a list ([scroll]; else the largest that moves that way)",
            "                         so that what lies that way comes into view",
            "  scroll TARGET          swipe each way in turn until TARGET shows (content off the screen is reached only so)",
            "  back                   press the back key",
            "  wait [SECONDS]         let the app run (default 3 s)",
            "  restart                open the app again from its launcher, as after closing it (the backend keeps its data)",
            "  shot [FILE.png]        save a screenshot (default target/screenshots/screen-N.png)",
            "  quit                   leave");

    @Test
    public void run() throws Exception {
        PrintStream out = System.out;
        out.println("starting the app (backend " + System.getProperty(backend.Backend.PROPERTY) + ")");
        // with native graphics, each frame Robolectric draws moves the device's clock on by itself, so a screen
        // that keeps asking for frames (the splash held on screen) never lets the device settle; paused, frames
        // come as the device's clock moves, which the device moves with real time, as on a phone
        ShadowChoreographer.setPaused(true);
        Device device = Device.start();
        show(device, out);
        out.println("(type 'help' for the commands)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int shots = 0;
        while (true) {
            out.print("> ");
            out.flush();
            String line = in.readLine();
            if (line == null) break;
            line = line.trim();
            String[] words = line.split("\\s+", 3);
            String cmd = words[0].toLowerCase();
            try {
                switch (cmd) {
                    case "":
                    case "screen":
                        break;
                    case "help":
                        out.println(HELP);
                        continue;
                    case "quit":
                    case "exit":
                        return;
                    case "tap":
                        if (words.length < 2) { out.println("tap what?"); continue; }
                        String target = line.substring(line.indexOf(' ') + 1).trim();
                        if (!device.tap(target)) out.println("nothing to tap: " + target);
                        break;
                    case "type":
                        if (words.length < 3) { out.println("usage: type TARGET TEXT"); continue; }
                        if (!device.type(words[1], words[2])) out.println("no field: " + words[1]);
                        break;
                    case "clear":
                        if (words.length < 2) { out.println("clear what?"); continue; }
                        String field = line.substring(line.indexOf(' ') + 1).trim();
                        if (!device.type(field, "")) out.println("no field: " + field);
                        break;
                    case "scroll":
                        if (words.length < 2) { out.println("scroll what?"); continue; }
                        String what = line.substring(line.indexOf(' ') + 1).trim();
                        String[] how = what.split("\\s+", 3);
                        if (how[0].matches("down|up|right|left")) {
                            String container = how.length == 3 && how[1].equalsIgnoreCase("in") ? how[2] : null;
                            if (!device.scroll(how[0], container)) out.println("nothing moved");
                        } else if (device.scrollTo(what) == null) {
                            out.println("not found by scrolling: " + what);
                        }
                        break;
                    case "restart":
                        device.close();
                        device = Device.start();
                        break;
                    case "back":
                        device.back();
                        break;
                    case "wait":
                        device.waitFor((long) (1000 * (words.length > 1 ? Double.parseDouble(words[1]) : 3)));
                        break;
                    case "shot":
                        File png = new File(words.length > 1 ? words[1] : "target/screenshots/screen-" + (++shots) + ".png");
                        out.println("saved " + device.screenshot(png).getAbsolutePath());
                        continue;
                    default:
                        out.println("unknown command: " + cmd + " (type 'help')");
                        continue;
                }
            } catch (Exception e) {
                out.println("failed: " + e);
            }
            show(device, out);
            if (device.current() == null) out.println("the app has closed ('restart' opens it again, 'quit' leaves)");
        }
    }

    private static void show(Device device, PrintStream out) {
        for (String event : device.drainLog()) out.println("  (" + event + ")");
        out.print(device.screen());
    }
}
