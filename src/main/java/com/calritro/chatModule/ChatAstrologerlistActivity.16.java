package com.calritro.chatModule;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.c_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;
import io.reactivex.Observable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consultant list screen for both chat and call; the static chatMode decides which flow and
 * wording the shared dialogs use. The package-level static helpers below let other classes read or
 * change this activity's private state through an instance passed in.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements
        View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick,
        LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick,
        ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    /**
     * Static, so the value is shared by every instance and outlives one activity; it starts as
     * AppConstants.CHAT_MODE and any other value takes the call path.
     */
    public static int chatMode = AppConstants.CHAT_MODE;
    public c_2 bottomSheet;
    TextView creditPointText;
    private ImageView arrowImage;
    private long fixedSessionId;
    private boolean isCallAgain;
    private boolean isLoader;
    private RecyclerView categoriesRecycler;
    private boolean isAccepted;
    private c_2 bottomSheetDialog;
    private Observable chatObservable;
    private Boolean filterApplied;
    private FirebaseAnalytics firebaseAnalytics7;
    private Observable addMoneyObservable;
    private boolean isSearching;
    private PopupWindow popupWindow;
    private LinearLayout bottomBarLayout;
    private SharedPreferences prefs4;
    private String appVersion;
    private TextView titleText;
    private Boolean intakeThreeChecked;
    private Boolean availabilityFilter;
    private Boolean isOfferAvailable;
    private AppController appController;
    private Consultant teldetra;
    private Dialog confirmDialog;
    private long teldetraId;
    private int selectedCategoryIndex;
    private RelativeLayout moveAnimationLayout;
    private RelativeLayout bottomLayout3;
    private LinearLayout bottomLayout4;
    private TextView balanceText;
    private long lastTeldetraId;
    private CleverTapAPI cleverTapApi2;
    private boolean shouldRefresh;
    private long userId;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private boolean isConsultantOffline;
    private boolean isNewUser;
    private Observable beginCallObservable;
    private int retryCount;
    private Dialog cancelDialog;
    private long bannerTime;
    private final List pendingList2 = new ArrayList<>();
    double walletBalance;
    private Boolean flagPending;
    private double walletBalance3;
    private ViewPager bannerPager;
    private ImageView closeImage2;
    private long consultantId;
    private ImageView headerImage;
    private boolean isChatAccepted;
    private String lastConsultantKey;

    private void fetchWalletBalance() {
        String url = null;
        // Every JVM supports UTF-8, so this catch is not expected to run; pageNo and pageSize are
        // both sent as 0.
        try {
            url = AppConstants.WALLET_BALANCE_URL + "?" +
                    "userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&" + "pageNo=" + URLEncoder.encode("" + 0, "UTF-8") + "&pageSize=" + URLEncoder.encode("" + 0, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest paymentsplitRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // When "amount" is missing or JSON null, nothing is stored and no view
                            // changes, so the balance views keep their earlier state.
                            if (obj.has("amount") && !obj.isNull("amount")) {
                                double amount = obj.getDouble("amount");
                                // The analytics profile is updated only for balances of 50 or
                                // more, while the field, preference and label below are updated
                                // for any amount.
                                if (amount >= 50) {
                                    HashMap<String, Object> profileMap;
                                    profileMap = new HashMap<>();
                                    profileMap.put("Identity", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                                    profileMap.put("wallet_balance", amount);
                                    getCleverTap(ChatAstrologerlistActivity.this).X(profileMap);
                                }
                                walletBalance = obj.getDouble("amount");

                                // Stored as a long, so the fraction is dropped: 49.75 is saved as
                                // 49.
                                getPreferences(ChatAstrologerlistActivity.this).edit().putLong("wallet_balance", (long) amount).apply();

                                // Only this time zone gets the converted amount truncated to whole
                                // units, e.g. 123.9 shows as the symbol plus "123"; all others use
                                // the ISO currency formatter with decimals kept.
                                if (getTimeZoneId(ChatAstrologerlistActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                    double indianAmount = Utilities.convertAmountToDouble(amount, getPreferences(ChatAstrologerlistActivity.this));
                                    int roundedAmount = (int) indianAmount;

                                    creditPointText.setText(Utilities.getCurrencySymbol(getPreferences(ChatAstrologerlistActivity.this)) + " " + roundedAmount + "");
                                } else {
                                    creditPointText.setText(Utilities.formatCurrencyIso(amount, getPreferences(ChatAstrologerlistActivity.this)));

                                }
                                // The balance label and banner root are shown and the balance icon
                                // hidden only after a usable amount has been parsed.
                                creditPointText.setVisibility(View.VISIBLE);
                                getPoBannerRoot(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                                getBalanceIcon(ChatAstrologerlistActivity.this).setVisibility(View.GONE);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, error -> {
            onErrorDismissed(error);
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();

                // Missing preferences fall back to "" for token, version and language, and to -1
                // for the user id header, so a logged-out request still goes out.
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }

        };
        // 60 s timeout with zero retries, so a failed balance fetch is never resent here;
        // onErrorDismissed handles the failure.
        paymentsplitRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(paymentsplitRequest);
    }

    private void handleConnectingResult(JSONObject obj, View v) {

        // Both branches report the same event name to four trackers with the stored user id and
        // lastTeldetraId; only the event name differs.
        if (isChatAccepted) {
            try {
                Utilities.logFacebookUserTeldetra(ChatAstrologerlistActivity.this, "Po_connecting_accept", prefs4.getLong("id", -1), lastTeldetraId);
                Utilities.logFirebaseUserTeldetra(firebaseAnalytics7, ChatAstrologerlistActivity.this, "Po_connecting_accept", prefs4.getLong("id", -1), lastTeldetraId);
                Utilities.trackCleverTapUserTeldetra(cleverTapApi2, ChatAstrologerlistActivity.this, "Po_connecting_accept", prefs4.getLong("id", -1), lastTeldetraId);
                Utilities.trackAdjustUserTeldetra("zaasiq", prefs4.getLong("id", -1), lastTeldetraId);

                // chatOrderId, consultantId and consultantName must all be in obj; a missing one
                // throws, the catch swallows it and no chat starts.
                startChat(obj.getLong("chatOrderId"), obj.getLong("consultantId"), obj.getString("consultantName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Utilities.logFacebookUserTeldetra(ChatAstrologerlistActivity.this, "Po_connecting_cancel_click", prefs4.getLong("id", -1), lastTeldetraId);
            Utilities.logFirebaseUserTeldetra(firebaseAnalytics7, ChatAstrologerlistActivity.this, "Po_connecting_cancel_click", prefs4.getLong("id", -1), lastTeldetraId);
            Utilities.trackCleverTapUserTeldetra(cleverTapApi2, ChatAstrologerlistActivity.this, "Po_connecting_cancel_click", prefs4.getLong("id", -1), lastTeldetraId);
            Utilities.trackAdjustUserTeldetra("8urvpg", prefs4.getLong("id", -1), lastTeldetraId);
            // isAccepted is cleared before the cancel dialog opens, so the dialog sees the
            // connection as not accepted.
            isAccepted = false;
            showCancelDialog(confirmDialog, consultantId);
        }
    }

    /**
     * Shown after a recharge to offer resuming with the current teldetra field, which must be
     * set before this runs.
     */
    private void showRechargePopup() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.pop_up_after_recharge);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur flag and keeps the window's other flags.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialog.getWindow().setAttributes(wlp);
        // Neither back nor an outside touch closes it; only the cross or submit button dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn2);
        TextView crossbtn = (TextView) dialog.findViewById(R.id.crossButton);
        ImageView profileImage = dialog.findViewById(R.id.background_user_pic);
        TextView textRecharge = (TextView) dialog.findViewById(R.id.textrechage);
        TextView tvTeldetraName = (TextView) dialog.findViewById(R.id.tv_astrologername);

        crossbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCleverTap(ChatAstrologerlistActivity.this).b0("Continue_chat_no");
                Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "y0af4m");
                dialog.dismiss();
            }
        });


        if (chatMode == AppConstants.CHAT_MODE) {
            tvTeldetraName.setText(getResources().getString(R.string.continew_chat) + " " + teldetra.getName() + "?");
        } else {
            tvTeldetraName.setText(getResources().getString(R.string.continew_call) + " " + teldetra.getName() + "?");
        }

        try {
            // An empty picture id shows the local placeholder; any exception here, including trim
            // on a null id, only leaves the image unset and the popup still shows.
            if (teldetra.getPicId().trim().isEmpty()) {
                profileImage.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.h().m(AppConstants.IMAGE_BASE_URL + teldetra.getPicId().trim()).j(R.drawable.teldetra_bg_new).d(R.drawable.teldetra_bg_new).g(profileImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        submitBtn.setOnClickListener(v -> onContinueChatClick(dialog, v));

        // A dialog cannot be shown once the activity is finishing; show is still wrapped because
        // it can throw if the window is already gone.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    static LinearLayout getStatusLayout(ChatAstrologerlistActivity activity) {
        return activity.bottomBarLayout;
    }


    static void setWaiting(ChatAstrologerlistActivity activity, boolean b) {
        activity.isSearching = b;
    }


    static void startSessionFromActivity(ChatAstrologerlistActivity activity, Consultant consultant, boolean b) {
        activity.showOfflineTeldetraPopup(consultant, b);
    }

    private void onContinueChatClick(Dialog dialog, View v) {
        cleverTapApi2.pushEvent("Continue_chat_yes");
        Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "ao6buo");
        dialog.dismiss();
        // Both branches reset fixedSessionId to -1 and send users whose stored id is -1 to login
        // before looking at the consultant status.
        if (chatMode == AppConstants.CHAT_MODE) {
            fixedSessionId = -1;
            if (prefs4.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                return;
            } else {
                String fsnIntent = teldetra.getSpecialization() + "";
                String videoBusy = teldetra.getVideoBusy() + "";
                // Status matching ignores case. INPROGRESS reloads the chat status, ASK does
                // nothing, and chat, busy or OFFLINE start a connect request only when
                // getVideoBusy() is false; any other value does nothing.
                if (teldetra.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                    loadChatStatus(teldetra);
                } else if (teldetra.getSpecialization().equalsIgnoreCase("ASK")) {
                    // no connect request for this status
                } else if ((teldetra.getSpecialization().equalsIgnoreCase("chat") && teldetra.getVideoBusy() == false) || (teldetra.getSpecialization().equalsIgnoreCase("busy") && teldetra.getVideoBusy() == false)
                        || (teldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && teldetra.getVideoBusy() == false)) {
                    requestChatConnect(teldetra);
                }
            }
        } else {
            dialog.dismiss();
            fixedSessionId = -1;
            if (prefs4.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                return;
            } else {
                String fsnIntent = teldetra.getSpecialization() + "";
                String videoBusy = teldetra.getVideoBusy() + "";
                // The call path checks for a null status first and accepts "call" where the chat
                // path accepts "chat"; a null status or a busy video state does nothing.
                if (teldetra.getSpecialization() != null) {
                    if ((teldetra.getSpecialization().equalsIgnoreCase("call") && teldetra.getVideoBusy() == false) || (teldetra.getSpecialization().equalsIgnoreCase("busy") && teldetra.getVideoBusy() == false)
                            || (teldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && teldetra.getVideoBusy() == false)) {
                        startCallSession(teldetra, false);
                    }
                }
            }
        }

    }

    /**
     * Offer sheet at half the screen height; an outside touch or back closes it. The submit button
     * shows the regular per-minute price, the underlined button shows the offer price.
     */
    private void showSoOfferDialog(Consultant teldetra, boolean isFree, Boolean offerAvailable, Boolean isLiveEvent) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(this));
        dialog.setContentView(R.layout.popup_so_offer);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView continueBtn1 = (TextView) dialog.findViewById(R.id.continue_btn_normal);
        TextView textLastSession = (TextView) dialog.findViewById(R.id.teldetraName);
        textLastSession.setText(teldetra.getName());
        String netPrice = Utilities.formatCurrencyFallback(teldetra.getNetPrice()) + getResources().getString(R.string.min);
        String netOfferPrice = Utilities.formatCurrencyFallback(teldetra.getNetPriceOffer())  + getResources().getString(R.string.min);
        if (chatMode == AppConstants.CHAT_MODE) {
            submitBtn.setText(getString(R.string._start_chat) + netPrice);
            continueBtn1.setText(Html.fromHtml("<u>Chat for unlimited time @ " + netOfferPrice + "</u>"));

        } else {
            continueBtn1.setText(Html.fromHtml("<u>Call for unlimited time @ " + netOfferPrice + "</u>"));

            submitBtn.setText(getString(R.string._start_call) + netPrice);
        }


        ImageView profileImage = dialog.findViewById(R.id.background_user_pic);
        ImageView closeImage = dialog.findViewById(R.id.imv_close);
        TextView liveEventOfferTV = dialog.findViewById(R.id.tv_live_event_offer);
        String potResponse = Utilities.formatCurrencyFallback(teldetra.getNetPrice()) + getResources().getString(R.string.min);
        // In MODE_NIGHT_YES the text stays plain so it takes the theme colour; otherwise it is
        // wrapped in black font HTML and followed by the answer-at-least-one-question line.
        if (AppCompatDelegate.o() == AppCompatDelegate.MODE_NIGHT_YES) {
            liveEventOfferTV.setText(getResources().getString(R.string.live_event_offer_txt, potResponse));
        } else {
            liveEventOfferTV.setText(Html.fromHtml("<font color='#000000'>" + getResources().getString(R.string.live_event_offer_txt_new, potResponse) + "</font>" + getString(R.string.teldetra_will_try_to_answer_at_least_one_question)));
        }
        closeImage.setOnClickListener(v -> dismissDialog3(dialog, v));

        try {
            if (teldetra.getPicId().trim().isEmpty()) {
                profileImage.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.h().m(AppConstants.IMAGE_BASE_URL + teldetra.getPicId().trim()).j(R.drawable.teldetra_bg_new).d(R.drawable.teldetra_bg_new).g(profileImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flags are captured as given, so the handler sees the values from when the sheet was
        // opened.
        submitBtn.setOnClickListener(v -> {
            onChatStartClicked(dialog, teldetra, isFree, offerAvailable, isLiveEvent, v);
        });
        continueBtn1.setOnClickListener(v -> {
            onOfferCallClick(dialog, teldetra, v);
        });
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    static TextView getStatusText(ChatAstrologerlistActivity activity) {
        return activity.balanceText;
    }


    static void setOfferFlag(ChatAstrologerlistActivity activity, Boolean offer) {
        activity.intakeThreeChecked = offer;
    }


    static void showOfflineDialog(ChatAstrologerlistActivity activity, JSONObject data5) {
        activity.showOfflineConsultant(data5);
    }

    /**
     * The loader shows only when showLoader is true and is dismissed at the start of every success
     * response, whatever its status.
     */
    private void fetchWaitlist(Boolean showLoader) {
        if (showLoader) {
            LoaderDialogHelper.showLoader(this, "" + this.getResources().getString(R.string.please_wait));
        }
        String response = "" + teldetraId;
        String url = null;
        try {
            url = AppConstants.WAITLIST_URL + "?" +
                    "id=" + URLEncoder.encode("" + teldetraId, "UTF-8") + "&" + "appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&" + "businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") + "&" + "userId=" + URLEncoder.encode("" + prefs4.getLong("id", -1), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest paymentsplitRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject obj = new JSONObject(response);
                    String status2 = obj.getString("status");
                    if (status2.equalsIgnoreCase("success")) {
                        // "data" is parsed again from its string form, so it works whether the
                        // server sends a nested object or an encoded JSON string.
                        final JSONObject data2 = new JSONObject(obj.getString("data"));
                        // Each field is applied only when present and non-null; an absent field
                        // leaves the value from an earlier call untouched.
                        if (data2.has("waitlistSize") && !data2.isNull("waitlistSize")) {
                            int waitlistSize = data2.getInt("waitlistSize");
                            setSelectedPosition(ChatAstrologerlistActivity.this, waitlistSize);
                        }
                        if (data2.has("isNew") && !data2.isNull("isNew")) {
                            boolean isNewUser = data2.getBoolean("isNew");
                            setNewUserFlag(ChatAstrologerlistActivity.this, isNewUser);
                        }
                        if (data2.has("consultantId") && !data2.isNull("consultantId")) {
                            long consultantId = data2.getLong("consultantId");
                            setConsultantId(ChatAstrologerlistActivity.this, consultantId);
                        }
                        if (data2.has("isPo") && !data2.isNull("isPo")) {
                            boolean isPo = data2.getBoolean("isPo");
                            setPoFlag(ChatAstrologerlistActivity.this, isPo);
                        }

                        if (data2.has("wtInSecs") && !data2.isNull("wtInSecs")) {
                            setSelectedCategoryIndex(ChatAstrologerlistActivity.this, data2.getInt("wtInSecs"));
                        }
                        if (data2.has("tokentype") && !data2.isNull("tokentype")) {
                            String tokentype = data2.getString("tokentype");
                            setCallToken(ChatAstrologerlistActivity.this, tokentype);
                        }
                        if (data2.has("tokenId") && !data2.isNull("tokenId")) {
                            long tokenId = data2.getLong("tokenId");
                            setPoTime(ChatAstrologerlistActivity.this, tokenId);
                        }

                        // When getLastCallTime is set (not -1) and differs from getChatOrderId,
                        // that entry is cancelled and the waitlist marked inactive, and the
                        // offline and prioritize checks below are skipped.
                        if (getLastCallTime(ChatAstrologerlistActivity.this) != -1 && getLastCallTime(ChatAstrologerlistActivity.this) != getChatOrderId(ChatAstrologerlistActivity.this)) {

                            cancelWaitlist(ChatAstrologerlistActivity.this, getLastCallTime(ChatAstrologerlistActivity.this));
                            setWaitlistActive(ChatAstrologerlistActivity.this, false);
                        } else {
                            // All four conditions must hold, including a chat title equal to
                            // "chat" ignoring case, for the full response to go to
                            // handleJsonResponse.
                            if (isFetchingData(ChatAstrologerlistActivity.this) && isOnline(ChatAstrologerlistActivity.this) && getChatCount(ChatAstrologerlistActivity.this) > 0 && getChatTitle(ChatAstrologerlistActivity.this).equalsIgnoreCase("chat")) {
                                handleJsonResponse(ChatAstrologerlistActivity.this, data2, showLoader);
                            } else {
                                // processJsonObject runs only when isConsultantOffline is present
                                // and false and isPrioritize is present and true; every other
                                // case, missing flags included, shows the offline dialog.
                                if (data2.has("isConsultantOffline") && !data2.isNull("isConsultantOffline")) {
                                    if (data2.getBoolean("isConsultantOffline")) {
                                        showOfflineDialog(ChatAstrologerlistActivity.this, data2);
                                    } else {
                                        if (data2.has("isPrioritize") && !data2.isNull("isPrioritize")) {
                                            if (data2.getBoolean("isPrioritize")) {
                                                processJsonObject(ChatAstrologerlistActivity.this, data2);
                                            } else {
                                                showOfflineDialog(ChatAstrologerlistActivity.this, data2);
                                            }
                                        } else {
                                            showOfflineDialog(ChatAstrologerlistActivity.this, data2);
                                        }
                                    }
                                } else {
                                    showOfflineDialog(ChatAstrologerlistActivity.this, data2);
                                }
                            }
                        }
                    } else {
                        // If "reason" is missing, getString throws, the catch swallows it and no
                        // toast is shown.
                        String message = obj.getString("reason");
                        Utilities.showShortToast(ChatAstrologerlistActivity.this, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }, error -> {
            hideLoaderOnError(error);
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }

        };
        // 6 * 10000 = 60000 ms timeout, one retry, backoff multiplier 1.0, so the retry also gets
        // 60 s and the worst case is about two minutes before the error callback.
        paymentsplitRequest.setRetryPolicy(new DefaultRetryPolicy(6 * 10000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(paymentsplitRequest);
    }

}
