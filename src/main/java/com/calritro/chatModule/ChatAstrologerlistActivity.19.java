package com.calritro.chatModule;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.intake.IntakePaidActivity;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.featuredailycompatibility.ui.DailyCompatibilityActivity;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.AnalyticsLogger;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import logging.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consultant list screen that sends each tap into an intake flow: the new-user offer dialog, the
 * profile bottom sheet, the PO intake, or the chat intake form. Which one runs depends on
 * preference flags, consultantType and fields such as isBannerShown.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener,
        ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    // ---------------------------------------------------------------------------
    // Consultant type constant
    // ---------------------------------------------------------------------------
    public static int consultantType;

    // ---------------------------------------------------------------------------
    // Shared preferences & state
    // ---------------------------------------------------------------------------
    private SharedPreferences prefs4;
    private boolean isChatAccepted;
    private int teldetraIndex;
    private int pendingCount2;
    private boolean isBannerShown;
    private boolean isOnline;
    private int retryCount;

    // ---------------------------------------------------------------------------
    // CleverTap / Analytics refs
    // ---------------------------------------------------------------------------
    private CleverTapAPI cleverTapApi2;
    private FirebaseAnalytics firebaseAnalytics7;
    /**
     * Compared against "Asia/Calcutta" to tag analytics as Indian or Foreign. It must be set
     * before either intake method runs.
     */
    private String timezone;
    private String appVersion;

    // ---------------------------------------------------------------------------
    // Kundli / SO bottom sheet
    // ---------------------------------------------------------------------------
    private TextView headerText;
    /**
     * Saved profiles handed to kundliAdapter. Its size decides whether showKundliBottomSheet shows
     * the sheet or opens IntakePaidActivity directly, so it must be non-null before that method
     * runs.
     */
    private ArrayList cachedOffers;
    /**
     * Replaced on every showKundliBottomSheet call. The click handlers read this field rather than
     * a local, so they always dismiss the latest sheet.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Replaced together with bottomSheet. The select-profile handler reads the selection from
     * whichever adapter is current.
     */
    public PaidSoChatKundliAdapter kundliAdapter;

    // ---------------------------------------------------------------------------
    // Other data
    // ---------------------------------------------------------------------------
    private Consultant teldetra;
    private String consultantListType;
    private boolean hasCallSupport;
    private String newCategory;
    private long teldetraId;

    // ---------------------------------------------------------------------------
    // RXJava observables
    // ---------------------------------------------------------------------------
    private Observable chatObservable;
    private Observable dataObservable;

    // ---------------------------------------------------------------------------
    // UI refs
    // ---------------------------------------------------------------------------
    private CategoriesAdapter categoriesAdapter;
    private Boolean locationFlag;
    private TextView actionText;
    private TextView statusText;

    // ---------------------------------------------------------------------------
    // Prepaid popup
    // ---------------------------------------------------------------------------
    public void showPrepaidPopup(final Consultant consultant, final Boolean showPlaces, final Boolean atLocationApi) {
        // Centred dialog whose submit button dismisses it and then opens a chat with the
        // consultant.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.beldatix.calritro.R.layout.prepaid_popup);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        dialog.getWindow().setLayout(-1, -2);
        final TextView textView = (TextView) dialog.findViewById(com.beldatix.calritro.R.id.submit_btn);
        final TextView textView2 = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure while opening the chat is printed and swallowed. The dialog is already
                // dismissed by then.
                try {
                    dialog.dismiss();
                    openChatForTeldetra(ChatAstrologerlistActivity.this, consultant, showPlaces, atLocationApi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Showing a dialog on a finishing or destroyed activity throws a window token error. In
        // that case the popup is silently skipped.
        if (!this.isFinishing() && !this.isDestroyed()) {
            dialog.show();
        }
    }

    // ---------------------------------------------------------------------------
    // Start call intake
    // ---------------------------------------------------------------------------
    public void startCallIntake(final Consultant consultant, final boolean isWaitListJoined, final Boolean isToShowPlaces, final Boolean atLocationApi, final boolean b) {
        // Call routing. A new-user offer on a non-PO consultant without the banner opens the offer
        // dialog, unless "is_new_intake" is true, in which case nothing opens. Otherwise only a PO
        // consultant with "IsNewPoIntakeForm" set gets an intake screen. Unlike chat, there is no
        // bottom-sheet experiment and no fallback intake form.
        if (consultant.hasNewUserOffer() && !consultant.isPo() && !this.isBannerShown) {
            if (!this.prefs4.getBoolean("is_new_intake", false)) {
                if (consultant.hasNewUserOffer()) {
                    Utilities.logFirebaseItemName(this.firebaseAnalytics7, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                    // Only the exact id "Asia/Calcutta", in any letter case, counts as Indian.
                    // Every other zone id takes the Foreign branch.
                    if (this.timezone.equalsIgnoreCase("Asia/Calcutta")) {
                        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        // The category text embeds the slot value, e.g. a slot of 5 gives
                        // "New_offer_Rs 5".
                        hashMap.put("Category", "New_offer_Rs " + consultant.getSlot());
                        hashMap.put("Action", "Teldetra_list");
                        hashMap.put("Label", consultant.getName());
                        hashMap.put("User_type", "Indian");
                        this.cleverTapApi2.pushEvent("offer_click", hashMap);
                        Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                    } else {
                        final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("Category", "New_offer_Rs " + consultant.getSlot());
                        hashMap2.put("Action", "Teldetra_list");
                        hashMap2.put("Label", consultant.getName());
                        hashMap2.put("User_type", "Foreign");
                        this.cleverTapApi2.pushEvent("offer_click", hashMap2);
                        Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                    }
                }
                this.showSoOfferDialog(consultant, isWaitListJoined, isToShowPlaces, atLocationApi);
            }
        } else {
            if (this.prefs4.getBoolean("IsNewPoIntakeForm", false) && consultant.isPo()) {
                final Intent intent = new Intent(this, IntakePoActivity.class);
                // false marks this PO intake as a call. The chat path sends true.
                intent.putExtra("isChatIntake", false);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isWaitListJoined", isWaitListJoined);
                intent.putExtra("isToShowPlaces", isToShowPlaces);
                intent.putExtra("atLocationApi", atLocationApi);
                intent.putExtra("newCategory", this.newCategory);
                this.prepareIntent(intent);
                this.logIntakeSource("Call", "PO", consultant);
                // A new-user offer forces isOfferV3 true. Otherwise the consultant's own flag is
                // passed on.
                if (consultant.hasNewUserOffer()) {
                    intent.putExtra("isOfferV3", true);
                } else {
                    intent.putExtra("isOfferV3", consultant.isOfferV3());
                }
                intent.putExtra("status", consultant.getChatState());
                // consultantType is static and shared by all instances. Only 1 maps to
                // "teldetra"; every other value becomes "counsellor".
                if (consultantType == 1) {
                    intent.putExtra("consultant", "teldetra");
                } else {
                    intent.putExtra("consultant", "counsellor");
                }
                this.startActivity(intent);
            }
            // Fires whenever the consultant has offer V3, even if no intake screen was started
            // above.
            if (consultant.isOfferV3()) {
                Utilities.logFirebaseItemName(this.firebaseAnalytics7, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                if (this.timezone.equalsIgnoreCase("Asia/Calcutta")) {
                    final HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
                    hashMap3.put("Category", "New_offer_Rs " + consultant.getSlot());
                    hashMap3.put("Action", "Teldetra_list");
                    hashMap3.put("Label", consultant.getName());
                    hashMap3.put("User_type", "Indian");
                    this.cleverTapApi2.pushEvent("offer_click", hashMap3);
                    Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                } else {
                    final HashMap<String, Object> hashMap4 = new HashMap<String, Object>();
                    hashMap4.put("Category", "New_offer_Rs " + consultant.getSlot());
                    hashMap4.put("Action", "Teldetra_list");
                    hashMap4.put("Label", consultant.getName());
                    hashMap4.put("User_type", "Foreign");
                    this.cleverTapApi2.pushEvent("offer_click", hashMap4);
                    Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Start chat intake
    // ---------------------------------------------------------------------------
    public void startChatIntake(final Consultant consultant, final boolean isWaitListJoined, final Boolean showPlaces, final Boolean atLocationApi) {
        // Chat routing, in priority order. A new-user offer on a non-PO consultant without the
        // banner opens the offer dialog, unless "is_new_intake" is true, in which case nothing
        // opens. Otherwise an experiment value of 2 opens the profile bottom sheet. A missing
        // preference also reads as 2, so the sheet is the default. Only other values reach the PO
        // intake or the chat intake form.
        if (consultant.hasNewUserOffer() && !consultant.isPo() && !this.isBannerShown) {
            if (!this.prefs4.getBoolean("is_new_intake", false)) {
                if (consultant.hasNewUserOffer()) {
                    Utilities.logFirebaseItemName(this.firebaseAnalytics7, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                    if (this.timezone.equalsIgnoreCase("Asia/Calcutta")) {
                        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("Category", "New_offer_Rs " + consultant.getSlot());
                        hashMap.put("Action", "Teldetra_list");
                        hashMap.put("Label", consultant.getName());
                        hashMap.put("User_type", "Indian");
                        this.cleverTapApi2.pushEvent("offer_click", hashMap);
                        Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                    } else {
                        final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("Category", "New_offer_Rs " + consultant.getSlot());
                        hashMap2.put("Action", "Teldetra_list");
                        hashMap2.put("Label", consultant.getName());
                        hashMap2.put("User_type", "Foreign");
                        this.cleverTapApi2.pushEvent("offer_click", hashMap2);
                        Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Foreign", "f2yn4f");
                    }
                }
                this.showSoOfferDialog(consultant, isWaitListJoined, showPlaces, atLocationApi);
            }
        } else if (this.prefs4.getInt("chatIntakeFormExperimentValue", 2) == 2) {
            // The same consultant is passed both as the display consultant and as the SO
            // consultant. The title is the localised prefix followed by the consultant's name.
            this.showKundliBottomSheet(consultant, this.getString(com.beldatix.calritro.R.string._start_chat_with) + consultant.getName(), consultant, AppConstants.CONSULTATION_TYPE_CHAT);
        } else {
            if (this.prefs4.getBoolean("IsNewPoIntakeForm", false) && consultant.isPo()) {
                final Intent intent = new Intent(this, IntakePoActivity.class);
                intent.putExtra("isChatIntake", true);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isWaitListJoined", isWaitListJoined);
                intent.putExtra("isToShowPlaces", showPlaces);
                intent.putExtra("atLocationApi", atLocationApi);
                intent.putExtra("newCategory", this.newCategory);
                this.prepareIntent(intent);
                this.logIntakeSource("Chat", "PO", consultant);
                if (consultant.hasNewUserOffer()) {
                    intent.putExtra("isOfferV3", true);
                } else {
                    intent.putExtra("isOfferV3", consultant.isOfferV3());
                }
                intent.putExtra("status", consultant.getChatState());
                if (consultantType == 1) {
                    intent.putExtra("consultant", "teldetra");
                } else {
                    intent.putExtra("consultant", "counsellor");
                }
                this.startActivity(intent);
            } else if (!this.prefs4.getBoolean("is_new_intake", false)) {
                final Intent intent2 = new Intent(this, ChatIntakeFormActivity.class);
                intent2.putExtra("teldetra_details", consultant);
                intent2.putExtra("isWaitListJoined", isWaitListJoined);
                intent2.putExtra("isToShowPlaces", showPlaces);
                intent2.putExtra("atLocationApi", atLocationApi);
                intent2.putExtra("newCategory", this.newCategory);
                intent2.putExtra("isDPMO", consultant.isDpmo());
                intent2.putExtra("isPO", consultant.isPo());
                this.prepareIntent(intent2);
                if (consultant.isPo()) {
                    this.logIntakeSource("Chat", "PO", consultant);
                } else {
                    this.logIntakeSource("Chat", "Paid", consultant);
                }
                if (consultant.hasNewUserOffer()) {
                    intent2.putExtra("isOfferV3", true);
                } else {
                    intent2.putExtra("isOfferV3", consultant.isOfferV3());
                }
                // Must come after the isOfferV3 puts above. A later putExtra with the same key
                // replaces the earlier value, so a shown banner always ends with isOfferV3 false.
                if (this.isBannerShown) {
                    intent2.putExtra("isOfferV3", false);
                }
                intent2.putExtra("status", consultant.getChatState());
                if (consultantType == 1) {
                    intent2.putExtra("consultant", "teldetra");
                } else {
                    intent2.putExtra("consultant", "counsellor");
                }
                this.startActivity(intent2);
            }
            // Fires whenever the consultant has offer V3, whether or not an intake screen was
            // started above.
            if (consultant.isOfferV3()) {
                Utilities.logFirebaseItemName(this.firebaseAnalytics7, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                if (this.timezone.equalsIgnoreCase("Asia/Calcutta")) {
                    final HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
                    hashMap3.put("Category", "New_offer_Rs " + consultant.getSlot());
                    hashMap3.put("Action", "Teldetra_list");
                    hashMap3.put("Label", consultant.getName());
                    hashMap3.put("User_type", "Indian");
                    this.cleverTapApi2.pushEvent("offer_click", hashMap3);
                    Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                } else {
                    final HashMap<String, Object> hashMap4 = new HashMap<String, Object>();
                    hashMap4.put("Category", "New_offer_Rs " + consultant.getSlot());
                    hashMap4.put("Action", "Teldetra_list");
                    hashMap4.put("Label", consultant.getName());
                    hashMap4.put("User_type", "Foreign");
                    this.cleverTapApi2.pushEvent("offer_click", hashMap4);
                    Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // ChatSetUpFragment callbacks
    // ---------------------------------------------------------------------------
    @Override
    public void setLoading(final boolean darkIcons) {
        this.setLightStatusBar(darkIcons);
    }

    /**
     * Logs the daily compatibility card tap and opens DailyCompatibilityActivity.
     */
    @Override
    public void hideLoader() {
        AnalyticsLogger.INSTANCE.logEvent("daily_compatibility_card_tap");
        startActivity(new Intent(ChatAstrologerlistActivity.this, DailyCompatibilityActivity.class));
    }

    // ---------------------------------------------------------------------------
    // Kundli bottom sheet for SO consultants
    // ---------------------------------------------------------------------------
    public void showKundliBottomSheet(final Consultant consultant, final String s, final Consultant soConsultant, final int n) {
        this.bottomSheet = new BottomSheetDialog(this, com.beldatix.calritro.R.style.BottomSheetDialog);
        final View inflate = this.getLayoutInflater().inflate(com.beldatix.calritro.R.layout.paid_so_chat_bottom_sheet, null);
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("version", "bottom_sheet");
        this.cleverTapApi2.pushEvent("intake_form_open", hashMap);
        // userId is -1 when no id is stored. type is always CALLING, whatever n is.
        final String string = AppConstants.USER_DETAILS_URL + "?userId=" + this.prefs4.getLong("id", -1L) + "&appVersion=" + Utilities.getAppVersionName(this) + "&appId=" + AppConstants.APP_ID + "&type=CALLING";
        Utilities.ignoreConfigValueTwo("url", string);
        // Method 0 is GET in Volley.
        final StringRequest stringRequest = new StringRequest(0, string.trim(), new Response.Listener() {
            public void parseResponse(final String s) {
                LoaderDialogHelper.dismiss();
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    // Any status other than "success" leaves the country code and mobile
                    // untouched.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        try {
                            // The stored verified country code is applied first as the baseline,
                            // defaulting to "+91". A non-empty server value then overwrites it.
                            ChatAstrologerlistActivity.setCountryCode(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_ncounty_code", "+91"));
                        } catch (NumberFormatException ex) {}
                        // getString also returns a nested object's text, so this parse works
                        // whether "data" arrives as an object or as an encoded string.
                        final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
                        NumberFormatException ex2 = null;
                        if (jsonObject2.has("countrycode") && !jsonObject2.isNull("countrycode")) {
                            if (!jsonObject2.getString("countrycode").equalsIgnoreCase("")) {
                                try {
                                    ChatAstrologerlistActivity.setCountryCode(ChatAstrologerlistActivity.this, jsonObject2.getString("countrycode"));
                                } catch (NumberFormatException ex3) {
                                    ex2 = ex3;
                                }
                            } else {
                                ChatAstrologerlistActivity.setCountryCode(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_ncounty_code", "+91"));
                            }
                        } else {
                            try {
                                ChatAstrologerlistActivity.setCountryCode(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_ncounty_code", "+91"));
                            } catch (NumberFormatException ex4) {
                                ex2 = ex4;
                            }
                        }
                        // A missing, null or empty mobile falls back to the stored verified
                        // number, which defaults to an empty string.
                        if (jsonObject2.has("mobile") && !jsonObject2.isNull("mobile")) {
                            if (jsonObject2.getString("mobile").equalsIgnoreCase("")) {
                                ChatAstrologerlistActivity.setMobile(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_number", ""));
                            } else {
                                ChatAstrologerlistActivity.setMobile(ChatAstrologerlistActivity.this, jsonObject2.getString("mobile"));
                            }
                        } else {
                            ChatAstrologerlistActivity.setMobile(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_number", ""));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(final Object o) {
                this.parseResponse((String) o);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // 60-second timeout with 0 retries, so the request is sent exactly once. The error
        // listener is empty, so a failure leaves the country code and mobile unchanged.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
        // The adapter is built from cachedOffers right away. It does not wait for the user-details
        // response.
        this.kundliAdapter = new PaidSoChatKundliAdapter(this, this, this.cachedOffers, Calendar.getInstance(), soConsultant);
        final RecyclerView recyclerView = (RecyclerView) inflate.findViewById(com.beldatix.calritro.R.id.sheet_recyclerview);
        final TextView textView = (TextView) inflate.findViewById(com.beldatix.calritro.R.id.start_action_text);
        final ImageView imageView = (ImageView) inflate.findViewById(com.beldatix.calritro.R.id.nav_back_button);
        final CardView cardView = (CardView) inflate.findViewById(com.beldatix.calritro.R.id.add_kundli_btn);
        final RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(com.beldatix.calritro.R.id.sheet_button);
        // Orientation 1 is vertical and false means not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        textView.setText(s);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.kundliAdapter);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("Button name", "back");
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_inside_click", hashMap);
                ChatAstrologerlistActivity.this.bottomSheet.dismiss();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("Button name", "select_profile");
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_inside_click", hashMap);
                final Datum datum = ChatAstrologerlistActivity.this.kundliAdapter.getSelectedDatum();
                Logger.debug("onChatButtonClick" + datum);
                // The chat path hands the selected profile to updateKundliTeldetra and every
                // other n to refreshItem. Both then close the sheet.
                if (n == AppConstants.CONSULTATION_TYPE_CHAT) {
                    ChatAstrologerlistActivity.updateKundliTeldetra(ChatAstrologerlistActivity.this, datum, soConsultant);
                    ChatAstrologerlistActivity.this.bottomSheet.dismiss();
                } else {
                    ChatAstrologerlistActivity.refreshItem(ChatAstrologerlistActivity.this, datum, soConsultant);
                    ChatAstrologerlistActivity.this.bottomSheet.dismiss();
                }
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("Button name", "Add profile");
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_inside_click", hashMap);
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Free_kundli_create_new");
                final Intent intent = new Intent(ChatAstrologerlistActivity.this, IntakePaidActivity.class);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isChatIntake", n == AppConstants.CONSULTATION_TYPE_CHAT);
                // isOfferV3 is added only while the timer is not running. Otherwise the extra is
                // absent rather than false.
                if (!ChatAstrologerlistActivity.isTimerRunning(ChatAstrologerlistActivity.this)) {
                    intent.putExtra("isOfferV3", consultant.hasNewUserOffer());
                }
                intent.putExtra("newCategory", ChatAstrologerlistActivity.getNewCategory(ChatAstrologerlistActivity.this));
                // The same values, -1 and the chat or call list type, are written straight to
                // fields in the no-profiles branch below.
                ChatAstrologerlistActivity.setConsultantPosition(ChatAstrologerlistActivity.this, -1);
                if (n == AppConstants.CONSULTATION_TYPE_CHAT) {
                    ChatAstrologerlistActivity.setRoomId(ChatAstrologerlistActivity.this, AppConstants.CONSULTANT_LIST_TYPE_CHAT);
                } else {
                    ChatAstrologerlistActivity.setRoomId(ChatAstrologerlistActivity.this, AppConstants.CONSULTANT_LIST_TYPE_CALL);
                }
                intent.putExtra("duration", soConsultant.getSoDuration());
                ChatAstrologerlistActivity.this.prepareIntent(intent);
                ChatAstrologerlistActivity.this.startActivity(intent);
            }
        });
        this.bottomSheet.setContentView(inflate);
        if (this.bottomSheet != null) {
            // A non-empty profile list shows the sheet. An empty list skips it and opens the paid
            // intake form directly.
            if (this.cachedOffers.size() > 0) {
                this.bottomSheet.show();
            } else {
                // No saved profiles yet: go straight to the intake form
                this.cleverTapApi2.pushEvent("Free_kundli_create_new");
                final Intent intent = new Intent(this, IntakePaidActivity.class);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isChatIntake", n == AppConstants.CONSULTATION_TYPE_CHAT);
                // Here the banner flag gates isOfferV3, while the add-profile button checks the
                // timer instead.
                if (!this.isBannerShown) {
                    intent.putExtra("isOfferV3", consultant.hasNewUserOffer());
                }
                intent.putExtra("newCategory", this.newCategory);
                this.teldetraIndex = -1;
                if (n == AppConstants.CONSULTATION_TYPE_CHAT) {
                    this.consultantListType = AppConstants.CONSULTANT_LIST_TYPE_CHAT;
                } else {
                    this.consultantListType = AppConstants.CONSULTANT_LIST_TYPE_CALL;
                }
                intent.putExtra("duration", soConsultant.getSoDuration());
                this.prepareIntent(intent);
                this.startActivity(intent);
            }
        }
    }
}
