/*
 * Serves as a shared activity base. It wraps the base context with LocaleHelper's language, sets
 * activity_base as the layout on create, and watches the decor view's layout to report keyboard
 * show and hide changes to subclass hooks. Subclasses call the insets helpers to pad their own
 * views around the system bars and to pick the status bar icon colour. They call showQuickRecharge
 * or showQuickRechargeWithLoading to put a recharge bottom sheet into the R.id.fragment container.
 * Of the payment callbacks it implements, only onPaymentSuccess2 gives visible feedback.
 */
package com.calritro.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;

import com.beldatix.calritro.R;
import com.calritro.activities.QuickRechargeBottomSheetFragment;
import com.calritro.models.Consultant;
import com.calritro.utils.Utilities;
import com.razorpay.PaymentResultListener;

public class BaseActivity extends AppCompatActivity implements QuickRechargeBottomSheetFragment.OnClickRazorPay, QuickRechargeBottomSheetFragment.OnPaymentSuccess, PaymentResultListener {

    /**
     * Holds the recharge sheet most recently created; each show call overwrites it, even when the
     * transaction is then skipped.
     */
    private QuickRechargeBottomSheetFragment quickRechargeFragment;
    private String pendingText = "";
    /**
     * Last reported keyboard state; it starts false, so the first layout that finds a keyboard
     * fires onKeyboardShown.
     */
    private boolean keyboardVisible = false;

    /**
     * Runs before onCreate, so getString and resources in every subclass resolve in the language
     * LocaleHelper.getLanguage returns for the new base context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = LocaleHelper.getLanguage(newBase);
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang));
    }

    /**
     * Payment errors are accepted and produce no effect here; a subclass must override this to
     * react.
     */
    @Override
    public void onPaymentError(int i, String s) {

    }

    @Override
    public void onPaymentSuccess(String s) {
    }

    /**
     * Shows one toast with the recharge_successful string.
     */
    @Override
    public void onPaymentSuccess2() {
        Utilities.showSingleToast(BaseActivity.this, getString(R.string.recharge_successful));

    }

