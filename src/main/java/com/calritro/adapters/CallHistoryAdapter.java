/*
 * Shows past call orders in a list and turns taps on each row into actions: starting a new call,
 * opening assistant or support chat, viewing or adding images, opening the consultant profile and
 * deleting the order. bindOrder fills every view of a recycled row from one TeldetraProfile and
 * wires its click listeners, which capture the row's position and read the list again when they
 * fire. A call tap runs a chain of Volley requests: checkAvailability (offline consultants only)
 * leads through showOfflinePopup to startCallRequest, whose success goes to checkWaitlistAllowed
 * either directly or after showPrepaidPopup. Delete dialogs hand their OK button to
 * ConfirmDeleteListener or ConfirmDeleteCheckedListener, which call deleteOrder, and a successful
 * delete removes the item and rebinds the list. The requests share the user id, token and language
 * from the userdetail preferences, and the version name that checkWaitlistAllowed stores in
 * appVersion is reused by openAssistantChat.
 */
package com.calritro.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.AddImageActvity;
import com.calritro.activities.AstrolgoerSdOffActivity;
import com.calritro.activities.TeldetraPrescriptionActivity;
import com.calritro.activities.AutmatedMessageActivity;
import com.calritro.activities.ShowImageHistoryActivity;
import com.calritro.activities.assistant_chat.AssistantChatWindow;
import com.calritro.chatModule.ChatCompleteOrderAdapter;
import com.calritro.chatModule.UserChatWindowActivity;
import com.calritro.controller.AppController;
import com.calritro.models.TeldetraProfile;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import app.assistant.TeldetraListFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds call-history orders to call_history_item rows. Each row's status, pricing, membership
 * state and call-button styling are derived from TeldetraProfile fields, and row actions go
 * through the request methods below.
 */
