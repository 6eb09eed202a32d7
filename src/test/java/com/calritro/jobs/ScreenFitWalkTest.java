package com.calritro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;

import com.beldatix.calritro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import device.Device;
import device.PhoneRunner;

/**
 * The first screens on a small phone (360 x 740 dp), drawn as a phone draws them: a new user walks by
 * touch from the start through sign-up to the home, its drawer and wallet, and on each screen every
 * control (a view the app names that takes touches or typing) has a size and lies on the screen, or in
 * a list or page that a swipe brings it from.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenFitWalkTest {

    @Test
    public void newUserReachesEachControlOfTheFirstScreens() {
        // frames come as the device's clock moves (as the device console runs native graphics)
        ShadowChoreographer.setPaused(true);
        Device device = Device.start();
        Phone.await(device, "OnboardingScreensActivity");
        fits(device);
        tap(device, "#tvNext");
        tap(device, "#tvSkip");
        Phone.await(device, "AuthActivity");
        fits(device);
        String mobile = "7" + (100000000L + System.nanoTime() % 800000000L);
        Phone.typeFirst(device, mobile);
        tap(device, RuntimeEnvironment.getApplication().getString(R.string.continue_small));
        Phone.await(device, "NewOTPVerficationActvity");
        fits(device);
        List<String> sms = Phone.BACKEND.outbox();
        String last = sms.get(sms.size() - 1);
        assertTrue(device.type("#otp_view", last.substring(last.length() - 4)));
        Phone.await(device, "EnterUserNameNewActivity");
        fits(device);
        assertTrue(device.type("#nameET", "Kiran"));
        tap(device, "#btnSubmit1");
        fits(device);
        tap(device, "#registrationBtn");
        Phone.home(device);
        fits(device);
        tap(device, "Open Drawer");
        fits(device);
        tap(device, "#imv_close");
        tap(device, "#wallet_rl_tool");
        fits(device);
    }

    /** Touches the target as a user does; fails when it isn't on the screen or nothing took the touch. */
    private static void tap(Device device, String target) {
        assertTrue("no touch reached " + target + ":\n" + device.screen(), device.tap(target));
    }

    /** Fails with each control of the screen on top (and its dialogs) that has no size or lies off the screen. */
    private static void fits(Device device) {
        List<String> faults = new ArrayList<>();
        Activity top = device.current();
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        roots = roots.subList(Math.max(0, roots.indexOf(top.getWindow().getDecorView())), roots.size());
        View screen = top.getWindow().getDecorView();
        for (View root : roots) {
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) check(root, screen, faults);
        }
        assertEquals(device.screen(), new ArrayList<String>(), faults);
    }

    private static void check(View v, View screen, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() <= 0) return;
        // (an empty holder, which the code fills or hides, shows nothing of its own)
        boolean empty = v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 0;
        if ((v.getId() >>> 24) == 0x7f && (v.isClickable() || v instanceof EditText) && !empty) {
            String name = v.getResources().getResourceEntryName(v.getId());
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            Rect shown = new Rect();
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px (" + v.getWidth() + " x " + v.getHeight() + ")");
            } else if (!swipedTo(v) && !(v.getGlobalVisibleRect(shown)
                    && shown.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2)
                    && new Rect(0, 0, screen.getWidth(), screen.getHeight()).contains(shown.centerX(), shown.centerY()))) {
                faults.add(name + " is off the screen (at " + at[0] + ", " + at[1] + ")");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(((ViewGroup) v).getChildAt(i), screen, faults);
        }
    }

    /** Whether a list, page or scrolling view holds the view, so that a swipe brings it into view. */
    private static boolean swipedTo(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View parent = (View) p;
            if (parent instanceof AdapterView || parent instanceof androidx.recyclerview.widget.RecyclerView
                    || parent.canScrollVertically(1) || parent.canScrollVertically(-1)
                    || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }
}
