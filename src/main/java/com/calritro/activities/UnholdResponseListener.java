/*
 * Volley success listener for a hold or unhold token request made on
 * TeldetraProfileWebViewActivity. onResponse casts the body to String and passes it to
 * handleUnholdResponse, which dismisses the loader and reads "status". On success it clears the
 * collection returned by getRatings and, when hold is false, shows the token info dialog and a
 * toast. On failure it shows the reason as a toast, except for LOW_BALANCE, which opens a popup;
 * that popup's two button listeners read activity and chatId back from this object.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Response;
import com.beldatix.calritro.R;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

class UnholdResponseListener implements Response.Listener {

    final TeldetraProfileWebViewActivity activity;

    /**
     * When false, a success also shows the unhold info dialog and a toast; when true, a success
     * only clears the ratings.
     */
    final boolean hold;

    /**
     * Not used by this class itself; it is read by the popup's button listeners when they call
     * back into the activity.
     */
    final long chatId;

    UnholdResponseListener(TeldetraProfileWebViewActivity activity, boolean flag, long l) {
        this.activity = activity;
        hold = flag;
        chatId = l;
    }

    public void handleUnholdResponse(String response) {
        String s = "" + response;
       
        // The loader is dismissed before parsing, so it closes even when the body is not valid
        // JSON.
        LoaderDialogHelper.dismissLoader();
        Dialog dialog2;
        try {
            JSONObject detailsJSON = new JSONObject(response);
            String statusString = detailsJSON.getString("status");
            if (statusString.equalsIgnoreCase("success")) {
                TeldetraProfileWebViewActivity.getRatings(activity).clear();
                if (!hold) {
                    activity.showUnholdTokenInfoDialog();
                    Utilities.showShortToast(activity, activity.getResources().getString(R.string.token_unhold_successfully));
                }
            } else {
                // A failure body must carry "reason", and the LOW_BALANCE branch also needs
                // "message". A missing key throws JSONException, which is caught, and nothing is
                // shown.
                String reason = detailsJSON.getString("reason");
                if (!reason.equalsIgnoreCase("LOW_BALANCE")) {
                    Utilities.showShortToast(activity, detailsJSON.getString("reason"));
                } else {
                    dialog2 = new Dialog(activity);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(R.layout.unhold_pop_up);
                    Window window = dialog2.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    // Clears the blur flag, so the screen behind the popup is not blurred.
                    lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                    window.setAttributes(lp);
                    dialog2.setCancelable(false);
                    dialog2.setCanceledOnTouchOutside(false);
                    TextView tvCancel = (TextView) dialog2.findViewById(R.id.cancel_btn);
                    TextView tvConfirm = (TextView) dialog2.findViewById(R.id.submit_btn);
                    TextView tvMessage = (TextView) dialog2.findViewById(R.id.text);
                    tvMessage.setText(detailsJSON.getString("message"));
                    tvConfirm.setOnClickListener(new ConfirmHoldClickListener(this, dialog2));
                    tvCancel.setOnClickListener(new ReleaseHoldClickListener(this, dialog2));
                    // Showing is skipped while the activity is finishing, and a failed show is
                    // caught, so a closing screen never gets the popup.
                    if (!activity.isFinishing()) {
                        try {
                            dialog2.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley passes the body as Object; a body that is not a String throws ClassCastException
        // here.
        handleUnholdResponse((String) response);

        return;
    }
}