public class CallHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Holds TeldetraProfile items. Every read casts, so any other element type fails with
     * ClassCastException when it is read.
     */
    ArrayList orders = new ArrayList();
    /**
     * Every dialog in this class is built on this context, and Android needs an Activity context
     * to show a Dialog window, so a non-Activity context here would fail when a dialog opens.
     */
    Context context;
    /**
     * Read once in the constructor, so later changes to the user_time_zone preference are not seen
     * until a new adapter is built. It is compared with Asia/Calcutta in bindOrder, sent as the
     * timezone query value by startCallRequest and used to format the next-online time in
     * checkAvailability.
     */
    String timeZone;
    private OnChatButtonListener chatButtonListener;
    private final OnLoyalmemebrshipListener loyalMembershipListener;
    private OnSendImageClick sendImageListener;
    /**
     * Used only for startActivityForResult in onOrderClick, so the image-history result goes back
     * to this fragment and not to the context.
     */
    TeldetraListFragment activity;
    /**
     * The userdetail preferences. The user id (default -1), auth token, app_version and language
     * are read each time a URL or a header map is built, so a login or language change reaches the
     * next request without rebuilding the adapter.
     */
    SharedPreferences prefs;
    private CleverTapAPI cleverTapApi;
    public ClickListener clickListener = null;
    /**
     * Scratch state for openAssistantChat: the four fields are reset at the start of each call and
     * filled from its response just before they are put into the chat intent.
     */
    boolean isBlockedByUser = false;
    boolean isMutedByUser = false;
    String pinnedMessage = "";
    long chatId = -1;
    /**
     * Version name stored by checkWaitlistAllowed. openAssistantChat uses it when it is set and
     * otherwise asks Utilities.getAppVersionName for the value.
     */
    private String appVersion;
    private String appVersionName;
    /**
     * Set only through setOpenAddMoneyListener. While it is null, the submit button of the
     * low-balance dialog only closes the dialog.
     */
    private ChatCompleteOrderAdapter.OpenAddMoneyListener openAddMoneyListener;


    /**
     * clickListener and openAddMoneyListener are not taken here and stay null until their setters
     * run; until then a share tap only logs its event and the low-balance submit only closes its
     * dialog.
     */
    public CallHistoryAdapter(TeldetraListFragment activity, Context context, ArrayList orders, OnChatButtonListener chatButtonListener, OnSendImageClick sendImageListener,OnLoyalmemebrshipListener loyalMembershipListener) {
        this.orders = orders;
        this.activity = activity;
        this.context = context;
        this.chatButtonListener = chatButtonListener;
        this.sendImageListener = sendImageListener;
        prefs = context.getSharedPreferences("userdetail",
                Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        cleverTapApi = CleverTapAPI.getDefaultInstance(context);
        this.loyalMembershipListener=loyalMembershipListener;
    }

    /**
     * Only the OK button goes on, through ConfirmDeleteListener to deleteOrder, and
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so the
     * user has to pick a button.
     */
    private void showDeleteConfirmation(final int position, View vi) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,R.style.DialogTheme);
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.sure_about_deleting_order));
        alertDialogBuilder.setCancelable(false).setPositiveButton(context.getResources().getString(R.string.ok),
                new ConfirmDeleteListener(this, position))
                .setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel),
                        new CancelDeleteListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Long-press variant. The dialog opens unless the order is pending (getLastActive() is 0 and
     * isBusy() is false), the same state bindOrder shows as fetching details. Returning false
     * reports the long press as not consumed to the framework.
     */
    private boolean showDeleteCheckedConfirmation(final int position, TeldetraProfile profile, final View vi) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,R.style.DialogTheme);
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.sure_about_deleting_order));
        alertDialogBuilder.setCancelable(false).setPositiveButton(context.getResources().getString(R.string.ok),
                new ConfirmDeleteCheckedListener(this,position))
                .setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel),
                        new CancelDeleteCheckedListener(this));

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (profile.getLastActive()==0){
            if (profile.isBusy()){
                alertDialog.show();
            }
        }else {
            alertDialog.show();
        }
        return false;
    }

    /**
     * Taps on the image icon. Hidden orders open the image history; for the rest, only a pending
     * order (getLastActive() 0 and not busy) is passed to the send-image listener, and every other
     * state does nothing.
     */
    private void onOrderClick(TeldetraProfile profile, int position, View v) {

        if (profile.isHidden()) {
            Intent intent = new Intent(context, ShowImageHistoryActivity.class);
            // IsCallInProgress is true only for the pending state; busy or finished orders get
            // false.
            if (!profile.isBusy() && profile.getLastActive()==0) {
                intent.putExtra("IsCallInProgress", true);
            }else {
                intent.putExtra("IsCallInProgress", false);
            }
            // The order id for the image screen comes from getCallCount() of the item now at
            // position, read when the tap happens and not when the row was bound.
            intent.putExtra("orderId", ((TeldetraProfile) orders.get(position)).getCallCount());
            intent.putExtra("isImageSharedAllowed", ((TeldetraProfile) orders.get(position)).isImageShareAllowed());
            // Request code 15 lets the fragment's onActivityResult tell this result apart from its
            // other requests.
            activity.startActivityForResult(intent, 15);

        } else {
            if (!profile.isBusy() && profile.getLastActive()==0)
                sendImageListener.onSendImageClick(profile);
        }
    }

    /**
     * Shows the server's refusal text from checkWaitlistAllowed under a fixed heading; the single
     * button only closes the dialog.
     */
    private void showWaitlistLimitDialog(String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The masked AND clears only the blur flag and keeps the window's other flags.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView button = dialog.findViewById(R.id.submit_btn);
        TextView tv_text = dialog.findViewById(com.razorpay.R.id.text);
        TextView heading = dialog.findViewById(R.id.heading);
        heading.setVisibility(View.VISIBLE);
        heading.setText("Waitlist Limit Reached!");
        tv_text.setText(message);
        button.setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Only a consultant with a non-blank getTitle() is queried; otherwise the offline popup opens
     * at once with the profile unchanged. A success, a failure status, a parse error and a network
     * error all end in showOfflinePopup, so a handled outcome always shows the popup, with the
     * profile updated according to what the server returned.
     */
    private void checkAvailability(final TeldetraProfile profile) {
        String url = "";
        if(profile.getTitle()!=null&&!profile.getTitle().trim().isEmpty()) {
            LoaderDialogHelper.showLoader(context, context.getResources().getString(R.string.loading_dialogue));
            // consultantId is getWalletBalance(), the same value the other requests send as the
            // consultant id.
            url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + prefs.getLong("id", -1) + "&consultantId=" + profile.getWalletBalance();
            Utilities.ignoreConfigValueTwo("url", url);
            StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
                LoaderDialogHelper.dismissLoader();
                if (!AppConstants.IS_PRODUCTION)
                    response.toString();

                try {

                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        JSONObject data = object.getJSONObject("data");
                        String nextOnilneTime = "";
                        // The pattern gives a month abbreviation, the day, a bar, then 12-hour
                        // time with an AM/PM marker. A zone ID that TimeZone does not recognise
                        // gives GMT.
                        DateFormat formatter = new SimpleDateFormat("MMM dd | hh:mm aaa");
                        formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
                        if (data.has("nextOnlineTimeCall") && !data.isNull("nextOnlineTimeCall")) {
                            nextOnilneTime = formatter.format(new Date(data.getLong("nextOnlineTimeCall")));
                        }
                        // The wait value defaults to 0 when the key is missing or null, and
                        // showOfflinePopup hides its wait row for 0.
                        int waitlistSize =0;
                        if (data.has("waitlistWaitTime") && !data.isNull("waitlistWaitTime")) {
                            waitlistSize =data.getInt("waitlistWaitTime");
                        }
                        // With no next-online time the title is cleared, so a later bind of an
                        // OFFLINE row shows currently offline. Otherwise the formatted time goes
                        // into avatarUrl for the popup's online-in line, the raw epoch
                        // milliseconds into maxCalls and the wait value into sessionCount.
                        if (nextOnilneTime.isEmpty()) {
                            profile.setTitle(null);
                        } else {
                            profile.setAvatarUrl(nextOnilneTime);
                            profile.setMaxCalls(data.getLong("nextOnlineTimeCall"));
                            profile.setSessionCount(waitlistSize);
                        }
                        showOfflinePopup(profile);
                    } else {
                        profile.setTitle(null);
                        showOfflinePopup(profile);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    profile.setTitle(null);
                    showOfflinePopup(profile);
                }
            }, error -> {
                LoaderDialogHelper.dismissLoader();
                profile.setTitle(null);
                showOfflinePopup(profile);
            }) {
                @Override
                public Map getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                    params.put("id", "" + prefs.getLong("id", -1));
                    params.put("app_id", "" + AppConstants.APP_ID);
                    params.put("business_id", "" + AppConstants.BUSINESS_ID);
                    params.put("version", "" + prefs.getString("app_version", ""));

                    params.put("Accept-Language", "" + prefs.getString(AppConstants.LANGUAGE_KEY, ""));

                    return params;
                }
            };

            // Volley's DefaultRetryPolicy takes the timeout in ms, the retry count and the backoff
            // multiplier: a 60-second timeout and no retries, so the error callback runs after one
            // failed attempt. Every request in this class uses the same policy.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            AppController.getInstance().addToRequestQueue(request);
        } else{
            showOfflinePopup(profile);
        }
    }

    /**
     * Shows the consultant's picture, the name from getPhotoUrl(), the next-online time and the
     * wait, and lets the user go on to startCallRequest anyway or cancel. Back presses and outside
     * taps close it like cancel.
     */
    private void showOfflinePopup(TeldetraProfile profile){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup_new);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        TextView onlineTimeTv = dialog.findViewById(R.id.onlineInTv);
        TextView consultNameTV = dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeRL = dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRL = dialog.findViewById(R.id.waitTimeRL);
        TextView waitTime = dialog.findViewById(R.id.waitTimeTV);
        final ImageView expertPic = dialog.findViewById(R.id.consultantPic);
        TextView tv_text = dialog.findViewById(com.razorpay.R.id.text);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The width is 80% of the screen in pixels, cast down: a 1080-pixel-wide display gives
        // 864.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // getSpecialty() holds the picture URL here and in bindOrder; it must not be null because
        // trim() is called on it.
        if (profile.getSpecialty().trim().isEmpty()) {
            expertPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get()
                    .load(profile.getSpecialty())
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(expertPic);
        }
        consultNameTV.setText(profile.getPhotoUrl());
        waitTime.setTextColor(context.getResources().getColor(com.paytm.pgsdk.R.color.black));
        // Integer division: a sessionCount of 150 shows " 2 minutes" and 59 shows " 0 minutes".
        // The row below is hidden only when the count itself is 0.
        waitTime.setText(" " + (profile.getSessionCount() / 60) + " minutes");
        // Each call builds a fresh dialog from the layout, so rows hidden here start out as the
        // layout defines them the next time.
        if (profile.getAvatarUrl()==null||profile.getAvatarUrl().trim().isEmpty()){
            nextOnlineTimeRL.setVisibility(View.GONE);
        }
        if (profile.getSessionCount()==0){
            waitTimeRL.setVisibility(View.GONE);
        }
        if (profile.getAvatarUrl() != null && !profile.getAvatarUrl().trim().isEmpty()) {

            onlineTimeTv.setText(" " + profile.getAvatarUrl());
            tv_text.setVisibility(View.VISIBLE);
            String text = context.getResources().getString(R.string.teldetra_is_offline_text_popup_new);
            text = text.replaceAll("@TELDETRA", profile.getPhotoUrl());
            tv_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tv_text.setMinLines(3);
            tv_text.setText(Html.fromHtml(text));
        } else {
            tv_text.setVisibility(View.VISIBLE);
        }
        // This runs after the branch above on every path. It sets the message shown: the offline
        // text with @TELDETRA replaced by getPhotoUrl().
        String text = context.getResources().getString(R.string.teldetra_is_offline_text_popup_new);
        text = text.replaceAll("@TELDETRA", profile.getPhotoUrl());
        tv_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv_text.setMinLines(3);
        tv_text.setText(Html.fromHtml(text));
        // The dialog closes before the call request is sent, and the same profile, with any fields
        // checkAvailability set, goes to startCallRequest.
        submitBtn.setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            startCallRequest(profile);
        });
        cancelBtn.setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialog.show();
    }


    /**
     * Asks the server to start a call with this consultant. isOfferV3 carries isFeatured(), and
     * isCall, isPo, isVOIP and apiVersion are fixed values in the query.
     */
    private void startCallRequest(TeldetraProfile profile) {
        String requrl = AppConstants.INITIATE_CALL_URL + "?userId=" + prefs.getLong("id", -1) + "&consultantId=" + profile.getWalletBalance() + "&isCall=" + true + "&timezone=" + timeZone+"&isPo=false&appId="+AppConstants.APP_ID+"&businessId="+AppConstants.BUSINESS_ID+
                "&appVersionUser="+ Utilities.getAppVersionName(context)+"&isVOIP=false&isOfferV3="+profile.isFeatured()+"&apiVersion=2";
        Utilities.ignoreConfigValueTwo("url", requrl);
        StringRequest sr = new StringRequest(Request.Method.POST, requrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                LoaderDialogHelper.dismissLoader();
                if (!AppConstants.IS_PRODUCTION)
                    response.toString();

                try {
                    JSONObject object = new JSONObject(response);
                    // Success goes on to the waitlist check, after the prepaid confirmation when
                    // isAutoDebit is true. A missing or null isAutoDebit goes straight to the
                    // check, the same as false.
                    if (object.getString("status").equalsIgnoreCase("success")) {

                        JSONObject object1 = object.getJSONObject("data");
                        String callType = object1.getString("callType");
                        // Both flags default to false when their keys are missing or null; they
                        // are only passed along the chain.
                        Boolean googlePlaceApiResult = false, atLocationApiResult = false;
                        if (object1.has("googlePlaces") && !object1.isNull("googlePlaces")) {
                            googlePlaceApiResult = object1.getBoolean("googlePlaces");
                        }
                        if (object1.has("atLocationApi") && !object1.isNull("atLocationApi")) {
                            atLocationApiResult = object1.getBoolean("atLocationApi");
                        }

                        if (object1.has("googlePlaces") && !object1.isNull("googlePlaces")) {
                            googlePlaceApiResult = object1.getBoolean("googlePlaces");
                        }

                        if (object1.has("isAutoDebit") && !object1.isNull("isAutoDebit")) {
                            if (object1.getBoolean("isAutoDebit")) {
                                showPrepaidPopup(callType, profile, googlePlaceApiResult, atLocationApiResult);
                            } else {
                                checkWaitlistAllowed(callType, profile, googlePlaceApiResult, atLocationApiResult);
                            }
                        } else {
                            checkWaitlistAllowed(callType, profile, googlePlaceApiResult, atLocationApiResult);
                        }
                    } else {
                        // Failure: the LOW_BALANCE flag opens the low-balance dialog with the
                        // server message, and any other flag or no flag shows the reason in the
                        // error dialog. If minimumRechargeBalance is missing, getInt throws
                        // JSONException and the catch below shows nothing.
                        if (object.has("flag") && !object.isNull("flag")) {
                            if (object.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                                int minBal = object.getInt("minimumRechargeBalance");

                                showLowBalanceDialog(object.getString("message"), minBal, profile.getPhotoUrl());
                            } else {
                                showErrorDialog(object.getString("reason"));
                            }
                        } else {
                            showErrorDialog(object.getString("reason"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response only logs the stack trace; the user sees no dialog.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only dismisses the loader, with no message.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + prefs.getLong("id", -1l));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", "" + prefs.getString("app_version", ""));
                params.put("Accept-Language", "" + prefs.getString(AppConstants.LANGUAGE_KEY, ""));

                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(sr);

    }

    /**
     * Asks for the consultant's chat status and opens the assistant chat with the returned block,
     * mute, pinned-message and chat-id values. A non-success status shows the reason as a toast
     * instead.
     */
    private void openAssistantChat(TeldetraProfile profile) {
        // The shared fields are reset first so values from an earlier chat cannot reach this
        // intent when the response leaves a key out.
        isBlockedByUser = false;
        isMutedByUser = false;
        pinnedMessage = "";
        chatId = -1;
        String url = null;
        // Each query value is URL-encoded as UTF-8, which every Java platform must support, so the
        // catch below is not expected to run. blockBy is always the literal CONSULTANT.
        try {
            url = AppConstants.ASSISTANT_CHAT_STATUS_URL +
                    "?consultantId=" + (URLEncoder.encode("" + profile.getWalletBalance(), "UTF-8"))
                    + "&userId=" + (URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8"))
                    + "&appId=" + (URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8"))
                    + "&businessId=" + (URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8"))
                    + "&appVersion=" + (URLEncoder.encode("" + (appVersion != null ? appVersion : Utilities.getAppVersionName(context)), "UTF-8"))
                    + "&blockBy=" + (URLEncoder.encode("CONSULTANT", "UTF-8"));

        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), response -> {
            LoaderDialogHelper.dismissLoader();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    // The inner if/else copies the boolean as it is; a key that is missing or null
                    // keeps the false set at the start of the method.
                    if (jsonObject.has("isBlockedByUser") && !jsonObject.isNull("isBlockedByUser")) {
                        if (jsonObject.getBoolean("isBlockedByUser")) {
                            isBlockedByUser = jsonObject.getBoolean("isBlockedByUser");
                        } else
                            isBlockedByUser = false;
                    }
                    if (jsonObject.has("isMuteByUser") && !jsonObject.isNull("isMuteByUser")) {
                        if (jsonObject.getBoolean("isMuteByUser"))
                            isMutedByUser = jsonObject.getBoolean("isMuteByUser");
                        else
                            isMutedByUser = false;
                    }

                    if (jsonObject.has("pinnedMessage") && !jsonObject.isNull("pinnedMessage")) {
                        try {
                            pinnedMessage = jsonObject.getString("pinnedMessage");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pinnedMessage = "";
                        }
                    } else {
                        pinnedMessage = "";
                    }

                    // getInt is stored in a long field, so the chatId extra is put as a long and
                    // the chat screen has to read it with getLongExtra.
                    if (jsonObject.has("chatId") && !jsonObject.isNull("chatId")) {
                        chatId = jsonObject.getInt("chatId");
                    } else {
                        chatId = -1;
                    }

                    // The chat screen gets the consultant's display name from getPhotoUrl() and
                    // the consultant id from getWalletBalance(), the same id the status request
                    // sent.
                    final Intent intent = new Intent(context, AssistantChatWindow.class);
                    intent.putExtra("chatId", chatId);
                    intent.putExtra("status", "open");
                    intent.putExtra("name", profile.getPhotoUrl());
                    intent.putExtra("teldetraId", profile.getWalletBalance());
                    intent.putExtra("isMuted", isMutedByUser);
                    intent.putExtra("isBlocked", isBlockedByUser);
                    intent.putExtra("pinnedMessage", pinnedMessage);
                    context.startActivity(intent);
                } else {
                    Utilities.showShortToast(context, jsonObject.getString("reason"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> LoaderDialogHelper.dismissLoader()) {
            @Override
            public Map getHeaders() {
                Map<String, String> params = new HashMap<>();

                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", "" + prefs.getString("app_version", ""));

                params.put("Accept-Language", "" + prefs.getString(AppConstants.LANGUAGE_KEY, ""));

                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Reads the installed version name, stores it in appVersion and asks the server whether the
     * user may join another waitlist. Only a refusal produces UI here: allowed false opens the
     * limit dialog, and a non-success status shows the reason as a toast.
     */
    private void checkWaitlistAllowed(String callType, TeldetraProfile profile, Boolean googlePlaceApiResult, Boolean atLocationApiResult) {
        try {
            // The fetched name is cached in the shared appVersion field, which openAssistantChat
            // then prefers over asking Utilities again.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String url = null;
        try {
            url = AppConstants.WAITLIST_STATUS_URL
                    + "?userId="
                    + (URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8"))
                    + "&appId="
                    + (URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8"))
                    + "&appVersion="
                    + (URLEncoder.encode(appVersion, "UTF-8"))
                    + "&businessId="
                    + (URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8"));

        } catch (UnsupportedEncodingException e) {
        }

        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest request = new StringRequest(Request.Method.GET,
                url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String defaultText = AppConstants.DEFAULT_TEXT;
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase(
                            "success")) {
                        JSONObject object = jsonObject
                                .getJSONObject("data");
                        // The message joins profile_you, a space, maxWaitlistSize and
                        // profile_token with no space before the last part: a maximum of 3 gives
                        // profile_you + " 3" + profile_token.
                        if (!object.getBoolean("allowed")) {
                            showWaitlistLimitDialog(context.getResources().getString(R.string.profile_you)+" "+object.getInt("maxWaitlistSize")+context.getResources().getString(R.string.profile_token));
                        }
                    } else {
                        Utilities.showShortToast(context, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only dismisses the loader.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Authorization",
                        prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", "" + prefs.getString("app_version", ""));


                params.put("Accept-Language", "" + prefs.getString(AppConstants.LANGUAGE_KEY, ""));


                return params;
            }

        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);

    }
    /**
     * Loads consultant details and passes the response to handleTeldetraDetails. This request
     * sends no Authorization or id header.
     */
    private void fetchTeldetraDetails(TeldetraProfile profile, boolean isOpenProfile,boolean isAudio) {
        // The consultant id is appended straight onto the details URL as a path suffix: an id of
        // 42 gives the base URL followed by 42.
        String url =  AppConstants.TELDETRA_DETAILS_URL + profile.getWalletBalance();
        // handleTeldetraDetails takes isAudio before isOpenProfile, so the two flags are passed
        // here in swapped order.
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), response -> handleTeldetraDetails(profile, isAudio, isOpenProfile, response), error -> {
            // On a network failure the loader is dismissed and no screen opens.
            LoaderDialogHelper.dismissLoader();
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", "" + prefs.getString("app_version", ""));
                params.put("Accept-Language", "" + prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Checks whether the user may open a support chat about this order. Success opens either the
     * automated-message screen with the order's details or the user chat window, depending on a
     * stored preference; failure shows an open-ticket dialog, a block dialog or the reason.
     */
    private void checkSupportChat(TeldetraProfile profile) {
        try {
            appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requrl = AppConstants.SUPPORT_CHAT_STATUS_URL + "?userId=" + prefs.getLong("id", -1)+"&appId="+AppConstants.APP_ID+"&businessId="+AppConstants.BUSINESS_ID;
        Utilities.ignoreConfigValueTwo("url", requrl);
        StringRequest sr = new StringRequest(Request.Method.GET, requrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (context == null)
                    return;

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        // SUPPORT_LAYER_HIDE defaults to true, so without the preference the
                        // automated-message screen is the one that opens.
                        if (prefs.getBoolean("SUPPORT_LAYER_HIDE", true)) {
                            Intent intent = new Intent(context, AutmatedMessageActivity.class);
                            intent.putExtra("id", AppConstants.SUPPORT_CHAT_ID);
                            intent.putExtra("heading", context.getResources().getString(R.string.previous_order_support));
                            // For example, name N and bio 1234 give "Teldetra Name: N, OrderId:
                            // 1234".
                            intent.putExtra("orderId", "Teldetra Name: "+profile.getPhotoUrl()+", OrderId: "+profile.getBio());
                            intent.putExtra("orderType", "Call");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, UserChatWindowActivity.class);
                            // chatId -1 is passed so the chat window starts without an existing
                            // chat.
                            intent.putExtra("chatId", -1);
                            context.startActivity(intent);
                        }
                    } else {
                        // isChatOpen is checked before blockStatus, so an open chat takes
                        // precedence; each dialog returns before the toast, and optBoolean treats
                        // a non-boolean value as false.
                        if (object.has("isChatOpen") && object.optBoolean("isChatOpen", false)) {
                            Utilities.showOpenTicketDialog(context);
                            return;
                        }
                        if (object.has("blockStatus") && object.optBoolean("blockStatus", false)) {
                            Utilities.showBlockTicketDialog(context);
                            return;
                        }
                        Toast.makeText(context, object.getString("reason"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // A network failure shows nothing; this method shows no loader, so there is none to
            // dismiss.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", "" + prefs.getString("app_version", ""));


                params.put("Accept-Language", "" + prefs.getString(AppConstants.LANGUAGE_KEY, ""));

                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(sr);

    }

    // Helper method to handle the response from fetchTeldetraDetails
    private void handleTeldetraDetails(TeldetraProfile profile,boolean isAudio, boolean isOpenProfile, String response) {
        // Builds a Consultant from the row and the returned message, which is appended to a fixed
        // URL prefix as the notes. When isAudio is true AstrolgoerSdOffActivity opens, otherwise
        // the screen from ProfileDesignRouter; both receive the call service id and isOpenProfile
        // as frommemebership.
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("status").equalsIgnoreCase("success")) {
                Consultant consultant = new Consultant();
                consultant.setNotes("https://astrology.example/best-teldetra/" + obj.getString("message"));
                consultant.setName(profile.getPhotoUrl());
                consultant.setConsultantId(profile.getWalletBalance());
                consultant.setPicId(profile.getSpecialty());

                if (isAudio) {
                    Intent intent = new Intent(context, AstrolgoerSdOffActivity.class);
                    intent.putExtra("serviceId", AppConstants.CALL_SERVICE_ID);
                    intent.putExtra("teldetra_details", consultant);
                    intent.putExtra("frommemebership", isOpenProfile);
                    context.startActivity(intent);
                } else {
                    Intent intent = ProfileDesignRouter.createProfileIntent(context);
                    intent.putExtra("serviceId", AppConstants.CALL_SERVICE_ID);
                    intent.putExtra("teldetra_details", consultant);
                    intent.putExtra("frommemebership", isOpenProfile);
                    context.startActivity(intent);
                }
            } else {
                // A non-success status shows the reason as a toast and opens nothing.
                Utilities.showShortToast(context, obj.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response logs the error and dismisses the loader.
            LoaderDialogHelper.dismissLoader();
        }
    }
    /**
     * Membership entry point: isOpenProfile is true here, while the row tap in bindOrder passes
     * false, so the opened screen gets frommemebership true only from this path.
     */
    private void openTeldetraProfile(TeldetraProfile profile, View v) {

        fetchTeldetraDetails(profile, true, profile.isAudioEnabled());
    }


    /**
     * Looks up each row view once when the row is inflated, so rebinding a recycled row in
     * bindOrder only reads fields. The static getters give access to the private text fields; the
     * other fields are read directly by the adapter.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout holderLayout;
        RatingBar ratingBar;
        TextView shareImageNumberView;
        TextView addImageView, buyButton;
        ImageView showImageView;
        CardView cardView;
        ImageView consultPicView;
        ImageView deleteIcon;
        private TextView membershipBuyView;
        RelativeLayout shareLayout;
        RelativeLayout callLayout;
        RelativeLayout membershipLayout;
        LinearLayout assistantChatLayout;
        LinearLayout parentLayout;
        LinearLayout dateLayout;
        RelativeLayout relLayout;

        private TextView totalDeduction, chatTypeView, helpView, callRateView, reviewFeedbackView, orderIdView, dateView, callTextView, onlineTimeView, durationView, review, callStatusView, priceView, timeView, teldetraNameView;
        TextView activeStatusView, expireDateView, membershipValidView;
        TextView remediesView;
        View loyalMemberView;

        /**
         * findViewById returns null for an ID that is not in the inflated call_history_item
         * layout, and bindOrder would then throw NullPointerException the first time it uses that
         * field.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            shareImageNumberView = itemView.findViewById(R.id.tv_share_image_number);
            showImageView = itemView.findViewById(R.id.imv_show_image);
            loyalMemberView = itemView.findViewById(R.id.view_loyal_member);
            assistantChatLayout = itemView.findViewById(R.id.rl_assistant_chat);
            shareLayout = itemView.findViewById(R.id.share_rl);
            buyButton = itemView.findViewById(com.stripe.android.R.id.buyButton);
            orderIdView = itemView.findViewById(R.id.order_id);
            helpView = itemView.findViewById(R.id.help);
            cardView = itemView.findViewById(R.id.card_view);
            dateLayout = itemView.findViewById(R.id.dateLL);
            membershipLayout = itemView.findViewById(R.id.memebershipRL);
            expireDateView = itemView.findViewById(R.id.expiredate);
            membershipValidView = itemView.findViewById(R.id.membershipValidTv);
            activeStatusView = itemView.findViewById(R.id.activeStatus);
            teldetraNameView = itemView.findViewById(R.id.teldetra_name);
            reviewFeedbackView = itemView.findViewById(R.id.review_feedback);
            timeView = itemView.findViewById(R.id.time_tv);
            dateView = itemView.findViewById(R.id.date_tv);
            callRateView = itemView.findViewById(R.id.callrate_tv);
            durationView = itemView.findViewById(R.id.duration_tv);
            totalDeduction = itemView.findViewById(R.id.total_deduction);
            callStatusView = itemView.findViewById(R.id.call_status);
            chatTypeView = itemView.findViewById(R.id.tvChatType);
            review = itemView.findViewById(R.id.review);
            deleteIcon = itemView.findViewById(R.id.delete);
            consultPicView = itemView.findViewById(R.id.consult_pic);
            ratingBar = itemView.findViewById(R.id.average_ratingbar);
            parentLayout = itemView.findViewById(com.appsflyer.R.id.parent);
            holderLayout = itemView.findViewById(R.id.ll_holder);
            callLayout = itemView.findViewById(R.id.call_rl);
            relLayout = itemView.findViewById(R.id.rel);
            callTextView = itemView.findViewById(R.id.call_tv);
            onlineTimeView = itemView.findViewById(R.id.online_time);
            priceView = itemView.findViewById(R.id.price);
            addImageView = itemView.findViewById(R.id.addImage);
            remediesView = itemView.findViewById(R.id.remedies_rl);
            membershipBuyView = itemView.findViewById(R.id.memebershipTvbuy);
        }

        static TextView getTeldetraNameView(OrderViewHolder holder) {
            return holder.teldetraNameView;
        }

        static TextView getCallStatusView(OrderViewHolder holder) {
            return holder.callStatusView;
        }

        static TextView getCallTextView(OrderViewHolder holder) {
            return holder.callTextView;
        }

        static TextView getCallRateView(OrderViewHolder holder) {
            return holder.callRateView;
        }

        static TextView getDateView(OrderViewHolder holder) {
            return holder.dateView;
        }

        static TextView getDurationView(OrderViewHolder holder) {
            return holder.durationView;
        }

        static TextView getHelpView(OrderViewHolder holder) {
            return holder.helpView;
        }

        static TextView getMembershipBuyView(OrderViewHolder holder) {
            return holder.membershipBuyView;
        }

        static TextView getOnlineTimeView(OrderViewHolder holder) {
            return holder.onlineTimeView;
        }

        static TextView getOrderIdView(OrderViewHolder holder) {
            return holder.orderIdView;
        }

        static TextView getPriceView(OrderViewHolder holder) {
            return holder.priceView;
        }

        static TextView getReviewView(OrderViewHolder holder) {
            return holder.review;
        }

        static TextView getReviewFeedbackView(OrderViewHolder holder) {
            return holder.reviewFeedbackView;
        }

        static TextView getTimeView(OrderViewHolder holder) {
            return holder.timeView;
        }

        static TextView getDeductionView(OrderViewHolder holder) {
            return holder.totalDeduction;
        }

        static TextView getChatTypeView(OrderViewHolder holder) {
            return holder.chatTypeView;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so an item removed by deleteOrder drops out of the count once
        // notifyDataSetChanged runs.
        return orders.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates OrderViewHolder instances.
        bindOrder((OrderViewHolder) viewHolder, position);
    }

    @Override
    public CallHistoryAdapter.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row layout params for that parent.
        View v = LayoutInflater.from(context).inflate(R.layout.call_history_item, parent, false);
        return new CallHistoryAdapter.OrderViewHolder(v);
    }

    /**
     * Shows a server-supplied reason in the general dialog; the button only closes it, and back
     * presses close it too.
     */
    public void showErrorDialog(String text) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView button = dialog.findViewById(R.id.submit_btn);
        TextView tv_text = dialog.findViewById(com.razorpay.R.id.text);
        tv_text.setText(text);
        button.setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * setter.
     */
    public void setOpenAddMoneyListener(final ChatCompleteOrderAdapter.OpenAddMoneyListener openAddMoneyListener) {
        if (openAddMoneyListener != null) {
            this.openAddMoneyListener = openAddMoneyListener;
        }
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * setter.
     */
    public void setClickListener(final ClickListener clickListener) {
        if (clickListener != null) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Back presses and outside taps are disabled, so only the two buttons close this dialog.
     * Submit closes it first and then asks openAddMoneyListener to open the add-money flow when a
     * listener is set; cancel only closes it.
     */
    public void showLowBalanceDialog(String text, int minBal, String name) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popop_gcm);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        final TextView button = dialog.findViewById(R.id.submit_btn);
        TextView tv_text = dialog.findViewById(com.razorpay.R.id.text);
        tv_text.setText(text);
        button.setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (openAddMoneyListener != null) {
                openAddMoneyListener.openAddMoney();
            }
        });
        cancel_btn.setOnClickListener(view -> {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Called by the call button in bindOrder for profiles whose isFeatured() is false, with the
     * row's position.
     */
    public interface OnChatButtonListener{
        void onChatButtonClick(TeldetraProfile callOrder, int position);
    }

    /**
     * Called from onOrderClick for pending orders that are not hidden.
     */
    public interface OnSendImageClick{
        void onSendImageClick(TeldetraProfile callOrder);
    }

    public interface OnLoyalmemebrshipListener{

    }

    /**
     * Receives the bound row position when the share area is tapped.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }

    public interface OpenAddMoneyListener {
    }


    /**
     * Rebuilds the whole row from the profile at position. Most checks set visibility on both
     * branches because recycled rows otherwise keep the last item's state. Listeners capture
     * position and mostly read the list again when tapped; deleteOrder's notifyDataSetChanged
     * rebinds every visible row, so they pick up the new positions.
     */
    public void bindOrder(final OrderViewHolder viewHolder, final int position) {
        final TeldetraProfile profile = (TeldetraProfile) orders.get(position);
        boolean isSucessfull;
        // Reset first because only the failed branch below hides the add-image button, and a
        // recycled row could still have it hidden.
        viewHolder.addImageView.setVisibility(View.VISIBLE);
        // Status comes from two fields: getLastActive() 0 with isBusy() false is pending (red
        // fetching details, assistant chat shown, no delete); isBusy() true is completed (green);
        // anything else is failed (red, add-image hidden). For example, lastActive 12 with busy
        // false is failed.
        if ((profile.getLastActive()==0) && !profile.isBusy()) {
            viewHolder.assistantChatLayout.setVisibility(View.VISIBLE);
            isSucessfull = false;
            viewHolder.deleteIcon.setVisibility(View.GONE);

            OrderViewHolder.getCallStatusView(viewHolder).setText(
                    Html.fromHtml("<font color='#ff0000'>" + context.getResources().getString(R.string.fetching_details) + "</font>"));
        } else {
            isSucessfull = true;
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            if (profile.isBusy()) {
                viewHolder.assistantChatLayout.setVisibility(View.GONE);
                OrderViewHolder.getCallStatusView(viewHolder).setText(Html.fromHtml("<font color='#008000'>" + context.getResources().getString(R.string.completed) + "</font>"));
            } else {
                viewHolder.assistantChatLayout.setVisibility(View.GONE);
                OrderViewHolder.getCallStatusView(viewHolder).setText(
                        Html.fromHtml("<font color='#ff0000'>" + context.getResources().getString(R.string.failed) + "</font>"));
                viewHolder.addImageView.setVisibility(View.GONE);
            }
        }


        OrderViewHolder.getMembershipBuyView(viewHolder).setText(profile.getBannerText());
        long gmtTime = profile.getReviewCount();
        // Only completed and failed rows get real values; pending rows get the bare labels in the
        // else branch.
        if (isSucessfull) {

            OrderViewHolder.getOrderIdView(viewHolder).setText("#" + profile.getBio());
            OrderViewHolder.getTeldetraNameView(viewHolder).setText(Html.fromHtml(profile.getPhotoUrl()));
            OrderViewHolder.getDateView(viewHolder).setText(DateFormats.formatShortDateTime(gmtTime));
            // The two timezone branches differ only in that the rate text outside Asia/Calcutta
            // has a space before the amount; the deduction text is the same in both.
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                // getJoinedAt() of -1 marks a per-minute order: the rate row is shown and the
                // deduction uses the standard label. Any other value hides the rate and shows a
                // fixed-session line.
                if(profile.getJoinedAt()==-1) {
                    OrderViewHolder.getCallRateView(viewHolder).setVisibility(View.VISIBLE);
                    OrderViewHolder.getCallRateView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.call_rate_order_history) + Utilities.formatCurrencyFallback(profile.getRating()) + context.getResources().getString(R.string.per_minute)));
                }else {
                    OrderViewHolder.getCallRateView(viewHolder).setVisibility(View.GONE);
                }

                if (profile.getJoinedAt()!=-1){
                    // getLastActive() is the session length in this text: 15 minutes and a price
                    // of 300 give "Fixed Session of 15 minutes : " followed by 300 as
                    // Utilities.formatCurrencyFallback formats it.
                    OrderViewHolder.getDeductionView(viewHolder).setText(Html.fromHtml("Fixed Session"+" of "+ profile.getLastActive() +" minutes : " + Utilities.formatCurrencyFallback(profile.getPrice())));
                }else {
                    OrderViewHolder.getDeductionView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.deduction_order_history) + " " + Utilities.formatCurrencyFallback(profile.getPrice())));
                }

            } else {
                if(profile.getJoinedAt()==-1) {
                    OrderViewHolder.getCallRateView(viewHolder).setVisibility(View.VISIBLE);
                    OrderViewHolder.getCallRateView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.call_rate_order_history) + " " + Utilities.formatCurrencyFallback(profile.getRating()) + context.getResources().getString(R.string.per_minute)));
                }else {
                    OrderViewHolder.getCallRateView(viewHolder).setVisibility(View.GONE);
                }
                if (profile.getJoinedAt()!=-1){
                    OrderViewHolder.getDeductionView(viewHolder).setText(Html.fromHtml("Fixed Session"+" of "+ profile.getLastActive() +" minutes : " + Utilities.formatCurrencyFallback(profile.getPrice())));
                }else {
                    OrderViewHolder.getDeductionView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.deduction_order_history) + " " + Utilities.formatCurrencyFallback(profile.getPrice())));
                }
            }
            // getSummary() must not be null. Any non-empty value shows the chat-type row, then
            // sets its label; the trending and rate checks below run afterwards and can replace
            // the label.
            if (!profile.getSummary().equalsIgnoreCase("")) {
                OrderViewHolder.getChatTypeView(viewHolder).setVisibility(View.VISIBLE);
                if (profile.getSummary().equalsIgnoreCase("normal")) {
                    // A normal summary hides the row again, although the label is still set, so
                    // only the checks below can make it visible.
                    OrderViewHolder.getChatTypeView(viewHolder).setVisibility(View.GONE);
                    String call = context.getResources().getString(R.string.call_type);
                    OrderViewHolder.getChatTypeView(viewHolder).setText(Html.fromHtml(call + "<font color='#EE0000'>" + " Normal" + "</font>"));
                } else if (profile.getSummary().equalsIgnoreCase("fixed")) {
                    String call = context.getResources().getString(R.string.call_type);
                    OrderViewHolder.getChatTypeView(viewHolder).setText(Html.fromHtml(call + "<font color='#EE0000'>" + " Fixed Session" + "</font>"));
                } else if (profile.getSummary().equalsIgnoreCase("EMERGENCY")) {
                    String call = context.getResources().getString(R.string.call_type);
                    OrderViewHolder.getChatTypeView(viewHolder).setText(Html.fromHtml(call + "<font color='#EE0000'>" + " Emergency" + "</font>"));
                } else {
                    // Any non-empty summary other than normal, fixed or EMERGENCY, in any case, is
                    // labelled Video Call.
                    String call = context.getResources().getString(R.string.call_type);
                    OrderViewHolder.getChatTypeView(viewHolder).setText(Html.fromHtml(call + "<font color='#EE0000'>" + " Video Call" + "</font>"));
                }
            }

            // The row tap opens the profile with isOpenProfile false; isAudioEnabled() chooses
            // which screen handleTeldetraDetails opens.
            viewHolder.relLayout.setOnClickListener(v -> fetchTeldetraDetails(profile, false,profile.isAudioEnabled()));
            // Checked after the summary labels so that it overrides them: trending shows Free
            // session, and otherwise a ranking other than -1 with a positive rating shows the
            // per-minute rate.
            if (profile.isTrending()) {
                OrderViewHolder.getChatTypeView(viewHolder).setVisibility(View.VISIBLE);
                String call = context.getResources().getString(R.string.call_type);
                OrderViewHolder.getChatTypeView(viewHolder).setText(Html.fromHtml(call + "<font color='#EE0000'>" + " Free session" + "</font>"));
            } else if (profile.getRanking() != -1 && profile.getRating() > 0) {
                OrderViewHolder.getChatTypeView(viewHolder).setVisibility(View.VISIBLE);
                String call = context.getResources().getString(R.string.call_type);
                // A rating of 20 gives " " + formatCurrencyFallback(20) + "/min session", wrapped
                // in a red font tag.
                String session=" "+Utilities.formatCurrencyFallback(profile.getRating())+"/min session";
                String text = "<font color='" + "#EE0000" + "'>" + session + "</font>";
                OrderViewHolder.getChatTypeView(viewHolder).setText(Html.fromHtml(call + text));
            } else {
                // The row is hidden only for an empty summary, so a fixed or emergency label set
                // above stays visible.
                if (profile.getSummary().equalsIgnoreCase(""))
                    OrderViewHolder.getChatTypeView(viewHolder).setVisibility(View.GONE);
            }
            // Duration uses getLastActive() as the minute count, the same value as the
            // fixed-session text.
            OrderViewHolder.getDurationView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.duration_order_history) + profile.getLastActive() + context.getResources().getString(R.string.minutes)));
            OrderViewHolder.getTimeView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.time_order_history) + (profile.getSpecialization())));
        } else {
            // Pending rows show the labels without values, except the order id, which is already
            // known.
            OrderViewHolder.getOrderIdView(viewHolder).setText(context.getResources().getString(R.string.order_id_order_history) + "#" + profile.getBio());
            OrderViewHolder.getTeldetraNameView(viewHolder).setText(context.getResources().getString(R.string.expert_name_order_history));
            OrderViewHolder.getDateView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.date_order_history)));
            OrderViewHolder.getCallRateView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.call_rate_order_history)));
            OrderViewHolder.getDurationView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.duration_order_history)));
            OrderViewHolder.getDeductionView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.deduction_order_history)));
            OrderViewHolder.getTimeView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.time_order_history)));
        }
        // Audio-enabled rows show the bundled user icon whatever getSpecialty() holds; the others
        // load the trimmed picture URL, or the default drawable when it is blank.
        if (profile.isAudioEnabled()){
            viewHolder.consultPicView.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(R.drawable.user_icon)
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(viewHolder.consultPicView);
        }else {
            if (profile.getSpecialty().trim().isEmpty()) {
                viewHolder.consultPicView.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.get()
                        .load(profile.getSpecialty().trim())
                        .placeholder(R.drawable.teldetra_bg_new)
                        .error(R.drawable.teldetra_bg_new)
                        .into(viewHolder.consultPicView);
            }
        }

        viewHolder.addImageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddImageActvity.class);
            // getCallCount() is the order id sent to the add-image screen, read from the list at
            // tap time.
            intent.putExtra("orderId", ((TeldetraProfile) orders.get(position)).getCallCount());
            intent.putExtra("service_id", AppConstants.CALL_SERVICE_ID);
            context.startActivity(intent);
        });
        String currencySymbol = profile.getPhotoUrl();
        // getReviewText() must not be null; an empty text hides the review row.
        if (profile.getReviewText().equalsIgnoreCase("")) {
            OrderViewHolder.getReviewView(viewHolder).setVisibility(View.GONE);
        } else {
            OrderViewHolder.getReviewView(viewHolder).setVisibility(View.VISIBLE);
            OrderViewHolder.getReviewView(viewHolder).setText(Html.fromHtml(context.getResources().getString(R.string.review_order_history)+profile.getReviewText()));
        }
        // A slot length of 0 hides the rating bar; any other value is shown as the star rating.
        if (profile.getSlotLength()==0){
            viewHolder.ratingBar.setVisibility(View.GONE);
        }else {
            viewHolder.ratingBar.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating(profile.getSlotLength());
        }

        // Any feedback value other than -1 shows the feedback view; no text is set here, so it
        // comes from the layout.
        if (profile.getEarnings()!=-1){
            OrderViewHolder.getReviewFeedbackView(viewHolder).setVisibility(View.VISIBLE);

        }else {
            OrderViewHolder.getReviewFeedbackView(viewHolder).setVisibility(View.GONE);
        }

        // Logs the share event, briefly disables the view so quick repeat taps are ignored, then
        // hands the position to clickListener when one is set.
        viewHolder.shareLayout.setOnClickListener(view -> {
            HashMap<String, String> whereToUseEventMap = new HashMap<>();
            whereToUseEventMap.put("Tab_name ", "Call");
            whereToUseEventMap.put("source ", "Call_history");
            cleverTapApi.pushEvent("Share_with_your_friends", whereToUseEventMap);
            Utilities.disableViewBriefly(view);
            if(clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
        viewHolder.membershipLayout.setOnClickListener(v ->openTeldetraProfile(profile,v));

        // Video-enabled rows show the loyal-member block and the membership area instead of the
        // share area. Otherwise share is hidden only for pending orders; completed and failed
        // orders both show it.
        if(profile.isVideoEnabled()){
            viewHolder.loyalMemberView.setVisibility(View.VISIBLE);
            viewHolder.shareLayout.setVisibility(View.GONE);
            viewHolder.membershipLayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.loyalMemberView.setVisibility(View.GONE);
                // The date layout hidden here may be shown again by the isPaused block just below,
                // which runs afterwards.
                viewHolder.dateLayout.setVisibility(View.GONE);
                viewHolder.membershipLayout.setVisibility(View.GONE);
                if ((profile.getLastActive()==0) && !profile.isBusy()) {
                    viewHolder.shareLayout.setVisibility(View.GONE);
                } else if (profile.isBusy()) {
                    viewHolder.shareLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.shareLayout.setVisibility(View.VISIBLE);
                }

        }
        // Paused rows show the membership badge. With chat enabled and available, the badge counts
        // the days left: 3 gives "expires in 3 days", 1 gives "1 day" and 0 or fewer gives "expire
        // Today". Available false shows Active with a valid-till date, and chat disabled shows
        // expired.
        if (profile.isPaused()){
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            if (profile.isChatEnabled()){
                if (profile.isAvailable()){
                    viewHolder.activeStatusView.setBackground(context.getResources().getDrawable(R.drawable.red_btn_active));
                    if(profile.getMembershipDaysLeft()>=1){
                        if (profile.getMembershipDaysLeft()==1) {
                            viewHolder.expireDateView.setVisibility(View.GONE);
                            viewHolder.activeStatusView.setText("Loyal membership expires in " + profile.getMembershipDaysLeft() + " day");
                        }else {
                            viewHolder.expireDateView.setVisibility(View.GONE);
                            viewHolder.activeStatusView.setText("Loyal membership expires in " + profile.getMembershipDaysLeft() + " days");
                        }
                    }else {
                        viewHolder.activeStatusView.setBackground(context.getResources().getDrawable(R.drawable.red_btn_active));
                        viewHolder.activeStatusView.setText("Loyal membership expire Today");
                    }
                }else {
                    viewHolder.activeStatusView.setText("Active");
                    viewHolder.activeStatusView.setBackground(context.getResources().getDrawable(R.drawable.green_btn_active));
                    // getResponseTime() is formatted by DateFormats.formatLongDate as the end of
                    // the membership.
                    viewHolder.expireDateView.setText("Valid till "+ DateFormats.formatLongDate(profile.getResponseTime()));
                    viewHolder.expireDateView.setVisibility(View.VISIBLE);
                }
            }else {

                viewHolder.buyButton.setVisibility(View.GONE);
                viewHolder.activeStatusView.setBackground(context.getResources().getDrawable(R.drawable.red_btn_active));
                viewHolder.activeStatusView.setText("Loyal membership expired");
                viewHolder.expireDateView.setVisibility(View.GONE);

            }
        }else {
            viewHolder.dateLayout.setVisibility(View.GONE);
        }

        viewHolder.buyButton.setVisibility(View.VISIBLE);
        // Tapping the delete icon asks first through showDeleteConfirmation; the icon is hidden
        // for pending rows at the top of this method.
        viewHolder.deleteIcon.setOnClickListener(view -> showDeleteConfirmation(position, view));



        // Registering a listener, even one with an empty body, makes the parent layout clickable,
        // so taps on it stop here.
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A long press opens the checked delete dialog, which stays closed for pending orders.
        viewHolder.parentLayout.setOnLongClickListener(view -> showDeleteCheckedConfirmation(position,profile, view));

        // Only rows marked online get the call area and price. getName() picks the button style:
        // BUSY is red, OFFLINE is grey and any other name is green, and the comparisons ignore
        // case.
        if (profile.isOnline()){
            OrderViewHolder.getPriceView(viewHolder).setVisibility(View.VISIBLE);
            viewHolder.holderLayout.setVisibility(View.VISIBLE);
            if (profile.getName().equalsIgnoreCase("BUSY")) {
                viewHolder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red);
                OrderViewHolder.getCallTextView(viewHolder).setText(context.getResources().getString(R.string.call));
                OrderViewHolder.getCallTextView(viewHolder).setTextColor(context.getResources().getColor(R.color.waitlistcolor));
                // A positive getAge() shows when the consultant is free; 0 or less hides the line.
                if (profile.getAge()>0){
                    OrderViewHolder.getOnlineTimeView(viewHolder).setVisibility(View.VISIBLE);
                    OrderViewHolder.getOnlineTimeView(viewHolder).setTextColor(context.getResources().getColor(R.color.waitlistcolor));
                    // The value is divided by 60 and clamped to at least 1: 30 gives "1m", 3000
                    // gives "50m" and 7500 gives 125, shown as "2h 5m".
                    long totalSeconds = profile.getAge() / 60;
                    if (totalSeconds < 1) {
                        totalSeconds = 1;
                    }

                    String availableIn = "";
                    long totalHours = 0;
                    if (totalSeconds > 60) {
                        totalHours = totalSeconds / 60;
                        long minutes = totalSeconds % 60;
                        availableIn = totalHours + "h " + minutes + "m";
                    } else {
                        availableIn = totalSeconds + "m";
                    }

                    // Above 24 hours the text switches to days and hours and drops the minutes:
                    // 90000 gives 1500, which is 25 hours, shown as "1d 1h ".
                    if (totalHours > 24) {
                        long totalDays = totalHours / 24;
                        long remainingHours = totalHours % 24;
                        availableIn = totalDays + "d " + remainingHours + "h ";
                    }
                    // replaceAll takes "/@TIME" as a regex, so the placeholder in available_in_txt
                    // must include the leading slash to be replaced.
                    OrderViewHolder.getOnlineTimeView(viewHolder).setText(context.getResources().getString(R.string.available_in_txt).replaceAll("/@TIME",availableIn));
                }else {
                    OrderViewHolder.getOnlineTimeView(viewHolder).setVisibility(View.GONE);
                }
            }
            else if (profile.getName().equalsIgnoreCase("OFFLINE")) {
                // With no title the row says currently offline; a title is put into online_in as
                // the next-online time.
                viewHolder.callLayout.setBackgroundResource(R.drawable.background_call_gray);
                OrderViewHolder.getCallTextView(viewHolder).setTextColor(context.getResources().getColor(R.color.button_gray));
                OrderViewHolder.getCallTextView(viewHolder).setText(context.getResources().getString(R.string.call));
                if (profile.getTitle() == null || profile.getTitle().equalsIgnoreCase("")) {
                    OrderViewHolder.getOnlineTimeView(viewHolder).setVisibility(View.VISIBLE);
                    OrderViewHolder.getOnlineTimeView(viewHolder).setTextColor(context.getResources().getColor(R.color.waitlistcolor));
                    OrderViewHolder.getOnlineTimeView(viewHolder).setText(context.getResources().getString(R.string.profile_currently_offline));
                }else {
                    OrderViewHolder.getOnlineTimeView(viewHolder).setVisibility(View.VISIBLE);
                    OrderViewHolder.getOnlineTimeView(viewHolder).setTextColor(context.getResources().getColor(R.color.green_dark));
                    OrderViewHolder.getOnlineTimeView(viewHolder).setText(context.getResources().getString(R.string.online_in).replaceAll("/@TIME",profile.getTitle()));
                }
            } else {
                viewHolder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green);
                OrderViewHolder.getCallTextView(viewHolder).setText(context.getResources().getString(R.string.call));
                OrderViewHolder.getCallTextView(viewHolder).setTextColor(context.getResources().getColor(R.color.green_color_selectore));
                OrderViewHolder.getOnlineTimeView(viewHolder).setVisibility(View.GONE);
            }
            // Runs after the three styles above and replaces them, so a call-only row always shows
            // the waiting-list button with the online-time line hidden.
            if (profile.isCallOnly()){
                viewHolder.callLayout.setBackgroundResource(R.drawable.blue_btn);
                OrderViewHolder.getCallTextView(viewHolder).setTextColor(context.getResources().getColor(R.color.link));
                OrderViewHolder.getCallTextView(viewHolder).setText(context.getResources().getString(R.string.waiting_list));
                OrderViewHolder.getOnlineTimeView(viewHolder).setVisibility(View.GONE);

            }
            // getDiscount() is the per-minute price shown beside the button.
            OrderViewHolder.getPriceView(viewHolder).setText(Utilities.formatCurrencyFallback(profile.getDiscount())+
                    context.getResources().getString(R.string.min));

        }else {
            // Offline-list rows hide both the price and the whole call holder.
            OrderViewHolder.getPriceView(viewHolder).setVisibility(View.GONE);
            viewHolder.holderLayout.setVisibility(View.GONE);
        }
        // Briefly disables the view against repeat taps, logs the event, then asks for the chat
        // status through openAssistantChat.
        viewHolder.assistantChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.disableViewBriefly(view);
                cleverTapApi.pushEvent("Order_chat_assistant");
                openAssistantChat(profile);
            }
        });

        viewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only featured profiles start a call from here; the others go to
                // chatButtonListener.
                if (profile.isFeatured()){
                    HashMap<String, String> whereToUseEventMap = new HashMap<String, String>();
                    whereToUseEventMap.put("Type", "Call");
                    whereToUseEventMap.put("Teldetra_name",profile.getPhotoUrl());
                    cleverTapApi.pushEvent("Order_chat_₹5",whereToUseEventMap);
                    // An id of -1 means no stored user, so the tap goes to login before any
                    // request is made.
                    if (prefs.getLong("id", -1L)==-1){
                        Utilities.redirectToLogin(context);
                        return;
                    }else if((((TeldetraProfile) orders.get(position)).getName().equalsIgnoreCase("call") && !((TeldetraProfile) orders.get(position)).isCallOnly())||(((TeldetraProfile) orders.get(position)).getName().equalsIgnoreCase("busy") && !((TeldetraProfile) orders.get(position)).isCallOnly()) || (profile.getName().equalsIgnoreCase("OFFLINE") && !((TeldetraProfile) orders.get(position)).isCallOnly())){
                        if (profile.getName().equalsIgnoreCase("Offline") && !((TeldetraProfile) orders.get(position)).isCallOnly()){
                            // An offline consultant is first asked for the next online time, and
                            // the popup lets the user go on; call and busy names start the call
                            // request directly.
                            checkAvailability(profile);
                        }else {
                            startCallRequest((TeldetraProfile) orders.get(position));
                        }
                    }

                }else {
                    if(chatButtonListener != null) {
                        chatButtonListener.onChatButtonClick(profile, position);
                    }
                }
            }
        });
        OrderViewHolder.getHelpView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> whereToUseEventMap = new HashMap<String, String>();
                whereToUseEventMap.put("Tab_name ", "Call");
                cleverTapApi.pushEvent("Order_history_help",whereToUseEventMap);
                // The support check uses the item now at position, read at tap time.
                checkSupportChat((TeldetraProfile) orders.get(position));

            }
        });

        viewHolder.remediesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeldetraPrescriptionActivity.class);
                // The prescription screen gets getCallCount() as the order id with type CALL, read
                // at tap time.
                intent.putExtra("id",((TeldetraProfile) orders.get(position)).getCallCount());
                intent.putExtra("type","CALL");
                context.startActivity(intent);
            }
        });

        // Remedies are shown only for verified orders.
        if (profile.isVerified()){
            viewHolder.remediesView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.remediesView.setVisibility(View.GONE);
        }

        // Runs after the online block, so for featured rows in Asia/Calcutta the price label
        // replaces the call text set there. Rows that are not featured get a 64dp-wide call text
        // instead.
        if (profile.isFeatured()){
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                OrderViewHolder.getCallTextView(viewHolder).setText(context.getResources().getString(R.string.price_order_history_call) + Utilities.formatCurrencyFallback(profile.getDiscount()) + context.getResources().getString(R.string.per_minute));
                OrderViewHolder.getPriceView(viewHolder).setText(Utilities.formatCurrencyFallback(profile.getDiscount())+
                        context.getResources().getString(R.string.min));
            }
        }else {
            OrderViewHolder.getCallTextView(viewHolder).setWidth(dpToPx(64));
        }
        // && binds tighter than ||, so the icon shows when the order is pending or when it is
        // hidden.
        if ((profile.getLastActive()==0) && !profile.isBusy() || profile.isHidden()) {
            viewHolder.showImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.showImageView.setVisibility(View.GONE);
        }
        // A positive queue position shows its number as a badge; otherwise the badge is hidden and
        // its text cleared so a recycled row cannot show an old number.
        if (profile.getQueuePosition()>0){
            viewHolder.shareImageNumberView.setVisibility(View.VISIBLE);
            viewHolder.shareImageNumberView.setText(String.valueOf(profile.getQueuePosition()));
        }else {
            viewHolder.shareImageNumberView.setVisibility(View.GONE);
            viewHolder.shareImageNumberView.setText("");
        }
        // The image icon routes through onOrderClick, which decides by the hidden flag and the
        // pending state.
        viewHolder.showImageView.setOnClickListener(view -> onOrderClick(profile, position, view));
    }


    /**
     * Confirms before the waitlist check when the call needs it. The dialog can be closed with
     * back, as a Dialog is cancelable by default, and then no waitlist check runs.
     */
    public void showPrepaidPopup(String callType, TeldetraProfile profile, Boolean googlePlaceApiResult, Boolean atLocationApiResult) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prepaid_popup);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView button = dialog.findViewById(R.id.submit_btn);
        TextView tv_text = dialog.findViewById(com.razorpay.R.id.text);
        button.setOnClickListener(view -> {
            try {

                dialog.dismiss();
                // Dismissing comes before the check, so the waitlist dialog or toast is shown
                // without this popup behind it.
                checkWaitlistAllowed(callType, profile, googlePlaceApiResult, atLocationApiResult);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Sends a DELETE for the order and, on success, removes it from the list and rebinds. A
     * failure status shows the reason, and a network error only dismisses the loader.
     */
    public void deleteOrder(TeldetraProfile profile, final int position) {

        // The order id is getCallCount(), the same id used for the image and prescription screens;
        // serviceId is fixed in the URL.
        String url = AppConstants.DELETE_ORDER_URL + "?id=" + profile.getCallCount() + "&serviceId=3";
        Utilities.ignoreConfigValueTwo("assign", url);

        LoaderDialogHelper.showLoader(context, context.getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Utilities.showShortToast(context,context.getResources().getString(R.string.order_deleted_successfully));
                        // remove(position) assumes the list has not shifted since the dialog was
                        // built. notifyDataSetChanged rebinds every visible row, so the listeners
                        // capture the new positions.
                        orders.remove(position);
                        notifyDataSetChanged();
                    } else {
                        Utilities.showShortToast(context, jsonObject.getString("reason"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", "" + prefs.getString("app_version", ""));

                params.put("Accept-Language", "" + prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);

    }

    public int dpToPx(int dp) {
        // dp is scaled by the display density and rounded: 64dp at density 2.75 gives 176 pixels,
        // and at 1.5 gives 96.
        float density = this.context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
