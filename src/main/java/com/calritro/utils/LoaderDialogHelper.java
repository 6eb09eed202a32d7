/*
 * Keeps at most one loader dialog for the app in a static field, along with a weak reference to
 * the context it was built for. showLoader reuses that dialog while the same context is passed.
 * For a different context, or one that has been collected, it dismisses the old dialog and builds
 * a new one. The dialog cannot be cancelled by the user, so it stays up until dismissLoader runs,
 * which clears the field so the next show builds a fresh dialog.
 */
package com.calritro.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.beldatix.calritro.R;

/**
 * Helper class for showing and dismissing loader dialogs.
 */
public abstract class LoaderDialogHelper {
    private static Dialog loaderDialog;
    /**
     * Held weakly so the helper does not keep an activity alive; it is compared by identity with
     * the context passed to showLoader.
     */
    private static WeakReference<Context> loaderContext;

    /**
     * Creates the actual loader dialog instance
     */
    private static Dialog createLoaderDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_modern_loader, null);
        dialog.setContentView(view);

        // Back presses and outside touches cannot close it; only dismissLoader removes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Make the background transparent
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    /**
     * Shows the loader dialog with the specified message
     *
     * @param context Context of the activity
     * @param message Message to display in the loader
     */
    public static void showLoader(Context context, String message) {
        if (context == null) return;

        try {
            // A collected context makes get() return null, which never equals the non-null
            // argument, so a dialog tied to a destroyed screen is replaced.
            if (loaderDialog == null || loaderContext == null || loaderContext.get() != context) {
                if (loaderDialog != null) {
                    dismissLoader();
                }
                loaderDialog = createLoaderDialog(context);
                loaderContext = new WeakReference<>(context);
            }

            // The message view is looked up on every call, so calling again with the same context
            // updates the text of the dialog already on screen. A null or empty message hides the
            // text view.
            TextView msgTxt = loaderDialog.findViewById(R.id.modern_loader_message);
            if (msgTxt != null) {
                if (TextUtils.isEmpty(message)) {
                    msgTxt.setVisibility(View.GONE);
                } else {
                    msgTxt.setVisibility(View.VISIBLE);
                    msgTxt.setText(message);
                }
            }

            if (!loaderDialog.isShowing()) {
                loaderDialog.show();
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failed show leaves loaderDialog set and the next
            // call tries to show the same instance again.
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loader if it's currently showing
     */
    public static void dismissLoader() {
        try {
            if (loaderDialog != null) {
                if (loaderDialog.isShowing()) {
                    loaderDialog.dismiss();
                }
                // loaderContext is left as it is; the null dialog alone forces the next showLoader
                // to build a new one.
                loaderDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
