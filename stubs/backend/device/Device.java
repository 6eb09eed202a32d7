package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.ScrollAxisRange;
import androidx.compose.ui.text.AnnotatedString;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for the phone's screen and touch: starts the app from the launcher activity that the
 * manifest names, runs the activities it starts (one task, as a phone would), and lets a caller
 * read what the screen shows (views with their id names and texts, Compose nodes with their texts,
 * the parts a view draws itself), touch it where it shows, swipe a list, type into a field on the
 * screen, press back and take a screenshot. Time on the device moves with real time while it
 * settles, so delayed work and network answers arrive as on a phone. As on a phone, a permission
 * request shows the system's prompt (Allow / Don't allow) over the screen, a toast shows for its
 * duration, and the app's System.exit ends its process only: the app starts again on the screen
 * it asked for last, with its stored preferences, the backend untouched. A Google sign-in (the
 * intent the Play services library addresses to its SignInHubActivity, which hands it to Play
 * services) shows Play services' account picker in their place: the user types an email and a
 * name, and the screen that asked gets the library's own result (a GoogleSignInAccount whose ID
 * token names them, unsigned: no Google account stands behind it).
 */
public final class Device {

    /** One screen element: a view or a Compose node that shows something or can be touched. */
    public static final class Element {
        public final String id;
        public final String kind;
        public final String text;
        public final boolean clickable;
        public final boolean editable;
        final View view;
        final SemanticsNode node;
        final Runnable action;
        /** What takes the text typed into it, for a field of the account picker. */
        java.util.function.Consumer<String> input;
        /** Whether it is a container whose content moves under a swipe. */
        boolean scrolls;
        /** The window's root view it shows in, where that window lies on the screen, and the parts of it that show. */
        View window;
        Rect at;
        List<Rect> area = Collections.emptyList();

        Element(String id, String kind, String text, boolean clickable, boolean editable, View view, SemanticsNode node) {
            this(id, kind, text, clickable, editable, view, node, null);
        }

        Element(String id, String kind, String text, boolean clickable, boolean editable, View view, SemanticsNode node,
                Runnable action) {
            this.id = id;
            this.kind = kind;
            this.text = text;
            this.clickable = clickable;
            this.editable = editable;
            this.view = view;
            this.node = node;
            this.action = action;
        }

        @Override
        public String toString() {
            StringBuilder s = new StringBuilder();
            s.append(id.isEmpty() ? "-" : "#" + id).append("  ").append(kind);
            if (!text.isEmpty()) s.append("  \"").append(text.replace("\n", " / ")).append('"');
            if (clickable) s.append("  [tap]");
            if (editable) s.append("  [type]");
            if (scrolls) s.append("  [scroll]");
            return s.toString();
        }
    }

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry requester;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry requester, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requester = requester;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** The system's permission prompt, shown over the screen that asked until the user answers. */
    private static final class Prompt {
        final Entry asker;
        final Intent request;
        final String[] permissions;

        Prompt(Entry asker, Intent request, String[] permissions) {
            this.asker = asker;
            this.request = request;
            this.permissions = permissions;
        }
    }

    /** Play services' account picker of a Google sign-in, over the screen that asked until the user picks or cancels. */
    private static final class AccountPicker {
        final Entry asker;
        final Intent request;
        String email = "";
        String name = "";

        AccountPicker(Entry asker, Intent request) {
            this.asker = asker;
            this.request = request;
        }
    }

    /** A toast and when it shows. */
    private static final class Shown {
        final Toast toast;
        final long from;
        final long until;

        Shown(Toast toast, long from, long until) {
            this.toast = toast;
            this.from = from;
            this.until = until;
        }
    }

    /** What the app's System.exit throws here: its process ends, the run does not. */
    static final class ProcessEnd extends Error {
        ProcessEnd() {
            super("the app ended its process (System.exit)");
        }
    }

