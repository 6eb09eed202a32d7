package com.calritro.chatModule;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.UserinfoForBanner;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.models.soOfferList.OfferSoModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import config.InAppConstants;
import util.DateConverter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists consultants for chat or call, chosen by chatMode. It saves birth details before a session
 * and shows offer banners and dialogs. It also handles the click callbacks of the adapters and
 * fragments it implements.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    // 1 means teldetra, any other value counsellor
    public static int consultantType;
    private static final String[] REQUIRED_PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
    public static int chatMode = AppConstants.CHAT;
    private Dialog bottomSheetDialog;
    private String countryCode;
    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTapAPI;
    private LinearLayout bottomLayout;
    private TextView emptyText;
    private TextView descriptionText;
    private int pageSize;
    private int totalPages;
    private TextView retryText;
    SimpleExoPlayer player;
    private CountDownTimer countDownTimer;
    private SharedPreferences sharedPreferences;
    private int scrollPosition;
    private View loaderView;
    ActionBarDrawerToggle drawerToggle;
    private RecyclerView recyclerView;
    private ApiEndPointInterface bannerApiService;
    private View emptyView;
    private ApiEndPointInterface apiService;
    private AppController appController;
    private ApiEndPointInterface offerApiService;
    /**
     * Collects the Rx subscriptions made here so they can be disposed together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Consultant teldetra;
    private int currentPage;
    private boolean isLoading;
    private boolean isLastPage;
    private long walletBalance;
    private int retryCount;
    private long lastCallTime;
    private boolean isFirstLoad;
    private boolean isPaused;
    private int filterPosition;
    private String newCategory;
    private long pendingTeldetraId;
    private long bannerTime;
    private boolean callsAllowed;
    private long selectedTeldetraId;
    private boolean isOfferApplied;
    private long offerTimeLeft;
    private boolean isSoClicked;
    private String bannerText;
    private long remainingTime;
    private boolean isTimerRunning;
    private double walletAmount;
    private long orderId;
    private int teldetraIndex;
    private String mobileNumber;
    boolean isBannerShown;
    int poDesignNumber;
    private boolean isDialogDismissed;
    private Boolean isFreeChat;
    final int requestCode;

    /**
     * The View parameter gives this the shape of a click handler; it is not read.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Loads the offer banner settings. It records the deferred timer once, then shows either the
     * design-1 dialog or the banner and tracks the view.
     */
    private void fetchSoBannerList() {
        // The user id goes in twice and is -1 when nobody is logged in. is_po_on defaults to false
        // when it was never stored.
        Observable observable = offerApiService.show_so_banner_list(String.valueOf(sharedPreferences.getLong("id", -1L)), sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(sharedPreferences.getLong("id", -1L)), "" + AppConstants.APP_ID, "" + AppConstants.BUSINESS_ID, sharedPreferences.getBoolean("is_po_on", false), false);

        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<OfferSoModel>() {
                    @Override
                    public void onNext(OfferSoModel model) {
                        // A status other than "success" leaves isBannerShown and the banner
                        // visibility as they were. So does onError below, which only logs.
                        if (model.getStatus().equalsIgnoreCase("success")) {
                            if (model.getData() != null && model.getData().getIsToShowBanner()) {
                                poDesignNumber = model.getData().getDesignNumberPO();
                                // The timer is given in minutes and stored only once
                                if (model.getData().getTimer() != -1L
                                        && accessPreferences(ChatAstrologerlistActivity.this).getLong("deffered_po_time", -1L) == -1L) {
                                    // The server timer is in minutes and is stored in
                                    // milliseconds, so a timer of 5 becomes 5 × 60000 = 300000.
                                    // The check above means a later response never overwrites a
                                    // stored value.
                                    accessPreferences(ChatAstrologerlistActivity.this).edit()
                                            .putLong("deffered_po_time", model.getData().getTimer() * 60000L).apply();
                                    // Written with the same value as deffered_po_time, so both
                                    // keys start out equal.
                                    accessPreferences(ChatAstrologerlistActivity.this).edit()
                                            .putLong("deffered_po_time_static", model.getData().getTimer() * 60000L).apply();
                                }
                                // Design 1 appears as a dialog only when accessCanShowPoDialog
                                // allows it. Every other case, including design 1 when the dialog
                                // is not allowed, falls back to the banner.
                                if (model.getData().getDesignNumberPO() == 1
                                        && accessCanShowPoDialog(ChatAstrologerlistActivity.this)) {
                                    showOfferDesignOne(ChatAstrologerlistActivity.this, model.getData());
                                } else {
                                    showOfferBanner(ChatAstrologerlistActivity.this, model.getData());
                                }
                                if (model.getData().getIsToShowBanner()) {
                                    isBannerShown = true;
                                    updateBannerVisibility(ChatAstrologerlistActivity.this, true);
                                    accessCleverTap(ChatAstrologerlistActivity.this).pushEvent("chat_list_bottom_sheet_view");
                                } else {
                                    isBannerShown = false;
                                    updateBannerVisibility(ChatAstrologerlistActivity.this, false);
                                }
                            } else {
                                isBannerShown = false;
                                updateBannerVisibility(ChatAstrologerlistActivity.this, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Refreshes the user's recharge count and redraws the waitlist rows that depend on it.
     * Failures are only logged.
     */
    private void fetchUserBanner() {
        Observable observable = bannerApiService.user_banner_info(
                sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(sharedPreferences.getLong("id", -1L)),
                String.valueOf(sharedPreferences.getLong("id", -1L)),
                AppConstants.APP_ID,
                AppConstants.BUSINESS_ID
        );

        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UserinfoForBanner>() {
                    @Override
                    public void onNext(UserinfoForBanner response) {
                        Gson gson = new Gson();

                        if (response.getStatus().equalsIgnoreCase("success")) {

                            // The recharge count is applied only for a logged-in user, where the
                            // stored id is not -1, and only when the server sent one.
                            if (accessPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L) != -1L) {

                                if (response.getNoOfRecharge() != null) {

                                    String noOfRecharge = response.getNoOfRecharge() + "";

                                    // The count is stored globally before the waitlist adapter
                                    // refreshes, so the rebound rows can read the new value.
                                    InAppConstants.setNoOfRecharge(response.getNoOfRecharge());

                                    if (accessWaitlistAdapter(ChatAstrologerlistActivity.this) != null) {

                                        accessWaitlistAdapter(ChatAstrologerlistActivity.this).notifyDataSetChanged();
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
                    public void onComplete() {
                    }
                })
        );
    }

    private void onStartConsultationClick(Dialog dialog, Consultant consultant, boolean isWaitListJoined, Boolean isToShowPlaces, Boolean atLocationApi, View view) {
        dialog.dismiss();
        // chatMode is static, so the value set by one instance decides this branch for all of
        // them.
        if (chatMode == AppConstants.CHAT) {
            // Experiment value 2 opens the kundli sheet, any other value the intake form
            if (sharedPreferences.getInt("chatIntakeFormExperimentValue", 2) == 2) {
                // An unset experiment value defaults to 2, so this sheet is the default path.
                showKundliBottomSheet(consultant, getString(com.beldatix.calritro.R.string._start_chat_with) + consultant.getName(), consultant, AppConstants.CHAT);
            } else {
                trackConsultationEvent("Chat", "Paid", consultant);
                Intent intent = new Intent(this, ChatIntakeFormActivity.class);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isWaitListJoined", isWaitListJoined);
                intent.putExtra("isToShowPlaces", isToShowPlaces);
                intent.putExtra("atLocationApi", atLocationApi);
                intent.putExtra("newCategory", newCategory);
                intent.putExtra("isPO", consultant.isPo());
                intent.putExtra("isDPMO", consultant.isDpmo());
                // When offer V3 is enabled the extra is forced to true, whatever isOfferV3 says.
                if (consultant.isOfferV3Enabled()) {
                    intent.putExtra("isOfferV3", true);
                } else {
                    intent.putExtra("isOfferV3", consultant.isOfferV3());
                }
                intent.putExtra("status", consultant.getStatus());
                // consultantType 1 maps to "teldetra" and any other value to "counsellor".
                if (consultantType == 1) {
                    intent.putExtra("consultant", "teldetra");
                } else {
                    intent.putExtra("consultant", "counsellor");
                }
                addOfferExtras(intent);
                startActivity(intent);
            }
        } else if (sharedPreferences.getInt("chatIntakeFormExperimentValue", 2) == 2) {
            showKundliBottomSheet(consultant, getString(com.beldatix.calritro.R.string._start_call_with) + consultant.getName(), consultant, AppConstants.CALL);
        }
    }

    /**
     * Both fields are set to null after release, so a second call does nothing.
     */
    private void releasePlayerAndTimer() {

        if (player != null) {
            player.stop();
            player = null;
        }

        if (countDownTimer != null) {

            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * The pending selection is cleared first in both modes, so it is handled once even when the
     * flow below does not start.
     */
    private void handleSelectedTeldetraClick() {
        if (chatMode == AppConstants.CHAT) {
            pendingTeldetraId = -1L;
            if (sharedPreferences.getLong("id", -1L) == -1L) {
                Utilities.redirectToLogin(this);
            } else if (teldetra.getAvailabilityStatus().equalsIgnoreCase("INPROGRESS")) {
                showInProgressDialog(teldetra);
            } else if (!teldetra.getAvailabilityStatus().equalsIgnoreCase("ASK") && (teldetra.getAvailabilityStatus().equalsIgnoreCase("chat") && !teldetra.isVideoBusy()
                    || teldetra.getAvailabilityStatus().equalsIgnoreCase("busy") && !teldetra.isVideoBusy() || teldetra.getAvailabilityStatus().equalsIgnoreCase("OFFLINE") && !teldetra.isVideoBusy())) {
                startChatFlow(teldetra);
            }
        } else {
            pendingTeldetraId = -1L;
            if (sharedPreferences.getLong("id", -1L) == -1L) {
                Utilities.redirectToLogin(this);
            } else if (teldetra.getAvailabilityStatus() != null && (teldetra.getAvailabilityStatus().equalsIgnoreCase("call") && !teldetra.isVideoBusy()
                    || teldetra.getAvailabilityStatus().equalsIgnoreCase("busy") && !teldetra.isVideoBusy() || teldetra.getAvailabilityStatus().equalsIgnoreCase("OFFLINE") && !teldetra.isVideoBusy())) {
                startCallFlow(teldetra, false);
            }
        }
    }

    /**
     * Marks the offer as clicked and tracks the list position to four event sinks. It then starts
     * the offer session in the current mode.
     */
    private void onSoOfferClick(Dialog dialog, Consultant consultant, View view) {
        dialog.dismiss();
        isSoClicked = true;
        if (chatMode == AppConstants.CHAT) {
            // teldetraIndex is zero-based, so it is reported as index + 1. A value of -1 means
            // no list position is known, and no tracking event is sent.
            if (teldetraIndex != -1) {
                Utilities.trackCleverTapEvent(cleverTapAPI, "astrolgoerList_position_tracking", "SO", "list", "Chat", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackEvent("astrolgoerList_position_tracking", "SO", "list", "Chat", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackFirebaseEvent(firebaseAnalytics, "astrolgoerList_position_tracking", "SO", "list", "Chat", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackEvent("vz14s9", "SO", "list", "Chat", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
            }
            // The session starts whether or not the position could be tracked.
            startSoChatFlow(consultant);
        } else {
            if (teldetraIndex != -1) {
                Utilities.trackCleverTapEvent(cleverTapAPI, "astrolgoerList_position_tracking", "SO", "list", "Call", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackEvent("astrolgoerList_position_tracking", "SO", "list", "Call", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackFirebaseEvent(firebaseAnalytics, "astrolgoerList_position_tracking", "SO", "list", "Call", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackEvent("vz14s9", "SO", "list", "Call", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
            }
            startSoCallFlow(consultant, false);
        }
    }

    /**
     * Saves the chosen birth details for a chat. On success it hands the server's id to
     * onChatBirthDetailSaved, and on failure it shows the server's reason.
     */
    private void saveChatBirthDetails(Datum birthDetail, Consultant consultant) {
        String url = AppConstants.SAVE_CHAT_BIRTH_DETAILS_URL;
        Utilities.logDebug("url", url);
        // Method 1 is a POST in Volley, so getParams supplies the form body.
        Request request = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader is hidden on every response, whatever its status or parse result.
                // This method never shows the loader; it hides one shown before the call.
                LoaderDialogHelper.hideLoader();
                try {
                    Utilities.logDebug("response", response);
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        // "data" arrives as a JSON string, not an object, so it is parsed a second
                        // time to read the saved id.
                        JSONObject data = new JSONObject(object.getString("data"));
                        onChatBirthDetailSaved(ChatAstrologerlistActivity.this, data.getLong("id"), consultant);
                    } else {
                        Utilities.showToast(ChatAstrologerlistActivity.this, object.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.hideLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", accessPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                // The id header is sent as -1 when no user is logged in.
                map.put("id", "" + accessPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                map.put("version", accessPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                map.put("Accept-Language", accessPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", "" + accessUserId(ChatAstrologerlistActivity.this));
                map.put("name", birthDetail.getName());
                map.put("tzOffSet", "" + birthDetail.getTzone());
                // The chat save sends mobile and country code empty. The call save below sends the
                // real ones.
                map.put("mobile", "");
                map.put("countrycode", "");
                // An id of -1 means the birth detail has no saved record, so birthDetailId is sent
                // only for an existing one.
                if (birthDetail.getId() != -1L) {
                    map.put("birthDetailId", String.valueOf(birthDetail.getId()));
                }
                // The flag is sent only when true. For adults the key is left out rather than sent
                // as false.
                if (accessIsUserBelowEighteen(ChatAstrologerlistActivity.this)) {
                    map.put("isUserBelowEighteen", "true");
                }
                map.put("email", accessPreferences(ChatAstrologerlistActivity.this).getString("email", ""));
                // Day, month and year are joined unpadded, for example 5-3-1990, and the time
                // likewise, for example 19:5. They are then reformatted from dd-MM-yyyy and HH:mm
                // into a month-name date and a 12-hour time, joined by a comma.
                String date = birthDetail.getDay() + "-" + birthDetail.getMonth() + "-" + birthDetail.getYear();
                String time = birthDetail.getHour() + ":" + birthDetail.getMin();
                map.put("dob", DateConverter.getInstance().convert(date, "dd-MM-yyyy", "dd-MMMM-yyyy") + "," + DateConverter.getInstance().convert(time, "HH:mm", "hh:mm a"));
                map.put("gender", birthDetail.getGender());
                map.put("placeOfBirth", birthDetail.getPlace());
                map.put("lat", "" + birthDetail.getLat());
                map.put("lon", "" + birthDetail.getLon());
                map.put("address", birthDetail.getPlace());
                // This endpoint takes the zone under "timezoneid", while the call save uses
                // "timezone".
                map.put("timezoneid", accessTimezone(ChatAstrologerlistActivity.this));
                map.put("userType", "RALDEVO");
                map.put("deviceType", "ANDROID");
                map.put("chatVersion", "v2");
                map.put("appVersionUser", Utilities.getAppVersion(ChatAstrologerlistActivity.this));
                map.put("appId", "" + AppConstants.APP_ID);
                map.put("businessId", "" + AppConstants.BUSINESS_ID);
                map.toString();
                return map;
            }
        };
        // Timeout of 60000 ms with one retry. With a multiplier of 1.0 the retry timeout grows by
        // 60000 to 120000 ms, so the worst case is about 180 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void onDialogClose(Dialog dialog, View view) {
        // The flag is set before dismiss, so anything that runs on dismissal already sees it as
        // true.
        isDialogDismissed = true;
        dialog.dismiss();
    }

    /**
     * Static so it can serve as an error listener that needs no activity state. It only hides the
     * loader.
     */
    private static void onRequestError(VolleyError error) {
        LoaderDialogHelper.hideLoader();
    }

    /**
     * Saves birth details for a call, showing the loader first. The server's id goes to
     * onCallBirthDetailSaved.
     */
    private void saveCallBirthDetails(Datum birthDetail, Consultant consultant) {
        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        String url = AppConstants.SAVE_CALL_BIRTH_DETAILS_URL;
        Utilities.logDebug("url", url);
        Request request = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader shown above is not hidden here on success. Every failure path hides
                // it itself.
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        JSONObject data = new JSONObject(object.getString("data"));
                        onCallBirthDetailSaved(ChatAstrologerlistActivity.this, data.getLong("id"), consultant);
                    } else {
                        LoaderDialogHelper.hideLoader();
                        Utilities.showToast(ChatAstrologerlistActivity.this, object.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.hideLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.hideLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", accessPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                map.put("id", "" + accessPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                map.put("version", accessPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                map.put("Accept-Language", accessPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                String date = birthDetail.getDay() + "-" + birthDetail.getMonth() + "-" + birthDetail.getYear();
                String time = birthDetail.getHour() + ":" + birthDetail.getMin();
                map.put("dob", DateConverter.getInstance().convert(date, "dd-MM-yyyy", "dd-MMMM-yyyy") + "," + DateConverter.getInstance().convert(time, "HH:mm", "hh:mm a"));
                map.put("userId", "" + accessPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                map.put("lat", "" + birthDetail.getLat());
                map.put("lon", "" + birthDetail.getLon());
                map.put("address", birthDetail.getPlace());
                map.put("placeOfBirth", birthDetail.getPlace());
                map.put("name", birthDetail.getName());
                map.put("gender", birthDetail.getGender());
                map.put("tzOffSet", "" + birthDetail.getTzone());
                // mobileNumber is sent as it stands in the field.
                map.put("mobile", mobileNumber);
                map.put("countrycode", accessCountryCode(ChatAstrologerlistActivity.this));
                if (birthDetail.getId() != -1L) {
                    map.put("birthDetailId", String.valueOf(birthDetail.getId()));
                }
                if (accessIsUserBelowEighteen(ChatAstrologerlistActivity.this)) {
                    map.put("isUserBelowEighteen", "true");
                }
                map.put("timezone", accessTimezone(ChatAstrologerlistActivity.this));
                map.put("appId", "" + AppConstants.APP_ID);
                map.put("userCurrentLocation", "");
                map.put("isTelephonicCall", "false");
                map.put("bookForFriend", "false");
                map.put("userType", "RALDEVO");
                map.put("deviceType", "ANDROID");
                map.put("appVersionUser", Utilities.getAppVersion(ChatAstrologerlistActivity.this));
                map.toString();
                return map;
            }
        };
        // Same policy as the chat save: 60000 ms, then 120000 ms on the single retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

}
