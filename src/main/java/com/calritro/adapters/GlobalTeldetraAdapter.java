/*
 * Binds a RecyclerView list of Consultant objects for a search screen and drives the chat-booking
 * flow that starts from each row. bindViewHolder styles a row from the consultant's specialization
 * status, offer, label and flags. It also wires taps that post tracking events and then open a
 * profile (openGlobalSearchChat), resume an existing chat (checkExistingOrder) or hand off to
 * OnChatButtonListener. The chat path is a chain of Volley requests and dialogs:
 * requestChatSession, then loadNextOnlineTime and showOfflineDialog for offline consultants or
 * showPrepaidPopup, then checkChatAllowed, showGreenTickPopup, openChatIntake and
 * showChatOfferDialog before ChatIntakeFormActivity starts. State shared along that chain lives in
 * fields: the call button sets selectedTeldetra and consultantListData, and sourceScreen and
 * position are set just before addIntentExtras and trackListPosition read them.
 */
package com.calritro.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.chatModule.ChatIntakeFormActivity;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import analytics3.AnalyticsEvents;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw RecyclerView.Adapter: every item in astrologers is cast to Consultant and every holder to
 * SearchTeldetraViewHolder, so the list must hold only Consultant objects and onCreateViewHolder
 * must keep returning that holder type.
 */
