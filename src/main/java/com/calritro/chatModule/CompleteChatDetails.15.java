package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.calritro.activities.intake.IntakePaidActivity;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.kundli.UpdateKundliActivity;
import com.calritro.models.Consultant;
import com.calritro.models.UserinfoForBanner;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class CompleteChatDetails extends ChatBaseActivity implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {
    public PaidSoChatKundliAdapter kundliAdapter;
    public BottomSheetDialog bottomSheet;
    ImageView deleteIcon;
    String chatMessage;
    private final CompositeDisposable disposables;
    private SharedPreferences prefs;
    private ApiEndPointInterface apiService;
    private TextView charCounter;
    private EditText messageInput;
    private CleverTapAPI cleverTapApi;
    private ArrayList kundliList;
    private Observable bannerObservable;
    private long orderId2;
    private boolean isOfferActiveFromResponse;
    private boolean showConsentStripFromApi, consentTextenabledFromApi;
    private String analyticsTrackenabledFromApi;
    private String consentButtonCTAFromApi;
    private Boolean chatEnabled;
    private TextView editBtn;
    private boolean isFreeChatOffer;
    private int lastSelectedRating;
    private String chatTitle;
    private boolean isOfferActive;
    private String sessionStatus;
    private String messageText;
    private String chatMode;
    private int chatStatus;
    private LinearLayout bottomInputLayout;
    private RelativeLayout bottomBarLayout;
    private String countryCode, phoneNumber;
    boolean isIntakeOpen;

    private String intakeType2;
    private int currentPage;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows typed length against a fixed 160, e.g. 42 characters gives "42/160". This only
        // displays the count and does not stop input beyond 160. An empty field produces the same
        // "0/160" the general branch would.
        if (s.length() == 0) {
            charCounter.setText("0/" + 160);
        } else {
            charCounter.setText(s.length() + "/" + 160);
        }
    }

    /**
     * Requests banner info for the stored user. The stored id is sent twice, and -1 is sent when
     * no id is saved.
     */
    void loadUserBanner() {
        bannerObservable = apiService.user_banner_info(prefs.getString(AppConstants.TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.BUSINESS_ID);
        // Kept in the composite so the subscription can be cleared along with the others. The
        // network call runs on the io scheduler, and the result is handled on the main thread
        // because it drives UI prompts.
        disposables.add((Disposable) bannerObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    // Acts only when status is "success" and a user id is stored. Zero recharges
                    // leads to an offer prompt. A recharge count that is non-zero or null takes
                    // the chat-enabled path instead.
                    public void handleBannerResponse(UserinfoForBanner response) {
                        new Gson().toJson(response);
                        if (response.getStatus().equalsIgnoreCase("success")) {
                            if (getPrefs(CompleteChatDetails.this).getLong("id", -1) != -1) {
                                if (response.getNoOfRecharge() != null) {
                                    if (response.getNoOfRecharge() == 0) {
                                        // An eligible user with zero recharges is prompted only
                                        // when no session is running and the teldetra is busy.
                                        // An ineligible user is always prompted.
                                        if (isUserEligible(CompleteChatDetails.this)) {
                                            if (!isSessionRunning(CompleteChatDetails.this)) {
                                                if (isTeldetraBusy(CompleteChatDetails.this)) {
                                                    // A null session state falls back to the regular
                                                    // prompt. Once it is non-null, result and config are
                                                    // dereferenced without further checks.
                                                    if (getSessionState(CompleteChatDetails.this) != null && getSessionState(CompleteChatDetails.this).getResult().getConfig().isEnabled()) {
                                                        showFirstOfferPrompt(CompleteChatDetails.this);
                                                    } else {
                                                        showRegularPrompt(CompleteChatDetails.this);
                                                    }
                                                }
                                            }
                                        } else {

                                            if (getSessionState(CompleteChatDetails.this) != null && getSessionState(CompleteChatDetails.this).getResult().getConfig().isEnabled()) {
                                                showFirstOfferPrompt(CompleteChatDetails.this);
                                            } else {
                                                showRegularPrompt(CompleteChatDetails.this);
                                            }

                                        }
                                    } else {
                                        if (isChatEnabled(CompleteChatDetails.this)) {
                                            // An active free chat resets the rating to 0,
                                            // refreshes offer state and clears pending navigation.
                                            // Otherwise the promo flag is cleared only while no
                                            // last rating is set.
                                            if (isFreeChatActive(CompleteChatDetails.this)) {
                                                setRating3(CompleteChatDetails.this, 0f);
                                                refreshOfferState(CompleteChatDetails.this);
                                                setPendingNavigation(CompleteChatDetails.this, Boolean.FALSE);
                                            } else if (!isLastRatingSet(CompleteChatDetails.this)) {
                                                if (isUserEligible(CompleteChatDetails.this)) {
                                                    if (!isSessionRunning(CompleteChatDetails.this)) {
                                                        applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);

                                                    }

                                                } else {
                                                    applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);

                                                }

                                            }

                                        }

                                    }
                                } else {
                                    if (isChatEnabled(CompleteChatDetails.this)) {
                                        if (isFreeChatActive(CompleteChatDetails.this)) {
                                            setRating3(CompleteChatDetails.this, 0f);
                                            refreshOfferState(CompleteChatDetails.this);
                                            setPendingNavigation(CompleteChatDetails.this, Boolean.FALSE);
                                        } else if (!isLastRatingSet(CompleteChatDetails.this)) {
                                            if (isUserEligible(CompleteChatDetails.this)) {
                                                if (!isSessionRunning(CompleteChatDetails.this)) {
                                                    applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);

                                                }

                                            } else {
                                                applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object info) {
                        handleBannerResponse((UserinfoForBanner) info);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void showKundliBottomSheet(Consultant pass, String updateKundliTitle, Consultant resultBanner, int intakeType) {

        // Inflating and showing a dialog on a finishing or destroyed activity would fail, so the
        // method returns before doing any work.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        bottomSheet = new BottomSheetDialog(CompleteChatDetails.this, R.style.BottomSheetDialog);
        View modalBottomSheet = getLayoutInflater().inflate(R.layout.paid_so_chat_bottom_sheet, null);

        // ── Consent strip ──────────────────────────────────────────────────
        final LinearLayout ll_consent_strip     = (LinearLayout) modalBottomSheet.findViewById(R.id.ll_consent_strip);
        final CheckBox cb_marketing_consent = (CheckBox) modalBottomSheet.findViewById(R.id.cb_marketing_consent);
        final TextView tv_consent_text      = (TextView) modalBottomSheet.findViewById(R.id.tv_consent_text);
        final View               btn_kundli_continue       = modalBottomSheet.findViewById(R.id.sheet_button);

        // Initialise all flags before the request so they are never stale
        isOfferActiveFromResponse  = false;
        showConsentStripFromApi    = false;
        consentTextenabledFromApi  = false;
        analyticsTrackenabledFromApi = "";
        consentButtonCTAFromApi    = "";

        Utilities.ignoreConfigValueTwo("url", AppConstants.KUNDLI_URL + "?userId=" +
                prefs.getLong("id", -1) + "&appVersion=" +
                Utilities.getAppVersionName(CompleteChatDetails.this) +
                "&appId=" + AppConstants.APP_ID + "&type=CALLING");

        // The response listener receives the consent strip, its text, the checkbox and the
        // continue button so it can update them after this method returns. A failed request leaves
        // the flags at the defaults set above.
        Request strRequest = new StringRequest(Request.Method.GET,
                (AppConstants.KUNDLI_URL + "?userId=" + prefs.getLong("id", -1) +
                        "&appVersion=" + Utilities.getAppVersionName(CompleteChatDetails.this) +
                        "&appId=" + AppConstants.APP_ID + "&type=CALLING").trim(),
                new CompleteChatDetailsResponseListener(this, ll_consent_strip, tv_consent_text, cb_marketing_consent, btn_kundli_continue),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {

                HashMap headers = new HashMap();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", getPrefs(CompleteChatDetails.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));

                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        // 60 s timeout with zero retries, so Volley sends this request only once.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);

        // The adapter uses kundliList as it stands now. Volley delivers the response above on the
        // main thread, so it cannot arrive before this method has finished.
        kundliAdapter = new PaidSoChatKundliAdapter(this, this, kundliList, Calendar.getInstance(), resultBanner);
        final RecyclerView sheet_recyclerview = (RecyclerView) modalBottomSheet.findViewById(R.id.sheet_recyclerview);
        final TextView start_action_text = (TextView) modalBottomSheet.findViewById(R.id.start_action_text);
        final ImageView nav_back_button = (ImageView) modalBottomSheet.findViewById(R.id.nav_back_button);
        CardView add_kundli_btn = (CardView) modalBottomSheet.findViewById(R.id.add_kundli_btn);
        // Same id as btn_kundli_continue above, so both names refer to the same view.
        RelativeLayout sheet_button = (RelativeLayout) modalBottomSheet.findViewById(R.id.sheet_button);

        sheet_recyclerview.setLayoutManager(new LinearLayoutManager(CompleteChatDetails.this, LinearLayoutManager.VERTICAL, false));
        start_action_text.setText(updateKundliTitle);
        sheet_recyclerview.setHasFixedSize(true);
        sheet_recyclerview.setAdapter(kundliAdapter);
        nav_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

        sheet_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While chat is blocked, the message text is toasted if there is any, and the
                // sheet stays open with nothing submitted.
                if (isChatBlocked(CompleteChatDetails.this)) {
                    if (!getMessageInputText(CompleteChatDetails.this).isEmpty()) {
                        Utilities.showShortToast(CompleteChatDetails.this, getMessageInputText(CompleteChatDetails.this));
                    }
                    return;
                }

                // The selection is submitted only for the chat service. For any other intake type
                // the sheet simply closes.
                Datum selectedDatum = kundliAdapter.getSelectedDatum();
                if (intakeType == AppConstants.CHAT_SERVICE_ID) {
                    submitKundliSelection(CompleteChatDetails.this, selectedDatum, resultBanner, intakeType);
                    bottomSheet.dismiss();
                } else {
                    bottomSheet.dismiss();
                }
            }
        });

        add_kundli_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCleverTap(CompleteChatDetails.this).b0("Free_kundli_create_new");

                Intent intent = new Intent(CompleteChatDetails.this, IntakePaidActivity.class);

                intent.putExtra("teldetra_details", pass);
                // Intake opens as chat intake only when intakeType equals the chat service id.
                // pass must be non-null here.
                intent.putExtra("isChatIntake", intakeType == AppConstants.CHAT_SERVICE_ID);
                intent.putExtra("isOfferV3", pass.getPoSo());
                if (intakeType == AppConstants.CHAT_SERVICE_ID) {
                    // This path records the intake type through setIntakeType and sends a source
                    // extra. The fallback path below sets the intakeType2 field and sends a
                    // duration extra instead.
                    setIntakeType(CompleteChatDetails.this, AppConstants.INTAKE_TYPE_CHAT);
                } else {
                    setIntakeType(CompleteChatDetails.this, AppConstants.INTAKE_TYPE_OTHER);
                }
                intent.putExtra("source", getSourceName(CompleteChatDetails.this));
                startActivity(intent);
            }
        });
        bottomSheet.setContentView(modalBottomSheet);
        if (bottomSheet != null) {
            // With at least one kundli the sheet is shown; with none the sheet is skipped and the
            // intake screen opens directly. The lifecycle is rechecked just before show.
            if (kundliList.size() > 0) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                bottomSheet.show();
            } else {
                cleverTapApi.pushEvent("Free_kundli_create_new");
                Intent intent = new Intent(this, IntakePaidActivity.class);

                intent.putExtra("teldetra_details", pass);
                intent.putExtra("isChatIntake", intakeType == AppConstants.CHAT_SERVICE_ID);
                intent.putExtra("isOfferV3", pass.getPoSo());
                if (intakeType == AppConstants.CHAT_SERVICE_ID) {
                    intakeType2 = AppConstants.INTAKE_TYPE_CHAT;
                } else {
                    intakeType2 = AppConstants.INTAKE_TYPE_OTHER;
                }
                // resultBanner must be non-null on this path, since its duration is read
                // unconditionally.
                intent.putExtra("duration", resultBanner.getSoDuration());
                startActivity(intent);
            }

        }

    }

    @Override
    public void onViewDetails(Datum kundliData, Consultant teldetraData) {
        Intent intent = new Intent(CompleteChatDetails.this, UpdateKundliActivity.class);
        intent.putExtra("kundliData", kundliData);
        intent.putExtra("teldetraData", teldetraData);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("countryCode", countryCode);
        // fromChatList is false only when the chat was opened from the profile origin.
        if (chatStatus == AppConstants.ORIGIN_PROFILE) {
            intent.putExtra("fromChatList", false);
        } else {
            intent.putExtra("fromChatList", true);
        }
        intent.putExtra("isOfferV3", teldetraData.getPoSo());
        startActivity(intent);
    }


    /**
     * General dialog centred at full width and wrap height. It is shown only if the activity is
     * not finishing, and both show and dismiss are wrapped in try blocks so a detached window does
     * not crash the activity.
     */
    public void showMessageDialog(String message) {

        Dialog dialog = new Dialog(CompleteChatDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the content behind is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        // This id comes from a dependency's R class, so general_dialog must contain a view with
        // that id or text will be null.
        TextView text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        text.setText(message);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!CompleteChatDetails.this.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same dialog as showMessageDialog, plus a visible heading set to the waitlist-limit string.
     */
    public void showWaitlistLimitDialog(String message) {

        Dialog dialog = new Dialog(CompleteChatDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        heading.setVisibility(View.VISIBLE);
        heading.setText(getResources().getString(R.string.profile_waitlist_limit));
        text.setText(message);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!CompleteChatDetails.this.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the assign call as a POST with every parameter in the query string. orderId2 must hold
     * the target order before this is called, because its current value is sent as it is.
     */
    public void assignChatOrder() {
        String loginLogoutApi = AppConstants.ASSIGN_CHAT_URL + "?userId=" +
                prefs.getLong("id", -1) +
                "&appId=" + AppConstants.APP_ID +
                "&businessId=" + AppConstants.BUSINESS_ID +
                "&serviceId=" + AppConstants.CHAT_SERVICE_ID + "&orderId=" + orderId2;
        Utilities.ignoreConfigValueTwo("assign", loginLogoutApi);
        Request strRequest = new StringRequest(Request.Method.POST, loginLogoutApi,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // A malformed body is only printed, and nothing else in the activity
                            // changes based on this response.
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.getString("status").equalsIgnoreCase("success");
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
            public Map getHeaders() {

                HashMap headers = new HashMap();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", getPrefs(CompleteChatDetails.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        // Zero retries means Volley never resends this POST after a timeout, so the server sees at
        // most one attempt from this call.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
