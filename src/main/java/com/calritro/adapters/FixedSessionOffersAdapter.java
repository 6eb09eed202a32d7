/*
 * Shows a list of fixed-session offers as cards. Checking a card's radio button reveals call and
 * chat buttons, styled from two consultant objects the adapter holds. A tap records the offer id
 * in fixedSessionId, copies the consultant into teldetra and starts a chain of Volley requests: a
 * session request; for an offline consultant a next-online lookup and confirm popup; a prepaid
 * notice; a waitlist check; a green-tick notice; and finally the chat intake screen or a running
 * chat. Later popups read teldetra and fixedSessionId, so a tap must set both before its chain
 * starts.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.authPackage.AuthActivity;
import com.calritro.chatModule.ChatIntakeFormActivity;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.models.FixedSessionOffer;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is declared with a raw type, so onBindViewHolder casts each holder back to
 * ItemViewHolder, and every row comes from onCreateViewHolder's single layout.
 */
public class FixedSessionOffersAdapter extends RecyclerView.Adapter {

    /**
     * Opened once in the constructor on the "userdetail" file. Request headers and click handlers
     * read it again each time they run, so they pick up later login or token changes.
     */
    SharedPreferences preferences;
    Activity activity;
    /**
     * Every element is cast to FixedSessionOffer when bound or clicked, so the list must hold only
     * that type.
     */
    ArrayList items;
    /**
     * selectedRadio and selectedLayout remember the checked radio and its revealed call/chat row
     * across all holders. This lets a new selection uncheck and hide the previous one, even in
     * another card, giving single selection over the whole list.
     */
    RadioButton selectedRadio = null;
    LinearLayout selectedLayout = null;
    /**
     * The consultant that the current tap chain acts on. Click handlers assign it from
     * callConsultant or chatConsultant. The offline popups, the chat intake intent and the resumed
     * chat window all read its name or id, so it must be set before those run.
     */
    Consultant teldetra;
    /**
     * Dismissed at the start of each call or chat tap when it is not null.
     */
    private PopupWindow popupWindow;
    /**
     * bindItem styles the call and chat buttons only when both of these are non-null. The
     * session-request callbacks read these fields, not their consultant argument, for the offline
     * check.
     */
    private Consultant callConsultant, chatConsultant;
    private String timeZone;
    /**
     * Holds -1 until a call or chat tap stores the tapped offer's id. A value of -1 makes the
     * session URLs end in an empty "&fixedSessionId=" parameter. The chat intake intent also
     * carries this value.
     */
    private long fixedSessionId;
    private int selectedPosition;
    /**
     * Read from preferences with -1 as the default when no id is stored. It is copied into the
     * query string of every request URL this adapter builds.
     */
    private Long userId;
    private String chatStatus, sessionType, callStatus,appVersion;

    /**
     * Sent as the isOfferV3 query parameter on both session requests. It starts false.
     */
    boolean isOfferV3;


    /**
     * Told about a LOW_BALANCE failure from either session request. Calls are skipped when it is
     * null.
     */
    AddMoneyListener addMoneyListener;

    /**
     * The activity serves as context for dialogs, intents, resources and preferences. The list is
     * stored as given, not copied. All consultants start null and fixedSessionId starts at -1, so
     * the call and chat buttons stay unstyled until the consultants are set.
     */
    public FixedSessionOffersAdapter(Activity activity, ArrayList items,  AddMoneyListener listener) {
        this.activity = activity;
        this.items = items;
        callConsultant = null;
        chatConsultant = null;
        chatStatus = "";
        sessionType = "fixedSession";
        callStatus = "";
        timeZone = "";
        selectedPosition = 0;
        fixedSessionId = -1;
        popupWindow = null;
        teldetra = null;
        isOfferV3 = false;

        // timeZone, userId and appVersion are read once here. Values saved to preferences
        // afterwards don't reach the URLs or the date formatting until a new adapter is made.
        preferences = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = preferences.getString("user_time_zone", "");
        userId = preferences.getLong("id", -1);
        appVersion = preferences.getString("app_version", "");
        addMoneyListener = listener;
    }