    /** Stops a System.exit called by the app's code (a class of this sandbox on the stack); any other goes through. */
    private static final class ExitGuard extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            Device d = running;
            if (d == null) return;
            for (Class<?> c : getClassContext()) {
                if (c != ExitGuard.class && c.getClassLoader() == ExitGuard.class.getClassLoader()) {
                    d.exited = true;
                    throw new ProcessEnd();
                }
            }
        }
    }

    private static final long QUIET_MS = 800;
    /** The Play services library's sign-in screen, which hands the sign-in on to Play services. */
    private static final String SIGN_IN_HUB = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";
    /** How long a toast shows, as Android's notification service shows them. */
    private static final long TOAST_SHORT_MS = 2000, TOAST_LONG_MS = 3500;

    private static volatile Device running;

    private final Application app;
    private final Deque<Entry> task = new ArrayDeque<>();
    private final List<String> log = new ArrayList<>();
    private final List<Shown> toasts = new ArrayList<>();
    private int toastsSeen;
    private int toastsTold;
    private Prompt prompt;
    private AccountPicker picker;
    private volatile boolean exited;
    private long clock = System.currentTimeMillis();

    private Device(Application app) {
        this.app = app;
        this.toastsSeen = shadowOf(app).getShownToasts().size();
        running = this;
        // a phone's accessibility nodes are the framework's own (Robolectric's keep no parts a view draws itself)
        System.setProperty("robolectric.useRealAni", "true");
        // a phone moves a view's animation on as it draws the view, which the device's frames do (Robolectric's own
        // runner leaves out the view's start and end)
        ShadowView.setUseRealViewAnimations(true);
        if (!(System.getSecurityManager() instanceof ExitGuard)) System.setSecurityManager(new ExitGuard());
        // a phone has an Android id from its first start; Robolectric's has none
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                    Long.toHexString(new java.util.Random().nextLong() | Long.MIN_VALUE));
        }
    }

    /** Starts the app as the launcher does and waits until it settles. */
    public static Device start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        if (launcher == null || launcher.activityInfo == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setClassName(app.getPackageName(), launcher.activityInfo.name);
        return start(main);
    }

    /** Starts the app on the screen that the intent names, as the program starts it. */
    public static Device start(Intent intent) {
        Device device = new Device(RuntimeEnvironment.getApplication());
        repostComposeDispatch();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        device.launch(intent, null, -1);
        device.settle();
        return device;
    }

    /**
     * Robolectric empties the main looper's queue between runs, but Compose's main-thread dispatcher (one per
     * process) keeps its marks that a dispatch is posted: a mark whose message was dropped would hold every later
     * coroutine of the main thread. The device posts that dispatch again, as the dropped message would have run it.
     */
    private static void repostComposeDispatch() {
        AndroidUiDispatcher main = (AndroidUiDispatcher) AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        Object callback = ReflectionHelpers.getField(main, "dispatchCallback");
        if (ReflectionHelpers.<Boolean>getField(main, "scheduledTrampolineDispatch")) {
            ReflectionHelpers.<android.os.Handler>getField(main, "handler").post((Runnable) callback);
        }
        if (ReflectionHelpers.<Boolean>getField(main, "scheduledFrameDispatch")) {
            main.getChoreographer().postFrameCallback((android.view.Choreographer.FrameCallback) callback);
        }
    }

    /** Closes every screen of the app, as a user who swipes it away; what it stored and the backend stay. */
    public void close() {
        prompt = null;
        picker = null;
        while (!task.isEmpty()) close(task.pop(), false);
    }

    /** The activity on top, or null when the app has closed. */
    public Activity current() {
        Entry top = task.peek();
        return top == null ? null : top.activity();
    }

    /** What happened since the last call: screens opened and closed, links opened outside. */
    public List<String> drainLog() {
        List<String> out = new ArrayList<>(log);
        log.clear();
        return out;
    }

    // ---- running the app

    /** Lets the app run until it has been quiet for a while (at most about 15 s). */
    public void settle() {
        settle(QUIET_MS, 15_000);
    }

    /** Lets the app run for the given time, then until it is quiet. */
    public void waitFor(long millis) {
        settle(Math.max(millis, QUIET_MS), millis + 15_000);
    }

    private void settle(long quietMs, long maxMs) {
        long start = System.currentTimeMillis();
        long quietSince = start;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            long now = System.currentTimeMillis();
            long elapsed = Math.max(0, now - clock);
            clock = now;
            try {
                main.idleFor(Duration.ofMillis(elapsed));
            } catch (RuntimeException | ProcessEnd e) {
                failed(e);
            }
            boolean changed = false;
            try {
                if (!exited) changed = followStarts() | followFinishes();
                if (!exited) frame();
            } catch (RuntimeException | ProcessEnd e) {
                failed(e);
                changed = true;
            }
            if (exited) {
                restart();
                changed = true;
            }
            followToasts();
            if (changed || !main.isIdle()) quietSince = now;
            if ((now - quietSince >= QUIET_MS && now - start >= quietMs) || now - start > maxMs || task.isEmpty()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * What a phone does as it draws each frame: Compose measures and places what changed (its
     * lists compose their rows there), and each view moves its scroll and its animation on.
     * Robolectric draws no frames, so the device runs that pass.
     */
    private void frame() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isAttachedToWindow()) layOut(root);
        }
    }

    private static void layOut(View v) {
        if (v instanceof RootForTest) {
            ((RootForTest) v).measureAndLayoutForTest();
            return;
        }
        v.computeScroll();
        animate(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) layOut(g.getChildAt(i));
        }
    }

    /**
     * Moves a view's animation on to now, as drawing the view does on a phone: the view's
     * onAnimationStart when it starts and, once it is over, its parent ends it with the view's
     * onAnimationEnd (a refresh layout's circle hands both to the layout's listeners).
     */
    private static void animate(View v) {
        Animation a = v.getAnimation();
        if (a == null || !(v.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) v.getParent();
        if (!a.isInitialized()) {
            a.initialize(v.getWidth(), v.getHeight(), parent.getWidth(), parent.getHeight());
            ReflectionHelpers.callInstanceMethod(View.class, v, "onAnimationStart");
        }
        if (!a.getTransformation(SystemClock.uptimeMillis(), new Transformation())) {
            ReflectionHelpers.callInstanceMethod(ViewGroup.class, parent, "finishAnimatingView",
                    ReflectionHelpers.ClassParameter.from(View.class, v), ReflectionHelpers.ClassParameter.from(Animation.class, a));
        }
    }

    /** A fault of the app is logged and the device goes on; the end of its process is not a fault. */
    private void failed(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) if (t instanceof ProcessEnd) return;
        if (exited) return;
        log.add("the app failed: " + e);
        e.printStackTrace();
    }

    /**
     * Runs a touch in the app's code; its System.exit ends the touch, and the next settle starts the
     * app again.
     */
    private boolean touch(java.util.function.BooleanSupplier action) {
        try {
            return action.getAsBoolean();
        } catch (ProcessEnd e) {
            return true;
        } catch (RuntimeException e) {
            if (!exited) throw e;
            return true;
        }
    }

    /**
     * The app's process has ended. As on a phone, every screen of its task is gone, and Android
     * starts the process again for the screen the app asked for last (SplashActivity after a
     * logout or a language change); what the app stored (its preferences) stays, and so does the
     * backend. The Application object stays (Robolectric makes one per run).
     */
    private void restart() {
        exited = false;
        Intent last = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            resolve(next);
            if (classOf(next) != null) last = next;
        }
        log.add("the app's process ended");
        close();
        if (last != null) {
            log.add("the app starts again");
            last.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launch(last, null, -1);
        }
    }

    private boolean followStarts() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            resolve(next);
            Entry top = task.peek();
            int requestCode = -1;
            if (top != null) {
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                        shadowOf(top.activity()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    requestCode = shadowOf(top.activity()).getNextStartedActivityForResult().requestCode;
                }
            }
            if (next.getComponent() != null && SIGN_IN_HUB.equals(next.getComponent().getClassName()) && top != null) {
                picker = new AccountPicker(top, next);
                log.add(top.activity().getClass().getSimpleName() + " asks for a Google account");
                if (resumed(top.activity())) top.controller.pause();
                changed = true;
                continue;
            }
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && top != null) {
                ask(top, next);
                changed = true;
                continue;
            }
            if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())
                    && classOf(next) == null) {
                log.add("opened outside the app: " + next + (next.getDataString() == null ? "" : " " + next.getDataString()));
                continue;
            }
            launch(next, requestCode >= 0 ? top : null, requestCode);
            changed = true;
        }
        return changed;
    }

    /**
     * A screen asks for runtime permissions: the system's prompt shows over it (the screen pauses),
     * unless every one is granted already, which the system answers at once.
     */
    private void ask(Entry asker, Intent request) {
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (permissions == null) permissions = new String[0];
        Prompt p = new Prompt(asker, request, permissions);
        boolean granted = true;
        for (String permission : permissions) {
            granted &= app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            answer(p, true);
            return;
        }
        prompt = p;
        log.add(asker.activity().getClass().getSimpleName() + " asks for " + String.join(", ", permissions));
        if (!asker.activity().isFinishing() && resumed(asker.activity())) asker.controller.pause();
    }

    /** The prompt, while the screen that asked is on top (a screen it started since covers it, as on a phone). */
    private Prompt shownPrompt() {
        Prompt p = prompt;
        return p != null && p.asker == task.peek() ? p : null;
    }

    /** The user's answer to the permission prompt goes back to the screen that asked, as Android hands it. */
    private void answer(Prompt p, boolean allow) {
        if (prompt == p) prompt = null;
        if (allow) {
            shadowOf(app).grantPermissions(p.permissions);
        } else {
            shadowOf(app).denyPermissions(p.permissions);
        }
        int[] results = new int[p.permissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent data = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, p.permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        if (!task.contains(p.asker)) return;
        Activity a = p.asker.activity();
        shadowOf(a).receiveResult(p.request, Activity.RESULT_OK, data);
        if (p.asker == task.peek() && !a.isFinishing() && !resumed(a)) p.asker.controller.resume();
    }

    /** The account picker, while the screen that asked is on top. */
    private AccountPicker shownPicker() {
        AccountPicker p = picker;
        return p != null && p.asker == task.peek() ? p : null;
    }

    /**
     * The picker answers the screen that asked as SignInHubActivity does: the account under
     * "googleSignInAccount" with its status, or a cancelled status; an address without '@' is not taken.
     */
    private void pick(AccountPicker p, boolean ok) {
        if (ok && !p.email.matches("[^@\\s]+@[^@\\s]+")) {
            log.add("the account picker asks for an email address");
            return;
        }
        if (picker == p) picker = null;
        Intent data = new Intent();
        if (ok) {
            String id = String.valueOf(p.email.toLowerCase().hashCode() & 0x7fffffffL);
            String name = p.name.isEmpty() ? p.email.substring(0, p.email.indexOf('@')) : p.name;
            String token;
            try {
                token = jwtPart(new JSONObject().put("alg", "none").put("typ", "JWT")) + "." + jwtPart(new JSONObject()
                        .put("iss", "https://accounts.google.com").put("sub", id).put("email", p.email)
                        .put("email_verified", true).put("name", name)) + ".";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            GoogleSignInAccount account = GoogleSignInAccount.zaa(id, token, p.email, name, name, "", null,
                    System.currentTimeMillis() / 1000 + 3600, id, new java.util.HashSet<>());
            data.putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } else {
            data.putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        if (!task.contains(p.asker)) return;
        Activity a = p.asker.activity();
        shadowOf(a).receiveResult(p.request, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        if (p.asker == task.peek() && !a.isFinishing() && !resumed(a)) p.asker.controller.resume();
    }

    private static String jwtPart(JSONObject json) {
        return java.util.Base64.getUrlEncoder().withoutPadding()
                .encodeToString(json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The account picker's lines as the screen lists them: its question, the two fields, the two buttons. */
    private List<Element> pickerElements(AccountPicker p) {
        Element email = new Element("google_account_email", "field", p.email.isEmpty() ? "Email" : p.email, true, true, null, null);
        email.input = text -> p.email = text.trim();
        Element name = new Element("google_account_name", "field", p.name.isEmpty() ? "Name" : p.name, true, true, null, null);
        name.input = text -> p.name = text.trim();
        return new ArrayList<>(java.util.Arrays.asList(
                new Element("", "account picker", "Choose a Google account to continue to "
                        + app.getApplicationInfo().loadLabel(app.getPackageManager()), false, false, null, null),
                email, name,
                new Element("google_account_continue", "Button", "Continue", true, false, null, null, () -> pick(p, true)),
                new Element("google_account_cancel", "Button", "Cancel", true, false, null, null, () -> pick(p, false))));
    }

    private static boolean resumed(Activity a) {
        return !(a instanceof ComponentActivity)
                || ((ComponentActivity) a).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * Toasts the app showed since last looked: each shows after the one before it, for its duration;
     * the log tells each one when it starts showing, so a short one is not missed between commands.
     */
    private void followToasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        long now = SystemClock.uptimeMillis();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Toast t = shown.get(toastsSeen);
            long from = toasts.isEmpty() ? now : Math.max(now, toasts.get(toasts.size() - 1).until);
            toasts.add(new Shown(t, from, from + (t.getDuration() == Toast.LENGTH_LONG ? TOAST_LONG_MS : TOAST_SHORT_MS)));
        }
        for (; toastsTold < toasts.size() && toasts.get(toastsTold).from <= now; toastsTold++) {
            Toast t = toasts.get(toastsTold).toast;
            if (!shadowOf(t).isCancelled()) log.add("toast \"" + textOf(t) + "\"");
        }
    }

    /** The toast on the screen now, or null. */
    private Toast toast() {
        long now = SystemClock.uptimeMillis();
        for (Shown s : toasts) {
            if (s.from <= now && now < s.until && !shadowOf(s.toast).isCancelled()) return s.toast;
        }
        return null;
    }

    private static String textOf(Toast t) {
        String text = ReflectionHelpers.getField(shadowOf(t), "text");
        return text == null ? "" : text;
    }

    private Class<? extends Activity> classOf(Intent intent) {
        if (intent.getComponent() == null) return null;
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    /** An intent that names no screen goes, as on a phone, to the app's screen whose filter takes it. */
    private void resolve(Intent intent) {
        if (intent.getComponent() != null) return;
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName)) {
            intent.setClassName(app.getPackageName(), info.activityInfo.name);
        }
    }

    private void launch(Intent intent, Entry requester, int requestCode) {
        resolve(intent);
        Class<? extends Activity> cls = classOf(intent);
        if (cls == null) {
            log.add("no such screen: " + intent.getComponent());
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!task.isEmpty()) close(task.pop(), false);
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            boolean present = false;
            for (Entry e : task) if (e.activity().getClass() == cls) present = true;
            if (present && clearTop) {
                while (task.peek().activity().getClass() != cls) close(task.pop(), false);
            }
            Entry top = task.peek();
            if (top != null && top.activity().getClass() == cls
                    && ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || clearTop)) {
                top.controller.newIntent(intent);
                log.add("screen " + cls.getSimpleName() + " got a new intent");
                return;
            }
        }
        Entry below = task.peek();
        if (below != null && !below.activity().isFinishing() && resumed(below.activity())) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Entry entry = new Entry(controller, intent, requester, requestCode);
        task.push(entry);
        log.add("opened " + cls.getSimpleName());
        controller.setup();
        if (below != null && !below.activity().isFinishing()) {
            below.controller.stop();
        }
    }

    private boolean followFinishes() {
        boolean changed = false;
        for (Iterator<Entry> it = task.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                boolean wasTop = e == task.peek();
                it.remove();
                close(e, true);
                changed = true;
                if (wasTop && task.peek() != null) {
                    Entry top = task.peek();
                    top.controller.restart().start().resume().visible();
                }
            }
        }
        return changed;
    }

    private void close(Entry e, boolean deliverResult) {
        Activity a = e.activity();
        if (!a.isDestroyed()) {
            try {
                // a screen below the top is already stopped: it is not resumed again on its way out
                Lifecycle.State state = a instanceof ComponentActivity
                        ? ((ComponentActivity) a).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
                if (state.isAtLeast(Lifecycle.State.RESUMED)) e.controller.pause();
                if (state.isAtLeast(Lifecycle.State.STARTED)) e.controller.stop();
                e.controller.destroy();
            } catch (RuntimeException ex) {
                log.add("the app failed closing " + a.getClass().getSimpleName() + ": " + ex);
            }
        }
        log.add("closed " + a.getClass().getSimpleName());
        if (deliverResult && e.requester != null && task.contains(e.requester)) {
            shadowOf(e.requester.activity()).receiveResult(e.intent,
                    shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
    }

    // ---- reading the screen

    /**
     * What the screen shows, the top-most window last: each view, Compose node or part that a view
     * draws itself (a calendar's day) with an area inside its window and scroll containers that
     * nothing above covers. A view above covers what lies below it where it paints its background,
     * and a window above (a pop-up) covers what lies below it, a touch-modal one (a dialog) all of it.
     */
    public List<Element> elements() {
        List<Element> out = new ArrayList<>();
        frame();
        List<View> roots = windows();
        List<Rect> cover = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Rect at = placed(roots.get(i), roots.get(0));
            collect(roots.get(i), roots.get(i), at, cover, out);
            // a window that is touch-modal (a dialog) takes every touch, also outside it: what lies below is out of reach
            cover.add(modal(roots.get(i)) ? placed(roots.get(0), roots.get(0)) : at);
        }
        Collections.reverse(out);
        Prompt p = shownPrompt();
        if (p != null) {
            out.clear(); // the system's prompt takes every touch until it is answered
            out.add(new Element("", "permission", question(p), false, false, null, null));
            out.add(new Element("permission_allow_button", "Button", "Allow", true, false, null, null, () -> answer(p, true)));
            out.add(new Element("permission_deny_button", "Button", "Don't allow", true, false, null, null, () -> answer(p, false)));
        }
        AccountPicker g = shownPicker();
        if (g != null) {
            out.clear(); // Play services' picker covers the screen that asked
            out.addAll(pickerElements(g));
        }
        Toast t = toast();
        if (t != null) out.add(new Element("", "toast", textOf(t), false, false, null, null));
        return out;
    }

    /** The prompt's question, as "Allow Calritro to post notifications?". */
    private String question(Prompt p) {
        List<String> what = new ArrayList<>();
        for (String permission : p.permissions) {
            what.add(permission.substring(permission.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase());
        }
        return "Allow " + app.getApplicationInfo().loadLabel(app.getPackageManager()) + " to " + String.join(", ", what) + "?";
    }

    /** The screen as text: the activity's name, then one line per element. */
    public String screen() {
        StringBuilder s = new StringBuilder();
        Activity a = current();
        s.append("== ").append(a == null ? "(the app is closed)" : a.getClass().getSimpleName()).append('\n');
        for (Element e : elements()) s.append("  ").append(e).append('\n');
        return s.toString();
    }

    /** The visible texts, in screen order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Element e : elements()) if (!e.text.isEmpty()) out.add(e.text);
        return out;
    }

    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        // (Robolectric reports every window's own visibility as GONE, so only the views' are read)
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
                roots.add(v);
            }
        }
        // only the windows of the top activity, and the windows above it (dialogs, pop-ups)
        Activity top = current();
        if (top != null) {
            View decor = top.getWindow().getDecorView();
            int at = roots.indexOf(decor);
            if (at > 0) roots = new ArrayList<>(roots.subList(at, roots.size()));
        }
        return roots;
    }

    /** Where the phone's window manager places a window (by its gravity and offsets); Robolectric places none. */
    private static Rect placed(View root, View base) {
        Rect at = new Rect(0, 0, root.getWidth(), root.getHeight());
        if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, base.getWidth(), base.getHeight()),
                    lp.x, lp.y, at);
        }
        return at;
    }

    private static boolean modal(View root) {
        int free = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & free) == 0;
    }

    /**
     * Adds the view's elements that show, the top-most first (its children before it, as they are
     * drawn over it), then adds what the view paints to the cover of what lies below.
     */
    private void collect(View v, View root, Rect at, List<Rect> cover, List<Element> out) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() <= 0 || !v.getGlobalVisibleRect(r)) return;
        r.offset(at.left, at.top);
        List<Rect> area = minus(Collections.singletonList(r), cover);
        if (area.isEmpty()) return;
        if (v instanceof RootForTest) {
            int[] in = new int[2];
            v.getLocationInWindow(in);
            collect(((RootForTest) v).getSemanticsOwner().getRootSemanticsNode(), root, at, r, in, cover, out);
            return;
        }
        if (v instanceof ViewGroup) {
            List<View> drawn = drawn((ViewGroup) v);
            for (int i = drawn.size() - 1; i >= 0; i--) {
                collect(drawn.get(i), root, at, cover, out);
                // an open drawer's scrim lies over what is beside it and takes its touches (a touch there closes the drawer)
                if (v instanceof DrawerLayout && ((DrawerLayout.LayoutParams) drawn.get(i).getLayoutParams()).gravity != Gravity.NO_GRAVITY
                        && ((DrawerLayout) v).isDrawerVisible(drawn.get(i))) cover.add(r);
            }
        }
        drawnParts(v, root, at, r, cover, out);
        boolean scrolls = v instanceof ViewGroup && (moves(v, 0, 1) || moves(v, 0, -1) || moves(v, 1, 0) || moves(v, -1, 0));
        if (!scrolls && blank(v)) return;
        String id = idName(v);
        String text = "";
        boolean editable = v instanceof EditText;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            text = t == null ? "" : t.toString();
            if (text.isEmpty() && editable && ((TextView) v).getHint() != null) {
                text = "(" + ((TextView) v).getHint() + ")";
            }
        } else if (v.getContentDescription() != null) {
            text = v.getContentDescription().toString();
        }
        if (!id.isEmpty() || !text.isEmpty() || scrolls) {
            Element e = new Element(id, v.getClass().getSimpleName(), text, v.isClickable(), editable, v, null);
            e.scrolls = scrolls;
            out.add(shows(e, root, at, area));
        }
        if (paints(v)) cover.add(r);
    }

    private static Element shows(Element e, View root, Rect at, List<Rect> area) {
        e.window = root;
        e.at = at;
        e.area = area;
        return e;
    }

    /** A group's children in the order it draws them: by elevation, then in their order. */
    private static List<View> drawn(ViewGroup g) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) children.add(g.getChildAt(i));
        children.sort(java.util.Comparator.comparingDouble(View::getZ));
        return children;
    }

    /**
     * Whether the view shows nothing at all: no background, no picture, text or box of its own, and
     * (a group that draws nothing itself) nothing inside it that shows.
     */
    private static boolean blank(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() <= 0) return true;
        if (paints(v)) return false;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            if (!g.willNotDraw()) return false;
            for (int i = 0; i < g.getChildCount(); i++) if (!blank(g.getChildAt(i))) return false;
            return true;
        }
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() == null;
        if (v instanceof TextView && !(v instanceof EditText) && !(v instanceof CompoundButton)) {
            TextView t = (TextView) v;
            for (Drawable d : t.getCompoundDrawables()) if (d != null) return false;
            return t.getText().length() == 0 && (t.getHint() == null || t.getHint().length() == 0);
        }
        return v.getClass() == View.class;
    }

    /** Whether the view paints over what lies below it: a background that shows, not only a touch's ripple. */
    private static boolean paints(View v) {
        Drawable bg = v.getBackground();
        if (bg instanceof RippleDrawable) {
            RippleDrawable ripple = (RippleDrawable) bg;
            for (int i = 0; i < ripple.getNumberOfLayers(); i++) if (ripple.getId(i) != android.R.id.mask) return true;
            return false;
        }
        return bg != null && bg.getOpacity() != PixelFormat.TRANSPARENT;
    }

    /** The parts of the rectangles that no cover hides. */
    private static List<Rect> minus(List<Rect> area, List<Rect> cover) {
        for (Rect c : cover) {
            List<Rect> left = new ArrayList<>();
            for (Rect r : area) {
                if (!Rect.intersects(r, c)) {
                    left.add(r);
                    continue;
                }
                int top = Math.max(r.top, c.top), bottom = Math.min(r.bottom, c.bottom);
                if (r.top < c.top) left.add(new Rect(r.left, r.top, r.right, c.top));
                if (c.bottom < r.bottom) left.add(new Rect(r.left, c.bottom, r.right, r.bottom));
                if (r.left < c.left) left.add(new Rect(r.left, top, c.left, bottom));
                if (c.right < r.right) left.add(new Rect(c.right, top, r.right, bottom));
            }
            area = left;
        }
        return area;
    }

    /**
     * The parts that a view draws itself and names to accessibility services, as a calendar's days,
     * with their places (a finger reaches them on the view).
     */
    private void drawnParts(View v, View root, Rect at, Rect shown, List<Rect> cover, List<Element> out) {
        AccessibilityNodeProvider provider = v.getAccessibilityNodeProvider();
        AccessibilityNodeInfo host = provider == null ? null : provider.createAccessibilityNodeInfo(AccessibilityNodeProvider.HOST_VIEW_ID);
        if (host == null) return;
        int[] in = new int[2];
        v.getLocationInWindow(in);
        for (int i = host.getChildCount() - 1; i >= 0; i--) {
            AccessibilityNodeInfo part = provider.createAccessibilityNodeInfo(AccessibilityNodeInfo.getVirtualDescendantId(host.getChildId(i)));
            CharSequence text = part == null ? null : part.getText() != null ? part.getText() : part.getContentDescription();
            if (text == null) continue;
            Rect r = new Rect();
            part.getBoundsInParent(r);
            r.offset(in[0] + at.left, in[1] + at.top);
            List<Rect> area = r.intersect(shown) ? minus(Collections.singletonList(r), cover) : Collections.emptyList();
            if (!area.isEmpty()) {
                out.add(shows(new Element("", "part", text.toString(), part.isClickable(), false, v, null), root, at, area));
            }
        }
    }

    private void collect(SemanticsNode node, View root, Rect at, Rect shown, int[] in, List<Rect> cover, List<Element> out) {
        androidx.compose.ui.geometry.Rect b = node.getBoundsInRoot();
        Rect r = new Rect(Math.round(b.getLeft()), Math.round(b.getTop()), Math.round(b.getRight()), Math.round(b.getBottom()));
        r.offset(in[0] + at.left, in[1] + at.top);
        List<Rect> area = r.intersect(shown) ? minus(Collections.singletonList(r), cover) : Collections.emptyList();
        if (area.isEmpty()) return;
        List<SemanticsNode> children = node.getChildren();
        for (int i = children.size() - 1; i >= 0; i--) collect(children.get(i), root, at, shown, in, cover, out);
        SemanticsConfiguration c = node.getConfig();
        StringBuilder text = new StringBuilder();
        List<AnnotatedString> texts = get(c, SemanticsProperties.INSTANCE.getText());
        if (texts != null) for (AnnotatedString t : texts) appendText(text, t.getText());
        AnnotatedString edit = get(c, SemanticsProperties.INSTANCE.getEditableText());
        boolean editable = c.contains(SemanticsActions.INSTANCE.getSetText());
        if (edit != null) appendText(text, edit.getText());
        List<String> descriptions = get(c, SemanticsProperties.INSTANCE.getContentDescription());
        if (descriptions != null && text.length() == 0) for (String d : descriptions) appendText(text, d);
        String tag = get(c, SemanticsProperties.INSTANCE.getTestTag());
        boolean clickable = c.contains(SemanticsActions.INSTANCE.getOnClick());
        boolean scrolls = c.contains(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange())
                || c.contains(SemanticsProperties.INSTANCE.getHorizontalScrollAxisRange());
        if (text.length() > 0 || clickable || editable || tag != null || scrolls) {
            Element e = new Element(tag == null ? "" : tag, "compose@" + node.getId(), text.toString(), clickable, editable, null, node);
            e.scrolls = scrolls;
            out.add(shows(e, root, at, area));
            cover.add(r); // what a node shows lies over what was drawn before it
        }
    }

    private static void appendText(StringBuilder s, String t) {
        if (t == null || t.isEmpty()) return;
        if (s.length() > 0) s.append(" ");
        s.append(t);
    }

    private static <T> T get(SemanticsConfiguration c, androidx.compose.ui.semantics.SemanticsPropertyKey<T> key) {
        return c.contains(key) ? c.get(key) : null;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            // the platform's own frame ids (content, action bar) say nothing about the screen
            if ("android".equals(v.getResources().getResourcePackageName(v.getId()))) return "";
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The element a user means by "target": an id name ("#name" or "name"), a Compose node
     * ("compose@12"), else the first element whose text is the target, else whose text contains it.
     */
    public Element find(String target) {
        List<Element> all = elements();
        Collections.reverse(all); // the top-most window first
        String t = target.startsWith("#") ? target.substring(1) : target;
        for (Element e : all) if (e.id.equals(t) || e.kind.equals(t)) return e;
        for (Element e : all) if (e.text.equalsIgnoreCase(target)) return e;
        for (Element e : all) if (e.text.toLowerCase().contains(target.toLowerCase())) return e;
        return null;
    }

    // ---- touch

    /** Touches the element where the screen shows it; false when it isn't on the screen or nothing there took the touch. */
    public boolean tap(String target) {
        Element e = find(target);
        return e != null && tap(e);
    }

    /** Touches this element (one of several alike, as a list's rows) where the screen showed it. */
    public boolean tap(Element e) {
        boolean done = touch(() -> press(e));
        settle();
        return done;
    }

    /** A touch at the element's place on the screen (the middle of its largest part that shows). */
    private boolean press(Element e) {
        if (e.action != null) {
            e.action.run();
            return true;
        }
        Rect r = largest(e.area);
        return r != null && stroke(e.window, e.at, r.exactCenterX(), r.exactCenterY(), r.exactCenterX(), r.exactCenterY());
    }

    private static Rect largest(List<Rect> area) {
        Rect best = null;
        for (Rect r : area) if (best == null || r.width() * r.height() > best.width() * best.height()) best = r;
        return best;
    }

    /**
     * A finger on the window: down at one place, moving to another (a swipe rests there before it
     * lifts, so the content does not fling on), then up; true when a view took the touch.
     */
    private boolean stroke(View root, Rect at, float x0, float y0, float x1, float y1) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long down = SystemClock.uptimeMillis();
        boolean taken = send(root, down, MotionEvent.ACTION_DOWN, x0 - at.left, y0 - at.top);
        if (y0 != y1 || x0 != x1) {
            for (int i = 1; i <= 10; i++) {
                main.idleFor(Duration.ofMillis(16));
                frame();
                send(root, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10 - at.left, y0 + (y1 - y0) * i / 10 - at.top);
            }
            main.idleFor(Duration.ofMillis(300));
            send(root, down, MotionEvent.ACTION_MOVE, x1 - at.left, y1 - at.top);
        }
        send(root, down, MotionEvent.ACTION_UP, x1 - at.left, y1 - at.top);
        return taken;
    }

    private static boolean send(View root, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        try {
            return root.dispatchTouchEvent(event);
        } finally {
            event.recycle();
        }
    }

    /** The ways a user swipes, named by where the content comes from: "down" brings what lies below into view. */
    private static final List<String> WAYS = List.of("down", "up", "right", "left");

    /**
     * Swipes over a container on the screen (the one named, else the largest that can move that
     * way), from near one edge to near the other, so the content of the given way ("down", "up",
     * "right", "left") comes into view. True when the screen changed.
     */
    public boolean scroll(String way, String container) {
        int dx = way.equals("right") ? 1 : way.equals("left") ? -1 : 0, dy = way.equals("down") ? 1 : way.equals("up") ? -1 : 0;
        Element c = container == null ? null : find(container);
        if (container == null) {
            for (Element e : elements()) {
                if (e.scrolls && canScroll(e, dx, dy) && (c == null || size(e) > size(c))) c = e;
            }
        }
        Rect r = c == null ? null : largest(c.area);
        if (r == null) return false;
        Element in = c;
        String before = places();
        float x = r.exactCenterX() + dx * r.width() * 0.35f, y = r.exactCenterY() + dy * r.height() * 0.35f;
        touch(() -> stroke(in.window, in.at, x, y, x - dx * r.width() * 0.7f, y - dy * r.height() * 0.7f));
        settle();
        return !before.equals(places());
    }

    /** Swipes each way in turn (down, up, right, left) until the target shows, as a user looks for it; null when it never does. */
    public Element scrollTo(String target) {
        for (String way : WAYS) {
            for (int i = 0; i < 40 && find(target) == null; i++) if (!scroll(way, null)) break;
        }
        return find(target);
    }

    /** Whether the view moves its content under a swipe that way (a list whose layout tells no range, along its axis). */
    private static boolean moves(View v, int dx, int dy) {
        if (dy != 0 ? v.canScrollVertically(dy) : v.canScrollHorizontally(dx)) return true;
        RecyclerView list = v instanceof RecyclerView ? (RecyclerView) v : null;
        if (list == null || list.getLayoutManager() == null) return false;
        return dy != 0 ? list.getLayoutManager().canScrollVertically() && list.computeVerticalScrollRange() == 0
                : list.getLayoutManager().canScrollHorizontally() && list.computeHorizontalScrollRange() == 0;
    }

    private static boolean canScroll(Element e, int dx, int dy) {
        if (e.view != null) return moves(e.view, dx, dy);
        SemanticsConfiguration c = e.node.getConfig();
        ScrollAxisRange range = get(c, dy != 0 ? SemanticsProperties.INSTANCE.getVerticalScrollAxisRange()
                : SemanticsProperties.INSTANCE.getHorizontalScrollAxisRange());
        if (range == null) return false;
        float value = range.getValue().invoke(), max = range.getMaxValue().invoke();
        return dx + dy > 0 ? value < max : value > 0;
    }

    private static int size(Element e) {
        int size = 0;
        for (Rect r : e.area) size += r.width() * r.height();
        return size;
    }

    /** The elements with their places, to tell whether the screen moved. */
    private String places() {
        StringBuilder s = new StringBuilder();
        for (Element e : elements()) s.append(e).append(e.area).append('\n');
        return s.toString();
    }

    /** Types the text into a field (replacing what it held); false when there is no such field. */
    public boolean type(String target, String text) {
        Element e = find(target);
        if (e == null) return false;
        boolean done = touch(() -> enter(e, text));
        if (done) settle();
        return done;
    }

    private boolean enter(Element e, String text) {
        if (e.input != null) {
            e.input.accept(text);
        } else if (e.view instanceof EditText) {
            EditText field = (EditText) e.view;
            field.requestFocus();
            field.setText(text);
            field.setSelection(field.getText().length());
        } else if (e.node != null && e.node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
            AccessibilityAction<Function1<AnnotatedString, Boolean>> set = e.node.getConfig().get(SemanticsActions.INSTANCE.getSetText());
            set.getAction().invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Presses the back key: the permission prompt takes it as Don't allow, the account picker as
     * Cancel; else the top-most window
     * gets the key, as the phone hands it: a dialog cancels, a screen runs its onBackPressed (its
     * own, and through it the back callbacks that its parts registered).
     */
    public void back() {
        Prompt p = shownPrompt();
        AccountPicker g = shownPicker();
        if (p != null || g != null) {
            touch(() -> {
                if (p != null) answer(p, false);
                else pick(g, false);
                return true;
            });
        } else {
            List<View> roots = windows();
            if (roots.isEmpty()) return;
            View top = roots.get(roots.size() - 1);
            touch(() -> {
                long now = SystemClock.uptimeMillis();
                KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
                top.dispatchKeyEvent(down);
                top.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
                return true;
            });
        }
        settle();
    }

    /** The text broken into lines no wider than the given width. */
    private static List<String> wrap(String text, float width, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                if (line.length() > 0 && paint.measureText(line + " " + word) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** A rounded panel with lines of text, centred on (cx, cy): the system's prompt, or a toast. */
    private static void panel(Canvas canvas, List<String> lines, float cx, float cy, float width, float textSize,
            int fill, int ink) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        float lineHeight = textSize * 1.5f;
        float height = lines.size() * lineHeight + 2 * textSize;
        paint.setColor(fill);
        canvas.drawRoundRect(new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2),
                textSize, textSize, paint);
        paint.setColor(ink);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = cy - height / 2 + textSize + lineHeight * 0.75f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, paint);
            y += lineHeight;
        }
    }

    /**
     * Saves what the screen shows as a PNG: every window where the phone places it (top-most last),
     * then the permission prompt and the toast showing, if any.
     */
    public File screenshot(File png) throws IOException {
        List<View> roots = windows();
        if (roots.isEmpty()) throw new IOException("nothing on the screen");
        View base = roots.get(0);
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            // each window is drawn where the phone places it, and a dialog dims what is behind it
            Rect at = placed(root, base);
            if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
                }
            }
            int save = canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        float dp = app.getResources().getDisplayMetrics().density;
        Prompt p = shownPrompt();
        if (p != null) {
            canvas.drawColor(0x99000000);
            List<String> lines = wrap(question(p), w * 0.8f - 48 * dp, 16 * dp);
            lines.add("");
            lines.add("Allow");
            lines.add("Don't allow");
            panel(canvas, lines, w / 2f, h / 2f, w * 0.8f, 16 * dp, Color.WHITE, Color.BLACK);
        }
        AccountPicker g = shownPicker();
        if (g != null) {
            canvas.drawColor(0x99000000);
            List<String> lines = new ArrayList<>();
            for (Element e : pickerElements(g)) lines.addAll(wrap(e.text, w * 0.8f - 48 * dp, 16 * dp));
            panel(canvas, lines, w / 2f, h / 2f, w * 0.8f, 16 * dp, Color.WHITE, Color.BLACK);
        }
        Toast t = toast();
        if (t != null) {
            List<String> lines = wrap(textOf(t), w * 0.8f - 32 * dp, 14 * dp);
            panel(canvas, lines, w / 2f, h - 96 * dp, w * 0.8f, 14 * dp, 0xE0303030, Color.WHITE);
        }
        File dir = png.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
