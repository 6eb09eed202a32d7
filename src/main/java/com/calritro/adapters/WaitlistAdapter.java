/*
 * Shows a user's waitlist entries (PricingInfo2) as RecyclerView rows and turns each entry's
 * status fields into labels, prices, buttons, a call countdown and a hold or pause state. Taps on
 * a row go through onJoinClick, onActionClick, onHoldClick and anonymous listeners to one of four
 * places: the WaitlistClick, AgoraWaitlistClick or OnAstromallVideoClick callbacks, a confirmation
 * dialog, or the chat-window and profile screens. Three Volley requests share one shape: a
 * StringRequest with headers read from the "userdetail" preferences, a 60-second timeout and no
 * retries, queued on AppController's queue. Binding writes to the static
 * ChatAstrologerlistActivity.activeTimer, which every row shares, so the order in which rows are
 * bound decides which countdown keeps running.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.WaitlistClick;
import com.calritro.models.Consultant;
import com.calritro.models.PricingInfo2;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import product.ProductType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter for waitlist rows. Each position holds a PricingInfo2, and onBindViewHolder
 * casts both the item and the holder, so the list must hold only PricingInfo2 and holders must
 * come from onCreateViewHolder.
 */
public class WaitlistAdapter extends RecyclerView.Adapter {
    /**
     * Hosting activity, used for resources, dialogs, starting screens and runOnUiThread. Every
     * dialog and intent in this adapter is built from it.
     */
    Activity activity;
    /**
     * Items to show. The constructor assigns the caller's list to this field, so later changes to
     * that list show after the RecyclerView is notified.
     */
    ArrayList waitlistItems = new ArrayList();
    /**
     * The "userdetail" preferences, read on each request and bind for the user id (-1 when
     * absent), auth header, language, app version and the one-row hide flag.
     */
    SharedPreferences userPrefs;
    boolean hideEnabled = false;
    /**
     * Seconds left on an in-progress call. It is shared by all rows and overwritten on each bind
     * of a call row just before that row's countdown is built.
     */
    long timerSeconds = 0;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Screen the adapter was opened from. The value "fromChat" makes leave taps call WaitlistClick
     * at once, with no confirmation dialog.
     */
    private String origin = "";
    /**
     * Receives onWaitlistAction(item, flag, flag, tag) for leave, continue, pause, resume, unhold
     * and remove-token actions. The tag tells which of these it is.
     */
    WaitlistClick waitlistClick;
    String userTimeZone;
    /**
     * Receives taps on in-progress scheduled or recurring entries, with the recurring flag passed
     * along.
     */
    AgoraWaitlistClick agoraClick;
    private ApiEndPointInterface apiService;
    /**
     * Version name from the package manager, appended to the waitlist status URL. It stays null if
     * the lookup fails.
     */
    String appVersion;
    private int counter = 0;
    private CleverTapAPI cleverTapApi;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Optional. While it is null, taps on ASTROMALL_VIDEO_CALL entries do nothing.
     */
    private OnAstromallVideoClick onAstromallVideoClickListener;

    /**
     * Callback for entries whose getPlanName is ASTROMALL_VIDEO_CALL. It is used both for joining
     * and in place of the leave dialog.
     */
    public interface OnAstromallVideoClick {
        void onVideoCallClick(PricingInfo2 pricingInfo2);
    }

    /**
     * May be called after construction, and also with null. The listener is read at tap time, so a
     * new one takes effect on the next tap.
     */
    public void setOnAstromallVideoClickListener(OnAstromallVideoClick onAstromallVideoClick) {
        this.onAstromallVideoClickListener = onAstromallVideoClick;
    }