    /**
     * Pads left, right and bottom by the system bar insets but leaves the top at 0, so content can
     * sit under the status bar while staying clear of the navigation bar; returning the insets
     * unconsumed lets child views receive them too.
     */
    protected void applyInsetsListener(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets nav = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(nav.left, 0, nav.right, nav.bottom);
            return insets;
        });
    }

    /**
     * Reads only the navigation bar part of the decor view's current root insets; before the decor
     * view is attached there are no root insets and 0 is returned.
     */
    public int getBottomInsetHeight() {
        Window window = getWindow();
        View decor = window.getDecorView();

        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decor);
        if (insets == null) return 0;

        Insets nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        return nav.bottom;
    }

    /**
     * Each flag decides whether its view gets a listener, and a view whose flag is false is left
     * untouched. The top view takes the status bar height plus the sides, and the bottom view
     * takes the navigation bar height plus the sides, so the two edges are split between two
     * views.
     */
    protected void applyInsetsWithStatusBarStyle(
            boolean adjustTopForStatusBar,
            boolean adjustBottomForNavigationBar,
            boolean lightStatusBar, View topView, View bottomView
    ) {
        if (adjustTopForStatusBar) {
            // Apply padding for status bar (top view)
            ViewCompat.setOnApplyWindowInsetsListener(topView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                return insets;
            });
        }

        if (adjustBottomForNavigationBar) {
            // Apply padding for navigation bar (bottom view)
            ViewCompat.setOnApplyWindowInsetsListener(bottomView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        View decorView = getWindow().getDecorView();
        // Turning off decor fitting lets the content draw behind the system bars, which is why the
        // padding listeners are needed to keep views clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), decorView);
        // A light status bar appearance means dark icons for light backgrounds; if no controller
        // is returned, styling is skipped.
        if (controller != null) {
            if (lightStatusBar) {
                controller.setAppearanceLightStatusBars(true);
            } else {
                controller.setAppearanceLightStatusBars(false);
            }
        }
    }

    /**
     * Same window setup as applyInsetsWithStatusBarStyle, but a single view is padded on all four
     * sides by the system bar insets, and status picks a light or dark status bar appearance.
     */
    protected void applyInsetsWithLightStatus(boolean status, View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        View decorView = getWindow().getDecorView();
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), decorView);
        if (controller != null) {
            if (status) {
                controller.setAppearanceLightStatusBars(true);
            } else {
                controller.setAppearanceLightStatusBars(false);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The listener sits on the decor view, so it keeps working after a subclass replaces
        // activity_base with its own setContentView.
        registerKeyboardListener();
    }

    /**
     * Hook called only when the state flips to visible, with the hidden bottom height in pixels;
     * it does nothing unless overridden.
     */
    protected void onKeyboardShown(int keyboardHeight) {

    }

    /**
     * Called on the flip to hidden; the height passed is the small leftover gap below the visible
     * frame, not the keyboard's former height.
     */
    protected void onKeyboardHidden(int keyboardHeight) {

    }

    /**
     * Builds a fresh sheet on each call and replaces whatever sits in R.id.fragment, so repeated
     * calls do not stack sheets. requiredBalance and design 1 are always passed, while
     * consultantId and isOfferV3 are added only when a consultant is given.
     */
    public void showQuickRecharge(double requiredBalance, Consultant consultant) {
        // A finishing or destroyed activity cannot take a fragment transaction, so nothing is
        // built.
        if (isFinishing() || isDestroyed()) return;

        try {

            quickRechargeFragment = new QuickRechargeBottomSheetFragment();

            Bundle args = new Bundle();
            args.putDouble("requiredBalance", requiredBalance);
            args.putInt("quickRechargeDesign", 1);
            if (consultant != null) {
                args.putLong("consultantId", consultant.getConsultantId());
                args.putBoolean("isOfferV3", consultant.getPoSo());
            }

            quickRechargeFragment.setArguments(args);

            FragmentManager fragmentManager = getSupportFragmentManager();

            // Committing after the state has been saved throws IllegalStateException, so the
            // transaction is skipped then and the new sheet is never shown.
            if (!isFinishing() && !isDestroyed() && !fragmentManager.isStateSaved()) {
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment, quickRechargeFragment)
                        .commit();
            }
        } catch (Exception e) {
            // Any exception while building or committing ends here with no further effect, so the
            // caller gets no sign that the sheet was not shown.
            e.toString();
        }
    }

    /**
     * Same flow as showQuickRecharge, with keepShowingLoading added to the arguments for the sheet
     * to read.
     */
    public void showQuickRechargeWithLoading(double requiredBalance, Consultant consultant, boolean keepShowingLoading) {
        if (isFinishing() || isDestroyed()) return;

        try {

            quickRechargeFragment = new QuickRechargeBottomSheetFragment();

            Bundle args = new Bundle();
            args.putBoolean("keepShowingLoading", keepShowingLoading);
            args.putDouble("requiredBalance", requiredBalance);

            args.putInt("quickRechargeDesign", 1);
            if (consultant != null) {
                args.putLong("consultantId", consultant.getConsultantId());
                args.putBoolean("isOfferV3", consultant.getPoSo());
            }
            quickRechargeFragment.setArguments(args);

            FragmentManager fragmentManager = getSupportFragmentManager();

            if (!isFinishing() && !isDestroyed() && !fragmentManager.isStateSaved()) {
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment, quickRechargeFragment)
                        .commit();
            }

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Infers keyboard visibility on every global layout by comparing the bottom of the visible
     * window frame with the root view's height.
     */
    public void registerKeyboardListener() {
        final View rootView = getWindow().getDecorView().getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;

                // With a 2000 px root the threshold is 300 px. A visible frame ending at 1200
                // hides 800 px and counts as a keyboard, while a frame ending at 1900 hides 100 px
                // and does not.
                double threshold = screenHeight * 0.15;
                boolean isKeyboardNowVisible = keypadHeight > threshold;

                // Hooks fire only when the state changes, not on every layout pass while the
                // keyboard stays open or closed.
                if (isKeyboardNowVisible != keyboardVisible) {
                    keyboardVisible = isKeyboardNowVisible;
                    if (keyboardVisible) {
                        onKeyboardShown(keypadHeight);
                    } else {
                        onKeyboardHidden(keypadHeight);
                    }
                }
            }
        });
    }


    /**
     * Shows a centred, untitled dialog with the fixed waitlist info string, closed by its confirm
     * view.
     */
    public void showUnholdTokenInfoDialog() {

        String content = getString(R.string.as_your_session_was_missed_earlier_we_will_put_you_on_top_of_the_waitlist_so_that_you_don_t_have_to_wait_for_long);

        Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().gravity = Gravity.CENTER;
        dialog.setContentView(R.layout.dialog_unhold_token_info);
        TextView tvConfirm = dialog.findViewById(R.id.confrim_btn);
        TextView textHeading = dialog.findViewById(R.id.text_heading);
        // Html.fromHtml renders any markup contained in the string resource.
        textHeading.setText(Html.fromHtml(content));
        tvConfirm.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Skipping show on a finishing activity avoids attaching a dialog window to an activity
        // being torn down.
        if (!isFinishing()) {
            dialog.show();
        }
    }

}
