/*
 * Keeps one shared ProgressDialog that is reused across calls for the same context and replaced
 * when another context asks. showProgressDialog updates the message on every call and shows and
 * styles the dialog only if it is not already visible. dismissProgressDialog closes the dialog and
 * clears it. Errors in either method are printed and reported to Crashlytics, never thrown.
 */
package com.calritro.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Helper class for managing progress dialogs.
 */
public abstract class ProgressDialogHelper {
    private static ProgressDialog progressDialog;

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void showProgressDialog(Context context, String message) {
        try {
            if (progressDialog != null) {
                // A Dialog created with a theme wraps its context in a ContextThemeWrapper, so one
                // level is unwrapped to compare against the context originally passed in.
                Context owner = progressDialog.getContext();
                if (owner instanceof ContextWrapper) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (owner != context) {
                    ProgressDialog stale = progressDialog;
                    // The field is cleared before dismissing, so even if dismiss throws (and that
                    // exception is ignored), a new dialog is still built below.
                    progressDialog = null;
                    try {
                        if (stale.isShowing()) {
                            stale.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
                progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
                progressDialog.setCancelable(false);
            }
            // Runs on every call, so a second call with the same context only changes the text of
            // the visible dialog.
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
                // The message view and the window layout exist only after show(), so this styling
                // must come after that call.
                TextView messageView = progressDialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setTextColor(Color.BLACK);
                }
                Window window = progressDialog.getWindow();
                if (window != null) {
                    // Full screen width, with height fitted to the content.
                    window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