    /**
     * Keeps the caller's list and callbacks and opens the "userdetail" preferences once. It also
     * reads the analytics instances and the app version name. openedFrom is stored as origin and
     * is compared case-insensitively to "fromChat" later.
     */
    public WaitlistAdapter(Activity activity, ArrayList arrayList, WaitlistClick waitlistClick, boolean isHideEnabled, AgoraWaitlistClick agoraWaitlistClick, String openedFrom) {
        this.activity = activity;
        this.cleverTapApi = CleverTapAPI.getDefaultInstance(activity);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        this.waitlistItems = arrayList;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.userPrefs = sharedPreferences;
        this.waitlistClick = waitlistClick;
        this.agoraClick = agoraWaitlistClick;
        this.hideEnabled = isHideEnabled;
        this.origin = openedFrom;
        this.userTimeZone = sharedPreferences.getString("user_time_zone", "");
        this.apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        try {
            // A NameNotFoundException is only printed, so construction still succeeds and
            // appVersion stays null.
            this.appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a centred dialog with a transparent background and no title. The "not now" button
     * dismisses it, and the pause button sends onWaitlistAction(item, true, true, "pause") and
     * then dismisses.
     */
    private void showPauseDialog(PricingInfo2 pricingInfo2) {
        Dialog dialog = new Dialog(this.activity);
        // The feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.waitlist_pause_dailog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Clears the blur flag so the content behind the dialog is not blurred.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Copies the window attributes set above, then overrides only the width and height, so
        // gravity and flags are kept.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Width is 80% of the screen, e.g. 1080 px gives 864 px.
        layoutParams.width = (int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.8d);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        TextView textView = (TextView) dialog.findViewById(R.id.pauseWaitListNotNowBtn);
        TextView textView2 = (TextView) dialog.findViewById(R.id.pauseWaitListBtn);
        TextView textView3 = (TextView) dialog.findViewById(R.id.tvDescriptionFree);
        // Each lambda captures this dialog instance, so the buttons always close the dialog they
        // belong to.
        textView.setOnClickListener(view -> dismissPauseDialog(dialog, view));
        textView2.setOnClickListener(view -> pauseWaitlist(pricingInfo2, dialog, view));
        Activity activity = this.activity;
        // Showing a dialog for a finishing activity fails with a window token error, so the method
        // returns without showing it. The dialog built above is simply left unused.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Shows the waitlist conditions text in a small centred dialog. The text is an HTML string
     * resource, parsed with Html.fromHtml, and passed through Utilities.trimWhitespace before
     * display.
     */
    private void showWaitConditionsDialog() {
        String waitConditions = this.activity.getString(R.string.waitlist_conditions);
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Gravity is changed on the window's own attributes object, so no setAttributes call is
        // needed here.
        window.getAttributes().gravity = Gravity.CENTER;
        dialog.setContentView(R.layout.dialog_wait_time_info_popup);
        TextView textView = (TextView) dialog.findViewById(R.id.confrim_btn);
        TextView textView2 = (TextView) dialog.findViewById(R.id.text_heading);
        textView2.setText(Utilities.trimWhitespace(Html.fromHtml(waitConditions)));
        // The confirm button only dismisses the dialog.
        textView.setOnClickListener(view -> dismissConditionsDialog(dialog, view));
        dialog.show();
    }

    /**
     * Static accessors used by the anonymous request listeners and click handlers to reach private
     * state of this adapter.
     */
    static CleverTapAPI getCleverTapApi(WaitlistAdapter waitlistAdapter) {
        return waitlistAdapter.cleverTapApi;
    }

    static FirebaseAnalytics getFirebaseAnalytics(WaitlistAdapter waitlistAdapter) {
        return waitlistAdapter.firebaseAnalytics;
    }

    /**
     * Sends a status report for the entry with the given type, such as "MainList" from name and
     * picture taps.
     */
    static void notifyWaitlistStatus(WaitlistAdapter waitlistAdapter, PricingInfo2 pricingInfo2, String statusType) {
        waitlistAdapter.sendWaitlistStatus(pricingInfo2, statusType);
    }

    /**
     * Starts the profile lookup for a consultant. The caller must have disabled the row first,
     * because the lookup re-enables it.
     */
    static void openTeldetraDetails(WaitlistAdapter waitlistAdapter, long consultantId, String name, WaitlistViewHolder holder) {
        waitlistAdapter.openTeldetraProfile(consultantId, name, holder);
    }

    /**
     * Fire-and-forget POST. Nothing is returned to the caller, errors are dropped, and a response
     * that is not JSON is only printed.
     */
    private void sendWaitlistStatus(PricingInfo2 pricingInfo2, String statusType) {
        // consultantId is taken from getCommission(), the same value passed as teldetra_id
        // elsewhere. Values are appended without URL encoding, so statusType must already be URL-safe. A
        // missing user id is sent as -1.
        String statusUrl = AppConstants.waitlistStatusUrl + "?consultantId=" + pricingInfo2.getCommission() + "&userId=" + this.userPrefs.getLong("id", -1L) + "&appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId + "&version=" + this.appVersion + "&type=" + statusType;
        Utilities.ignoreConfigValueTwo("url", statusUrl);
        // Method 1 is POST. The URL is trimmed, and all parameters travel in the query string,
        // with no request body.
        StringRequest stringRequest = new StringRequest(1, statusUrl.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The status is read, but its value does not change anything.
                try {
                    new JSONObject(response).getString("status").equalsIgnoreCase("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap map = new HashMap();
                map.put("Authorization", WaitlistAdapter.this.userPrefs.getString(AppConstants.authorizationKey, ""));
                map.put("id", "" + WaitlistAdapter.this.userPrefs.getLong("id", -1L));
                map.put("app_id", "" + AppConstants.appId);
                map.put("business_id", "" + AppConstants.businessId);
                map.put("version", WaitlistAdapter.this.userPrefs.getString("app_version", ""));
                map.put("Accept-Language", WaitlistAdapter.this.userPrefs.getString(AppConstants.languageKey, ""));
                return map;
            }
        };
        // A 60 000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a slow or failed
        // request is reported once and never resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks the server whether a chat order may be opened before showing the chat window. The
     * loader is dismissed on every path: success, failed status, bad JSON and network error. Only
     * a "success" status starts UserTeldetraChatWindowActivity, with the order id, consultant id
     * and name as extras.
     */
    private void openChatWindow(final long chatOrderId, final long teldetraId, final String teldetraName) {
        String chatOrderStatusUrl;
        try {
            // Each query value is URL-encoded as UTF-8. Java must support UTF-8, so the catch
            // branch is not expected to run.
            chatOrderStatusUrl = AppConstants.chatOrderStatusUrl + "?chatOrderId=" + URLEncoder.encode(chatOrderId + "", "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.appId, "UTF-8") + "&userId=" + URLEncoder.encode("" + this.userPrefs.getLong("id", -1L), "UTF-8") + "&isClientSocketCompatible=" + URLEncoder.encode("true", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            chatOrderStatusUrl = null;
        }
        // Shown before the request is queued, so the user sees progress while the status call
        // runs.
        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.please_wait));
        StringRequest stringRequest = new StringRequest(1, chatOrderStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first so the loader is gone even if parsing the body throws below.
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // isPo is checked for presence and null first, because getBoolean throws
                        // on a missing key and on JSON null.
                        if (jsonObject.has("isPo") && !jsonObject.isNull("isPo") && jsonObject.getBoolean("isPo")) {
                            // Event names are passed exactly as written here.
                            Utilities.logFirebaseEventOnly(getFirebaseAnalytics(WaitlistAdapter.this), activity, "PO_Started ");
                            Utilities.sendCleverTapEvent(activity, getCleverTapApi(WaitlistAdapter.this), "PO_Started ");
                            Utilities.trackAdjustEvent(activity, "7xcwzo");
                            Utilities.logFacebookEvent(activity, "PO_Started");
                        }
                        // Logged on every successful status, whether or not isPo was set.
                        getCleverTapApi(WaitlistAdapter.this).pushEvent("Chat_window_viewed");
                        activity.startActivity(new Intent(activity, UserTeldetraChatWindowActivity.class).putExtra("chatorder_id", chatOrderId).putExtra("teldetra_id", teldetraId).putExtra("teldetra_name", teldetraName));
                    } else {
                        // A failed status shows the server's "reason". If that key is missing,
                        // getString throws and the catch below handles it.
                        Utilities.showShortToast(activity, jsonObject.getString("reason"));
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap map = new HashMap();
                map.put("Authorization", WaitlistAdapter.this.userPrefs.getString(AppConstants.authorizationKey, ""));
                map.put("id", "" + WaitlistAdapter.this.userPrefs.getLong("id", -1L));
                map.put("app_id", "" + AppConstants.appId);
                map.put("business_id", "" + AppConstants.businessId);
                map.put("version", WaitlistAdapter.this.userPrefs.getString("app_version", ""));
                map.put("Accept-Language", WaitlistAdapter.this.userPrefs.getString(AppConstants.languageKey, ""));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /** Turns taps on the row's content, picture and name off while a profile request runs, and on again. */
    private static void setRowClickable(WaitlistViewHolder holder, boolean clickable) {
        // Both the clickable and enabled flags are changed on each view, so the row's state
        // matches its clickability while a lookup runs.
        WaitlistViewHolder.getWaitlistContentLayout(holder).setClickable(clickable);
        WaitlistViewHolder.getWaitlistContentLayout(holder).setEnabled(clickable);
        WaitlistViewHolder.getPicLayout(holder).setClickable(clickable);
        WaitlistViewHolder.getPicLayout(holder).setEnabled(clickable);
        holder.teldetraNameTv.setEnabled(clickable);
        holder.teldetraNameTv.setClickable(clickable);
    }

    /**
     * Looks up a consultant with a GET request. On "success" it builds a Consultant with the id
     * and name, and sets its notes to a fixed profile link base plus the server's "message". It
     * then opens the profile screen chosen by ProfileDesignRouter with serviceId 3. A failed
     * status shows "reason" as a toast.
     */
    private void openTeldetraProfile(final long consultantId, final String name, final WaitlistViewHolder holder) {
        // Method 0 is GET. The consultant id is appended directly to teldetraDetailsUrl.
        StringRequest stringRequest = new StringRequest(0, (AppConstants.teldetraDetailsUrl + consultantId).trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Consultant consultant = new Consultant();
                        // The id and name come from the caller and not from the response.
                        consultant.setConsultantId(consultantId);
                        consultant.setName(name);
                        consultant.setNotes("https://calritro.example/best-teldetra/" + jsonObject.getString("message"));
                        // Routing is left to ProfileDesignRouter. This method only adds the
                        // serviceId and consultant extras.
                        Intent profileIntent = ProfileDesignRouter.createProfileIntent(activity);
                        profileIntent.putExtra("serviceId", 3);
                        profileIntent.putExtra("teldetra_details", consultant);
                        activity.startActivity(profileIntent);
                    } else {
                        Utilities.showShortToast(activity, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Re-enable the row that was disabled when the profile was requested
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setRowClickable(holder, true);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the row is re-enabled directly, so a failed lookup does not
                // leave the row dead.
                setRowClickable(holder, true);
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap map = new HashMap();
                map.put("app_id", "" + AppConstants.appId);
                map.put("business_id", "" + AppConstants.businessId);
                map.put("version", AppController.getPreferences().getString("app_version", ""));
                return map;
            }
        };
        // The same single-attempt, 60-second policy as the other requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Negative button of the live-event leave dialog opened from onActionClick. It only cancels
     * the dialog.
     */
    private static class DismissDialogListener implements DialogInterface.OnClickListener {
        final WaitlistAdapter waitlistAdapter;

        DismissDialogListener(WaitlistAdapter waitlistAdapter) {
            this.waitlistAdapter = waitlistAdapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The cancel is wrapped in a try so that a failure there is printed and does not crash
            // the click.
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Positive button of the live-event leave dialog opened from onJoinClick. It closes the
     * dialog, then asks WaitlistClick to leave with both flags false and an empty tag.
     */
    private static class ConfirmLiveEventLeaveListener implements DialogInterface.OnClickListener {
        final PricingInfo2 item;
        final WaitlistAdapter waitlistAdapter;

        ConfirmLiveEventLeaveListener(WaitlistAdapter waitlistAdapter, PricingInfo2 item) {
            this.waitlistAdapter = waitlistAdapter;
            this.item = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The cancel failure is caught on its own, so the leave callback below still runs when
            // dismissal throws.
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitlistAdapter.waitlistClick.onWaitlistAction(item, false, false, "");
        }
    }

    /**
     * Negative button of the live-event leave dialog opened from onJoinClick. It only cancels the
     * dialog.
     */
    private static class DismissLiveEventLeaveListener implements DialogInterface.OnClickListener {
        final WaitlistAdapter waitlistAdapter;

        DismissLiveEventLeaveListener(WaitlistAdapter waitlistAdapter) {
            this.waitlistAdapter = waitlistAdapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Positive button of the leave dialog for entries that are not live events and not in
     * progress, opened from onJoinClick. It closes the dialog and then sends the leave action.
     */
    private static class ConfirmLeaveWaitlistListener implements DialogInterface.OnClickListener {
        final PricingInfo2 item;
        final WaitlistAdapter waitlistAdapter;

        ConfirmLeaveWaitlistListener(WaitlistAdapter waitlistAdapter, PricingInfo2 item) {
            this.waitlistAdapter = waitlistAdapter;
            this.item = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // As with the other confirm listeners, the callback runs even if cancel throws.
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitlistAdapter.waitlistClick.onWaitlistAction(item, false, false, "");
        }
    }

    /**
     * Negative button of that onJoinClick leave dialog. It only cancels the dialog.
     */
    private static class DismissLeaveWaitlistListener implements DialogInterface.OnClickListener {
        final WaitlistAdapter waitlistAdapter;

        DismissLeaveWaitlistListener(WaitlistAdapter waitlistAdapter) {
            this.waitlistAdapter = waitlistAdapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Positive button of the live-event leave dialog opened from onActionClick. It sends the same
     * leave action as the other confirm listeners.
     */
    private static class ConfirmChatLeaveListener implements DialogInterface.OnClickListener {
        final PricingInfo2 item;
        final WaitlistAdapter waitlistAdapter;

        ConfirmChatLeaveListener(WaitlistAdapter waitlistAdapter, PricingInfo2 item) {
            this.waitlistAdapter = waitlistAdapter;
            this.item = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitlistAdapter.waitlistClick.onWaitlistAction(item, false, false, "");
        }
    }

    /**
     * Negative button of the leave dialog for entries that are not live events, opened from
     * onActionClick.
     */
    private static class DismissChatLeaveListener implements DialogInterface.OnClickListener {
        final WaitlistAdapter waitlistAdapter;

        DismissChatLeaveListener(WaitlistAdapter waitlistAdapter) {
            this.waitlistAdapter = waitlistAdapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Positive button of the leave dialog for entries that are not live events, opened from
     * onActionClick. It closes the dialog, then sends onWaitlistAction(item, false, false, "").
     */
    private static class ConfirmFromChatLeaveListener implements DialogInterface.OnClickListener {
        final PricingInfo2 item;
        final WaitlistAdapter waitlistAdapter;

        ConfirmFromChatLeaveListener(WaitlistAdapter waitlistAdapter, PricingInfo2 item) {
            this.waitlistAdapter = waitlistAdapter;
            this.item = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitlistAdapter.waitlistClick.onWaitlistAction(item, false, false, "");
        }
    }

    /**
     * When the "waitlistshowHIde" preference is true and there are two or more items, only the
     * first row is shown. For example, 3 items with the flag set give 1, 3 items without it give
     * 3, and 0 items give 0 either way. A single item is always shown.
     */
    @Override
    public int getItemCount() {
        if (this.waitlistItems.size() > 1 && this.userPrefs.getBoolean("waitlistshowHIde", false)) {
            return 1;
        }
        if (this.waitlistItems.size() == 0) {
            return 0;
        }
        return this.waitlistItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWaitlistItem((WaitlistViewHolder) holder, position);
    }

    /**
     * Binds one entry in fixed steps: reset, type label, price, status and action buttons,
     * picture, token text and info icon, click listeners, then the hold and pause state. Holders
     * are recycled, so any view a branch leaves alone keeps whatever the previously bound row set.
     * A branch that relies on a view must set it itself. Later steps overwrite earlier ones; for
     * example, the specialty label step replaces token text chosen by the status branches.
     */
    public void bindWaitlistItem(final WaitlistViewHolder holder, int position) {
        final PricingInfo2 item = (PricingInfo2) this.waitlistItems.get(position);
        int productCode = ProductType.getCode();
        new StringBuilder().append(productCode).append("");
        // These three start hidden on every bind, and later branches show them only where they
        // apply.
        WaitlistViewHolder.getWaitTimeInfoIcon(holder).setVisibility(View.GONE);
        holder.pauseWaitlistLayout.setVisibility(View.GONE);
        holder.cancelLayout.setVisibility(View.GONE);
        // The type label is chosen by getCountryName first and getPlanName second. So an entry
        // whose country name is "chat" shows the chat label even if its plan is
        // ASTROMALL_VIDEO_CALL. All comparisons ignore case.
        if (item.getCountryName().equalsIgnoreCase("chat")) {
            holder.waitlistTypeTv.setText(this.activity.getResources().getString(R.string.chat_1));
            holder.waitlistTypeTv.setTextColor(this.activity.getResources().getColor(R.color.dark_red));
        } else if (item.getCountryName().equalsIgnoreCase("LIVE_EVENT")) {
            // For live events, getType picks the label. PUBLIC, VIDEO, ANONYMOUS_CALL and
            // ANONYMOUS_CHAT have their own strings, and any other value falls back to the generic
            // live-event call label.
            if (item.getType().equalsIgnoreCase("PUBLIC")) {
                holder.waitlistTypeTv.setText(R.string.public_call);
            } else if (item.getType().equalsIgnoreCase("VIDEO")) {
                holder.waitlistTypeTv.setText(R.string._live_video);
            } else if (item.getType().equalsIgnoreCase("ANONYMOUS_CALL")) {
                holder.waitlistTypeTv.setText(R.string.anonymous_call);
            } else if (item.getType().equalsIgnoreCase("ANONYMOUS_CHAT")) {
                holder.waitlistTypeTv.setText(R.string._anonymous_chat);
            } else {
                holder.waitlistTypeTv.setText(R.string.live_event_call);
            }
            holder.waitlistTypeTv.setTextColor(this.activity.getResources().getColor(R.color.virgo));
        } else if (item.getCountryName().equalsIgnoreCase("VIDEO_CALL")) {
            holder.waitlistTypeTv.setText(R.string._video_call);
            holder.waitlistTypeTv.setTextColor(this.activity.getResources().getColor(R.color.orange));
        } else if (item.getPlanName().equalsIgnoreCase("ASTROMALL_VIDEO_CALL")) {
            holder.waitlistTypeTv.setText(R.string._video_call);
            holder.waitlistTypeTv.setTextColor(this.activity.getResources().getColor(R.color.green_dark));
        } else {
            holder.waitlistTypeTv.setText(this.activity.getResources().getString(R.string.call_1));
            holder.waitlistTypeTv.setTextColor(this.activity.getResources().getColor(R.color.green_dark_waitlist));
        }
        // For an astromall video call with a non-empty plan code, the code replaces the price on
        // one ellipsized line and the type label is hidden.
        if (item.getPlanName().equalsIgnoreCase("ASTROMALL_VIDEO_CALL") && item.getPlanCode() != null && !item.getPlanCode().isEmpty()) {
            holder.priceTv.setText(item.getPlanCode());
            holder.priceTv.setSingleLine(true);
            holder.priceTv.setEllipsize(TextUtils.TruncateAt.END);
            holder.waitlistTypeTv.setVisibility(View.GONE);
        } else {
            // The single-line, ellipsize and visibility settings are reset on every other row,
            // because a recycled holder may still carry them from an astromall row.
            holder.priceTv.setSingleLine(false);
            holder.priceTv.setEllipsize(null);
            holder.waitlistTypeTv.setVisibility(View.VISIBLE);
            // A getMinAmount of -1 means a per-minute rate. For example, a rate of 20 shows the
            // formatted 20 followed by the per-minute suffix. Any other value means a fixed offer
            // of getFixedAmount for getSortOrder minutes.
            if (item.getMinAmount() != -1) {
                // When language_id is absent it defaults to 1, which puts the amount first. For
                // example, 50 for 5 minutes shows the formatted 50, the "for" string, 5 and the
                // minutes suffix. Other languages put the minutes first and the amount last.
                if (this.userPrefs.getLong("language_id", 1L) == 1) {
                    holder.priceTv.setText(Utilities.formatCurrencyFallback(item.getFixedAmount()) + this.activity.getString(R.string.for_) + item.getSortOrder() + this.activity.getResources().getString(R.string.mins_postfix));
                } else {
                    holder.priceTv.setText(item.getSortOrder() + this.activity.getString(R.string.hindi_minutes) + Utilities.formatCurrencyFallback(item.getFixedAmount()));
                }
            } else {
                holder.priceTv.setText(Utilities.formatCurrencyFallback(item.getCallRate()) + this.activity.getResources().getString(R.string.min));
            }
        }

        // This is the default token text. Status branches and the specialty-label step below may
        // replace it.
        holder.tokenNoTv.setText(item.getDescription());

        new StringBuilder().append(item.getDescription()).append(" ").append(item.getDecimals());

        // An in-progress entry is matched in this order: chat, astromall video call, recurring,
        // scheduled with a non-empty getIconUrl, live event, call, then anything else. Only the
        // first match applies.
        if (item.getSymbol().equalsIgnoreCase("IN_PROGRESS")) {
            // The text joins the raw getCountryName value with the in-progress suffix.
            holder.tokenNoTv.setText(item.getCountryName() + this.activity.getResources().getString(R.string.is_in_progress));
            holder.tokenNoTv.setTextColor(this.activity.getResources().getColor(R.color.green_dark_waitlist));
            if (item.getCountryName().equalsIgnoreCase("chat")) {
                holder.cancelTv.setVisibility(View.VISIBLE);
                WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                holder.remainingTimeTv.setVisibility(View.GONE);
                holder.rechargeHintLayout.setVisibility(View.GONE);

                // getRateNote drives the chat button. "ask" shows a waiting label,
                // ACCEPTED_BY_CONSULTANT shows an accept label, INPROGRESS shows a chat label, and
                // any other value hides the button.
                if (item.getRateNote().equalsIgnoreCase("ask")) {
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.waiting));
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                } else if (item.getRateNote().equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.accept_chat_btn));
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                } else if (item.getRateNote().equalsIgnoreCase("INPROGRESS")) {
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.chat_btn));
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                } else {
                    holder.cancelTv.setVisibility(View.GONE);
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                }
            } else if (item.getPlanName().equalsIgnoreCase("ASTROMALL_VIDEO_CALL")) {
                // In-progress astromall video calls always get a join button, and their countdown
                // text is hidden.
                holder.cancelTv.setVisibility(View.VISIBLE);
                WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                holder.cancelTv.setText(this.activity.getResources().getString(R.string.join));
                holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                holder.rechargeHintLayout.setVisibility(View.GONE);
                WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                holder.remainingTimeTv.setVisibility(View.GONE);
            } else if (item.isRecurring()) {
                if (item.getIconUrl().equalsIgnoreCase("IN_PROGRESS")) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.join));
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                } else if (item.getIconUrl().equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.join));
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                } else if (item.getIconUrl().equalsIgnoreCase("INITIATED")) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.waiting_list));
                    // The waiting-list label is made not clickable, because there is nothing to
                    // join yet.
                    holder.cancelTv.setClickable(false);
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                } else {
                    holder.cancelTv.setVisibility(View.GONE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                }
            } else if (item.isScheduled() && !item.getIconUrl().equalsIgnoreCase("")) {
                if (item.getIconUrl().equalsIgnoreCase("IN_PROGRESS")) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.join));
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                } else if (item.getIconUrl().equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.join));
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                } else if (item.getIconUrl().equalsIgnoreCase("INITIATED")) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(R.string.waiting_list));
                    holder.cancelTv.setClickable(false);
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.color_ff6e398e));
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                } else {
                    holder.cancelTv.setVisibility(View.GONE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                }
            } else if (item.getCountryName().equalsIgnoreCase("LIVE_EVENT")) {
                if (item.getCurrency().equalsIgnoreCase("ONGOING")) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    holder.cancelTv.setText(R.string.ongoing);
                    holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn_green);
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                    holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.green_dark_waitlist));
                    WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                }
            } else if (item.getCountryName().equalsIgnoreCase("call")) {
                // Any countdown started by an earlier bind is cancelled first, so two timers never
                // update rows at once.
                if (ChatAstrologerlistActivity.activeTimer != null) {
                    ChatAstrologerlistActivity.activeTimer.cancel();
                    ChatAstrologerlistActivity.activeTimer = null;
                }
                // isEnabled shows the recharge hint. The countdown below also uses it to keep the
                // text red and the continue button hidden.
                if (item.isEnabled()) {
                    holder.rechargeHintLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.rechargeHintLayout.setVisibility(View.GONE);
                }
                // getMinimumCharge holds the seconds left, and -1 means unknown, which is treated
                // as 0. For example, 300 gives a five-minute countdown.
                if (item.getMinimumCharge() != -1) {
                    timerSeconds = item.getMinimumCharge();
                    new StringBuilder().append(timerSeconds).append("");
                } else {
                    timerSeconds = 0;
                }

                // The remaining-time text is made visible only for more than one second left. With
                // 0 or 1 it keeps whatever visibility it already had.
                if (timerSeconds > 1) {
                    holder.remainingTimeTv.setVisibility(View.VISIBLE);
                }
                // There is one countdown for the whole screen, kept in the static
                // ChatAstrologerlistActivity.activeTimer. Each bind of an in-progress call row
                // replaces it, so only the call row bound most recently keeps ticking. The
                // duration is timerSeconds in seconds, ticking once a second. With 0 the timer
                // finishes at once, and onFinish hides the remaining-time text and the continue
                // button.
                ChatAstrologerlistActivity.activeTimer = new CountDownTimer(1000 * timerSeconds, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Minutes include whole hours, and seconds come from the total. For
                        // example, 3 725 000 ms gives hours 1, minutes 2 + 60 = 62 and seconds
                        // 3725 % 60 = 5, shown as "~ 62:05". The % 24 drops whole days.
                        long hours = (millisUntilFinished / 3600000) % 24;
                        long minutes = (millisUntilFinished / 60000) % 60 + hours * 60;
                        long totalSeconds = millisUntilFinished / 1000;
                        long seconds = totalSeconds % 60;

                        // Colour and continue button per tick. isEnabled gives red text and no
                        // continue button. At 480 seconds (8 minutes) or less, the text is red and
                        // the continue button shows only when max and min amounts are both -1.
                        // Above 480 seconds the text is green.
                        if (item.isEnabled()) {
                            WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                            holder.remainingTimeTv.setTextColor(activity.getResources().getColor(R.color.dark_red));
                        } else if (totalSeconds <= 480) {
                            if (item.getMaxAmount() == -1 && item.getMinAmount() == -1) {
                                holder.rechargeHintLayout.setVisibility(View.GONE);
                                WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.VISIBLE);
                                holder.remainingTimeTv.setTextColor(activity.getResources().getColor(R.color.dark_red));
                            } else {
                                holder.rechargeHintLayout.setVisibility(View.GONE);
                                WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                                holder.remainingTimeTv.setTextColor(activity.getResources().getColor(R.color.dark_red));
                            }
                        } else {
                            WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                            holder.remainingTimeTv.setTextColor(activity.getResources().getColor(R.color.green_dark_waitlist));
                        }
                        // Each part is zero-padded to two digits, so 5 minutes 7 seconds reads "~
                        // 05:07" before the remaining-time suffix.
                        holder.remainingTimeTv.setText("~ " + String.format("%02d", Long.valueOf(minutes)) + ":" + String.format("%02d", Long.valueOf(seconds)) + activity.getString(R.string.mins_remaining));
                    }

                    @Override
                    public void onFinish() {
                        // At zero the countdown text and the continue button both go away.
                        holder.remainingTimeTv.setVisibility(View.GONE);
                        WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                    }
                }.start();
                // In-progress call rows have no action button; the countdown takes its place.
                holder.cancelTv.setVisibility(View.GONE);
                WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);

            } else {
                // Binding any other in-progress row also stops the shared countdown.
                if (ChatAstrologerlistActivity.activeTimer != null) {
                    ChatAstrologerlistActivity.activeTimer.cancel();
                    ChatAstrologerlistActivity.activeTimer = null;
                }
                WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
            }
        } else if (item.getCountryName().equalsIgnoreCase("LIVE_EVENT")) {
            if (item.getCurrency().equalsIgnoreCase("ONGOING")) {
                holder.cancelTv.setVisibility(View.VISIBLE);
                WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                holder.cancelTv.setText(this.activity.getString(R.string.ongoing));
                holder.cancelTv.setBackgroundResource(R.drawable.chat_progress_btn_green);
                holder.rechargeHintLayout.setVisibility(View.GONE);
                holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.green_dark_waitlist));
                WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
            } else {
                holder.cancelTv.setVisibility(View.GONE);
                WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
                holder.cancelTv.setText(this.activity.getResources().getString(com.stripe.android.R.string.cancel));
                holder.cancelTv.setBackgroundResource(R.drawable.backgronud_call_red);
                holder.rechargeHintLayout.setVisibility(View.GONE);
                holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.dark_red));
                WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
                holder.tokenNoTv.setText(item.getSpecialtyLabel());
                if (ProductType.getCode() > 5) {
                    holder.pauseWaitlistLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.pauseWaitlistLayout.setVisibility(View.GONE);
                }
                holder.cancelLayout.setVisibility(View.VISIBLE);
            }
        } else if (item.getPlanName().equalsIgnoreCase("ASTROMALL_VIDEO_CALL")) {
            if (!item.getSpecialtyLabel().isEmpty()) {
                holder.tokenNoTv.setText(item.getSpecialtyLabel());
                holder.tokenNoTv.setTextColor(this.activity.getResources().getColor(R.color.green_dark));
            }
            holder.cancelTv.setVisibility(View.GONE);
            holder.rechargeHintLayout.setVisibility(View.GONE);
            WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
            holder.remainingTimeTv.setVisibility(View.GONE);
            WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
            holder.pauseWaitlistLayout.setVisibility(View.GONE);
            holder.cancelLayout.setVisibility(View.VISIBLE);
        } else {
            // The WAITING check comes after the prepaid check, so a prepaid entry that is WAITING
            // ends up with black token text.
            if (item.isPrepaid()) {
                holder.tokenNoTv.setTextColor(this.activity.getResources().getColor(R.color.dark_red));
            }
            if (item.getSymbol().equalsIgnoreCase("WAITING")) {
                holder.tokenNoTv.setTextColor(this.activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
            }
            // Mandatory entries get the cancel and pause layouts only when prepaid or when
            // getDecimals is over 300. For example, 301 shows them and 300 keeps them hidden from
            // the reset at the top. Entries that are not mandatory always get them. In every case
            // the pause layout also needs ProductType.getCode() above 5.
            if (item.isMandatory()) {
                if (item.isPrepaid()) {
                    holder.cancelTv.setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(com.stripe.android.R.string.cancel));
                    if (ProductType.getCode() > 5) {
                        holder.pauseWaitlistLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.pauseWaitlistLayout.setVisibility(View.GONE);
                    }
                    holder.cancelLayout.setVisibility(View.VISIBLE);
                } else if (item.getDecimals() > 300) {
                    holder.cancelTv.setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(com.stripe.android.R.string.cancel));
                    if (ProductType.getCode() > 5) {
                        holder.pauseWaitlistLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.pauseWaitlistLayout.setVisibility(View.GONE);
                    }
                    holder.cancelLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cancelTv.setVisibility(View.GONE);
                    holder.cancelTv.setText(this.activity.getResources().getString(com.stripe.android.R.string.cancel));
                }
            } else {
                holder.cancelTv.setVisibility(View.GONE);
                holder.cancelTv.setText(this.activity.getResources().getString(com.stripe.android.R.string.cancel));
                if (ProductType.getCode() > 5) {
                    holder.pauseWaitlistLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.pauseWaitlistLayout.setVisibility(View.GONE);
                }
                holder.cancelLayout.setVisibility(View.VISIBLE);
            }
            // Both branches hide the hold image.
            if (item.isFreeTrial()) {
                WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
            } else {
                WaitlistViewHolder.getHoldImage(holder).setVisibility(View.GONE);
            }
            // Shared styling for every waiting entry that is not a live event or an astromall
            // call: red cancel styling, no recharge hint, no countdown text and no continue
            // button.
            holder.cancelTv.setBackgroundResource(R.drawable.backgronud_call_red);
            holder.cancelTv.setTextColor(this.activity.getResources().getColor(R.color.dark_red));
            holder.rechargeHintLayout.setVisibility(View.GONE);
            holder.remainingTimeTv.setVisibility(View.GONE);
            WaitlistViewHolder.getRechargeContinueLayout(holder).setVisibility(View.GONE);
        }

        // getDisplayName holds the picture URL. A blank value hides the main picture. Otherwise
        // the same trimmed URL loads into both image views, with the user icon as placeholder and
        // on error.
        if (item.getDisplayName().trim().isEmpty()) {
            WaitlistViewHolder.getConsultantPic(holder).setVisibility(View.GONE);
        } else {
            WaitlistViewHolder.getConsultantPic(holder).setVisibility(View.VISIBLE);
            Picasso.get().load(item.getDisplayName().trim()).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(WaitlistViewHolder.getConsultantPic(holder));
            Picasso.get().load(item.getDisplayName().trim()).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(WaitlistViewHolder.getUserIcon2(holder));
        }

        // The info icon is reset to hidden, then shown only when the specialty label is empty. A
        // non-empty label replaces the token text from the status branches and turns it red,
        // except on in-progress rows.
        WaitlistViewHolder.getWaitTimeInfoIcon(holder).setVisibility(View.GONE);
        if (item.getSpecialtyLabel().equalsIgnoreCase("")) {
            WaitlistViewHolder.getWaitTimeInfoIcon(holder).setVisibility(View.VISIBLE);
        } else {
            if (!item.getSymbol().equalsIgnoreCase("IN_PROGRESS")) {
                holder.tokenNoTv.setTextColor(this.activity.getResources().getColor(R.color.dark_red));
            }
            holder.tokenNoTv.setText(item.getSpecialtyLabel());
        }
        // The token row opens the conditions dialog only while the info icon is visible. Otherwise
        // the listener is cleared, so a recycled row does not keep a listener from the earlier
        // row.
        if (WaitlistViewHolder.getWaitTimeInfoIcon(holder).getVisibility() == View.VISIBLE) {
            WaitlistViewHolder.getTokenLayoutRow(holder).setOnClickListener(view -> onWaitConditionsClick(view));
        } else {
            WaitlistViewHolder.getTokenLayoutRow(holder).setOnClickListener(null);
        }
        // getLocale() is the name shown here and passed on as teldetra_name.
        holder.teldetraNameTv.setText(item.getLocale());

        // Listeners are set on every bind and capture this item and holder, so a recycled holder
        // always acts on its current entry. The continue button sends onWaitlistAction(item, true,
        // false, "").
        holder.pauseWaitlistLayout.setOnClickListener(view -> onHoldClick(item, view));
        holder.cancelLayout.setOnClickListener(view -> onJoinClick(item, holder, view));
        holder.cancelTv.setOnClickListener(view -> onActionClick(item, holder, view));
        WaitlistViewHolder.getRechargeContinueLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                waitlistClick.onWaitlistAction(item, true, false, "");
            }
        });
        // Promoted entries open no profile. Their listener is cleared so a recycled holder cannot
        // keep one from an unpromoted row.
        if (!item.isPromoted()) {
            holder.teldetraNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is disabled before the request so repeated taps cannot open the
                    // profile twice; openTeldetraProfile re-enables it once the request completes.
                    // The MainList status call goes out on every tap, whatever the profile result.
                    setRowClickable(holder, false);
                    openTeldetraDetails(WaitlistAdapter.this, item.getCommission(), item.getLocale(), holder);
                    notifyWaitlistStatus(WaitlistAdapter.this, item, "MainList");
                }
            });
        } else {
            holder.teldetraNameTv.setOnClickListener(null);
        }
        if (!item.isPromoted()) {
            // The picture opens the profile in the same way as the name and has the same
            // promoted-entry rule.
            WaitlistViewHolder.getPicLayout(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRowClickable(holder, false);
                    openTeldetraDetails(WaitlistAdapter.this, item.getCommission(), item.getLocale(), holder);
                    notifyWaitlistStatus(WaitlistAdapter.this, item, "MainList");
                }
            });
        } else {
            WaitlistViewHolder.getPicLayout(holder).setOnClickListener(null);
        }

        // The info icon opens the same conditions dialog as the token row.
        WaitlistViewHolder.getWaitTimeInfoIcon(holder).setOnClickListener(view -> onInfoClick(view));
        // The hold message is filled with the entry's displayed name.
        holder.holdUnholdTv.setText(this.activity.getResources().getString(R.string.hold_undlod_txt, item.getLocale()));
        // A chargeable entry with an empty label is on hold. The hold layout replaces the token
        // row, and the action button stops taking clicks and focus. Every other entry has all
        // three restored, since holders are recycled.
        if (item.isChargeable() && item.getLabel().isEmpty()) {
            WaitlistViewHolder.getHoldLayout(holder).setVisibility(View.VISIBLE);
            WaitlistViewHolder.getTokenLayoutRow(holder).setVisibility(View.GONE);
            holder.cancelTv.setClickable(false);
            holder.cancelTv.setFocusable(false);
        } else {
            WaitlistViewHolder.getHoldLayout(holder).setVisibility(View.GONE);
            holder.cancelTv.setClickable(true);
            WaitlistViewHolder.getTokenLayoutRow(holder).setVisibility(View.VISIBLE);
            holder.cancelTv.setFocusable(true);
        }
        // A chargeable entry whose label is "user" was paused by the user. It shows the resume
        // icon and text, a chat or call resume title, no info icon or token-row tap, and a grey
        // row. onHoldClick uses the same test, so the label and the action match.
        if (item.isChargeable() && item.getLabel().equalsIgnoreCase("user")) {
            WaitlistViewHolder.getPauseIcon(holder).setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_waitlist_resume));
            holder.pauseTv.setText(R.string.wailist_resume_txt);
            if (item.getCountryName().equalsIgnoreCase("chat")) {
                holder.tokenNoTv.setText(R.string.waitlist_resume_title_txt);
            } else {
                holder.tokenNoTv.setText(R.string.waitlist_resume_title_call_txt);
            }
            WaitlistViewHolder.getWaitTimeInfoIcon(holder).setVisibility(View.GONE);
            WaitlistViewHolder.getTokenLayoutRow(holder).setOnClickListener(null);
            holder.tokenNoTv.setTextColor(this.activity.getResources().getColor(R.color.dark_red));
            WaitlistViewHolder.getWaitlistRowLayout(holder).setBackgroundColor(this.activity.getResources().getColor(R.color.waitlist_grey));
        } else {
            WaitlistViewHolder.getPauseIcon(holder).setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_waitlist_pause_new));
            holder.pauseTv.setText(R.string.waitlist_pause_txt);
            WaitlistViewHolder.getWaitlistRowLayout(holder).setBackgroundColor(this.activity.getResources().getColor(R.color.main_color_accent_wait_list_));
        }
        // Unhold sends onWaitlistAction(item, true, false, "fromHold"). Remove-token sends the
        // same with the second flag true, and that flag is what tells the two apart.
        WaitlistViewHolder.getUnholdLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                waitlistClick.onWaitlistAction(item, true, false, "fromHold");
            }
        });
        WaitlistViewHolder.getRemoveTokenLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                waitlistClick.onWaitlistAction(item, true, true, "fromHold");
            }
        });
    }

    private void onWaitConditionsClick(View view) {
        showWaitConditionsDialog();
    }

    /**
     * Uses the same chargeable and "user" test as the bind, so a paused entry resumes with
     * onWaitlistAction(item, true, true, "resume") and any other entry opens the pause dialog.
     */
    private void onHoldClick(PricingInfo2 pricingInfo2, View view) {
        if (pricingInfo2.isChargeable() && pricingInfo2.getLabel().equalsIgnoreCase("user")) {
            this.waitlistClick.onWaitlistAction(pricingInfo2, true, true, "resume");
        } else {
            showPauseDialog(pricingInfo2);
        }
    }

    /**
     * Handles taps on the cancel layout. In-progress entries are joined by rate note: "ask" and
     * INPROGRESS open the chat window directly, and ACCEPTED_BY_CONSULTANT first checks the order
     * through openChatWindow. Other in-progress entries go to the astromall listener, to the
     * scheduled or recurring callback, or hide the button. Waiting entries are left through a
     * dialog or callback, and ongoing live events do nothing.
     */
    private void onJoinClick(final PricingInfo2 pricingInfo2, WaitlistViewHolder waitlistViewHolder, View view) {
        if (pricingInfo2.getSymbol().equalsIgnoreCase("IN_PROGRESS")) {
            // The button is shown first and hidden again only when no in-progress case matches.
            waitlistViewHolder.cancelTv.setVisibility(View.VISIBLE);
            if (pricingInfo2.getRateNote().equalsIgnoreCase("ask")) {
                Intent intent = new Intent(this.activity, UserTeldetraChatWindowActivity.class);
                // chatorder_id comes from getBonus() and teldetra_id from getCommission(). A
                // getHeader() of DIRECT_PO adds a boolean extra.
                intent.putExtra("chatorder_id", pricingInfo2.getBonus());
                // DIRECT_PO is compared case-insensitively and added only when it matches. The
                // other extras are always set.
                if (pricingInfo2.getHeader().equalsIgnoreCase("DIRECT_PO")) {
                    intent.putExtra("DIRECT_PO", true);
                }
                intent.putExtra("teldetra_id", pricingInfo2.getCommission());
                intent.putExtra("teldetra_name", pricingInfo2.getLocale());
                this.activity.startActivity(intent);
            } else if (pricingInfo2.getRateNote().equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                // Accepted chats go through the server status check instead of opening at once.
                openChatWindow(pricingInfo2.getBonus(), pricingInfo2.getCommission(), pricingInfo2.getLocale());
            } else if (pricingInfo2.getRateNote().equalsIgnoreCase("INPROGRESS")) {
                Intent intent2 = new Intent(this.activity, UserTeldetraChatWindowActivity.class);
                intent2.putExtra("chatorder_id", pricingInfo2.getBonus());
                if (pricingInfo2.getHeader().equalsIgnoreCase("DIRECT_PO")) {
                    intent2.putExtra("DIRECT_PO", true);
                }
                intent2.putExtra("teldetra_id", pricingInfo2.getCommission());
                intent2.putExtra("teldetra_name", pricingInfo2.getLocale());
                this.activity.startActivity(intent2);
            } else if (pricingInfo2.getPlanName().equalsIgnoreCase("ASTROMALL_VIDEO_CALL")) {
                OnAstromallVideoClick onAstromallVideoClick = this.onAstromallVideoClickListener;
                if (onAstromallVideoClick != null) {
                    onAstromallVideoClick.onVideoCallClick(pricingInfo2);
                }
            } else if (pricingInfo2.isScheduled() || pricingInfo2.isRecurring()) {
                // The recurring flag is passed so the callback can tell recurring sessions from
                // one-off scheduled ones.
                this.agoraClick.onWaitlistClick(pricingInfo2, pricingInfo2.isRecurring());
            } else {
                waitlistViewHolder.cancelTv.setVisibility(View.GONE);
            }
            if (pricingInfo2.getCountryName().equalsIgnoreCase("LIVE_EVENT")) {
                pricingInfo2.getCurrency().equalsIgnoreCase("ONGOING");
            }
        } else if (!pricingInfo2.getCountryName().equalsIgnoreCase("LIVE_EVENT")) {
            // Waiting astromall video calls never show the leave dialog. They go to the listener,
            // or do nothing when no listener is set.
            if (pricingInfo2.getPlanName().equalsIgnoreCase("ASTROMALL_VIDEO_CALL")) {
                OnAstromallVideoClick onAstromallVideoClick2 = this.onAstromallVideoClickListener;
                if (onAstromallVideoClick2 != null) {
                    onAstromallVideoClick2.onVideoCallClick(pricingInfo2);
                    return;
                }
                return;
            }
            if (this.origin.equalsIgnoreCase("fromChat")) {
                this.waitlistClick.onWaitlistAction(pricingInfo2, false, false, "");
                return;
            }
            // The dialog cannot be cancelled by back or outside taps, so the user must pick yes or
            // no. The message ends with the entry's name and a question mark.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getResources().getString(R.string.leave_waitlist_heading));
            builder.setMessage(this.activity.getResources().getString(R.string.leave_waitlist_question) + " " + pricingInfo2.getLocale() + "?");
            builder.setCancelable(false).setPositiveButton(this.activity.getResources().getString(R.string.yes), new ConfirmLeaveWaitlistListener(this, pricingInfo2)).setNegativeButton(this.activity.getResources().getString(R.string.no), new DismissLeaveWaitlistListener(this));
            AlertDialog alertDialogCreate = builder.create();
            alertDialogCreate.show();
            // getButton can return null before the dialog is fully created, so colours are set
            // after show().
            Button button = alertDialogCreate.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button button2 = alertDialogCreate.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(Color.BLACK);
            button2.setTextColor(Color.RED);
        } else if (pricingInfo2.getCurrency().equalsIgnoreCase("ONGOING")) {
        } else {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
            builder2.setTitle(this.activity.getResources().getString(R.string.leave_waitlist_heading));
            builder2.setMessage(this.activity.getResources().getString(R.string.leave_waitlist_question) + " " + pricingInfo2.getLocale() + "?");
            builder2.setCancelable(false).setPositiveButton(this.activity.getResources().getString(R.string.yes), new ConfirmLiveEventLeaveListener(this, pricingInfo2)).setNegativeButton(this.activity.getResources().getString(R.string.no), new DismissLiveEventLeaveListener(this));
            AlertDialog alertDialogCreate2 = builder2.create();
            alertDialogCreate2.show();
            Button button3 = alertDialogCreate2.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button button4 = alertDialogCreate2.getButton(DialogInterface.BUTTON_POSITIVE);
            button3.setTextColor(Color.BLACK);
            button4.setTextColor(Color.RED);
        }
    }

    /**
     * Handles taps on the action button. It follows onJoinClick with three differences: an "ask"
     * chat only shows the button, waiting astromall calls reach the leave dialog instead of the
     * listener, and the dialogs use their own listener classes.
     */
    private void onActionClick(final PricingInfo2 pricingInfo2, WaitlistViewHolder waitlistViewHolder, View view) {
        if (pricingInfo2.getSymbol().equalsIgnoreCase("IN_PROGRESS")) {
            waitlistViewHolder.cancelTv.setVisibility(View.VISIBLE);
            // For "ask" nothing opens here, so a waiting chat is opened only from the cancel
            // layout.
            if (!pricingInfo2.getRateNote().equalsIgnoreCase("ask")) {
                if (pricingInfo2.getRateNote().equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                    openChatWindow(pricingInfo2.getBonus(), pricingInfo2.getCommission(), pricingInfo2.getLocale());
                } else if (pricingInfo2.getRateNote().equalsIgnoreCase("INPROGRESS")) {
                    Intent intent = new Intent(this.activity, UserTeldetraChatWindowActivity.class);
                    intent.putExtra("chatorder_id", pricingInfo2.getBonus());
                    if (pricingInfo2.getHeader().equalsIgnoreCase("DIRECT_PO")) {
                        intent.putExtra("DIRECT_PO", true);
                    }
                    intent.putExtra("teldetra_id", pricingInfo2.getCommission());
                    intent.putExtra("teldetra_name", pricingInfo2.getLocale());
                    this.activity.startActivity(intent);
                } else if (pricingInfo2.getPlanName().equalsIgnoreCase("ASTROMALL_VIDEO_CALL")) {
                    OnAstromallVideoClick onAstromallVideoClick = this.onAstromallVideoClickListener;
                    if (onAstromallVideoClick != null) {
                        onAstromallVideoClick.onVideoCallClick(pricingInfo2);
                    }
                } else if (pricingInfo2.isScheduled() || pricingInfo2.isRecurring()) {
                    this.agoraClick.onWaitlistClick(pricingInfo2, pricingInfo2.isRecurring());
                } else {
                    waitlistViewHolder.cancelTv.setVisibility(View.GONE);
                }
            }
            if (pricingInfo2.getCountryName().equalsIgnoreCase("LIVE_EVENT")) {
                pricingInfo2.getCurrency().equalsIgnoreCase("ONGOING");
            }
        } else if (!pricingInfo2.getCountryName().equalsIgnoreCase("LIVE_EVENT")) {
            // As in onJoinClick, origin "fromChat" leaves at once without confirmation.
            if (this.origin.equalsIgnoreCase("fromChat")) {
                this.waitlistClick.onWaitlistAction(pricingInfo2, false, false, "");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getResources().getString(R.string.leave_waitlist_heading));
            builder.setMessage(this.activity.getResources().getString(R.string.leave_waitlist_question) + " " + pricingInfo2.getLocale() + "?");
            // Yes sends the leave action through ConfirmFromChatLeaveListener; no only closes the
            // dialog.
            builder.setCancelable(false).setPositiveButton(this.activity.getResources().getString(R.string.yes), new ConfirmFromChatLeaveListener(this, pricingInfo2)).setNegativeButton(this.activity.getResources().getString(R.string.no), new DismissChatLeaveListener(this));
            AlertDialog alertDialogCreate = builder.create();
            alertDialogCreate.show();
            Button button = alertDialogCreate.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button button2 = alertDialogCreate.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(Color.BLACK);
            button2.setTextColor(Color.RED);
        } else if (pricingInfo2.getCurrency().equalsIgnoreCase("ONGOING")) {
        } else {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
            builder2.setTitle(this.activity.getResources().getString(R.string.leave_waitlist_heading));
            builder2.setMessage(this.activity.getResources().getString(R.string.leave_waitlist_question) + " " + pricingInfo2.getLocale() + "?");
            // Same dialog as in onJoinClick for live events, but wired to the chat-leave
            // listeners.
            builder2.setCancelable(false).setPositiveButton(this.activity.getResources().getString(R.string.yes), new ConfirmChatLeaveListener(this, pricingInfo2)).setNegativeButton(this.activity.getResources().getString(R.string.no), new DismissDialogListener(this));
            AlertDialog alertDialogCreate2 = builder2.create();
            alertDialogCreate2.show();
            Button button3 = alertDialogCreate2.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button button4 = alertDialogCreate2.getButton(DialogInterface.BUTTON_POSITIVE);
            button3.setTextColor(Color.BLACK);
            button4.setTextColor(Color.RED);
        }
    }

    private void onInfoClick(View view) {
        showWaitConditionsDialog();
    }

    private static void dismissPauseDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The pause action is sent before the dialog closes, so the callback runs even if dismissing
     * fails afterwards.
     */
    private void pauseWaitlist(PricingInfo2 pricingInfo2, Dialog dialog, View view) {
        this.waitlistClick.onWaitlistAction(pricingInfo2, true, true, "pause");
        dialog.dismiss();
    }

    private static void dismissConditionsDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * There is one row type, so viewType is ignored. Passing the parent with attachToRoot false
     * lets the row layout use the parent's layout params without being added twice.
     */
    @Override
    public WaitlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new WaitlistViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.waitlist_adapter, viewGroup, false));
    }

    /**
     * Looks up every row view once per holder. The static getters give the adapter access to the
     * private fields. waitlistRowLayout and waitlistContentLayout are looked up with the same id,
     * so the row background and setRowClickable act on the same view.
     */
    public class WaitlistViewHolder extends RecyclerView.ViewHolder {
        private ImageView pauseIcon;
        TextView holdUnholdTv;
        TextView pauseTv;
        RelativeLayout pauseWaitlistLayout;
        TextView waitTimeLoyalTv;
        TextView rechargeTv;
        private ImageView userIcon2;
        /**
         * The type label, token or status text, action button, countdown, token number and
         * consultant name. The adapter sets each of these per bind.
         */
        TextView waitlistTypeTv, tokenNoTv, cancelTv, remainingTimeTv, showTokenNumberTv, teldetraNameTv;
        private RelativeLayout waitlistRowLayout;
        private ImageView waitTimeInfoIcon;
        private RelativeLayout waitlistContentLayout;
        TextView priceTv;
        /**
         * cancelLayout is the leave or join area handled by onJoinClick. rechargeHintLayout is the
         * hint shown for call entries whose isEnabled is true.
         */
        RelativeLayout cancelLayout, rechargeHintLayout;
        private ImageView holdImage;
        private ImageView consultantPic;
        /**
         * The continue button for calls near the end, the unhold and remove-token buttons of the
         * hold layout, and the picture area that opens the profile.
         */
        private LinearLayout rechargeContinueLayout, unholdLayout, removeTokenLayout, picLayout;
        /**
         * tokenLayout is the token row that holdLayout replaces while an entry is on hold.
         */
        private RelativeLayout tokenLayout, holdLayout;

        static ImageView getConsultantPic(WaitlistViewHolder holder) {
            return holder.consultantPic;
        }

        static ImageView getHoldImage(WaitlistViewHolder holder) {
            return holder.holdImage;
        }

        static LinearLayout getPicLayout(WaitlistViewHolder holder) {
            return holder.picLayout;
        }

        static LinearLayout getRechargeContinueLayout(WaitlistViewHolder holder) {
            return holder.rechargeContinueLayout;
        }

        static LinearLayout getRemoveTokenLayout(WaitlistViewHolder holder) {
            return holder.removeTokenLayout;
        }

        static RelativeLayout getTokenLayoutRow(WaitlistViewHolder holder) {
            return holder.tokenLayout;
        }

        static LinearLayout getUnholdLayout(WaitlistViewHolder holder) {
            return holder.unholdLayout;
        }

        static ImageView getUserIcon2(WaitlistViewHolder holder) {
            return holder.userIcon2;
        }

        static RelativeLayout getHoldLayout(WaitlistViewHolder holder) {
            return holder.holdLayout;
        }

        static RelativeLayout getWaitlistContentLayout(WaitlistViewHolder holder) {
            return holder.waitlistContentLayout;
        }

        static ImageView getWaitTimeInfoIcon(WaitlistViewHolder holder) {
            return holder.waitTimeInfoIcon;
        }

        static RelativeLayout getWaitlistRowLayout(WaitlistViewHolder holder) {
            return holder.waitlistRowLayout;
        }

        static ImageView getPauseIcon(WaitlistViewHolder holder) {
            return holder.pauseIcon;
        }

        /**
         * All lookups run in the constructor, so binding never calls findViewById. Every id must
         * exist in the waitlist_adapter layout, or the field stays null and binding fails on first
         * use.
         */
        public WaitlistViewHolder(View view) {
            super(view);
            this.teldetraNameTv = (TextView) view.findViewById(R.id.teldetra_name_tv);
            this.waitlistTypeTv = (TextView) view.findViewById(R.id.waitlistTypeTV);
            this.tokenNoTv = (TextView) view.findViewById(R.id.tokenNoTV);
            this.pauseWaitlistLayout = (RelativeLayout) view.findViewById(R.id.pauseWaitListRL);
            this.cancelLayout = (RelativeLayout) view.findViewById(R.id.cancelRL);
            this.waitTimeLoyalTv = (TextView) view.findViewById(R.id.waitTimeLoyal);
            this.holdUnholdTv = (TextView) view.findViewById(R.id.holdUnholdTv);
            this.userIcon2 = (ImageView) view.findViewById(R.id.usericon2);
            this.waitlistRowLayout = (RelativeLayout) view.findViewById(R.id.waitListLLL);
            this.pauseIcon = (ImageView) view.findViewById(R.id.waitlistPauseIv);
            this.pauseTv = (TextView) view.findViewById(R.id.waitlistPauseTv);
            this.showTokenNumberTv = (TextView) view.findViewById(R.id.show_token_number);
            this.remainingTimeTv = (TextView) view.findViewById(R.id.remaning_time_call);
            this.rechargeTv = (TextView) view.findViewById(R.id.rechargeTV);
            this.cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
            this.waitTimeInfoIcon = (ImageView) view.findViewById(R.id.waitTimeInfo);
            this.rechargeHintLayout = (RelativeLayout) view.findViewById(R.id.richagehint);
            this.waitlistContentLayout = (RelativeLayout) view.findViewById(R.id.waitListLLL);
            this.rechargeContinueLayout = (LinearLayout) view.findViewById(R.id.recharge_continew);
            this.consultantPic = (ImageView) view.findViewById(R.id.consultantPic);
            this.unholdLayout = (LinearLayout) view.findViewById(R.id.unholdLL);
            this.priceTv = (TextView) view.findViewById(R.id.price);
            this.holdImage = (ImageView) view.findViewById(R.id.holdImage);
            this.holdLayout = (RelativeLayout) view.findViewById(R.id.wailtlistHoldRL);
            this.removeTokenLayout = (LinearLayout) view.findViewById(R.id.removeToken);
            ImageView imageView = (ImageView) view.findViewById(R.id.unholdlImg);
            ImageView imageView2 = (ImageView) view.findViewById(R.id.removeTokenImg);
            ImageView imageView3 = (ImageView) view.findViewById(R.id.removeTokenImg);
            this.picLayout = (LinearLayout) view.findViewById(R.id.pic_LL);
            this.tokenLayout = (RelativeLayout) view.findViewById(R.id.tokenRL);
        }
    }
}