public class GlobalTeldetraAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Same list reference the caller passes to the constructor. Items are cast to Consultant
     * wherever they are read, and setFavourite and toggleNotifyMe mutate them in place, so the
     * caller sees those changes. Indexes captured at bind time are used later, inside click and
     * network callbacks.
     */
    ArrayList astrologers = new ArrayList();
    /**
     * Read once in the constructor and used in request URLs, whereas the login checks in click
     * handlers read the id from prefs again at the moment of the tap; -1 means no stored user.
     */
    private long userId = -1;
    /**
     * Set from the constructor's defaultSearchType. Only the value "search" (any case) matters: it
     * turns on the search analytics in openGlobalSearchChat and openChatIntake, and the finish()
     * of the host activity in openChatIntake.
     */
    private String source = "";
    SharedPreferences prefs;
    /**
     * Stored time zone id from prefs, empty when unset. It is sent as the timezone query parameter
     * and compared with "Asia/Calcutta" to choose the offer_click user type.
     */
    String timeZone;
    private String defaultSearchLabel = "Search";
    /**
     * Assigned only here, so openChatIntake always puts "teldetra" as the consultant extra.
     */
    private int consultantType = 1;
    private boolean pendingFlag = false;
    /**
     * Consultant the call button last acted on. It starts as an empty default instance, and that
     * is what onChatClicked and showRechargePopup read if they run before any tap.
     */
    private Consultant selectedTeldetra = new Consultant();
    /**
     * Reset to -1 by onChatClicked and the recharge popup, and passed as fixedSessionId by
     * startIntakeFromOffer; nothing else in this adapter assigns it.
     */
    private int sessionId = -1;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * versionName from PackageManager, or null when the package lookup fails in the constructor.
     * It is appended raw to several query strings and URL-encoded in checkChatAllowed.
     */
    String appVersion;
    /**
     * Zero-based list index of the consultant whose intake is being opened. openChatIntake and
     * startIntakeFromOffer assign it right before trackListPosition and addIntentExtras read it;
     * it is -1 when the flow came through showPrepaidPopup.
     */
    private int position = -1;
    /**
     * Screen tag set to AppConstants.SEARCH_SOURCE just before an intake launch and read by
     * addIntentExtras and trackListPosition.
     */
    private String sourceScreen = "";
    /**
     * Consultant data string captured on the last call-button tap and forwarded by
     * addIntentExtras; empty until the first tap.
     */
    private String consultantListData = "";
    private MyInterface callback;
    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTap;
    /**
     * Receives the reason, minimum recharge, name and consultant when requestChatSession gets a
     * LOW_BALANCE flag back.
     */
    private LowBalanceClick lowBalanceListener;
    private GoLiveClick goLiveListener;
    private ApiEndPointInterface apiService;
    private ApiEndPointInterface legacyApiService;
    /**
     * Net price of the most recently bound row whose isShowOffer() is true. openChatIntake reports
     * it in the offer_click event, so it carries the price from whichever offer row was bound
     * last.
     */
    private double offerPrice;

    /**
     * Shows a title-less dialog with one button, centred over the activity, carrying the given
     * text; requestChatSession uses it for failure reasons. The button only dismisses. The dialog
     * is skipped if the activity is finishing, so no window is attached to a closing activity.
     */
    public void showGeneralDialog(String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind bit while keeping every other window flag, since &= ~ masks out
        // just that one bit.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        // The text view id comes from the razorpay library's R class, so findViewById finds it
        // only if the general_dialog layout declares a view with that same id.
        TextView message_text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        message_text.setText(message);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // isFinishing is checked and show is wrapped in try/catch because this dialog is opened
        // from a network callback that can arrive after the activity has started closing.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declares no methods; the adapter only keeps the instance passed to the constructor.
     */
    public interface MyInterface {

    }

    /**
     * Declares no methods; the adapter only keeps the instance in goLiveListener.
     */
    public interface GoLiveClick {
    }
    /**
     * onTeldetraChat fires on every call-button tap, before the login check. onStartIntakeForm
     * fires only for logged-in users whose consultant status allows a chat.
     */
    public interface OnChatButtonListener {
        /**
         * orderType is always AppConstants.CHAT_SERVICE_ID when called from this adapter.
         */
        public void onStartIntakeForm(Consultant teldetra, int orderType);
        public void onTeldetraChat(Consultant teldetra);
    }

    private OnChatButtonListener chatButtonListener;

    /**
     * Reads the user id and time zone once from the userdetail preferences, stores the listeners,
     * builds the two Retrofit services and resolves the app version; defaultSearchType becomes
     * source. context must be an Activity because dialogs, startActivity and finish are all called
     * on it later.
     */
    public GlobalTeldetraAdapter(Activity context, ArrayList astrologers, MyInterface callback, String defaultSearchType, LowBalanceClick lowBalanceListener, GoLiveClick goLiveListener, OnChatButtonListener chatButtonListener) {
        this.astrologers = astrologers;
        this.activity = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        userId = prefs.getLong("id", -1);
        this.callback = callback;
        this.lowBalanceListener = lowBalanceListener;
        this.chatButtonListener = chatButtonListener;
        source = defaultSearchType;
        this.goLiveListener = goLiveListener;
        apiService = ApiEndPointInterface.RETROFIT.create(ApiEndPointInterface.class);
        legacyApiService = ApiEndPointInterface.LEGACY_RETROFIT.create(ApiEndPointInterface.class);
        // NameNotFoundException is only logged, which leaves appVersion null for every later URL
        // and intake.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
    }

    /**
     * Fire-and-forget POST that records which list a consultant was tapped from; callers pass
     * "PO", "SO" or "MainList" as type. The response is only parsed and network errors are
     * ignored, so nothing in the UI depends on the result.
     */
    private void postTeldetraEvent(Consultant consultant, String type) {
        // Values are concatenated without URL encoding. The version here comes from appVersion,
        // while the version header below comes from prefs.
        String url = AppConstants.CONSULTANT_CLICK_TRACK_URL + "?consultantId=" + consultant.getConsultantId() + "&userId=" + userId +
                "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID +
                "&version=" + appVersion + "&type=" + type;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    new JSONObject(response).getString("status").equalsIgnoreCase("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return params;
            }
        };
        // Volley DefaultRetryPolicy with a 60 000 ms timeout, 0 retries and backoff multiplier
        // 1.0, so a slow or failed request is attempted exactly once; every request in this
        // adapter uses the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks the server whether the user may join the waitlist before any intake screen opens. A
     * loader covers the request and is dismissed on success, on a parse error and on a network
     * error. With allowed=false it shows the waitlist-limit dialog. With allowed=true it goes
     * straight to openChatIntake for ticked consultants, or through the one-time green-tick popup
     * otherwise. A non-success status shows the server reason as a toast.
     */
    private void checkChatAllowed(final Consultant mTeldetra, final Boolean googlePlaces, final Boolean atLocationApi, final int pos) {
        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));
        String url = null;
        try {
            // Each value is URL-encoded as UTF-8. Every Java platform must support UTF-8, so the
            // empty catch is not reached in practice.
            url = AppConstants.WAITLIST_CHECK_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8")
                    + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(appVersion, "UTF-8")
                    + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // isWaitListJoined is the inverse of allowed, so on the branch that
                        // continues to the intake it is always false, and false is what reaches
                        // openChatIntake and showGreenTickPopup from here.
                        final boolean isWaitListJoined = !data.getBoolean("allowed");
                        if (isWaitListJoined) {
                            // Fills the @MAXWAITLIST placeholder with the server's
                            // maxWaitlistSize; a value of 3 puts 3 in that place. replaceAll
                            // treats its first argument as a regex, and this text matches itself
                            // literally.
                            showWaitlistLimitDialog(activity.getResources().getString(R.string.maxWaitlistSize).replaceAll("@MAXWAITLIST", "" + data.getInt("maxWaitlistSize")));
                        } else {
                            Arrays.asList(mTeldetra.getLanguages().split(","));
                            // Consultants with a tick skip the green-tick popup. For the rest, the
                            // popup appears only while the is_show_greentck_popup preference is
                            // still true, and its buttons set that preference to false.
                            if (mTeldetra.isTick()) {
                                openChatIntake(mTeldetra, isWaitListJoined, googlePlaces, atLocationApi, pos);
                            } else {
                                if (prefs.getBoolean("is_show_greentck_popup", true)) {
                                    showGreenTickPopup(mTeldetra, isWaitListJoined, googlePlaces, atLocationApi, pos);
                                } else {
                                    openChatIntake(mTeldetra, isWaitListJoined, googlePlaces, atLocationApi, pos);
                                }
                            }
                        }
                    } else {
                        // On a non-success status the loader is already gone and only the reason
                        // is shown; no chat flow continues.
                        Utilities.showShortToast(activity, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the consultant's slug from the server and opens the profile screen for the chat
     * service. Callers disable holder.mainLayout before calling. Both the success path and the
     * error path re-enable it on the UI thread, so a second tap is blocked until the request
     * finishes. On a non-success status only the reason is toasted.
     */
    private void openGlobalSearchChat(final Consultant teldetra, final SearchTeldetraViewHolder holder) {
        String url = AppConstants.CONSULTANT_SLUG_URL + teldetra.getConsultantId();
        String galleryId = AppConstants.GALLERY_ID;
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {

                        // Search analytics fire only when the adapter was built with source
                        // "search".
                        if (source.equalsIgnoreCase("search")) {
                            AdjustEvent searchEvent = new AdjustEvent("6y4m4f");
                            searchEvent.addCallbackParameter("Teldetra_name", teldetra.getName());
                            Adjust.trackEvent(searchEvent);

                            HashMap<String,Object> props = new HashMap<String, Object>();
                            props.put("Teldetra_name",teldetra.getName());
                            cleverTap.pushEvent("Chat_Search", props);
                        }
                        // The server's message field carries the slug. It is appended to a fixed
                        // profile address and stored on the consultant as notes before the
                        // consultant is put into the intent.
                        String sluge = jsonObject.getString("message");
                        String notes = "https://astrology-app.example/best-teldetra/" + sluge;
                        teldetra.setNotes(notes);
                        // The intent comes from ProfileDesignRouter; the extras give it the chat
                        // service id, the consultant and the source tag.
                        Intent intent = ProfileDesignRouter.createProfileIntent(activity);
                        intent.putExtra("serviceId", AppConstants.CHAT_SERVICE_ID);
                        intent.putExtra("teldetra_details", teldetra);
                        intent.putExtra("source", "global_search_chat");
                        AnalyticsEvents.trackTeldetraProfileView("global_search_chat",String.valueOf(teldetra.getConsultantId()));
                        activity.startActivity(intent);
                    } else {
                        Utilities.showShortToast(activity, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both success and a parse failure, so the row is re-enabled whatever
                // the response held.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainLayout.setClickable(true);
                        holder.mainLayout.setEnabled(true);
                    }
                });

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // No Authorization or id header is sent for this lookup, unlike the other requests
                // in this adapter.
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Used when the tapped consultant is INPROGRESS: asks whether the user already has a chat
     * order. If hasOrder is true and chatStatus is INPROGRESS, ASK or ACCEPTED_BY_CONSULTANT, the
     * existing chat window opens with that orderId. Every other parsed outcome, including a
     * failure status, falls through to a non-forced requestChatSession. A JSON error or a network
     * error ends the flow with no feedback.
     */
    private void checkExistingOrder(final Consultant teldetra, final int pos) {
        String url = AppConstants.CHAT_ORDER_STATUS_URL + "?userId=" + userId;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppConstants.DEBUG) {
                    response.toString();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // data is read as a string and parsed again. org.json's getString returns
                        // the text of a nested object, so this accepts data sent either as an
                        // object or as a JSON string.
                        JSONObject jsonObject = new JSONObject(object.getString("data"));
                        if (jsonObject.has("hasOrder") && !jsonObject.isNull("hasOrder")) {
                            boolean hasOrder = jsonObject.getBoolean("hasOrder");
                            if (hasOrder) {
                                // Defaults to empty when chatStatus is missing or null. Empty
                                // matches none of the three statuses below, so it leads to a new
                                // session request.
                                String chatStatus = "";
                                if (jsonObject.has("chatStatus") && !jsonObject.isNull("chatStatus")) {
                                    chatStatus = jsonObject.getString("chatStatus");
                                }
                                if (chatStatus.equalsIgnoreCase("INPROGRESS") ||
                                        chatStatus.equalsIgnoreCase("ASK") ||
                                        chatStatus.equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                                    Intent chatIntent = new Intent(activity, UserTeldetraChatWindowActivity.class);
                                    chatIntent.putExtra("chatorder_id", jsonObject.getLong("orderId"));
                                    chatIntent.putExtra("teldetra_id", teldetra.getConsultantId());
                                    chatIntent.putExtra("teldetra_name", teldetra.getName());
                                    activity.startActivity(chatIntent);
                                } else {
                                    requestChatSession(teldetra, false, pos);
                                }
                            } else {
                                requestChatSession(teldetra, false, pos);
                            }
                        } else {
                            requestChatSession(teldetra, false, pos);
                        }
                    } else {
                        requestChatSession(teldetra, false, pos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * POSTs the subscription state for one consultant. On success it updates the model at pos and
     * restyles the bell: a green ring_bell plus a toast on subscribe, a grey notice icon on
     * unsubscribe. The model update and the view update each sit in their own try block, so a
     * failure in one does not skip the other. The only caller passes isSubscribed as true.
     */
    private void toggleNotifyMe(final ImageView imageView, final Consultant teldetra, final int pos, final boolean isSubscribed) {
        // isActive is sent as the literal text true or false of the boolean.
        String notifyURL = AppConstants.NOTIFY_ME_URL + "?userId=" + userId
                + "&consultantId=" + teldetra.getConsultantId()
                + "&isActive=" + isSubscribed
                + "&serviceId=4";
        Utilities.ignoreConfigValueTwo("url", notifyURL);
        StringRequest request = new StringRequest(Request.Method.POST, notifyURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        try {
                            ((Consultant) astrologers.get(pos)).setNotify(isSubscribed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (isSubscribed) {
                                imageView.setColorFilter(ContextCompat.getColor(activity, R.color.green_dark), PorterDuff.Mode.SRC_IN);
                                imageView.setImageResource(R.drawable.ring_bell);
                                // Fills @TELDETRA in the toast with the consultant's name.
                                Utilities.showShortToast(activity, activity.getResources().getString(R.string.notify_text).replaceAll("@TELDETRA", teldetra.getName()));
                            } else {
                                imageView.setColorFilter(ContextCompat.getColor(activity, R.color.grey_e0), PorterDuff.Mode.SRC_IN);
                                imageView.setImageResource(R.drawable.notice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utilities.showShortToast(activity, object.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Click target for joinLiveLayout; it takes the tap and does nothing.
     */
    private static void onNoopClick(View view) {
    }

    /**
     * Lambda target for the offer dialog's close icon; the View argument is ignored.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Submit action of the offer dialog: dismisses it and, for the chat service only, opens
     * ChatIntakeFormActivity with the offer applied. isOfferV3 is true when getPoSo() is true and
     * otherwise follows isSpecial(); the extra is added only when it is true. For any other type
     * the dialog just closes.
     */
    private void startIntakeFromOffer(final Dialog dialog, final Consultant mTeldetra,
                                      int type, boolean isWaitListJoined, Boolean isToShowPlaces,
                                      final Boolean atLocationApi, int pos, View view) {
        dialog.dismiss();
        boolean isOfferV3;
        if (mTeldetra.getPoSo()) {
            isOfferV3 = true;
        } else {
            isOfferV3 = mTeldetra.isSpecial();
        }
        if (type == AppConstants.CHAT_SERVICE_ID) {
            Intent intent = new Intent(activity, ChatIntakeFormActivity.class);
            intent.putExtra("teldetra_details", mTeldetra);
            intent.putExtra("isWaitListJoined", isWaitListJoined);
            // isWaitList is always true on this path, while isWaitListJoined carries the caller's
            // value.
            intent.putExtra("isWaitList", true);
            intent.putExtra("isToShowPlaces", isToShowPlaces);
            intent.putExtra("fixedSessionId", sessionId);
            intent.putExtra("atLocationApi", atLocationApi);
            intent.putExtra("isDPMO", mTeldetra.isDpmo());
            intent.putExtra("status", mTeldetra.getSpecialization());
            intent.putExtra("newCategory", "profile_chat");
            intent.putExtra("isPO", mTeldetra.isPo());
            // sourceScreen and position must be set before addIntentExtras and trackListPosition
            // below, because both read these fields instead of taking parameters.
            sourceScreen = AppConstants.SEARCH_SOURCE;
            position = pos;
            addIntentExtras(intent);
            if (mTeldetra.isPo()) {
                trackListPosition("Chat", "PO", mTeldetra);
            } else {
                trackListPosition("Chat", "Paid", mTeldetra);
            }
            if (isOfferV3) {
                intent.putExtra("isOfferV3", isOfferV3);
            }
            intent.putExtra("from", 2);
            activity.startActivity(intent);
        }
    }

    /**
     * Skip action of the offer dialog: clears both offer flags on the consultant and requests the
     * session again without force. With getPoSo() now false, requestChatSession sends
     * isOfferV3=false and openChatIntake does not show the offer dialog a second time for this
     * consultant.
     */
    private void declineOffer(Dialog dialog, int type, Consultant mTeldetra, int pos, View view) {
        dialog.dismiss();
        if (type == AppConstants.CHAT_SERVICE_ID) {
            mTeldetra.setSpecial(false);
            mTeldetra.setPoSo(Boolean.FALSE);
            requestChatSession(mTeldetra, false, pos);
        }
    }

    /**
     * Same general_dialog layout as showGeneralDialog, but with the heading made visible and set
     * to the waitlist-limit title; the button only dismisses.
     */
    private void showWaitlistLimitDialog(String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView message_text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        heading.setVisibility(View.VISIBLE);
        heading.setText(activity.getResources().getString(R.string.profile_waitlist_limit));
        message_text.setText(message);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Entered from requestChatSession when an OFFLINE consultant is requested without force. With
     * no nextSession text the offline dialog opens at once; otherwise the next online time and the
     * waitlist wait are fetched first. Every outcome ends in showOfflineDialog. On success with a
     * time, the data travels on the consultant's description, lastSeen and position fields. On a
     * missing time, failure status, parse error or network error, nextSession is cleared and the
     * dialog shows the plain offline message.
     */
    private void loadNextOnlineTime(final Consultant consultant, final int pos) {
        if (consultant.getNextSession() == null || consultant.getNextSession().trim().isEmpty()) {
            showOfflineDialog(consultant, pos);
        } else {
            LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + userId
                    + "&consultantId=" + consultant.getConsultantId();
            Utilities.ignoreConfigValueTwo("url", url);
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoaderDialogHelper.dismissLoader();
                    if (!AppConstants.DEBUG) {
                        response.toString();
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        String status = object.getString("status");
                        if (status.equalsIgnoreCase("success")) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            String nextOnlineTime = "";
                            // Formats as month, day, 12-hour time and AM/PM marker, in the
                            // device's default zone, since the id comes from a fresh Calendar.
                            DateFormat simple = new SimpleDateFormat("MMM dd hh:mm aaa");
                            simple.setTimeZone(TimeZone.getTimeZone(Calendar.getInstance().getTimeZone().getID()));

                            if (jsonObject.has("nextOnlineTimeChat") && !jsonObject.isNull("nextOnlineTimeChat")) {
                                // nextOnlineTimeChat is read as epoch milliseconds for the Date
                                // constructor.
                                nextOnlineTime = simple.format(new Date(jsonObject.getLong("nextOnlineTimeChat")));
                            }
                            int waitTime = 0;
                            if (jsonObject.has("waitlistWaitTime") && !jsonObject.isNull("waitlistWaitTime")) {
                                waitTime = jsonObject.getInt("waitlistWaitTime");
                            }
                            if (nextOnlineTime.isEmpty()) {
                                consultant.setNextSession(null);
                                showOfflineDialog(consultant, pos);
                            } else {
                                // description, lastSeen and position carry the formatted time, the
                                // raw millis and the wait in seconds to showOfflineDialog. For
                                // waitlistWaitTime 900 the dialog shows 15 minutes and an estimate
                                // 900 000 ms after the next online time.
                                consultant.setDescription(nextOnlineTime);
                                consultant.setLastSeen(jsonObject.getLong("nextOnlineTimeChat"));
                                consultant.setPosition(waitTime);
                                showOfflineDialog(consultant, pos);
                            }
                        } else {
                            consultant.setNextSession(null);
                            showOfflineDialog(consultant, pos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultant.setNextSession(null);
                        showOfflineDialog(consultant, pos);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoaderDialogHelper.dismissLoader();
                    consultant.setNextSession(null);
                    showOfflineDialog(consultant, pos);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                    params.put("id", "" + prefs.getLong("id", -1));
                    params.put("app_id", "" + AppConstants.APP_ID);
                    params.put("business_id", "" + AppConstants.BUSINESS_ID);
                    params.put("version", prefs.getString("app_version", ""));
                    params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                    return params;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
            AppController.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Cancelable dialog with the consultant's photo and name. It shows either the plain offline
     * message or, when description holds a formatted next-online time, that time and the expected
     * wait. Submit dismisses it and calls requestChatSession with isForced true, which skips the
     * OFFLINE detour so the request continues to the chat checks; cancel only dismisses.
     */
    private void showOfflineDialog(final Consultant consultant, final int pos) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
        TextView onlineInTv = (TextView) dialog.findViewById(R.id.onlineInTv);
        TextView consultantNameTV = (TextView) dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeRL = (RelativeLayout) dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRL = (RelativeLayout) dialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTV = (TextView) dialog.findViewById(R.id.waitTimeTV);
        ImageView consultantPic = (ImageView) dialog.findViewById(R.id.consultantPic);
        TextView message_text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        // An empty picture id uses the bundled drawable. Otherwise Picasso loads the image, with
        // the same drawable as placeholder and error image. getPicId() must not be null here.
        if (consultant.getPicId().trim().isEmpty()) {
            consultantPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(consultantPic);
        }
        consultantNameTV.setText(consultant.getName());
        message_text.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        onlineInTv.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        waitTimeTV.setTextColor(activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        // The next-online and wait-time rows are hidden independently: no description hides the
        // first, and a position of 0 hides the second.
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            nextOnlineTimeRL.setVisibility(View.GONE);
        }
        if (consultant.getPosition() == 0) {
            waitTimeRL.setVisibility(View.GONE);
        }
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            message_text.setVisibility(View.VISIBLE);
        } else {
            onlineInTv.setText(" " + consultant.getDescription());
            // position holds seconds and is divided with integer division: 900 gives " 15 minutes"
            // and 59 gives " 0 minutes".
            waitTimeTV.setText(" " + (consultant.getPosition() / 60) + " minutes");
            Long then_match_time = consultant.getLastSeen() + (consultant.getPosition() * 1000);
            DateFormat simple = new SimpleDateFormat("MMM dd hh:mm aaa");
            simple.setTimeZone(TimeZone.getTimeZone(Calendar.getInstance().getTimeZone().getID()));
            String date = simple.format(new Date(then_match_time));
            String timeText = "<font color='#7ea015'>" +
                    date +
                    "</font>";
            String calllText = activity.getResources().getString(R.string.your_call_might_start_around_time)
                    .replaceAll("@TYPE", activity.getResources().getString(R.string.chat))
                    .replaceAll("@TIME", timeText);
            message_text.setVisibility(View.GONE);

        }
        // @TELDETRA in the offline message is replaced with the name, and the result is parsed as
        // HTML, so the string resource may contain markup.
        String message = activity.getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
        message_text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        message_text.setMinLines(3);
        message_text.setText(Html.fromHtml(message));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestChatSession(consultant, true, pos);

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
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
     * Offer popup that openChatIntake shows when getPoSo() is true and isPo() is false. The main
     * button shows the regular net price and starts the intake with the offer through
     * startIntakeFromOffer. The underlined link shows the offer price and declines the offer
     * through declineOffer. type picks chat or call wording, and the only caller here passes
     * CHAT_SERVICE_ID.
     */
    private void showChatOfferDialog(final Consultant consultant, final boolean isWaitListJoined, final Boolean
            isToShowPlaces, final Boolean atLocationApi, final int type, final int pos) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                Utilities.getHalfScreenHeight(activity));
        dialog.setContentView(R.layout.popup_so_offer);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView skipButton = (TextView) dialog.findViewById(R.id.continue_btn_normal);
        TextView teldetraNameText = (TextView) dialog.findViewById(R.id.teldetraName);
        teldetraNameText.setText(consultant.getName());

        // Both labels append the per-minute suffix resource to the formatted amount: getNetPrice
        // feeds the button and getNetPriceOffer the link.
        final String price =  Utilities.formatCurrencyFallback(consultant.getNetPrice()) + activity.getResources().getString(R.string.min);
        final String offerPrice =  Utilities.formatCurrencyFallback(consultant.getNetPriceOffer()) + activity.getResources().getString(R.string.min);
        if (type == AppConstants.CHAT_SERVICE_ID) {
            submitButton.setText("Start Chat @ " + price);
            skipButton.setText(Html.fromHtml("<u>Chat for unlimited time @ " + offerPrice + "</u>"));
        } else {
            submitButton.setText("Start Call @ " + price);
            skipButton.setText(Html.fromHtml("<u>Call for unlimited time @ " + offerPrice + "</u>"));
        }
        final ImageView backgroundPic = (ImageView) dialog.findViewById(R.id.background_user_pic);
        final ImageView ivClose = (ImageView) dialog.findViewById(R.id.imv_close);
        TextView tvLiveEventOffer = (TextView) dialog.findViewById(R.id.tv_live_event_offer);

        String freeText = Utilities.formatCurrencyFallback(consultant.getNetPrice()) + activity.getResources().getString(R.string.min);
        // In night mode the offer text is set without forcing a colour. Otherwise it is wrapped in
        // a black font tag, followed by an extra sentence and parsed as HTML.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            tvLiveEventOffer.setText(activity.getResources().getString(R.string.live_event_offer_txt, freeText));
        } else {
            tvLiveEventOffer.setText(Html.fromHtml("<font color='#000000'>"+ activity.getResources().getString(R.string.live_event_offer_txt_new, freeText)+"</font> Teldetra will try to answer at least one question"));
        }

        ivClose.setOnClickListener(v -> dismissDialog(dialog, v));

        try {
            if (consultant.getPicId().trim().isEmpty()) {
                backgroundPic.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(backgroundPic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitButton.setOnClickListener(v -> startIntakeFromOffer(dialog, consultant, type, isWaitListJoined, isToShowPlaces, atLocationApi, pos, v));

        skipButton.setOnClickListener(v -> declineOffer(dialog, type, consultant, pos, v));

        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the same list-position event to CleverTap, Adjust and Firebase, plus a second Adjust
     * event under another token. The rank sent is position + 1, so the first row is 1 and the -1
     * left by the prepaid path becomes 0. The user id is read from prefs again rather than taken
     * from userId.
     */
    private void trackListPosition(String mainEvent, String subEvent, Consultant mTeldetra) {
        Utilities.trackCleverTapServiceClick(cleverTap, "astrolgoerList_position_tracking", subEvent, sourceScreen, mainEvent, (position + 1), prefs.getLong("id", -1), mTeldetra.getConsultantId());
        Utilities.trackAdjustServiceOrder("astrolgoerList_position_tracking", subEvent, sourceScreen, mainEvent, (position + 1), prefs.getLong("id", -1), mTeldetra.getConsultantId());
        Utilities.logFirebasePositionTeldetra(firebaseAnalytics, "astrolgoerList_position_tracking", subEvent, sourceScreen, mainEvent, (position + 1), prefs.getLong("id", -1), mTeldetra.getConsultantId());
        Utilities.trackAdjustServiceOrder("vz14s9", subEvent, sourceScreen, mainEvent, (position + 1), prefs.getLong("id", -1), mTeldetra.getConsultantId());
    }

    /**
     * The parameter shadows the position field and is only passed on. This acts on
     * selectedTeldetra, which the call button sets, so before any call tap it is the empty
     * default Consultant.
     */
    public void onChatClicked(int position) {
        sessionId = -1;
        // Logged-out users are sent to login and nothing else happens.
        if (prefs.getLong("id", -1) == -1) {
            Utilities.redirectToLogin(activity);
        } else {
            selectedTeldetra.getSpecialization();
            selectedTeldetra.getVideoBusy();
            // Only chat, busy or OFFLINE statuses without getVideoBusy() start a session, and a
            // null specialization stops at the first check.
            if (selectedTeldetra.getSpecialization() != null &&
                    ((selectedTeldetra.getSpecialization().equalsIgnoreCase("chat") && !selectedTeldetra.getVideoBusy()) ||
                            (selectedTeldetra.getSpecialization().equalsIgnoreCase("busy") && !selectedTeldetra.getVideoBusy()) ||
                            (selectedTeldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !selectedTeldetra.getVideoBusy()))) {
                requestChatSession(selectedTeldetra, false, position);
            }
        }
    }

    /**
     * Last step before the intake screen. Consultants with getPoSo() true and isPo() false get the
     * offer dialog instead. Otherwise, unless the is_new_intake preference is true, it starts
     * ChatIntakeFormActivity with isSO = getPoSo() || isSpecial(), tracks the list position and,
     * for special consultants, logs an offer click. When source is "search" it also logs search
     * events and finishes the host activity, whether or not the intake was started here.
     */
    public void openChatIntake(Consultant mTeldetra, boolean isWaitListJoined, Boolean isToShowPlaces,
                               Boolean atLocationApi, int pos) {
        mTeldetra.isSpecial();
        mTeldetra.getPoSo();
        // getPoSo() returns a Boolean that is auto-unboxed here, so it must not be null.
        if (mTeldetra.getPoSo() && !mTeldetra.isPo()) {
            showChatOfferDialog(mTeldetra, isWaitListJoined, isToShowPlaces, atLocationApi, AppConstants.CHAT_SERVICE_ID, pos);
        } else {
            boolean isSO = false;
            if (mTeldetra.getPoSo().booleanValue() || mTeldetra.isSpecial()) {
                isSO = true;
            }
            if (!prefs.getBoolean("is_new_intake", false)) {
                Intent intent = new Intent(activity, ChatIntakeFormActivity.class);
                intent.putExtra("teldetra_details", mTeldetra);
                intent.putExtra("isWaitListJoined", isWaitListJoined);
                intent.putExtra("isToShowPlaces", isToShowPlaces);
                intent.putExtra("atLocationApi", atLocationApi);
                intent.putExtra("isOfferV3", isSO);
                intent.putExtra("status", mTeldetra.getSpecialization());
                intent.putExtra("newCategory", "search_chat");
                sourceScreen = AppConstants.SEARCH_SOURCE;
                position = pos;
                addIntentExtras(intent);
                if (mTeldetra.isPo()) {
                    trackListPosition("Chat", "PO", mTeldetra);
                } else {
                    trackListPosition("Chat", "Paid", mTeldetra);
                }
                intent.putExtra("from", 2);
                if (consultantType == 1) {
                    intent.putExtra("consultant", "teldetra");

                } else {
                    intent.putExtra("consultant", "counsellor");

                }
                activity.startActivity(intent);
                if (mTeldetra.isSpecial()) {
                    Utilities.logFirebaseItemName(firebaseAnalytics, activity, "Teldetra_list", mTeldetra.getName(), "New_offer_List");
                    // The stored zone id decides User_type: exactly "Asia/Calcutta", in any case,
                    // gives Indian; anything else, including an empty zone, gives Foreign.
                    if (timeZone.equalsIgnoreCase("Asia/Calcutta")){
                        HashMap<String, Object> properties= new HashMap<>();
                        properties.put("Category","New_offer_Rs " + offerPrice);
                        properties.put("Action","Teldetra_list");
                        properties.put("Label",mTeldetra.getName());
                        properties.put("User_type","Indian");
                        cleverTap.pushEvent("offer_click", properties);
                    } else {
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("Category", "New_offer_Rs " + offerPrice);
                        properties.put("Action", "Teldetra_list");
                        properties.put("Label", mTeldetra.getName());
                        properties.put("User_type", "Foreign");
                        cleverTap.pushEvent("offer_click", properties);
                    }
                }
            }
            if (source.equalsIgnoreCase("search")) {
                final AdjustEvent searchEvent = new AdjustEvent("6y4m4f");
                searchEvent.addCallbackParameter("Teldetra_name", mTeldetra.getName());
                Adjust.trackEvent(searchEvent);
                // The host activity is finished right after the Adjust event is sent, so the
                // CleverTap event below is pushed while it is closing.
                activity.finish();
                HashMap<String, Object> props = new HashMap<String, Object>();
                props.put("Teldetra_name", mTeldetra.getName());
                cleverTap.pushEvent("Chat_Search", props);
            }
        }
    }

    /**
     * Fills one row from astrologers.get(i) and installs its click handlers. Views are recycled,
     * so each branch sets the visibilities it relies on, and later blocks override earlier ones.
     * videoBusy restyles the call button after the status switch, INPROGRESS is then reapplied
     * over videoBusy, and the not-available text, live banner and membership offer adjust the
     * high-demand area last. The handlers capture i and the consultant from this bind.
     */
    public void bindViewHolder(final SearchTeldetraViewHolder holder, final int i) {
        // Returns before touching the holder when the index is past the end of the list.
        if (i >= astrologers.size()) {
            return;
        }
        final Consultant consultant = (Consultant) astrologers.get(i);

        // Baseline for a recycled row: the language is shown, and the high-demand area and its
        // divider stay hidden until the checks below reopen them.
        holder.languageText.setVisibility(View.VISIBLE);
        holder.highDemandLayout.setVisibility(View.GONE);
        holder.viewChatView.setVisibility(View.GONE);

        holder.nameText.setText(consultant.getName());

        holder.experienceText.setText(activity.getResources().getString(R.string.experience_adapter)
                .replaceAll("@EXP", "" + consultant.getExperience()));
        // Adds a space after each comma, so "Vedic,Tarot" displays as "Vedic, Tarot".
        holder.skillText.setText(consultant.getSkill().replace(",", ", "));

        holder.languageText.setText(consultant.getLanguages());

        // The rating is cast to float for the RatingBar, and every label branch below leaves the
        // bar visible.
        holder.ratingBar.setRating((float) consultant.getRating());

        if (consultant.getHighInDemand().equalsIgnoreCase("")) {
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.GONE);

        } else {
            holder.highDemandLayout.setVisibility(View.VISIBLE);
            holder.viewChatView.setVisibility(View.VISIBLE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            holder.highDemandText.setText(consultant.getHighInDemand());
        }
        // An offer row shows the struck-through regular per-minute price in price2Text, the net
        // price in red and the offer name if one is set. It also records the net price in
        // offerPrice.
        if (consultant.isShowOffer()) {
            if (consultant.getOfferDisplayName().equalsIgnoreCase("")) {
                holder.cashbackText.setVisibility(View.GONE);
            } else {
                holder.cashbackText.setVisibility(View.VISIBLE);
                holder.cashbackText.setText(consultant.getOfferDisplayName());
            }
            holder.price2Text.setVisibility(View.VISIBLE);

            holder.priceText.setTextColor(activity.getResources().getColor(R.color.dark_red));
            holder.priceMinText.setVisibility(View.GONE);
            holder.price2Text.setBackground(activity.getResources().getDrawable(R.drawable.strike_line));
            holder.price2Text.setText(Utilities.formatCurrency(consultant.getPriceNew()) + activity.getResources().getString(R.string.per_minute));
            holder.priceText.setText(Utilities.formatCurrencyFallback(consultant.getNetPrice()));
            offerPrice = consultant.getNetPrice();

        } else {
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.editTextcolor));
            holder.cashbackText.setVisibility(View.GONE);
            holder.price2Text.setVisibility(View.GONE);
            holder.priceMinText.setVisibility(View.VISIBLE);
            holder.priceText.setText( Utilities.formatCurrencyFallback(consultant.getNetPrice()));
        }

        // Zero orders or a first-order flag both give the red "new" label at size 12 with no
        // rating icon. Otherwise the order count plus the ratings suffix is shown at size 10; 120
        // orders shows 120 followed by that text.
        if (consultant.getOrder() == 0) {
            holder.ratingIcon.setVisibility(View.GONE);

            holder.labelText.setText(activity.getResources().getString(R.string.new_));
            holder.labelText.setTextSize(12);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.labelText.setTextColor(activity.getResources().getColor(R.color.dark_red));
        } else if (consultant.isFirstOrder()) {
            holder.ratingIcon.setVisibility(View.GONE);
            holder.labelText.setText(activity.getResources().getString(R.string.new_));
            holder.labelText.setTextSize(12);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.labelText.setTextColor(activity.getResources().getColor(R.color.dark_red));
        } else {
            holder.ratingIcon.setVisibility(View.VISIBLE);
            holder.labelText.setText(consultant.getOrder() + activity.getResources().getString(R.string.ratings_list_adapter_total));
            holder.labelText.setTextSize(10);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.labelText.setTextColor(activity.getResources().getColor(R.color.chat_list_text_color));

        }

        // labelId 0 hides and clears the tag. Ids 1, 2 and 4 get silver, gold and celebrity text
        // and background colours.
        if (consultant.getLabelId() == 0) {
            holder.tagText.setVisibility(View.GONE);
            holder.tagText.setText("");
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(consultant.getLabel());

            if (consultant.getLabelId() == 1) {
                holder.tagText.setTextColor(activity.getResources().getColor(R.color.silver_color));
                holder.tagText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
            } else if (consultant.getLabelId() == 2) {
                holder.tagText.setTextColor(activity.getResources().getColor(R.color.gold_color));
                holder.tagText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
            } else if (consultant.getLabelId() == 4) {
                holder.tagText.setTextColor(activity.getResources().getColor(R.color.celebrity_color));
                holder.tagText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
            }
            // The shader is cleared first so a recycled row never keeps a gradient from a previous
            // label. For ids 1, 2 and 4 a LinearGradient runs from the origin to the measured text
            // width and the text size. Its three colours are spread evenly because positions is
            // null, and CLAMP holds the end colours beyond that box.
            holder.tagText.getPaint().setShader(null);
            try {
                if (consultant.getLabelId() == 1) {
                    holder.tagText.setBackgroundColor(activity.getResources().getColor(R.color.black_must_try));
                    Shader textShader = new LinearGradient(0, 0, holder.tagText.getPaint().measureText(holder.tagText.getText().toString()), holder.tagText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.silver_color_1),
                                    activity.getResources().getColor(R.color.silver_color_2),
                                    activity.getResources().getColor(R.color.silver_color_3),
                            }, null, Shader.TileMode.CLAMP);
                    holder.tagText.getPaint().setShader(textShader);
                } else if (consultant.getLabelId() == 2) {
                    holder.tagText.setBackgroundColor(activity.getResources().getColor(R.color.black_top_choice));
                    Shader textShader = new LinearGradient(0, 0, holder.tagText.getPaint().measureText(holder.tagText.getText().toString()), holder.tagText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.gold_color_1),
                                    activity.getResources().getColor(R.color.gold_color_2),
                                    activity.getResources().getColor(R.color.gold_color_3),
                            }, null, Shader.TileMode.CLAMP);
                    holder.tagText.getPaint().setShader(textShader);
                } else if (consultant.getLabelId() == 4) {
                    holder.tagText.setBackgroundColor(activity.getResources().getColor(R.color.black_celebrity));
                    Shader textShader = new LinearGradient(0, 0, holder.tagText.getPaint().measureText(holder.tagText.getText().toString()), holder.tagText.getTextSize(),
                            new int[]{
                                    activity.getResources().getColor(R.color.celebrity_color_1),
                                    activity.getResources().getColor(R.color.celebrity_color_2),
                                    activity.getResources().getColor(R.color.celebrity_color_3),
                            }, null, Shader.TileMode.CLAMP);
                    holder.tagText.getPaint().setShader(textShader);

                }
            } catch (Exception e) {

            }

        }

        // The boost badge follows isBoostOn() and is set on every bind.
        if (consultant.isBoostOn()) {
            holder.boostLayout.setVisibility(View.VISIBLE);
        } else {
            holder.boostLayout.setVisibility(View.GONE);
        }

        // Both branches hide the circle background, so it stays hidden for every row.
        if (consultant.isIntroVideoActive()) {
            holder.backgroundPicCircle.setVisibility(View.GONE);
        } else {
            holder.backgroundPicCircle.setVisibility(View.GONE);
        }

        // An empty tag hides celebrityText; otherwise the tag text is shown there.
        if (consultant.getTag().equalsIgnoreCase("")) {
            holder.celebrityText.setVisibility(View.GONE);
        } else {
            holder.celebrityText.setVisibility(View.VISIBLE);
            holder.celebrityText.setText(consultant.getTag());
        }
        // Favourite shows the filled heart, hidden shows the empty heart, and neither hides the
        // icon. setFavourite sets both flags, so a removed favourite keeps the empty heart
        // visible.
        if (consultant.isFavourite()) {
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(R.drawable.heart_like);
        } else if (consultant.isHidden()) {
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(R.drawable.heart_unlike);
        } else {
            holder.likeIcon.setVisibility(View.GONE);
        }
        // The tap reads isFavourite() at click time, so it toggles: a favourite is removed and
        // anything else is added. Logged-out users are sent to login first.
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(activity);
                } else if (consultant.isFavourite()) {
                    setFavourite(false, i, holder.likeIcon);
                } else {
                    setFavourite(true, i, holder.likeIcon);

                }

            }
        });

        // The verified tick follows isTick(), and tapping it only shows the recommended-consultant
        // toast.
        if (consultant.isTick()) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }
        holder.verifiedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.showShortToast(activity, activity.getResources().getString(R.string.recommended_teldetra));
            }
        });

        // The bell style follows isNotify(): a green ring_bell when subscribed, a grey notice icon
        // otherwise.
        if (consultant.isNotify()) {
            holder.infoIcon.setImageResource(R.drawable.ring_bell);
            holder.infoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.green_dark), PorterDuff.Mode.SRC_IN);
        } else {
            holder.infoIcon.setImageResource(R.drawable.notice);
            holder.infoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
        }

        if (consultant.getPicId().trim().isEmpty()) {
            holder.userPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {

            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userPic);
        }
        // Status switch on getSpecialization(), compared without case: BUSY is red, OFFLINE grey,
        // INPROGRESS a blue chat button, ASK a blue waiting list, NOTAVILABLE grey and set not
        // clickable, anything else green. getSpecialization() must be non-null for every row.
        if (consultant.getSpecialization().equalsIgnoreCase("BUSY")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.backgronud_call_red);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_red));
            holder.callText.setText(activity.getResources().getString(R.string.chat));
            holder.infoIcon.setVisibility(View.GONE);
            if (consultant.getWait() > 0) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                // getWait() is in seconds and is turned into whole minutes with a floor of 1. 30 s
                // gives "1m". 7 500 s gives 125 min, shown as "2h 5m". 100 000 s gives 1 666 min,
                // which is 27 h, shown as "1d 3h ".
                long min = (consultant.getWait() / 60);
                if (min < 1) {
                    min = 1;
                }
                String text;
                if (min > 60) {
                    long hours = min / 60;
                    text = hours + "h " + min % 60 + "m";
                    if (hours > 24) {
                        long days = hours / 24;
                        text = days + "d " + hours % 24 + "h ";
                    }

                } else {
                    text = min + "m";
                }
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.waittime_in_txt).replaceAll("/@TIME", text));
            } else {
                holder.onlineTimeText.setVisibility(View.GONE);
            }
        } else if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callText.setText(activity.getResources().getString(R.string.chat));
            holder.infoIcon.setVisibility(View.GONE);
            // A null or empty nextSession shows Currently Offline in the waitlist colour;
            // otherwise the online_in text is shown in green, built with nextSession.
            if (consultant.getNextSession() == null || consultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.waitlistcolor));
                holder.onlineTimeText.setText("Currently Offline");
            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextSession()));

            }
            // An offline reason takes over the high-demand area without the timer icon; without a
            // reason the area falls back to the high-demand text. getOfflineReason() must be
            // non-null.
            if (!consultant.getOfflineReason().isEmpty()) {
                holder.highDemandLayout.setVisibility(View.VISIBLE);
                holder.viewChatView.setVisibility(View.VISIBLE);
                holder.timerIcon.setVisibility(View.GONE);
                holder.highDemandText.setText(activity.getResources().getString(R.string.offline_reason, consultant.getOfflineReason()));
            } else {
                if (consultant.getHighInDemand().equalsIgnoreCase("")) {
                    holder.highDemandLayout.setVisibility(View.GONE);
                    holder.viewChatView.setVisibility(View.GONE);
                } else {
                    holder.highDemandLayout.setVisibility(View.VISIBLE);
                    holder.viewChatView.setVisibility(View.VISIBLE);
                    holder.timerIcon.setVisibility(View.VISIBLE);
                    holder.highDemandText.setText(consultant.getHighInDemand());


                }
            }

        } else if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            holder.callText.setText(activity.getResources().getString(R.string.chat));
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
            holder.onlineTimeText.setVisibility(View.GONE);
        } else if (consultant.getSpecialization().equalsIgnoreCase("ASK")) {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
        } else if (consultant.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {
            holder.callLayout.setClickable(false);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_gray);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.button_gray));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_gray));
            holder.callText.setText(activity.getResources().getString(R.string.offline));
            holder.infoIcon.setVisibility(View.GONE);
        } else {
            holder.callLayout.setClickable(true);
            holder.callLayout.setBackgroundResource(R.drawable.background_call_btn_green);
            holder.callText.setText(activity.getResources().getString(R.string.chat));
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.color_1aa260));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_green));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
        }

        // Video busy overrides whatever the status switch chose. It restyles the button as a blue
        // waiting list and shows nextSession in green when that is non-empty.
        if (consultant.getVideoBusy()) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.callText.setText(activity.getResources().getString(R.string.waiting_list));
            holder.onlineTimeText.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);
            holder.infoIcon.setVisibility(View.GONE);
            if (consultant.getNextSession().equalsIgnoreCase("")) {
                holder.onlineTimeText.setVisibility(View.GONE);
            } else {
                holder.onlineTimeText.setVisibility(View.VISIBLE);
                holder.onlineTimeText.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.onlineTimeText.setText(activity.getResources().getString(R.string.online_in).replaceAll("/@TIME", consultant.getNextSession()));

            }

        }

        // Runs after the video-busy block, so an INPROGRESS row shows the blue chat button even
        // when getVideoBusy() is true.
        if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
            holder.callLayout.setBackgroundResource(R.drawable.blue_btn);
            holder.callText.setText(activity.getResources().getString(R.string.chat));
            holder.onlineTimeText.setVisibility(View.GONE);

            holder.callText.setTextColor(activity.getResources().getColor(R.color.link));
            holder.callText.setShadowLayer(1, 0, 0, activity.getResources().getColor(R.color.shadow_blue));
            holder.infoIcon.setVisibility(View.GONE);
            holder.waitlistSizeText.setVisibility(View.GONE);

        }
        // Picture tap: posts the list-origin event, checking PO before SO and falling back to
        // MainList. It then logs the recent-search click to CleverTap, Firebase and Adjust,
        // disables mainLayout until openGlobalSearchChat finishes, and records a visit through
        // notifyTeldetra.
        holder.userPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (consultant.isPo()) {
                    postTeldetraEvent(consultant, "PO");
                } else if (consultant.getPoSo()) {
                    postTeldetraEvent(consultant, "SO");
                } else {
                    postTeldetraEvent(consultant, "MainList");
                }
                HashMap<String, Object> props = new HashMap<String, Object>();
                props.put("Type", "Consultant");
                props.put("Consultant_id ", ((Consultant) astrologers.get(i)).getConsultantId());
                cleverTap.pushEvent("Search_recent_searches_clicked", props);
                Utilities.logFirebaseProductType(firebaseAnalytics, activity, "Consultant", ((Consultant) astrologers.get(i)).getConsultantId(), "Search_recent_searches_clicked");

                final AdjustEvent searchEvent = new AdjustEvent("d9wx8s");
                searchEvent.addCallbackParameter("Type", "Consultant");
                searchEvent.addCallbackParameter("Consultant_id ", String.valueOf(((Consultant) astrologers.get(i)).getConsultantId()));
                Adjust.trackEvent(searchEvent);

                holder.mainLayout.setClickable(false);
                holder.mainLayout.setEnabled(false);

                openGlobalSearchChat(consultant, holder);
                notifyTeldetra(consultant, i);


            }
        });
        // The call button sends analytics and sets selectedTeldetra before the login check, so
        // these run even for logged-out users.
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list may have shrunk since this row was bound, so the captured index is
                // checked again before astrologers.get(i).
                if (i >= astrologers.size()) {
                    return;
                }
                if (consultant.isPo()) {
                    postTeldetraEvent(consultant, "PO");
                } else if (consultant.getPoSo()) {
                    postTeldetraEvent(consultant, "SO");
                } else {
                    postTeldetraEvent(consultant, "MainList");
                }
                notifyTeldetra(consultant, i);
                if (chatButtonListener != null)
                    chatButtonListener.onTeldetraChat(consultant);

                // selectedTeldetra and consultantListData are kept for onChatClicked,
                // showRechargePopup and addIntentExtras.
                selectedTeldetra = consultant;
                consultantListData = consultant.getConsultantData();
                Utilities.logFacebookContentLong(activity, "Chat", ((Consultant) astrologers.get(i)).getConsultantId(), "Chat Expert");
                Utilities.logFirebaseItemPurchase(firebaseAnalytics, activity, "Chat", ((Consultant) astrologers.get(i)).getConsultantId(), "Chat_Expert");
                Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(i)).getConsultantId(), consultant.getLabel(), "i5arpf");
                // Label, PO and SO are checked in that order, and the first match decides the
                // CleverTap tag; the Adjust event is sent in every branch.
                if (consultant.getLabelId() != 0) {
                    Utilities.trackCleverTapContentWithId(cleverTap, activity, "Chat", ((Consultant) astrologers.get(i)).getConsultantId(), consultant.getLabel(), "Chat_Expert");
                    Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(i)).getConsultantId(), consultant.getLabel(), "i5arpf");
                } else if (consultant.isPo()) {
                    Utilities.trackCleverTapContentWithId(cleverTap, activity, "Chat", ((Consultant) astrologers.get(i)).getConsultantId(), "Free_call", "Chat_Expert");
                    Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(i)).getConsultantId(), consultant.getLabel(), "i5arpf");
                } else if (consultant.getPoSo()) {
                    Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(i)).getConsultantId(), consultant.getLabel(), "i5arpf");
                    Utilities.trackCleverTapContentWithId(cleverTap, activity, "Chat", ((Consultant) astrologers.get(i)).getConsultantId(), "Rs5_call", "Chat_Expert");
                } else {
                    Utilities.trackAdjustContentWithId("Chat", ((Consultant) astrologers.get(i)).getConsultantId(), consultant.getLabel(), "i5arpf");
                    Utilities.trackCleverTapContentWithId(cleverTap, activity, "Chat", ((Consultant) astrologers.get(i)).getConsultantId(), "Normal_chat", "Chat_Expert");
                }
                Utilities.trackCleverTapTeldetraPrice(cleverTap, activity, "Astrolgoer_Profile", ((Consultant) astrologers.get(i)).getName(), ((Consultant) astrologers.get(i)).getPrice(), ((Consultant) astrologers.get(i)).getSkill(), "Click_Chat");
                Utilities.trackAdjustTeldetraPrice("Astrolgoer_Profile",
                        ((Consultant) astrologers.get(i)).getName(), ((Consultant) astrologers.get(i)).getPrice(),
                        ((Consultant) astrologers.get(i)).getSkill(), "rpbq3k");
                // Routing after login: NOTAVILABLE opens the profile and INPROGRESS checks for an
                // existing order. Chat, busy or OFFLINE without video busy, and never ASK, go to
                // onStartIntakeForm when a listener is set. Those three statuses with video busy,
                // and any other status, do nothing more here.
                if (prefs.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(activity);
                } else {
                    if (consultant.getSpecialization().equalsIgnoreCase("NOTAVILABLE")) {
                        openGlobalSearchChat(consultant, holder);
                    } else if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                        checkExistingOrder((Consultant) astrologers.get(i), i);
                    } else if (!consultant.getSpecialization().equalsIgnoreCase("ASK") &&
                            ((((Consultant) astrologers.get(i)).getSpecialization().equalsIgnoreCase("chat") && !((Consultant) astrologers.get(i)).getVideoBusy()) ||
                            (((Consultant) astrologers.get(i)).getSpecialization().equalsIgnoreCase("busy") && !((Consultant) astrologers.get(i)).getVideoBusy()) ||
                            (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !((Consultant) astrologers.get(i)).getVideoBusy()))
                            && chatButtonListener != null) {
                        chatButtonListener.onStartIntakeForm(consultant, AppConstants.CHAT_SERVICE_ID);
                    }
                }

            }
        });

        // Row tap: the same analytics and profile opening as the picture tap, without the
        // list-origin event.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> props = new HashMap<String, Object>();
                props.put("Type", "Consultant");
                props.put("Consultant_id ", ((Consultant) astrologers.get(i)).getConsultantId());
                cleverTap.pushEvent("Search_recent_searches_clicked", props);
                Utilities.logFirebaseProductType(firebaseAnalytics, activity, "Consultant", ((Consultant) astrologers.get(i)).getConsultantId(), "Search_recent_searches_clicked");

                final AdjustEvent searchEvent = new AdjustEvent("d9wx8s");
                searchEvent.addCallbackParameter("Type", "Consultant");
                searchEvent.addCallbackParameter("Consultant_id ", String.valueOf(((Consultant) astrologers.get(i)).getConsultantId()));
                Adjust.trackEvent(searchEvent);

                holder.mainLayout.setClickable(false);
                holder.mainLayout.setEnabled(false);

                openGlobalSearchChat(consultant, holder);
                notifyTeldetra(consultant, i);

            }
        });

        // Subscribes only: a consultant already marked notify is left unchanged.
        holder.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(activity);
                } else {
                    if (!((Consultant) astrologers.get(i)).isNotify())
                        toggleNotifyMe(holder.infoIcon, (Consultant) astrologers.get(i), i, true);
                }
            }
        });

        // For NOTAVILABLE rows whose call status is not "7", the high-demand area shows the
        // available_for_call text with the name. The timer icon is made INVISIBLE, so it keeps its
        // layout space.
        if (consultant.getSpecialization().equalsIgnoreCase("NOTAVILABLE") && !consultant.getCallStatus().equalsIgnoreCase("7")) {
            holder.highDemandLayout.setVisibility(View.VISIBLE);
            holder.viewChatView.setVisibility(View.VISIBLE);
            holder.timerIcon.setVisibility(View.INVISIBLE);
            holder.highDemandText.setText(activity.getResources().getString(R.string.available_for_call, consultant.getName()));
        }

        // A reviewTime other than -1 shows the join-live layout with the name and watch-now text,
        // underlined, and hides the high-demand area.
        if (consultant.getReviewTime() != -1) {
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.VISIBLE);
            String lifeExpired = consultant.getReviewTime() + "";
            holder.liveText.setPaintFlags(holder.liveText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.liveText.setText(Html.fromHtml(consultant.getName() + " " + activity.getResources().getString(R.string.watch_now_search)));

            holder.joinLiveLayout.setVisibility(View.VISIBLE);
        } else {
            holder.joinLiveLayout.setVisibility(View.GONE);
        }

        holder.joinLiveLayout.setOnClickListener(GlobalTeldetraAdapter::onNoopClick);

        // The membership offer is applied last, so it hides the high-demand area even if an
        // earlier block opened it.
        if (consultant.getMembershipOffer() != null && !consultant.getMembershipOffer().isEmpty()) {
            holder.membershipText.setText(consultant.getMembershipOffer());
            holder.membershipLayout.setVisibility(View.VISIBLE);
            holder.highDemandLayout.setVisibility(View.GONE);
            holder.viewChatView.setVisibility(View.VISIBLE);

        } else {
            holder.membershipLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Every row inflates the same layout, and the view-type argument is ignored.
     */
    @Override
    public SearchTeldetraViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        int layoutId = R.layout.single_row_chat_teldetra_list_search;
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        SearchTeldetraViewHolder searchTeldetraViewHolder = new SearchTeldetraViewHolder(view);
        return searchTeldetraViewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts the whole list; bindViewHolder and the call button still check the index against
        // size again.
        return astrologers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SearchTeldetraViewHolder.
        bindViewHolder((SearchTeldetraViewHolder) holder, position);
    }

    /**
     * Caches the row's views once per inflated layout, so bindViewHolder can restyle them on every
     * recycle without looking them up again.
     */
    public class SearchTeldetraViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        LinearLayout parentLayout;
        LinearLayout highDemandLayout;
        TextView labelText;
        TextView tagText;
        TextView nameText;
        TextView experienceText;
        TextView skillText;
        TextView languageText;
        TextView priceText;
        TextView waitlistSizeText;
        TextView cashbackText;
        TextView celebrityText;
        TextView priceMinText;
        TextView onlineTimeText;
        TextView price2Text;
        TextView liveText;
        TextView callText;
        TextView highDemandText;
        TextView membershipText;

        ImageView likeIcon;
        ImageView userPic;
        ImageView backgroundPicCircle;
        ImageView verifiedIcon;
        ImageView infoIcon;
        ImageView ratingIcon;

        RatingBar ratingBar;

        RelativeLayout callLayout;
        private RelativeLayout joinLiveLayout;
        RelativeLayout boostLayout;
        private RelativeLayout membershipLayout;
        private ImageView timerIcon;
        private View viewChatView;

        public SearchTeldetraViewHolder(View view) {
            super(view);

            highDemandLayout = (LinearLayout) view.findViewById(R.id.hightDemandLL);
            nameText = (TextView) view.findViewById(R.id.nameET);
            experienceText = (TextView) view.findViewById(R.id.expET);
            skillText = (TextView) view.findViewById(R.id.skillET);
            labelText = (TextView) view.findViewById(R.id.totalcount);
            tagText = (TextView) view.findViewById(R.id.label);
            callText = (TextView) view.findViewById(R.id.call_tv);
            highDemandText = (TextView) view.findViewById(R.id.TVHighDemand);
            priceText = (TextView) view.findViewById(R.id.price);
            onlineTimeText = (TextView) view.findViewById(R.id.online_time);
            liveText = (TextView) view.findViewById(R.id.teldetraLiveTv);
            languageText = (TextView) view.findViewById(R.id.language);
            price2Text = (TextView) view.findViewById(R.id.price2);
            callLayout = (RelativeLayout) view.findViewById(R.id.call_rl);
            boostLayout = (RelativeLayout) view.findViewById(R.id.boost);
            joinLiveLayout = (RelativeLayout) view.findViewById(R.id.join_live_event);
            celebrityText = (TextView) view.findViewById(R.id.celebrity_teldetra);
            priceMinText = (TextView) view.findViewById(R.id.priceMinTv);
            cashbackText = (TextView) view.findViewById(R.id.cashback_tv);
            waitlistSizeText = (TextView) view.findViewById(R.id.waitlist_size_tv);
            likeIcon = (ImageView) view.findViewById(R.id.like_unlike);
            // The bell icon id comes from the razorpay library's R class, so the row layout must
            // declare a view with that id.
            infoIcon = (ImageView) view.findViewById(com.razorpay.R.id.info);
            verifiedIcon = (ImageView) view.findViewById(R.id.verified);
            userPic = (ImageView) view.findViewById(R.id.user_pic);
            backgroundPicCircle = (ImageView) view.findViewById(R.id.background_user_pic_circle);
            ratingIcon = (ImageView) view.findViewById(R.id.user_rating_icon);
            ratingBar = (RatingBar) view.findViewById(R.id.average_ratingbar);
            parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
            // viewChatView is a plain View shown or hidden together with the high-demand, live and
            // membership areas.
            viewChatView = view.findViewById(R.id.viewChat);
            membershipText = (TextView) view.findViewById(R.id.memebershipTv);
            membershipLayout = (RelativeLayout) view.findViewById(R.id.memebershipRL);
            timerIcon = (ImageView) view.findViewById(R.id.timer_icon);
        }
    }

    /**
     * Offered after a recharge to continue with selectedTeldetra. The dialog cannot be cancelled
     * by back or an outside touch, only by the cross or the submit button. amountRequired is
     * formatted with the currency from prefs.
     */
    public void showRechargePopup(final double amountRequired, final int pos) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.pop_up_after_recharge);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn2);
        TextView crossButton = (TextView) dialog.findViewById(R.id.crossButton);
        ImageView backgroundPic = (ImageView) dialog.findViewById(R.id.background_user_pic);
        TextView textReacharge = (TextView) dialog.findViewById(R.id.textrechage);
        TextView textAstname = (TextView) dialog.findViewById(R.id.tv_astrologername);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Text and photo come from selectedTeldetra, so this popup reflects the consultant last
        // tapped with the call button.
        textAstname.setText(activity.getResources().getString(R.string.continew_chat) + " " + selectedTeldetra.getName() + "?");
        textReacharge.setText(activity.getResources().getString(R.string.updated_balance) + " " + Utilities.formatCurrencyIso(amountRequired, prefs));
        try {
            if (selectedTeldetra.getPicId().trim().isEmpty()) {
                backgroundPic.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + selectedTeldetra.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(backgroundPic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.dismiss();
                // Mirrors onChatClicked: reset sessionId, require login, then request a non-forced
                // session only for chat, busy or OFFLINE statuses without video busy.
                sessionId = -1;
                if (prefs.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(activity);
                } else {
                    selectedTeldetra.getSpecialization();
                    selectedTeldetra.getVideoBusy();
                    if (selectedTeldetra.getSpecialization() != null &&
                            ((selectedTeldetra.getSpecialization().equalsIgnoreCase("chat") && !selectedTeldetra.getVideoBusy()) ||
                                    (selectedTeldetra.getSpecialization().equalsIgnoreCase("busy") && !selectedTeldetra.getVideoBusy()) ||
                                    (selectedTeldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !selectedTeldetra.getVideoBusy()))) {
                        requestChatSession(selectedTeldetra, false, pos);
                    }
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
     * POSTs the add or remove for the consultant at pos. On success it sets hidden to the opposite
     * of the request and favourite to the request, then redraws the whole list; adding also shows
     * a toast. Failure statuses and network errors change nothing.
     */
    private void setFavourite(final boolean isAddToFavourite, final int pos, final ImageView likeIcon) {
        String url = AppConstants.FAVOURITE_URL + "?consultantId=" + ((Consultant) astrologers.get(pos)).getConsultantId() + "&userId=" + userId + "&addFavourite=" + isAddToFavourite;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        if (isAddToFavourite) {
                            ((Consultant) astrologers.get(pos)).setHidden(false);
                            Utilities.showShortToast(activity, activity.getResources().getString(R.string.added_to_fav));
                        } else {
                            ((Consultant) astrologers.get(pos)).setHidden(true);
                        }
                        ((Consultant) astrologers.get(pos)).setFavourite(isAddToFavourite);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * One-time notice before the intake for consultants without a tick; back and outside touches
     * cannot dismiss it. Both buttons store is_show_greentck_popup=false, so checkChatAllowed does
     * not show it again. OK also continues to openChatIntake, while cancel ends the flow.
     */
    public void showGreenTickPopup(final Consultant mConsultant, final boolean isWaitListJoined, final Boolean isToShowPlaces, final Boolean atLocationApi, final int pos) {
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
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView okButton = (TextView) dialog.findViewById(R.id.ok_btn);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.ok_cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openChatIntake(mConsultant, isWaitListJoined, isToShowPlaces, atLocationApi, pos);
                // The preference is written after openChatIntake has run, and apply() saves it
                // asynchronously.
                prefs.edit().putBoolean("is_show_greentck_popup", false).apply();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                prefs.edit().putBoolean("is_show_greentck_popup", false).apply();
            }
        });

        dialog.show();
    }

    /**
     * Central request that starts a chat, sent under a loader. It carries the user, the
     * consultant, the offer flag (getPoSo() or isSpecial()), isReady() as isPo, the app
     * identifiers, the version and the time zone. On success, the response decides the next
     * dialog, as the branches below show. A failure with flag LOW_BALANCE goes to
     * lowBalanceListener, and any other failure goes to showGeneralDialog.
     */
    private void requestChatSession(final Consultant consultant, boolean isForced, final int pos) {
        boolean isSpecialOffer = consultant.getPoSo();
        if (isSpecialOffer == false) {
            isSpecialOffer = consultant.isSpecial();
        }
        // Values are appended without encoding; isCall=false and apiVersion=2 are fixed.
        String url = AppConstants.CHAT_REQUEST_URL + "?userId=" + userId
                + "&consultantId=" + consultant.getConsultantId()
                + "&isCall=false&isOfferV3=" + isSpecialOffer
                + "&isPo=" + consultant.isReady()
                + "&appId=" + AppConstants.APP_ID
                + "&businessId=" + AppConstants.BUSINESS_ID
                + "&appVersionUser=" + appVersion
                + "&timezone=" + timeZone
                + "&apiVersion=2";
        Utilities.ignoreConfigValueTwo("url", url);

        LoaderDialogHelper.showLoader(activity, activity.getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                String galleryId = AppConstants.GALLERY_ID;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // isForced is true only from showOfflineDialog's submit button, so a
                        // request coming from that dialog does not loop back into
                        // loadNextOnlineTime.
                        if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE")
                                && !consultant.getVideoBusy() && !isForced) {
                            loadNextOnlineTime(consultant, pos);
                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Boxed Booleans that default to false when the field is absent or
                            // null; they are passed unchanged down to the intake extras.
                            Boolean toShowPlaces = false;
                            if (data.has("googlePlaces") && !data.isNull("googlePlaces")) {
                                toShowPlaces = data.getBoolean("googlePlaces");
                            }
                            Boolean atLocationApi = false;
                            if (data.has("atLocationApi") && !data.isNull("atLocationApi")) {
                                atLocationApi = data.getBoolean("atLocationApi");
                            }
                            if (data.has("isAutoDebit") && !data.isNull("isAutoDebit")) {
                                if (data.getBoolean("isAutoDebit")) {
                                    // The prepaid popup continues to checkChatAllowed itself, but
                                    // with -1 instead of pos.
                                    showPrepaidPopup(consultant, toShowPlaces, atLocationApi);
                                } else {
                                    checkChatAllowed(consultant, toShowPlaces, atLocationApi, pos);
                                }
                            } else {
                                checkChatAllowed(consultant, toShowPlaces, atLocationApi, pos);
                            }
                        }
                    } else {

                        if (jsonObject.has("flag") && !jsonObject.isNull("flag")) {
                            String flag = jsonObject.getString("flag");

                            if (flag.equalsIgnoreCase("LOW_BALANCE")) {
                                // getDouble keeps any fraction of the minimum recharge, so 99.5 in
                                // the response reaches the listener as 99.5. lowBalanceListener
                                // must be non-null when this flag comes back.
                                double minWalletBalance = jsonObject.getDouble("minimumRechargeBalanceInCurrency");
                                lowBalanceListener.onLowBalanceClick(jsonObject.getString("reason"), minWalletBalance, consultant.getName(), consultant);
                            } else {
                                showGeneralDialog(jsonObject.getString("reason"));
                            }
                        } else {
                            showGeneralDialog(jsonObject.getString("reason"));
                        }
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
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Records a profile visit for the consultant at index i. The id is read from astrologers
     * rather than from the consultant argument, so both must refer to the same row. The response
     * is only parsed, and network errors are ignored.
     */
    private void notifyTeldetra(final Consultant consultant, final int i) {
        String url = AppConstants.CONSULTANT_VISIT_URL + "?consultantId=" + ((Consultant) astrologers.get(i)).getConsultantId() + "&userId=" + userId;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    new JSONObject(response).getString("status").equalsIgnoreCase("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.USER_LANGUAGE, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Shown when the session response has isAutoDebit true. Its button dismisses and continues to
     * checkChatAllowed with pos -1, so trackListPosition later reports rank 0 and the pos extra is
     * -1. A Dialog is cancelable by default, so back or an outside touch simply stops the flow.
     */
    public void showPrepaidPopup(final Consultant consultant, final Boolean toshowplaces, final Boolean atlocationapi) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prepaid_popup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView message_text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    dialog.dismiss();
                    checkChatAllowed(consultant, toshowplaces, atlocationapi, -1);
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

    //For putting extra source pos and list data
    void addIntentExtras(Intent intent) {
        // sourceScreen and position hold whatever the latest intake launch set just before this
        // call. consultantListData comes from the latest call-button tap and is empty before any
        // tap.
        intent.putExtra("source", sourceScreen);
        intent.putExtra("pos", position);
        intent.putExtra("consultantListData", consultantListData);
    }
}