    /**
     * Used when a call session request succeeds for an offline consultant. A blank or missing next
     * appointment skips the network and opens the offline popup at once. Otherwise it shows a
     * loader, asks the server for the next online time, stores the result on the consultant and
     * then opens the popup. Every outcome ends in showCallOfflinePopup, so the user is always
     * asked to confirm.
     */
    private void fetchNextCallTime(Consultant consultant) {

        if (consultant.getNextAppointment() == null || consultant.getNextAppointment().trim().isEmpty()) {
            showCallOfflinePopup(consultant);
            return;
        }

        // The loader shown here is dismissed first thing in both the success and the error
        // callback.
        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));
        String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId();

        Utilities.ignoreConfigValueTwo("url", url);

        // Runs on the main thread via Volley. The success path and the catch block both reach the
        // popup, so a malformed body still gives the user a choice.
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();

                if (!AppConstants.DEBUG) {
                    response.toString();
                }

                try {
                    JSONObject responseObject = new JSONObject(response);
                    // Any status other than "success" clears the next appointment and shows the
                    // popup with whatever description the consultant already has.
                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        JSONObject tempArray = responseObject.getJSONObject("data");
                        int chatWaitTime = 0;
                        String nextOnlineTime = "";
                        // Formats the millisecond timestamp as an abbreviated month, day, 12-hour
                        // time and AM/PM marker in the user's stored time zone. An unrecognised or
                        // empty zone id makes TimeZone fall back to GMT.
                        SimpleDateFormat calendar = new SimpleDateFormat("MMM dd hh:mm aaa");
                        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
                        // Both fields are optional: a missing or null value leaves the defaults of
                        // an empty time and a zero wait.
                        if (tempArray.has("nextOnlineTimeCall") && !tempArray.isNull("nextOnlineTimeCall")) {
                            nextOnlineTime = calendar.format(new Date(tempArray.getLong("nextOnlineTimeCall")));
                        }
                        if (tempArray.has("waitlistWaitTime") && !tempArray.isNull("waitlistWaitTime")) {
                            chatWaitTime = tempArray.getInt("waitlistWaitTime");
                        }

                        // With no online time, the next appointment is cleared. Otherwise the
                        // formatted time goes into description, the raw millis into lastSeen and
                        // the wait into position. showCallOfflinePopup reads description and
                        // position back out of these.
                        if (nextOnlineTime.isEmpty()) {
                            consultant.setNextAppointment(null);
                        } else {
                            consultant.setDescription(nextOnlineTime);
                            consultant.setLastSeen(tempArray.getLong("nextOnlineTimeCall"));
                            consultant.setPosition(chatWaitTime);
                        }
                        showCallOfflinePopup(consultant);

                    } else {
                        consultant.setNextAppointment(null);
                        showCallOfflinePopup(consultant);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    consultant.setNextAppointment(null);
                    showCallOfflinePopup(consultant);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                consultant.setNextAppointment(null);
                showCallOfflinePopup(consultant);
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();

                headers.put("Authorization", preferences.getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        // 60 second timeout with zero retries, so a slow server produces one error callback after
        // a minute rather than repeated sends. The same policy is used on each request here.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Builds a cancellable dialog for an offline call consultant. It shows the picture from the
     * consultant argument and the name from teldetra. When description is set it shows the next
     * online time and hides the generic offline text, and it shows the wait when position is
     * non-zero. Submit dismisses the dialog and resends the call request with isForceCall true,
     * which skips the offline check that led here.
     */
    private void showCallOfflinePopup(Consultant consultant) {

        Dialog offlineDialog = new Dialog(activity);
        offlineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        offlineDialog.setContentView(R.layout.offline_when_online_popup);
        offlineDialog.setCancelable(true);
        offlineDialog.setCanceledOnTouchOutside(true);
        offlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView submitBtn = (TextView) offlineDialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = (TextView) offlineDialog.findViewById(R.id.cancel_btn);
        TextView nextOnlineTime = (TextView) offlineDialog.findViewById(R.id.onlineInTv);
        TextView userInputTxt = (TextView) offlineDialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeLayout = offlineDialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeLayout = offlineDialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTv = offlineDialog.findViewById(R.id.waitTimeTV);
        ImageView imageView = offlineDialog.findViewById(R.id.consultantPic);
        TextView oldText = offlineDialog.findViewById(com.razorpay.R.id.text);
        // A blank picture id shows the default drawable. Otherwise Picasso loads the trimmed URL,
        // using the same drawable as placeholder and on error. A null pic id would throw here.
        if (consultant.getPicId().trim().isEmpty()) {
            imageView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(imageView);
        }
        // The name shown comes from the adapter's teldetra field, not from the consultant
        // argument.
        userInputTxt.setText(teldetra.getName());

        oldText.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        nextOnlineTime.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        waitTimeTv.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        // position holds the wait in the same unit the server sent, and dividing by 60 gives the
        // minutes shown. For example, 300 displays " 5 minutes".
        waitTimeTv.setText(" " + (consultant.getPosition() / 60) + " minutes");
        // The next-online row and the plain offline message are mutually exclusive. A blank
        // description hides the row and shows the message; a set description shows the time and
        // hides the message.
        if ((consultant.getDescription() == null || consultant.getDescription().trim().isEmpty())){
            nextOnlineTimeLayout.setVisibility(View.GONE);
        }

        if (consultant.getPosition() == 0){
            waitTimeLayout.setVisibility(View.GONE);
        }

        if ((consultant.getDescription() != null && !consultant.getDescription().trim().isEmpty())) {
            nextOnlineTime.setText(" "+consultant.getDescription());
            oldText.setVisibility(View.GONE);
        } else {
            oldText.setVisibility(View.VISIBLE);
        }

        // The "@TELDETRA" placeholder in the resource string is replaced with teldetra's name, and
        // the result is rendered as HTML, so markup in the string is honoured.
        oldText.setText(Html.fromHtml(activity.getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", teldetra.getName())));

        // Dismiss is wrapped because the dialog may be detached if the activity went away. The
        // forced request still runs afterwards.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    offlineDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestCallSession(consultant, true);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    offlineDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Showing a dialog on a finishing activity throws a window error, so the dialog is skipped
        // in that case and any other show failure is only logged.
        if (!activity.isFinishing()) {
            try {
                offlineDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Posts a call session request for the consultant, tied to the chosen fixed-session offer. On
     * success it either detours an offline consultant through fetchNextCallTime, or picks the next
     * step from "isAutoDebit": true goes to the prepaid popup and false or missing to
     * checkGreenTickPopup. On failure it reports low balance to the listener or shows the server's
     * reason. It shows no loader of its own, but dismisses any loader on reply.
     */
    private void requestCallSession(Consultant consultant, boolean isForceCall) {
        // Example: an id of 42 gives "&fixedSessionId=42", while -1 leaves the parameter with an
        // empty value.
        String fixedSessionStr = "&fixedSessionId=";
        if (fixedSessionId != -1)
            fixedSessionStr += fixedSessionId;
        // isPo takes consultant.isReady(). timezone is inserted without URL encoding, so a zone id
        // is sent exactly as stored.
        String url = AppConstants.REQUEST_SESSION_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId() + "&isCall=true&timezone=" + timeZone +
                "&isPo=" + consultant.isReady() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&appVersionUser=" + Utilities.getAppVersionName(activity)
                + "&isVOIP=false" + fixedSessionStr + "&isOfferV3=" + isOfferV3 + "&apiVersion=2";

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                LoaderDialogHelper.dismissLoader();
                if (!AppConstants.DEBUG) {
                    response.toString();
                }

                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        // An offline consultant first shows when they are next online, unless the user already confirmed
                        if (callConsultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !callConsultant.getVideoBusy() && !isForceCall) {
                            fetchNextCallTime(callConsultant);
                            return;
                        }
                        // The "callType" string is required here. If it is missing, getString
                        // throws and the catch only logs it, so the user sees nothing.
                        JSONObject jsonObject = responseObject.getJSONObject("data");
                        String callType = jsonObject.getString("callType");
                        Boolean googlePlac = false;
                        Boolean atLocationApi = false;
                        // googlePlaces and atLocationApi default to false when absent or null, and
                        // are passed down the chain unchanged.
                        if (jsonObject.has("googlePlaces") && !jsonObject.isNull("googlePlaces")) {
                            googlePlac = jsonObject.getBoolean("googlePlaces");
                        }
                        if (jsonObject.has("atLocationApi") && !jsonObject.isNull("atLocationApi")) {
                            atLocationApi = jsonObject.getBoolean("atLocationApi");
                        }

                        if (jsonObject.has("isAutoDebit") && !jsonObject.isNull("isAutoDebit")) {
                            if (jsonObject.getBoolean("isAutoDebit")) {
                                showPrepaidCallPopup(callType, consultant, googlePlac, atLocationApi);
                            } else {
                                checkGreenTickPopup(callType, consultant, googlePlac, atLocationApi);
                            }
                        } else {
                            checkGreenTickPopup(callType, consultant, googlePlac, atLocationApi);
                        }

                    } else {
                        // A failure with flag "LOW_BALANCE" goes to the listener with the reason
                        // and the integer "minimumRechargeBalance", widened to double. Any other
                        // flag, or none, shows the reason in the error dialog.
                        if (responseObject.has("flag") && !responseObject.isNull("flag")) {
                            if (responseObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                                int connectedMinBalance = responseObject.getInt("minimumRechargeBalance");
                                if (addMoneyListener != null) {
                                    addMoneyListener.onLowBalance(responseObject.getString("reason"), connectedMinBalance);
                                }
                            } else {
                                showErrorDialog(responseObject.getString("reason"));
                            }

                        } else {
                            showErrorDialog(responseObject.getString("reason"));
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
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
                HashMap headers = new HashMap();
                headers.put("Authorization", preferences.getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The chat twin of requestCallSession. It shows a loader first, then posts with isCall=false.
     * On success it detours an offline chatConsultant through fetchNextChatTime unless forced,
     * then goes to showPrepaidChatPopup when isAutoDebit is true, otherwise to
     * checkWaitlistAllowed. On low balance it passes the listener a double from
     * "minimumRechargeBalanceInCurrency" instead of the integer field the call path reads.
     */
    private void requestChatSession(Consultant consultant, boolean isForceChat) {
        String fixedSessionStr = "&fixedSessionId=";
        if (fixedSessionId != -1)
            fixedSessionStr += fixedSessionId;
        String url = AppConstants.REQUEST_SESSION_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId() + "&isCall=false" +
                "&isPo=" + consultant.isReady() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&appVersionUser=" + Utilities.getAppVersionName(activity)
                + "&timezone=" + timeZone + fixedSessionStr + "&isOfferV3=" + isOfferV3 + "&apiVersion=2";

        Utilities.ignoreConfigValueTwo("url", url);

        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                String tag = AppConstants.TAG;

                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        // An offline consultant first shows when they are next online, unless the user already confirmed
                        if (chatConsultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !chatConsultant.getVideoBusy() && !isForceChat) {
                            fetchNextChatTime(chatConsultant);
                            return;
                        }

                        // googlePlaces and atLocationApi are optional and fall back to false, as
                        // in the call flow, before being forwarded toward the chat intake screen.
                        JSONObject jsonObject = responseObject.getJSONObject("data");
                        Boolean googlePlac = false;
                        Boolean atLocationApi = false;
                        if (jsonObject.has("googlePlaces") && !jsonObject.isNull("googlePlaces")) {
                            googlePlac = jsonObject.getBoolean("googlePlaces");
                        }
                        if (jsonObject.has("atLocationApi") && !jsonObject.isNull("atLocationApi")) {
                            atLocationApi = jsonObject.getBoolean("atLocationApi");
                        }

                        if (jsonObject.has("isAutoDebit") && !jsonObject.isNull("isAutoDebit")) {
                            if (jsonObject.getBoolean("isAutoDebit")) {
                                showPrepaidChatPopup(consultant, googlePlac, atLocationApi);
                            } else {
                                checkWaitlistAllowed(consultant, googlePlac, atLocationApi);
                            }
                        } else {
                            checkWaitlistAllowed(consultant, googlePlac, atLocationApi);
                        }
                    } else {
                        if (responseObject.has("flag") && !responseObject.isNull("flag")) {
                            if (responseObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                                double connectedMinBalance = responseObject.getDouble("minimumRechargeBalanceInCurrency");
                                if (addMoneyListener != null) {
                                    addMoneyListener.onLowBalance(responseObject.getString("reason"), connectedMinBalance);
                                }
                            } else {
                                showErrorDialog(responseObject.getString("reason"));
                            }

                        } else {
                            showErrorDialog(responseObject.getString("reason"));
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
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
                HashMap headers = new HashMap();
                headers.put("Authorization", preferences.getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks the waitlist endpoint whether the user may join another waitlist. All query values are
     * URL-encoded as UTF-8, and Java always supports that charset, so the catch never runs in
     * practice. A refusal shows the limit dialog with the server's maximum size. Otherwise a
     * ticked consultant goes straight to the chat intake screen; an unticked one goes there
     * through the green-tick notice while its preference flag is still true.
     */
    private void checkWaitlistAllowed(Consultant consultant, Boolean googlePlac, Boolean atLocationApi) {
        String url = null;
        try {
            url = AppConstants.WAITLIST_CHECK_URL + "?userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(appVersion, "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject responseObject = new JSONObject(response);
                    response.toString();

                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        JSONObject dataObject = responseObject.getJSONObject("data");
                        // Holds the negation of "allowed": true means the limit is reached and
                        // only the limit dialog shows. So every call below this branch passes
                        // false.
                        boolean waitlistAllowed = !dataObject.getBoolean("allowed");
                        if (waitlistAllowed) {
                            // The message joins the two resource strings around the number with no
                            // added spaces, unlike the call-path version, which inserts spaces.
                            showWaitlistLimitDialog(activity.getResources().getString(R.string.profile_you) +
                                    dataObject.getInt("maxWaitlistSize") + activity.getResources().getString(R.string.profile_token));
                        } else {

                            Arrays.asList(teldetra.getLanguages().split(","));

                            if (consultant.isTick() == true) {
                                openChatIntake(consultant, waitlistAllowed, googlePlac, atLocationApi);
                            } else {
                                // The flag defaults to true, so the notice shows until either of
                                // its buttons stores false.
                                if (preferences.getBoolean("is_show_greentck_popup", true))
                                    showGreenTickPopupWithIntake(consultant, waitlistAllowed, googlePlac, atLocationApi);
                                else {
                                    openChatIntake(consultant, waitlistAllowed, googlePlac, atLocationApi);
                                }
                            }
                        }
                    } else {
                        // A non-success status shows the server's reason as a short toast rather
                        // than a dialog.
                        Utilities.showShortToast(activity, responseObject.getString("reason"));
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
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
                HashMap headers = new HashMap();
                headers.put("Authorization", preferences.getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Chat counterpart of fetchNextCallTime. It keys off nextSession and reads
     * "nextOnlineTimeChat" instead of the call fields. A blank next session skips the request;
     * every response, parse failure or network error ends in showChatOfflinePopup, clearing
     * nextSession whenever no time could be set.
     */
    private void fetchNextChatTime(Consultant consultant) {

        String nextSession = consultant.getNextSession();

        if (consultant.getNextSession() == null || consultant.getNextSession().trim().isEmpty()) {
            showChatOfflinePopup(consultant);
            return;
        }

        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));
        String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId();

        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();

                if (!AppConstants.DEBUG) {
                    response.toString();
                }

                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        JSONObject tempArray = responseObject.getJSONObject("data");
                        int chatWaitTime = 0;
                        String nextOnlineTime = "";

                        // Same 12-hour month/day pattern and stored time zone as the call lookup,
                        // applied to the chat timestamp.
                        SimpleDateFormat calendar = new SimpleDateFormat("MMM dd hh:mm aaa");
                        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
                        if (tempArray.has("nextOnlineTimeChat") && !tempArray.isNull("nextOnlineTimeChat")) {
                            nextOnlineTime = calendar.format(new Date(tempArray.getLong("nextOnlineTimeChat")));
                        }
                        if (tempArray.has("waitlistWaitTime") && !tempArray.isNull("waitlistWaitTime")) {
                            chatWaitTime = tempArray.getInt("waitlistWaitTime");
                        }

                        // Either clears nextSession or stores the formatted time, raw millis and
                        // wait in description, lastSeen and position, which the chat popup then
                        // reads.
                        if (nextOnlineTime.isEmpty()) {
                            consultant.setNextSession(null);
                        } else {
                            consultant.setDescription(nextOnlineTime);
                            consultant.setLastSeen(tempArray.getLong("nextOnlineTimeChat"));
                            consultant.setPosition(chatWaitTime);
                        }

                        showChatOfflinePopup(consultant);

                    } else {
                        consultant.setNextSession(null);
                        showChatOfflinePopup(consultant);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    consultant.setNextSession(null);
                    showChatOfflinePopup(consultant);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                consultant.setNextSession(null);
                showChatOfflinePopup(consultant);
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();

                headers.put("Authorization", preferences.getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Mirrors showCallOfflinePopup on the same layout and uses teldetra for the displayed name. It
     * left-aligns the offline text and gives it at least three lines. Submit resends the chat
     * request with isForceChat true, so the offline detour doesn't repeat.
     */
    private void showChatOfflinePopup(Consultant consultant) {

        Dialog offlineDialog = new Dialog(activity);
        offlineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        offlineDialog.setContentView(R.layout.offline_when_online_popup);
        offlineDialog.setCancelable(true);
        offlineDialog.setCanceledOnTouchOutside(true);
        offlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView submitBtn = (TextView) offlineDialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = (TextView) offlineDialog.findViewById(R.id.cancel_btn);
        TextView nextOnlineTime = (TextView) offlineDialog.findViewById(R.id.onlineInTv);
        TextView userInputTxt = (TextView) offlineDialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeLayout = offlineDialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeLayout = offlineDialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTv = offlineDialog.findViewById(R.id.waitTimeTV);
        ImageView imageView = offlineDialog.findViewById(R.id.consultantPic);
        TextView oldText = offlineDialog.findViewById(com.razorpay.R.id.text);
        if (consultant.getPicId().trim().isEmpty()) {
            imageView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(imageView);
        }
        userInputTxt.setText(teldetra.getName());

        oldText.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        nextOnlineTime.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        waitTimeTv.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        // Integer division by 60, as in the call popup: a position of 120 shows " 2 minutes", and
        // a position of 0 hides the whole wait row just below.
        waitTimeTv.setText(" " + (consultant.getPosition() / 60) + " minutes");
        if ((consultant.getDescription() == null || consultant.getDescription().trim().isEmpty())){
            nextOnlineTimeLayout.setVisibility(View.GONE);
        }

        if (consultant.getPosition() == 0){
            waitTimeLayout.setVisibility(View.GONE);
        }

        if ((consultant.getDescription() != null && !consultant.getDescription().trim().isEmpty())) {
            nextOnlineTime.setText( " "+consultant.getDescription());
            oldText.setVisibility(View.GONE);
        } else {
            oldText.setVisibility(View.VISIBLE);
        }

        // The resource text has "@TELDETRA" replaced before HTML parsing. replaceAll treats the
        // pattern as a regex, which this literal matches as written.
        String popupMsgStr = activity.getResources().getString(R.string.teldetra_is_offline_text_popup_new);
        popupMsgStr = popupMsgStr.replaceAll("@TELDETRA", teldetra.getName());
        oldText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        oldText.setMinLines(3);
        oldText.setText(Html.fromHtml(popupMsgStr));

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    offlineDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestChatSession(consultant, true);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    offlineDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (!activity.isFinishing()) {
            try {
                offlineDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs the same waitlist check as the chat flow, but for a call. A refusal shows the limit
     * dialog with spaces around the number. On success it only shows the green-tick notice, for an
     * unticked consultant while the preference flag is true. This method starts no call screen and
     * makes no further request.
     */
    private void checkGreenTickPopup(String callType, Consultant consultant, Boolean googlePlac, Boolean atLocationApi) {
        String url = null;
        try {
            url = AppConstants.WAITLIST_CHECK_URL + "?userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(appVersion, "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String tag = AppConstants.TAG;
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.getString("status").equalsIgnoreCase("success")) {
                        JSONObject dataObject = responseObject.getJSONObject("data");
                        // Negation of "allowed", as in checkWaitlistAllowed: true means the
                        // waitlist limit was hit.
                        boolean waitlistAllowed = !dataObject.getBoolean("allowed");
                        if (waitlistAllowed) {
                            showWaitlistLimitDialog(activity.getResources().getString(R.string.profile_you) + " " +
                                    dataObject.getInt("maxWaitlistSize") + " " + activity.getResources().getString(R.string.profile_token));
                        } else {

                            Arrays.asList(teldetra.getLanguages().split(","));

                            if (consultant.isTick() == false) {
                                if (preferences.getBoolean("is_show_greentck_popup", true))
                                    showGreenTickPopup(consultant, waitlistAllowed, googlePlac, atLocationApi);
                            }
                        }
                    } else {
                        Utilities.showShortToast(activity, responseObject.getString("reason"));
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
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
                HashMap headers = new HashMap();
                headers.put("Authorization", preferences.getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Looks up the user's current chat order before starting a new chat. Only an existing order
     * with chatStatus "INPROGRESS" opens the chat window for that order. A missing order, any
     * other status, a non-success reply or a network error all fall through to a fresh
     * requestChatSession. A JSON parse error only logs and does nothing further.
     */
    private void checkActiveChat(Consultant consultant) {

        // Only userId is sent, unencoded. The consultant argument is used only for the fallback
        // session request.
        String url = AppConstants.CHAT_ORDER_URL + "?userId=" + userId;
        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (!AppConstants.DEBUG) {
                    response.toString();
                }

                try {
                    JSONObject responseBody = new JSONObject(response);
                    if (responseBody.getString("status").equalsIgnoreCase("success")) {
                        // "data" is fetched as a string and reparsed, which works whether the
                        // server sends a nested object or an object encoded as a string.
                        JSONObject object = new JSONObject(responseBody.getString("data"));
                        if (object.has("hasOrder") && !object.isNull("hasOrder")) {
                            if (object.getBoolean("hasOrder")) {
                                String status = "";
                                if (object.has("chatStatus") && !object.isNull("chatStatus")) {
                                    status = object.getString("chatStatus");
                                }
                                if (status.equalsIgnoreCase("INPROGRESS")) {
                                    // The name and id in this intent come from the adapter's
                                    // teldetra field, while the order id comes from the
                                    // response.
                                    Intent intent = new Intent(activity, UserTeldetraChatWindowActivity.class);
                                    // getLong throws if "orderId" is absent, and the catch below
                                    // then logs it and opens nothing.
                                    intent.putExtra("chatorder_id", object.getLong("orderId"));
                                    intent.putExtra("teldetra_id", teldetra.getConsultantId());
                                    intent.putExtra("teldetra_name", teldetra.getName());
                                    intent.putExtra("isWaitList", true);
                                    activity.startActivity(intent);
                                } else {
                                    requestChatSession(consultant, false);
                                }
                            } else {
                                requestChatSession(consultant, false);
                            }
                        } else {
                            requestChatSession(consultant, false);
                        }
                    } else {
                        requestChatSession(consultant, false);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestChatSession(consultant, false);
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", preferences.getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Shows a server-supplied message in the general dialog layout, centred and full width, with a
     * single button that dismisses it. Nothing is shown if the activity is finishing.
     */
    public void showErrorDialog(String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind bit and keeps the window's other flags as they were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView messageTv = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        messageTv.setText(message);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same layout as showErrorDialog, but reveals the normally hidden heading and fills it with
     * the waitlist-limit title above the message.
     */
    public void showWaitlistLimitDialog(String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView messageTv = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        TextView title = (TextView) dialog.findViewById(R.id.heading);
        title.setVisibility(View.VISIBLE);
        title.setText(activity.getResources().getString(R.string.profile_waitlist_limit));
        messageTv.setText(message);

        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-cancellable notice shown before a call when the consultant has no green tick. Both
     * buttons dismiss it and store is_show_greentck_popup as false, so it appears at most once
     * until that preference is reset. The consultant, flag and boolean parameters are accepted but
     * not read.
     */
    public void showGreenTickPopup(Consultant consultant, boolean waitlistAllowed, Boolean googlePlac, Boolean atLocationApi) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.green_tick_alertpopup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Back presses and outside taps are disabled, so only the two buttons can close it and the
        // preference is written on every close.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        TextView okCancel = (TextView) dialog.findViewById(R.id.ok_cancel);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                preferences.edit().putBoolean("is_show_greentck_popup", false).apply();
            }
        });

        okCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                preferences.edit().putBoolean("is_show_greentck_popup", false).apply();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The chat-flow variant of the green-tick notice. OK dismisses, opens the chat intake screen
     * with the given arguments and stores the flag as false. Cancel only dismisses and stores
     * false, so the user stays on the offers list.
     */
    public void showGreenTickPopupWithIntake(Consultant consultant, boolean waitlistAllowed, Boolean googlePlac, Boolean atLocationApi) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.green_tick_alertpopup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        TextView okCancel = (TextView) dialog.findViewById(R.id.ok_cancel);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The intent is started before the preference write. apply() writes
                // asynchronously, so the order doesn't delay the new screen.
                openChatIntake(consultant, waitlistAllowed, googlePlac, atLocationApi);
                preferences.edit().putBoolean("is_show_greentck_popup", false).apply();

            }
        });

        okCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                preferences.edit().putBoolean("is_show_greentck_popup", false).apply();

            }
        });

        dialog.show();
    }

    /**
     * The size of the list passed in at construction. Changes to that list appear only after the
     * owner calls one of the notify methods.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ItemViewHolder holder = (ItemViewHolder) holder1;
        bindItem(holder, position);
    }

    /**
     * Prepaid notice shown before a call when the session reply has isAutoDebit true. Submit
     * dismisses it and continues to checkGreenTickPopup. No listener is set on anything else, so
     * closing it any other way ends the flow.
     */
    public void showPrepaidCallPopup(String callType, Consultant consultant, Boolean googlePlac, Boolean atLocationApi) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prepaid_popup);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView messageTv = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        // Dismiss and the next step share one try, so if dismiss throws, the waitlist check is
        // skipped and the error is only logged.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                    checkGreenTickPopup(callType, consultant, googlePlac, atLocationApi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Prepaid notice for chat. Submit continues to checkWaitlistAllowed with the same consultant
     * and flags; dismissing any other way stops the chain.
     */
    public void showPrepaidChatPopup(Consultant consultant, Boolean googlePlac, Boolean atLocationApi) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prepaid_popup);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView messageTv = (TextView) dialog.findViewById(com.razorpay.R.id.text);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                    checkWaitlistAllowed(consultant, googlePlac, atLocationApi);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    /**
     * Opens ChatIntakeFormActivity with teldetra, the waitlist flag, the places and location
     * flags, the fixed-session id and the consultant's status. It does this only when
     * "is_new_intake" is false or absent; when true, this method does nothing. "isOffer" is added
     * only for a special consultant, so the receiver sees it missing rather than false otherwise.
     */
    public void openChatIntake(Consultant consultant, boolean waitlistAllowed, Boolean googlePlac, Boolean atLocationApi) {
        final boolean isNewIntakeSCreen = preferences.getBoolean("is_new_intake", false);
        if(!isNewIntakeSCreen) {
            Intent intent = new Intent(activity, ChatIntakeFormActivity.class);

            intent.putExtra("teldetra_details", teldetra);
            intent.putExtra("isWaitListJoined", waitlistAllowed);
            intent.putExtra("isWaitList", true);
            intent.putExtra("isToShowPlaces", googlePlac);
            intent.putExtra("fixedSessionId", fixedSessionId);
            intent.putExtra("atLocationApi", atLocationApi);
            intent.putExtra("status", consultant.getSpecialization());
            if (consultant.isSpecial()) {
                intent.putExtra("isOffer", consultant.isSpecial());
            }
            intent.putExtra("from", 2);
            activity.startActivity(intent);
        }
    }

    /**
     * Fills one offer card. When both consultants are set, it styles the call and then the chat
     * button in layers: a base look from the specialization string, then a videoBusy override,
     * then a disabled look for status "0" or "7". It then fills the discount, description and
     * prices, and wires single-select radio behaviour. Call and chat taps store the offer id and
     * start the session flow.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        FixedSessionOffer offer = (FixedSessionOffer) items.get(position);

        if (callConsultant != null && chatConsultant != null) {
            callConsultant.getSpecialization();
            chatConsultant.getSpecialization();

            // Specialization is matched case-insensitively against "BUSY" and "OFFLINE"; any other
            // value gets the default black look with the online-time line hidden.
            if (callConsultant.getSpecialization().equalsIgnoreCase("BUSY")) {
                holder.getCallIcon().setImageResource(R.drawable.gray_call_btn);
                holder.getCallIcon().setColorFilter(ContextCompat.getColor(activity, R.color.new_red_2), PorterDuff.Mode.SRC_IN);
                holder.getCallText().setTextColor(activity.getResources().getColor(R.color.new_red_2));
                holder.getCallOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_red_2));
                if (callConsultant.getWait() > 0) {
                    holder.getCallOnlineTime().setVisibility(View.VISIBLE);

                    // getWait() is divided by 60 for minutes, with a floor of one minute.
                    // Examples: 30 gives "1m"; 7500 gives 125 mins, over 60, so "2h 5m"; 100000
                    // gives 1666 mins and 27 hrs, over 24, so "1d 3h ". Exactly 60 minutes stays
                    // "60m", and exactly 24 hours stays in the hour form.
                    long hrs = 0, days = 0, mins = callConsultant.getWait() / 60;
                    if (mins < 1) {
                        mins = 1;
                    }
                    String waitTime = mins + "m";
                    if (mins > 60) {
                        hrs = mins / 60;
                        waitTime = hrs + "h " + mins % 60 + "m";
                    }
                    if (hrs > 24) {
                        days = hrs / 24;
                        waitTime = days + "d " + hrs % 24 + "h ";
                    }
                    // The "/@TIME" marker in the resource text is replaced with the computed wait
                    // string.
                    holder.getCallOnlineTime().setText(activity.getResources().getString(R.string.available_in_txt2).replaceAll("/@TIME", waitTime));
                } else {
                    holder.getCallOnlineTime().setVisibility(View.GONE);
                }
            } else if (callConsultant.getSpecialization().equalsIgnoreCase("OFFLINE")) {
                // An empty next appointment shows "currently offline" in red; any other value is
                // placed into the "online in" text in green. The value is compared with
                // equalsIgnoreCase, so it must not be null here.
                holder.getCallIcon().setImageResource(R.drawable.gray_call_btn);
                holder.getCallIcon().setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
                holder.getCallText().setTextColor(activity.getResources().getColor(R.color.new_gray));
                holder.getCallOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_gray));
                holder.getCallText().setText(activity.getResources().getString(R.string.call));
                if (callConsultant.getNextAppointment().equalsIgnoreCase("")) {
                    holder.getCallOnlineTime().setVisibility(View.VISIBLE);
                    holder.getCallOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_red_2));
                    holder.getCallOnlineTime().setText(activity.getResources().getString(R.string.profile_currently_offline));
                } else {
                    holder.getCallOnlineTime().setVisibility(View.VISIBLE);
                    holder.getCallOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_green));
                    holder.getCallOnlineTime().setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", callConsultant.getNextAppointment()));
                }
            } else {
                holder.getCallIcon().setImageResource(R.drawable.gray_call_btn);
                holder.getCallText().setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
                holder.getCallOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_green));
                holder.getCallOnlineTime().setVisibility(View.GONE);
            }

            // Checked after the specialization branch so that a video-busy consultant always shows
            // the waiting-list label in link colour, whatever the base state set.
            if (callConsultant.getVideoBusy()) {
                holder.getCallIcon().setImageResource(R.drawable.gray_call_btn);
                holder.getCallIcon().setColorFilter(ContextCompat.getColor(activity, R.color.link), PorterDuff.Mode.SRC_IN);
                holder.getCallText().setTextColor(activity.getResources().getColor(R.color.link));
                holder.getCallOnlineTime().setTextColor(activity.getResources().getColor(R.color.link));
                holder.getCallText().setText(activity.getResources().getString(R.string.waiting_list));
                holder.getCallOnlineTime().setVisibility(View.GONE);
            }

            // Statuses "0" and "7" grey out the call button, show "not available" and disable
            // clicks. Any other value re-enables the layout, which matters because recycled
            // holders keep the state of the row they showed before.
            if(callStatus.equalsIgnoreCase("0") || callStatus.equalsIgnoreCase("7")){
                holder.getCallIcon().setImageResource(R.drawable.gray_call_btn);
                holder.getCallIcon().setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
                holder.getCallOnlineTime().setVisibility(View.VISIBLE);
                holder.getCallText().setTextColor(activity.getResources().getColor(R.color.new_gray));
                holder.getCallOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_gray));
                holder.getCallOnlineTime().setText(activity.getResources().getString(R.string.not_available));
                holder.getCallLayout().setClickable(false);
                holder.getCallLayout().setEnabled(false);
            }else{
                holder.getCallLayout().setEnabled(true);
                holder.getCallLayout().setClickable(true);
            }

            // The chat branch sets the text itself in each case, unlike the call branch, so a
            // recycled holder never keeps a waiting-list label from a previous row.
            if (chatConsultant.getSpecialization().equalsIgnoreCase("BUSY")) {

                holder.getChatText().setTextColor(activity.getResources().getColor(R.color.new_red_2));
                holder.getChatIcon().setImageResource(R.drawable.red_chat_btn);
                holder.getChatIcon().setColorFilter(ContextCompat.getColor(activity, R.color.new_red_2), PorterDuff.Mode.SRC_IN);
                holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_red_2));

                holder.getChatText().setText(activity.getResources().getString(R.string.chat));
                // Same minutes, hours and days formatting as the call wait, with the same
                // one-minute floor and strict greater-than thresholds.
                if (chatConsultant.getWait() > 0) {
                    holder.getChatOnlineTime().setVisibility(View.VISIBLE);
                    holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_red_2));
                    long hrs = 0, days = 0, mins = chatConsultant.getWait() / 60;
                    if (mins < 1) {
                        mins = 1;
                    }
                    String waitTime = mins + "m";
                    if (mins > 60) {
                        hrs = mins / 60;
                        waitTime = hrs + "h " + mins % 60 + "m";
                    }
                    if (hrs > 24) {
                        days = hrs / 24;
                        waitTime = days + "d " + hrs % 24 + "h ";
                    }
                    holder.getChatOnlineTime().setText(activity.getResources().getString(R.string.available_in_txt2).replaceAll("/@TIME", waitTime));
                } else {
                    holder.getChatOnlineTime().setVisibility(View.GONE);
                }

            } else if (chatConsultant.getSpecialization().equalsIgnoreCase("OFFLINE")) {
                holder.getChatIcon().setImageResource(R.drawable.red_chat_btn);
                holder.getChatIcon().setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
                holder.getChatText().setTextColor(activity.getResources().getColor(R.color.new_gray));
                holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_gray));
                holder.getChatText().setText(activity.getResources().getString(R.string.chat));
                if (chatConsultant.getNextSession().equalsIgnoreCase("")) {
                    holder.getChatOnlineTime().setVisibility(View.VISIBLE);
                    holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_red_2));
                    holder.getChatOnlineTime().setText(activity.getResources().getString(R.string.profile_currently_offline));
                } else {
                    holder.getChatOnlineTime().setVisibility(View.VISIBLE);
                    holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_green));
                    holder.getChatOnlineTime().setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", chatConsultant.getNextSession()));
                }
            } else if (chatConsultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                holder.getChatIcon().setImageResource(R.drawable.red_chat_btn);
                holder.getChatText().setText(activity.getResources().getString(R.string.chat));
                holder.getChatText().setTextColor(activity.getResources().getColor(R.color.link));
                holder.getChatIcon().setColorFilter(ContextCompat.getColor(activity, R.color.link), PorterDuff.Mode.SRC_IN);
                holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.link));
                holder.getChatOnlineTime().setVisibility(View.GONE);
            } else if (chatConsultant.getSpecialization().equalsIgnoreCase("ASK")) {
                holder.getChatIcon().setImageResource(R.drawable.red_chat_btn);
                holder.getChatIcon().setColorFilter(ContextCompat.getColor(activity, R.color.link), PorterDuff.Mode.SRC_IN);
                holder.getChatText().setText(activity.getResources().getString(R.string.waiting_list));
                holder.getChatOnlineTime().setVisibility(View.GONE);
                holder.getChatText().setTextColor(activity.getResources().getColor(R.color.link));
                holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.link));
            } else {
                holder.getChatText().setText(activity.getResources().getString(R.string.chat));
                holder.getChatOnlineTime().setVisibility(View.GONE);

                holder.getChatIcon().setImageResource(R.drawable.red_chat_btn);
                holder.getChatIcon().setColorFilter(ContextCompat.getColor(activity, R.color.about_us_color), PorterDuff.Mode.SRC_IN);
                holder.getChatText().setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
                holder.getChatText().setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
                holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
            }

            // Applied after the status branches, so video busy turns the label into waiting list
            // for every status.
            if (chatConsultant.getVideoBusy()) {
                holder.getChatText().setText(activity.getResources().getString(R.string.waiting_list));
                holder.getChatOnlineTime().setVisibility(View.GONE);
                holder.getChatIcon().setImageResource(R.drawable.red_chat_btn);
                holder.getChatIcon().setColorFilter(ContextCompat.getColor(activity, R.color.link), PorterDuff.Mode.SRC_IN);
                holder.getChatText().setTextColor(activity.getResources().getColor(R.color.link));
                holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.link));
            }

            // Re-applied after the videoBusy override, so an in-progress chat always keeps the
            // plain chat label even if video busy also holds.
            if (chatConsultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                holder.getChatText().setText(activity.getResources().getString(R.string.chat));
                holder.getChatOnlineTime().setVisibility(View.GONE);
                holder.getChatText().setTextColor(activity.getResources().getColor(R.color.link));
            }

            // Last layer for chat: statuses "0" and "7" force the grey "not available" look and
            // disable the layout, overriding everything above.
            if(chatStatus.equalsIgnoreCase("0") || chatStatus.equalsIgnoreCase("7")){
                holder.getChatLayout().setClickable(false);
                holder.getChatLayout().setEnabled(false);
                holder.getChatIcon().setImageResource(R.drawable.red_chat_btn);
                holder.getChatIcon().setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
                holder.getChatText().setTextColor(activity.getResources().getColor(R.color.new_gray));
                holder.getChatOnlineTime().setTextColor(activity.getResources().getColor(R.color.new_gray));
                holder.getChatOnlineTime().setVisibility(View.VISIBLE);
                holder.getChatOnlineTime().setText(activity.getResources().getString(R.string.not_available));
            }else{
                holder.getChatLayout().setEnabled(true);
                holder.getChatLayout().setClickable(true);
            }
        }

        // The dot is escaped because split takes a regex, and only the whole-number part is shown.
        // For example "12.50" shows "12% off", and "15" with no dot shows "15% off".
        String discount[] = offer.getDiscount().split("\\.");
        holder.getOffPercentage().setText(discount[0] + "% off");
        holder.getOfferDescription().setText(offer.getDuration() + activity.getResources().getString(R.string.mins_postfix) + " " + activity.getResources().getString(R.string.fix_session_text) + " @ ");
        holder.getMainPrice().setBackground(activity.getResources().getDrawable(R.drawable.strike_line_new));
        // Both prices are written here and again in the currency branch below, so only the
        // branch's text remains visible.
        holder.getMainPrice().setText(" " + Utilities.formatCurrencyIso(Double.valueOf(offer.getMainPrice()), preferences));
        holder.getOfferPrice().setText(" " + Utilities.formatCurrencyIso(Double.valueOf(offer.getOfferPrice()), preferences));

        // For INR, or when no ISO code is stored, the converted amounts are rounded up to whole
        // units and shown after the currency symbol. For example, 99.2 shows as 100. Other
        // currencies use formatCurrencyIso and keep their decimals.
        if (preferences.getString("isoCode", "INR").equalsIgnoreCase("INR")) {
            Double offerPrice = Math.ceil(Utilities.convertAmountToDouble(Double.valueOf(offer.getOfferPrice()), preferences));
            Double mainPrice = Math.ceil(Utilities.convertAmountToDouble(Double.valueOf(offer.getMainPrice()), preferences));

            holder.getOfferPrice().setText(" " + Utilities.getCurrencySymbol(preferences) + " " + offerPrice.intValue());
            holder.getMainPrice().setText(" " + Utilities.getCurrencySymbol(preferences) + " " + mainPrice.intValue());
        } else {
            holder.getMainPrice().setText(" " + Utilities.formatCurrencyIso(Double.valueOf(offer.getMainPrice()), preferences));
            holder.getOfferPrice().setText(" " + Utilities.formatCurrencyIso(Double.valueOf(offer.getOfferPrice()), preferences));
        }

        // The old listener is removed before unchecking, so resetting a recycled radio doesn't
        // fire the previous row's handler and hide the wrong layout.
        holder.getRadioButton().setOnCheckedChangeListener(null);
        holder.getRadioButton().setChecked(false);
        holder.getCallChatLayout().setVisibility(View.GONE);
        // Checking a radio unchecks the earlier one and hides its call/chat row. Unchecking that
        // earlier radio re-enters this listener with false, which does nothing. The new radio and
        // row then become the remembered selection.
        holder.getRadioButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (selectedRadio != null) {
                        selectedRadio.setChecked(false);
                    }
                    if(selectedLayout!=null){
                        selectedLayout.setVisibility(View.GONE);
                    }
                    selectedRadio = holder.getRadioButton();
                    selectedLayout = holder.getCallChatLayout();
                    holder.getCallChatLayout().setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping anywhere on the card selects it through the radio, so the listener above handles
        // the card and the button alike.
        holder.getCardParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.getRadioButton().setChecked(true);
            }
        });

        // Row 0 is checked on every bind, so it becomes the selection, and its call/chat row
        // shows, each time it is rebound.
        if (position == 0) {
            holder.getRadioButton().setChecked(true);
        }

        // The position captured at bind time picks the offer id. parseLong throws if the offer id
        // isn't numeric. Without a stored user id the tap only opens a login screen. Otherwise it
        // starts a call request only when the specialization is "call", "busy" or "OFFLINE" and
        // video busy is false; any other state ignores the tap.
        holder.getCallLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fixedSessionId = Long.parseLong(((FixedSessionOffer) items.get(position)).getId());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                long user_id = preferences.getLong("id", -1);
                if (user_id == -1) {
                    if (preferences.getBoolean("loginredirectionauthactivity", false)) {
                        Intent authActivity = new Intent(activity, AuthActivity.class);
                        activity.startActivity(authActivity);
                    } else {
                        Intent loginActivity = new Intent(activity, NewPhoneNumberLogin.class);
                        activity.startActivity(loginActivity);
                    }
                } else if (callConsultant != null && callConsultant.getSpecialization() != null && (callConsultant.getSpecialization().equalsIgnoreCase("call") && !callConsultant.getVideoBusy() ||
                        callConsultant.getSpecialization().equalsIgnoreCase("busy") && !callConsultant.getVideoBusy() ||
                        callConsultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !callConsultant.getVideoBusy())) {
                    selectedPosition = position;
                    // Set before the request, because the offline popups read teldetra's name when
                    // they build their text.
                    teldetra = callConsultant;
                    requestCallSession(callConsultant, false);
                }
            }
        });

        // Same login gate and offer-id capture as the call button. For a signed-in user, an
        // in-progress chat goes through checkActiveChat to resume it, which may still fall back to
        // a new request. "chat", "busy" or "OFFLINE" without video busy starts a new chat request;
        // "ASK" and other states do nothing.
        holder.getChatLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSessionId = Long.parseLong(((FixedSessionOffer) items.get(position)).getId());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                //checking UserId exists or not
                long user_id = preferences.getLong("id", -1);
                if (user_id == -1) {
                    if (preferences.getBoolean("loginredirectionauthactivity", false)) {
                        Intent authActivity = new Intent(activity, AuthActivity.class);
                        activity.startActivity(authActivity);
                    } else {
                        //Redirection to Login screen
                        Intent loginActivity = new Intent(activity, NewPhoneNumberLogin.class);
                        activity.startActivity(loginActivity);
                    }
                } else if (chatConsultant != null) {
                    // Assigned before any request so that the intake screen and the resumed chat
                    // window receive this consultant.
                    teldetra = chatConsultant;
                    //Get the current Consultant Chat availability status
                    String status = chatConsultant.getSpecialization() + "";
                    String chatVideoStatus = chatConsultant.getVideoBusy() + "";

                    if (chatConsultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                        //Resume the running chat when status is in progress
                        checkActiveChat(chatConsultant);
                    } else if (!chatConsultant.getSpecialization().equalsIgnoreCase("ASK") &&
                            (chatConsultant.getSpecialization().equalsIgnoreCase("chat") && !chatConsultant.getVideoBusy()
                                    || chatConsultant.getSpecialization().equalsIgnoreCase("busy") && !chatConsultant.getVideoBusy()
                                    || chatConsultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !chatConsultant.getVideoBusy())) {
                        selectedPosition = position;
                        requestChatSession(chatConsultant, false);
                    }
                }
            }
        });
    }

    /**
     * Every row inflates the same offer layout without attaching it to the parent, as RecyclerView
     * expects.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_layout_fixed_session_offers, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up each card's views once, when the holder is created, so binding and click handlers
     * only go through the getters. parentLayout is looked up but has no getter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView chatIcon;
        private TextView chatText;
        private RelativeLayout chatLayout;
        private TextView chatOnlineTime;
        private ImageView callIcon;
        private TextView callText;
        private RelativeLayout callLayout;
        private TextView callOnlineTime;
        private LinearLayout cardParent;

        private LinearLayout callChatLayout;
        private RadioButton radioButton;
        private TextView offPercentage;
        private TextView offerDescription;
        private TextView offerPrice;
        private TextView mainPrice;

        private RelativeLayout parentLayout;
        public ItemViewHolder(View view) {
            super(view);

            callChatLayout = view.findViewById(R.id.ll_callChat);
            radioButton = view.findViewById(R.id.radioButton);
            offPercentage = view.findViewById(R.id.tvOffPercentage);
            offerDescription = view.findViewById(R.id.tvOfferDiscription);
            offerPrice = view.findViewById(R.id.tvOfferPrice);
            mainPrice = view.findViewById(R.id.tvMainPrice);

            chatLayout = (RelativeLayout) view.findViewById(R.id.chatRL);
            parentLayout = view.findViewById(R.id.parent_layout);
            chatText = (TextView) view.findViewById(R.id.chat_tv);
            chatIcon = (ImageView) view.findViewById(R.id.chat_icon);
            chatOnlineTime = (TextView) view.findViewById(R.id.chat_online_time);

            callLayout = view.findViewById(R.id.callRL);
            callIcon = view.findViewById(R.id.call_icon);
            callText = view.findViewById(R.id.call_tv);
            callOnlineTime = view.findViewById(R.id.call_online_time);

            cardParent = view.findViewById(R.id.cvParent);

        }

        public RelativeLayout getCallLayout() {
            return callLayout;
        }

        public ImageView getCallIcon() {
            return callIcon;
        }

        public TextView getCallOnlineTime() {
            return callOnlineTime;
        }

        public TextView getCallText() {
            return callText;
        }

        public RelativeLayout getChatLayout() {
            return chatLayout;
        }

        public ImageView getChatIcon() {
            return chatIcon;
        }

        public TextView getChatOnlineTime() {
            return chatOnlineTime;
        }

        public TextView getChatText() {
            return chatText;
        }

        public LinearLayout getCardParent() {
            return cardParent;
        }

        public LinearLayout getCallChatLayout() {
            return callChatLayout;
        }

        public RadioButton getRadioButton() {
            return radioButton;
        }

        public TextView getMainPrice() {
            return mainPrice;
        }

        public TextView getOffPercentage() {
            return offPercentage;
        }

        public TextView getOfferDescription() {
            return offerDescription;
        }

        public TextView getOfferPrice() {
            return offerPrice;
        }
    }

    /**
     * Implemented by the screen that owns the list. It receives the server's reason and the
     * minimum recharge amount: the call path passes a whole number widened to double, and the chat
     * path passes the currency value as sent.
     */
    public interface AddMoneyListener {
        void onLowBalance(String reason, double minRecharge);
    }
}
